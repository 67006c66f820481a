/*
 * Response model for a news list: data wraps a key named list, not lists as in most other beans,
 * with one ListBean per article.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MyNewsBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ListBean> list;

        @Data
        public static class ListBean {
            int id;
            String title;
            String short_name;
            String img;
            String brief_info;
            String content;
            String type;
            String href;
            long addtime;
            int view_num;
        }
    }
}
