/*
 * Response model for a public course's detail. It holds the goods id, a numeric price, purchase
 * and audition state, a sectioned lesson tree and the teachers.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 公开课详情：/v1/freevod/view_version2
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CourseOpenBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        int goods_id;
        String name;
        /**
         * This is a double, whereas other course beans carry price as a String or an Integer.
         */
        double price;
        int is_buy;
        int share_audition_days;
        String cover;
        String content;
        int init_book_num;
        InteractBean interact;
        List<TreeBean> tree;
        List<TeacherBean> teachers;

        @Data
        public static class InteractBean {
            int is_auditioned;
            int audition_surplus;
            int is_fav;
        }

        @Data
        public static class TeacherBean {
            String avatar;
            String name;
            String cert;
            String intro;
            int id;
        }

        /**
         * Holds a client-only isSel flag, with isSel() and setSel() generated by Lombok, that
         * stays false until set.
         */
        @Data
        public static class TreeBean {
            String name;
            int sample;
            /**
             * The key is lessons here, while CourseLiveBean's section uses lesson.
             */
            List<LessonBean> lessons;
            //本地：是否展开
            boolean isSel;

            @Data
            public static class LessonBean {
                String vid;
                String name;
                int status;
                int is_excellent;
                long beg_time;
                int vod_duration;
                int sample;
                int sample_limit;
                String paper_id;
                String preview_url;
                String preview_name;
                /**
                 * Shares its element type with CourseSingleBean's lesson papers.
                 */
                List<CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers> papers;
            }
        }
    }
}
