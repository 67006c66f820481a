/*
 * Response model for a page of orders. Each ListBean holds the sn, goods and SKU names, amount and
 * times, and pay_overtime and server_time sit beside the list.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrderBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ListBean> lists;
        long pay_overtime;
        long server_time;

        @Data
        public static class ListBean {
            String sn;
            String image;
            String name;
            String sku_name;
            String amount;
            long pay_time;
            int goods_id;
            int sale_num;
            long addtime;
        }
    }
}
