/*
 * Carries one download entry between the list UI and PolyvDownloadSQLiteHelper. Lombok @Data
 * generates getters, setters, equals, hashCode and toString over all fields, isSel included; for
 * the boolean isSel the accessors are isSel and setSel.
 */
package com.beldevel.eduWp.common.util.polyv.bean;

import lombok.Data;

/**
 * 下载列表的一行：视频 vid、清晰度、文件类型（0 视频 / 1 音频）和已下载/总长度。isSel 只是列表的勾选状态，不入库。
 */
@Data
public class PolyvDownloadInfo {
    private String vid;
    private String duration;
    private long filesize;
    private int bitrate;
    private String title;
    private int fileType;
    private long percent;
    private long total;
    private boolean isSel;

    /**
     * fileType, percent and total start at 0, so a new entry is a video with no progress until
     * setters or getAll fill them.
     */
    public PolyvDownloadInfo(String vid, String duration, long filesize, int bitrate, String title) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
    }
}
