/*
 * One level of the chapter tree. site_id and child_site_id identify the level, and lists holds its
 * entries with done and total question counts.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 章节（考点）树的一层
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChapterListBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        String site_id;
        String child_site_id;
        int count;
        List<ListBean> lists;

        @Data
        public static class ListBean {
            String id;
            String name;
            int done_num;
            int question_num;
            /**
             * Client-side selection state, not part of the server reply.
             */
            boolean isSel;
        }
    }
}
