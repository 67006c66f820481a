/*
 * Response model whose data is a bare array of free live lessons. Each entry carries the cover,
 * lesson and goods ids, teacher, status, booking and timing fields, and channel and video ids.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 免费直播：/v1/freelive
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FreeLiveBean extends BaseMoreBean {
    List<DataBean> data;

    @Data
    public static class DataBean {
        String cover;
        int lesson_id;
        int goods_id;
        String name;
        String teacher_name;
        int status;
        int is_book;
        int init_book_num;
        long beg_time;
        int vod_duration;
        String channel_id;
        String vid;
    }
}
