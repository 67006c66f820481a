/*
 * Response model for a paid course's detail. It holds price text, GoodsCommentBean reviews,
 * teachers, stages, SKU options and the user's interact state.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 精品课详情：/v1/goods/details
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CourseGoldBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        String name;
        String cover;
        /**
         * Prices here are Strings, unlike the double in CourseOpenBean, so any arithmetic needs
         * parsing first.
         */
        String price;
        String content;
        int saleable;
        int is_entity;
        String entity_info;
        int has_sku;
        int share_audition_days;
        String comment_count;
        List<GoodsCommentBean> comment_lists;
        List<TeacherBean> teachers;
        List<StagesBean> stages;
        List<SkuBean> sku;
        InteractBean interact;

        @Data
        public static class InteractBean {
            int is_fav;
            int is_auditioned;
            int audition_surplus;
            /**
             * These are boxed Integers, so an element may be null, and auto-unboxing a null
             * element throws NullPointerException.
             */
            List<Integer> is_sku_buys;
        }

        /**
         * The client-only isSel flag gets isSel() and setSel() from Lombok and takes part in
         * equals, so two SKUs that differ only in selection compare unequal.
         */
        @Data
        public static class SkuBean {
            int id;
            String name;
            String price;
            String orig_price;
            String image;
            String content;
            //本地：是否选中
            boolean isSel;
        }

        @Data
        public static class StagesBean {
            int id;
            String name;
            String cover;
            int lesson_count;
        }

        @Data
        public static class TeacherBean {
            String avatar;
            String name;
            String cert;
            String intro;
            int id;
        }
    }
}
