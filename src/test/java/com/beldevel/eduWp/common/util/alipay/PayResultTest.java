/*
 * PayResult reads a result string made of key={value} parts joined by ';'. Each value is the text
 * inside the outer braces, so a result that itself contains braces and ';' comes back whole.
 */
package com.beldevel.eduWp.common.util.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Alipay's result string as PayUtil reads it. */
public class PayResultTest {

    @Test
    public void parsesStatusAndResult() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"},\"sign\":\"a;b\"}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"},\"sign\":\"a;b\"}", paid.getResult());

        // The key order does not matter, empty braces give "", and null input leaves the status
        // null.
        PayResult cancelled = new PayResult("resultStatus={6001};result={};memo={用户中途取消}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());

        assertNull(new PayResult(null).getResultStatus());
    }
}
