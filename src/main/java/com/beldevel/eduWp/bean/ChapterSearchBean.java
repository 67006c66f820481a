/*
 * Search results grouped by chapter. Each group has a name, a total and child_items entries
 * identified by child_site_id.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 题目搜索结果，按章节分组
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChapterSearchBean extends BaseMoreBean {

    List<DataBean> data;

    @Data
    public static class DataBean {
        String name;
        int total;
        List<ListBean> child_items;
        /**
         * Client-side selection state for the group.
         */
        boolean isSel;

        @Data
        public static class ListBean {
            String child_site_id;
            String name;
            int total;
        }
    }
}
