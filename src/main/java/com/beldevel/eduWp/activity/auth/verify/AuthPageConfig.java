package com.beldevel.eduWp.activity.auth.verify;

/**
 * 授权页面接口，提供页面配置、状态更新和释放资源的方法
 */
public interface AuthPageConfig {

    /**
     * 配置授权页面UI的方法
     */
    void configAuthPage();

    /**
     * 状态更新方法
     */
    void onResume();

    /**
     * 释放资源，避免内存泄漏
     */
    void release();
}
