/*
 * Response model for one shipment: a list of ShipDetailsBean entries plus the goods, addtime and
 * recipient address fields.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ExpressDetailBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ShipDetailsBean> express_details;
        String goods_name;
        String goods_image;
        long addtime;
        String name;
        String phone;
        String province;
        String city;
        String town;
        String addr;
    }
}
