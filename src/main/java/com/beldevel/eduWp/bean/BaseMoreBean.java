/*
 * Same code and message pair as BaseBean but without the data field; Lombok builds equals,
 * hashCode and toString from the two fields.
 */
package com.beldevel.eduWp.bean;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class BaseMoreBean {
    int code;
    String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
