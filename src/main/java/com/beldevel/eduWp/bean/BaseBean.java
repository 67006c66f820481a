/*
 * Mutable holder of an integer code, a message and a data string, with Lombok deriving equals,
 * hashCode and toString from all three fields.
 */
package com.beldevel.eduWp.bean;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class BaseBean {
    int code;
    String msg;
    /**
     * Kept as a plain string; nothing here parses it.
     */
    String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }
}
