/*
 * Response model for configuration data: server_time, app_jump_url and an optional open entry
 * whose params carry lesson, goods, channel and video identifiers.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ConfigBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        long server_time;
        String app_jump_url;
        OpenBean open;

        @Data
        public static class OpenBean {
            String image;
            String flag;
            String url;
            String title;
            /**
             * Has the same fields as HomeBean's BannerBean.ParamsBean, but it is a distinct type,
             * so values must be copied field by field between the two.
             */
            ParamsBean params;

            @Data
            public static class ParamsBean {
                int lesson_id;
                int goods_id;
                int status;
                String channel_id;
                String vid;
                String userName;
            }
        }
    }
}
