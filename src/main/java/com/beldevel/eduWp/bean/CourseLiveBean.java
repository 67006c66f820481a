/*
 * Response model for a live course's detail: a catalogue of sections with their lessons, a single
 * teacher, booking counts and favourite state.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 直播课详情：目录 tree 与讲师 teacher
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CourseLiveBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<TreeBean> tree;
        TeacherBean teacher;
        String name;
        String cover;
        String content;
        int init_book_num;
        int is_book;
        int is_fav;

        @Data
        public static class TeacherBean {
            String avatar;
            String name;
            String cert;
            String intro;
            int id;
        }

        /**
         * The client-only isSel flag gets isSel() and setSel() from Lombok and is false on each
         * newly created section.
         */
        @Data
        public static class TreeBean {
            String name;
            List<LessonBean> lesson;
            //本地：是否展开
            boolean isSel;

            @Data
            public static class LessonBean {
                String name;
                int status;
                int is_excellent;
                long beg_time;
                int vod_duration;
                String vid;
                String paper_id;
                String preview_url;
                String preview_name;
                /**
                 * The element type is borrowed from CourseSingleBean's lesson, so paper lists from
                 * these beans share one type.
                 */
                List<CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers> papers;
            }
        }
    }
}
