// Replacement for MultiThreadDownload's DownloadRequest: what to fetch and where to save it.
package com.aspsine.multithreaddownload;

import java.io.File;

public class DownloadRequest {

    final String uri;
    final File folder;
    final CharSequence title;

    private DownloadRequest(Builder builder) {
        uri = builder.uri;
        folder = builder.folder;
        title = builder.title;
    }

    public static class Builder {
        private String uri;
        private File folder;
        private CharSequence title;

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        /**
         * The file name inside the folder.
         */
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
