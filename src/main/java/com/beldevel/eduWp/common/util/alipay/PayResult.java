/*
 * Parses the key={value} items of a payment result string with one regex, keeping only
 * resultStatus and result; any other key is ignored, and a missing key leaves its field null.
 */
package com.beldevel.eduWp.common.util.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步返回的结果串 "resultStatus={9000};result={...};memo={...}" 拆成各项。
 */
public class PayResult {
    /**
     * The lazy value ends only at a brace followed by ";key={" or the end of input. So in
     * "result={a}b};memo={}" the value is "a}b". DOTALL lets values span lines.
     */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        Matcher m = ITEM.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) resultStatus = m.group(2);
            else if ("result".equals(m.group(1))) result = m.group(2);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
