/*
 * Holds a String content and a list of image strings on top of BaseMoreBean, with value-based
 * equals, hashCode and toString that combine the parent's result with both fields.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

public class DynamicBean extends BaseMoreBean {
    String content;
    /**
     * Stored as given, without copying; equality compares its elements in order.
     */
    List<String> images;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DynamicBean;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DynamicBean)) return false;
        final DynamicBean other = (DynamicBean) o;
        if (!other.canEqual((Object) this)) return false;
        // Inherited state must match before content and images are compared.
        if (!super.equals(o)) return false;
        final Object this$content = this.getContent();
        final Object other$content = other.getContent();
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        final Object this$images = this.getImages();
        final Object other$images = other.getImages();
        if (this$images == null ? other$images != null : !this$images.equals(other$images)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Seeded with the parent hash, then content and images each multiplied in by 59, 43 for
        // null.
        int result = super.hashCode();
        final Object $content = this.getContent();
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        final Object $images = this.getImages();
        result = result * PRIME + ($images == null ? 43 : $images.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DynamicBean(content=" + this.getContent() + ", images=" + this.getImages() + ")";
    }

    public String getContent() {
        return this.content;
    }

    public List<String> getImages() {
        return this.images;
    }
}
