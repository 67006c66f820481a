/*
 * Response model whose data is a bare array of shipments, each with an id, the goods image and
 * name, and an addtime.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ExpressListBean extends BaseMoreBean {
    List<DataBean> data;

    @Data
    public static class DataBean {
        String id;
        String goods_image;
        String goods_name;
        long addtime;
    }
}
