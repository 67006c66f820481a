/*
 * Response model whose data is a bare array of VodBean entries.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 公开课列表：/v1/freevod
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FreeVodBean extends BaseMoreBean {
    List<VodBean> data;

    /**
     * price is a boxed Integer, so it can be null, and unboxing it without a null check throws
     * NullPointerException.
     */
    @Data
    public static class VodBean {
        int goods_id;
        String name;
        String cover;
        //免费为 null 或 0
        Integer price;
        int init_book_num;
    }
}
