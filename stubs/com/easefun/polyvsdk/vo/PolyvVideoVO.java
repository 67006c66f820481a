// Stand-in for the Polyv VOD SDK (com.easefun.polyvsdk), written from the app's calls: video info; nothing is known of any video, so it has no length and no size.
package com.easefun.polyvsdk.vo;

public class PolyvVideoVO {
    private final String vid;

    public PolyvVideoVO(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return "00:00:00";
    }

    public long getFileSizeMatchVideoType(int bitrate, int fileType) {
        return 0;
    }
}
