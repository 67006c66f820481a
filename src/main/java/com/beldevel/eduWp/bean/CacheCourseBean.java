/*
 * Middle level of the tree: one named course with its item list and a selection flag, all used by
 * Lombok's equals and hashCode.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CacheCourseBean {
    String name;
    List<CacheCourseItemBean> cacheCourseItem;
    /**
     * Changing this alters hashCode, so avoid it while the bean is a hash key.
     */
    boolean isSel;

    public String getName() {
        return name;
    }

    public List<CacheCourseItemBean> getCacheCourseItem() {
        return cacheCourseItem;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCacheCourseItem(List<CacheCourseItemBean> cacheCourseItem) {
        this.cacheCourseItem = cacheCourseItem;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
