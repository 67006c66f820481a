/*
 * Holds upload settings in data as strings: securityToken, accessKeyId, accessKeySecret,
 * OSS_END_POINT, OSS_BUCKET and cdn_host. Lombok keeps the upper-case names, as in
 * getOSS_END_POINT().
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UploadPicBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        String securityToken;
        String accessKeyId;
        String accessKeySecret;
        String OSS_END_POINT;
        String OSS_BUCKET;
        String cdn_host;
    }
}
