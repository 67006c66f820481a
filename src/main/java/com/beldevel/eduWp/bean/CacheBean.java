/*
 * Top level of a three-level tree: each CacheBean holds a list of CacheCourseBean, which in turn
 * hold CacheCourseItemBean entries, and each level carries its own selection flag. Equality
 * compares the whole list deeply through the element types' Lombok-generated equals.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CacheBean {
    String name;
    String class_hour;
    String cache_number;
    List<CacheCourseBean> cacheCourse;
    boolean isSel;

    public String getName() {
        return name;
    }

    public String getClass_hour() {
        return class_hour;
    }

    public String getCache_number() {
        return cache_number;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<CacheCourseBean> getCacheCourse() {
        return cacheCourse;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClass_hour(String class_hour) {
        this.class_hour = class_hour;
    }

    public void setCache_number(String cache_number) {
        this.cache_number = cache_number;
    }

    public void setCacheCourse(List<CacheCourseBean> cacheCourse) {
        this.cacheCourse = cacheCourse;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
