/*
 * Response model for a list of messages, each with a title, content, an after_open string, an
 * open_url and a params block.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MessageBean extends BaseMoreBean {
    List<DataBean> data;

    @Data
    public static class DataBean {
        String title;
        String content;
        String after_open;
        String open_url;
        ParamsBean params;

        /**
         * This ParamsBean carries flag, url and title itself, whereas MainNoticeBean keeps url and
         * title on the parent object.
         */
        @Data
        public static class ParamsBean {
            String flag;
            String url;
            String title;
            int lesson_id;
            int goods_id;
            int status;
            String channel_id;
            String vid;
        }
    }
}
