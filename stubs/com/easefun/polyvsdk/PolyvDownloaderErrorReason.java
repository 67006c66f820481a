// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: why a download failed.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    public enum ErrorType {
        /** No download service in this build. */
        DOWNLOAD_NOT_AVAILABLE(1);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final ErrorType type;

    public PolyvDownloaderErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
