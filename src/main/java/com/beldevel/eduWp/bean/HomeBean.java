/*
 * Response model for the home screen: one data object holding parallel lists of banners, icons,
 * guides, free live lessons, free recordings, hot goods and teachers. Banner params carry the
 * lesson, goods, channel and video identifiers that a target needs. Each nested type is separate
 * from its look-alikes in other beans, so values are not interchangeable without copying.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 首页：/v1/home
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HomeBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<BannerBean> banners;
        List<IconBean> icons;
        List<GuidesBean> guides;
        List<LiveBean> free_live;
        List<VodBean> free_vod;
        /**
         * Inside DataBean the simple name GoodsBean resolves to DataBean.GoodsBean, not to
         * GroupBean.GoodsBean.
         */
        List<GoodsBean> hotGoods;
        List<TeacherBean> teachers;

        @Data
        public static class BannerBean {
            String title;
            String image;
            String flag;
            String url;
            ParamsBean params;

            /**
             * Has the same fields as ConfigBean's OpenBean.ParamsBean, yet the two types are
             * distinct.
             */
            @Data
            public static class ParamsBean {
                int lesson_id;
                int goods_id;
                int status;
                String channel_id;
                String vid;
                //小程序原始id
                String userName;
            }
        }

        @Data
        public static class IconBean {
            String title;
            String icon;
            String flag;
        }

        @Data
        public static class GuidesBean {
            String title;
            String content;
            String href;
        }

        @Data
        public static class LiveBean {
            String teacher_avatar;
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

        /**
         * price is boxed, so it can be null, and unboxing it without a null check throws
         * NullPointerException.
         */
        @Data
        public static class VodBean {
            int goods_id;
            String name;
            String cover;
            //免费为 null 或 0
            Integer price;
            int init_book_num;
        }

        @Data
        public static class GoodsBean {
            int id;
            String name;
            String cover;
            String price;
            int init_sale_num;
        }

        @Data
        public static class TeacherBean {
            String avatar;
            String name;
            String cert;
            String intro;
            int id;
        }

        public static class GroupBean {
            @Data
            public static class GoodsBean {
                int id;
                String name;
                String cover;
                String price;
                int init_sale_num;
            }
        }
    }
}
