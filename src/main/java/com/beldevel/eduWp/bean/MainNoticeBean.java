/*
 * Response model for a notice: content, a jump_type string, url and title, plus params carrying
 * lesson, goods, channel and video identifiers.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MainNoticeBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        String content;
        String jump_type;
        String url;
        String title;
        ParamsBean params;

        @Data
        public static class ParamsBean {
            int lesson_id;
            int goods_id;
            int status;
            String channel_id;
            String vid;
        }
    }
}
