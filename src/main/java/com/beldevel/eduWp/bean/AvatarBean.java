/*
 * Mutable holder of an id string and a selection flag; Lombok derives equals, hashCode and
 * toString from both fields.
 */
package com.beldevel.eduWp.bean;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode

@ToString
public class AvatarBean {
    String Rid;
    boolean isSel;

    public String getRid() {
        return Rid;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setRid(String rid) {
        Rid = rid;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
