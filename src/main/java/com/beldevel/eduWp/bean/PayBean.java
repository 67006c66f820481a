/*
 * Carries a payment reply: the outer bean adds a data field whose inner DataBean holds two
 * strings, sn and orderinfo, which its hand-written accessors store and return unchanged.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PayBean extends BaseMoreBean {

    DataBean data;

    @Data
    public class DataBean {
        String sn;
        String orderinfo;

        public void setOrderinfo(String orderinfo) {
            this.orderinfo = orderinfo;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSn() {
            return sn;
        }

        public String getOrderinfo() {
            return orderinfo;
        }
    }
}
