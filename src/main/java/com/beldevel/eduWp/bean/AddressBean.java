/*
 * Response model for a single address, with the body under data. Province, city and town appear
 * both as names and as int ids. Lombok generates the accessors, and equals/hashCode include the
 * BaseMoreBean fields.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AddressBean extends BaseMoreBean {
    AddressChildBean data;

    @Data
    public static class AddressChildBean {
        /**
         * id is an int here, while AddressListBean uses a long.
         */
        int id;
        String name;
        String phone;
        String province_name;
        String city_name;
        String town_name;
        int province;
        int city;
        int town;
        String addr;
    }
}
