/*
 * Holds a timetable: a list of date strings and a list of lessons. Each lesson has int id,
 * goods_id and status, a long beg_time, an int vod_duration, and string channel_id, vid, paper_id
 * and preview fields; paper_id is a string while goods_id is an int.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课表：/v1/coursetable
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TableBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<String> date;
        List<ListBean> list;

        @Data
        public static class ListBean {
            int id;
            int goods_id;
            String name;
            String teacher_name;
            int status;
            long beg_time;
            int vod_duration;
            String channel_id;
            String vid;
            String paper_id;
            String preview_url;
            String preview_name;
        }
    }
}
