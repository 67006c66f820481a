/*
 * Response model for saving a category; data carries an is_new flag and a price string.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 保存类目：/v1/common/cates/save
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CateSaveBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        int is_new;
        String price;
    }
}
