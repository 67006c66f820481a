/*
 * Holds a list of bill entries in data. Each entry has title, kind_name, int flag, money as a
 * string, sn and a long addtime; unlike SignListBean, there is no total count.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WalletBillBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        List<ListBean> lists;

        @Data
        public static class ListBean {
            String title;
            String kind_name;
            long addtime;
            int flag;
            String money;
            String sn;
        }
    }
}
