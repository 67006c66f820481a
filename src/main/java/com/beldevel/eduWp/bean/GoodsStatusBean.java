/*
 * Response model carrying a single int status inside data; nothing here interprets its values.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品状态：/v1/goods/status
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsStatusBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        int status;
    }
}
