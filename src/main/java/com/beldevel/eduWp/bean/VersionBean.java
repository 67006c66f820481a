/*
 * Holds one version record in data: int version, force_version and status, with name, details and
 * download_url as strings.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class VersionBean extends BaseMoreBean {
    DataBean data;

    @Data
    public static class DataBean {
        int force_version;
        String name;
        String details;
        String download_url;
        int version;
        int status;
    }
}
