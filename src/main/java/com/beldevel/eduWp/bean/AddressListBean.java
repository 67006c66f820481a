/*
 * Response model for the address list that OrderSureActivity reads. A null or empty data list
 * means there is no address.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddressListBean extends BaseMoreBean {
    List<DataBean> data;

    @Data
    public static class DataBean {
        /**
         * long, so it can be assigned straight to OrderSureActivity.address_id.
         */
        long id;
        String name;
        String phone;
        String province_name;
        String city_name;
        String town_name;
        String addr;
        /**
         * 1 marks the default address; the last flagged entry is the one chosen.
         */
        int is_default;
        int province;
        int city;
        int town;
    }
}
