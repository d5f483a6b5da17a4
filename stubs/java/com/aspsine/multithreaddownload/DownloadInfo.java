// Replacement for MultiThreadDownload's DownloadInfo: how far an unfinished download has got.
package com.aspsine.multithreaddownload;

public class DownloadInfo {

    volatile int progress;

    /**
     * Percent, 0 to 100.
     */
    public int getProgress() {
        return progress;
    }
}
