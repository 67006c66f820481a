/*
 * Holds wallet amounts as strings, plus three ProfitBean values for total, today and month.
 * ProfitBean sits at the top level, so all three share one class with a single string profit.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WalletBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        String balance;
        String withdrawal_amount;
        String frozen;
        ProfitBean total;
        ProfitBean today;
        ProfitBean month;
    }

    @Data
    public static class ProfitBean {
        String profit;
    }
}
