/*
 * Holds a page of signed items as lists plus an int total; each Lists entry carries sn, name,
 * content, image, int status and type, and a long addtime.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SignListBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<Lists> lists;
        int total;

        @Data
        public static class Lists {
            long addtime;
            String sn;
            String name;
            int status;
            int type;
            String content;
            String image;
        }
    }
}
