/*
 * Holds one config object in data; all seven fields, scale included, are strings, so scale has to
 * be parsed before it is used as a number.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统配置（分享文案、小程序、免费比例 scale%）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysConfigBean extends BaseMoreBean {

    DataBean data;

    @Data
    public static class DataBean {
        String title;
        String des;
        String image;
        String img;
        String appid;
        String path;
        String scale;
    }
}
