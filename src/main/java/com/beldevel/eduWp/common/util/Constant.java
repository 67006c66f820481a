/*
 * Holds the app's two API base addresses and builds page URLs on them. It also makes sure the
 * local save folders exist before their paths are handed out.
 */
package com.beldevel.eduWp.common.util;

import android.content.Context;

import java.io.File;

/**
 * Local folders and the web addresses the screens open.
 */
public class Constant {
    public static final String APP_API = "https://api-app.eduplatform.example/v1/";
    public static final String EVA_API = "https://api-eva.eduplatform.example/v2/";

    /** Folder for saved images (share posters, teacher QR code). */
    public static String getSavePath(Context context) {
        return dir(context, "image");
    }

    /** Folder for downloaded PDF files. */
    public static String getSaveFilePath(Context context) {
        return dir(context, "pdf");
    }

    /** Wrong-question PDF of a subject; the caller appends "?subject_id=". */
    public static String getDpfDownUrl(Context context) {
        // Built on the EVA_API base; the other page URLs use APP_API.
        return EVA_API + "daily/error/pdf";
    }

    public static String getExamNews(Context context) {
        return APP_API + "h5/exam_news";
    }

    public static String getMemberSearchUrl(Context context) {
        return APP_API + "h5/member_search";
    }

    public static String getPointExchangeUrl(Context context) {
        return APP_API + "h5/point_exchange";
    }

    private static String dir(Context context, String name) {
        // The external app files folder is null when shared storage is unavailable, so the
        // internal files folder is used instead.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        // The mkdirs result is not checked, and a folder that already exists is left as it is.
        dir.mkdirs();
        return dir.getPath();
    }
}
