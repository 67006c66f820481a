/*
 * Holds a picture's path and url as two plain strings on top of BaseMoreBean, with Lombok's equals
 * and hashCode also calling BaseMoreBean's versions.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PicItemBean extends BaseMoreBean {

    String path;
    String url;

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

}
