/*
 * Wraps one int, is_share, inside data; Lombok's equality also compares the superclass fields.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 试卷分享状态
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ShareStatusBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        int is_share;
    }
}
