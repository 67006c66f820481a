/*
 * A course cached on the device and stored as JSON in UserInfo, with its catalogs and their
 * lessons. The isSel and isExpired flags are client state, but they are serialized and compared
 * along with the server fields.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;

/**
 * 本地缓存的课程（UserInfo 以 JSON 保存）
 */
@Data
public class CacheDownBean {
    int goods_id;
    int stage_id;
    int section_id;
    int lesson_id;
    String name;
    String cover;
    int class_hour;
    int cache_number;
    int watch;
    int speed;
    long addtime;
    List<CatalogsBean> catalogs;
    //本地：是否选中
    boolean isSel;

    @Data
    public static class CatalogsBean {
        String name;
        List<LessonBean> lesson;
        /**
         * For a boolean named isSel, Lombok generates isSel() and setSel(), not getIsSel().
         */
        boolean isSel;

        @Data
        public static class LessonBean {
            int stage_id;
            int section_id;
            int lesson_id;
            String lesson_name;
            String vid;
            int status;
            int vod_duration;
            boolean isSel;
            //本地：是否已过期
            boolean isExpired;
        }
    }
}
