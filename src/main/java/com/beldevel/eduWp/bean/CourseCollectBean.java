/*
 * Response model for a list of course entries. Each GoodsBean can carry a stage tree, and both
 * levels add client-only flags next to the decoded fields.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 我的课程 / 我的收藏：/v1/mine/courses、/v1/mine/fav/lists
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CourseCollectBean extends BaseMoreBean {
    List<GoodsBean> data;

    @Data
    public static class GoodsBean {
        String dead_time;
        int id;
        int goods_id;
        int sku_id;
        int course_id;
        int is_buy;
        String source_kind;
        String cover;
        String name;
        String teacher_name;
        int status;
        long beg_time;
        int vod_duration;
        int lesson_id;
        String channel_id;
        String vid;
        int stages_num;
        int lesson_num;
        int soon_live_stage_id;
        List<TreeBean> tree;
        //本地：是否选中
        boolean isSel;

        /**
         * Lombok generates isStart() and setStart() for the client-only flag, which starts false
         * on every new node.
         */
        @Data
        public static class TreeBean {
            int stage_id;
            String name;
            int lesson_num;
            int is_last;
            //本地：是否展开
            boolean isStart;
        }
    }
}
