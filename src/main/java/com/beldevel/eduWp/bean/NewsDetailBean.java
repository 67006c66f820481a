/*
 * Response model for one article's title, source and addtime, plus the is_fav flag.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NewsDetailBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        String title;
        String source;
        long addtime;
        int is_fav;
    }
}
