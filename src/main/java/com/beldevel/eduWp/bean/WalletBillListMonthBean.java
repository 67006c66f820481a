/*
 * Here data is a bare list of strings, with no wrapping DataBean.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WalletBillListMonthBean extends BaseMoreBean {
    List<String> data;
}
