/*
 * Response model whose data is a bare array of articles, each with a type and type_name, a link,
 * an addtime and a view count.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NewsBean extends BaseMoreBean {
    List<DataBean> data;

    @Data
    public static class DataBean {
        int id;
        String title;
        String img;
        String brief_info;
        String content;
        String type;
        String type_name;
        String href;
        long addtime;
        int view_num;
    }
}
