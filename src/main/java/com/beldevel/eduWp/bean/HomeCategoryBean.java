/*
 * Pairs a home category title with an int icon resource id, both set by the constructor.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;

/**
 * 首页的类目Bean
 */

@Data
public class HomeCategoryBean {
    //标题
    String title;
    //图标资源Id
    int pic;
    //构造方法
    public HomeCategoryBean(String title, int pic) {
        this.title = title;
        this.pic = pic;
    }


}
