/*
 * Holds one wallet entry with the same flag, money, kind_name, addtime and sn as a WalletBillBean
 * entry, plus remark but no title.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WalletInfoBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        int flag;
        String money;
        String kind_name;
        long addtime;
        String sn;
        String remark;
    }
}
