// Replacement for MultiThreadDownload's DownloadException: why a download failed.
package com.aspsine.multithreaddownload;

public class DownloadException extends Exception {

    DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
