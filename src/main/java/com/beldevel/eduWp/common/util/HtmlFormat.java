/*
 * Builds a full HTML page around a fragment; a null body gives an empty page.
 */
package com.beldevel.eduWp.common.util;

public class HtmlFormat {

    /** Wraps an HTML fragment in a page that fits the screen width, images included. */
    public static String getContent(String body) {
        // user-scalable=no turns off pinch zoom.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:8px;word-wrap:break-word;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }
}
