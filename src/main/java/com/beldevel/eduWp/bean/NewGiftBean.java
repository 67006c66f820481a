/*
 * Response model for a gift: data holds lists of ChildBean entries, each with a type, name, cover,
 * sale count and lesson count.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新人礼包：/v1/common/cates/gift_get
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewGiftBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ChildBean> lists;

        @Data
        public static class ChildBean {
            String type;
            String name;
            String cover;
            int init_sale_num;
            int lesson_num;
        }
    }
}
