/*
 * Builds a Chinese download-error message. The media kind comes from fileType, and the text says
 * either that the download service is unavailable, for DOWNLOAD_NOT_AVAILABLE, or that the
 * download failed, for every other type.
 */
package com.beldevel.eduWp.common.util.polyv;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * 下载错误的提示文字。
 */
public class PolyvErrorMessageUtils {
    /** fileType 0 为视频，1 为音频。 */
    public static String getDownloaderErrorMessage(PolyvDownloaderErrorReason.ErrorType type, int fileType) {
        // Only 1 means audio; every other value, invalid ones included, reads as video.
        String kind = fileType == 1 ? "音频" : "视频";
        if (type == PolyvDownloaderErrorReason.ErrorType.DOWNLOAD_NOT_AVAILABLE) {
            return kind + "下载服务不可用";
        }
        return kind + "下载失败";
    }
}
