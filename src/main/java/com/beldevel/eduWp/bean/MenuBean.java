/*
 * Holds one label in a public field set by the constructor; there are no accessors.
 */
package com.beldevel.eduWp.bean;

/**
 * 类目标签
 */
public class MenuBean {
    public String mTitle;

    public MenuBean(String title) {
        this.mTitle = title;
    }
}
