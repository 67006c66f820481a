/*
 * Holds one signed item's image, content, course_id, int template_id and sn, plus a list of
 * key/inputContent pairs in Params; it does not extend BaseMoreBean.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;

@Data
public class SignDetailBean {
    DataBean data;

    @Data
    public static class DataBean {
        String image;
        String content;
        List<Params> params;
        String course_id;
        int template_id;
        String sn;

        @Data
        public static class Params {
            String key;
            String inputContent;
        }
    }
}
