/*
 * Response model whose data is a bare array of goods, each with an int id, name, cover, a String
 * price and init_sale_num.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 课程列表：/v1/goods/lists
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GoodsListBean extends BaseMoreBean {
    List<GoodsBean> data;

    @Data
    public static class GoodsBean {
        int id;
        String name;
        String cover;
        String price;
        int init_sale_num;
    }
}
