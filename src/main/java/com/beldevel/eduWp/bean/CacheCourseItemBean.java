/*
 * Leaf of the cache tree, holding an item's name, duration and progress as unparsed strings plus a
 * selection flag; Lombok compares all four fields.
 */
package com.beldevel.eduWp.bean;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class CacheCourseItemBean {
    String name;//课程名字
    String time;//课程时长
    String progress;//课程进度
    /**
     * Exposed as property sel through isSel and setSel, following JavaBeans naming.
     */
    boolean isSel;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getProgress() {
        return progress;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }
}
