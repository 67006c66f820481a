/*
 * Response model for a gift check: an is_can_get int flag and orig_price as a double.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GiftCheckBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        int is_can_get;
        double orig_price;
    }
}
