/*
 * Models a nested tree of mutable value holders rooted at CourseSingleBean, which adds one
 * DataBean to what BaseMoreBean holds. DataBean carries text fields, an id, a GoodsInfoBean with
 * its comment list, a list of MoreGoodsBean, a list of CatalogsBean (each with LessonBean entries
 * that in turn hold Papers), an InteractBean and a LastLearnBean. Every type exposes plain setters
 * and getters plus a value-based equals, hashCode and toString that recurse through the nested
 * beans and lists, so two trees are equal only when every field at every level matches. No call
 * order is required: unset fields stay null, 0 or false, and every comparison and hash step
 * handles null.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

/**
 * Root of the tree; its equality and hash combine BaseMoreBean's own result with the single
 * DataBean below, so a change at any nested level changes both.
 */
public class CourseSingleBean extends BaseMoreBean {

    /**
     * Stays null until setData is called; equals treats two null values as equal and hashCode
     * folds null in as the constant 43, so an empty root still compares and hashes without
     * throwing.
     */
    DataBean data;

    /**
     * Returns true for any CourseSingleBean, including subclasses; a subclass that overrides this
     * to narrow the match keeps equals symmetric, because equals asks the other object rather than
     * this one.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof CourseSingleBean;
    }

    /**
     * Checks run cheapest first and stop at the first mismatch: identity, type, the other side's
     * canEqual, the inherited state through BaseMoreBean.equals, and last the DataBean tree, which
     * may walk several nested lists.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CourseSingleBean)) return false;
        final CourseSingleBean other = (CourseSingleBean) o;
        // Asking the other object lets a subclass refuse equality with a plain CourseSingleBean;
        // without this step a.equals(b) could be true while b.equals(a) is false.
        if (!other.canEqual((Object) this)) return false;
        // Delegates the inherited fields to BaseMoreBean, so the outcome here also depends on how
        // that class defines equality.
        if (!super.equals(o)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        // Null-safe comparison: both null counts as equal, exactly one null as different,
        // otherwise DataBean.equals decides.
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    /**
     * Starts from BaseMoreBean's hash and mixes in data with the multiplier 59, matching the
     * fields that equals compares so equal objects hash alike; if the inherited hash were 1 and
     * data null, the result would be 1*59+43 = 102.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $data = this.getData();
        // The constant 43 stands in for a null data so that null still shifts the result; int
        // multiplication here wraps silently on overflow instead of throwing.
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Prints only the DataBean, whose own toString expands the whole nested tree; inherited
     * BaseMoreBean state is not included.
     */
    @Override
    public String toString() {
        return "CourseSingleBean(data=" + this.getData() + ")";
    }

    public DataBean getData() {
        return this.data;
    }

    /**
     * Static nested class, so it can be built without a CourseSingleBean instance; it is the
     * enclosing instance needed by the inner GoodsInfoBean, MoreGoodsBean, InteractBean and
     * LastLearnBean.
     */
    public static class DataBean {
        String name;
        String cover;
        String content;
        /**
         * Primitive, so it reads 0 when never set and is compared with != rather than equals.
         */
        int goods_id;
        GoodsInfoBean goodsInfo;
        List<MoreGoodsBean> moreGoods;
        List<CatalogsBean> catalogs;
        InteractBean interact;
        LastLearnBean last_learn;

        /**
         * Matches any DataBean, including subclasses; equals calls it on the other object to keep
         * equality symmetric across a class hierarchy.
         */
        protected boolean canEqual(Object other) {
            return other instanceof DataBean;
        }

        /**
         * Compares all nine fields in declaration order and returns false at the first difference;
         * the nested beans and lists delegate to their own equals, so the cost grows with the size
         * of the catalog tree.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof DataBean)) return false;
            final DataBean other = (DataBean) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
            final Object this$cover = this.getCover();
            final Object other$cover = other.getCover();
            if (this$cover == null ? other$cover != null : !this$cover.equals(other$cover)) return false;
            final Object this$content = this.getContent();
            final Object other$content = other.getContent();
            if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
            // Only the int id is compared by value here; the GoodsInfoBean below has its own
            // goods_id that is compared separately, and nothing here requires the two to match.
            if (this.getGoods_id() != other.getGoods_id()) return false;
            final Object this$goodsInfo = this.getGoodsInfo();
            final Object other$goodsInfo = other.getGoodsInfo();
            if (this$goodsInfo == null ? other$goodsInfo != null : !this$goodsInfo.equals(other$goodsInfo))
                return false;
            final Object this$moreGoods = this.getMoreGoods();
            final Object other$moreGoods = other.getMoreGoods();
            // List equality compares elements pairwise in order through MoreGoodsBean.equals, so
            // the same items in a different order or an empty list versus null count as different.
            if (this$moreGoods == null ? other$moreGoods != null : !this$moreGoods.equals(other$moreGoods))
                return false;
            final Object this$catalogs = this.getCatalogs();
            final Object other$catalogs = other.getCatalogs();
            // Each CatalogsBean element compares its lessons and selection flag too, so toggling a
            // selection anywhere in the catalog makes two otherwise identical DataBeans unequal.
            if (this$catalogs == null ? other$catalogs != null : !this$catalogs.equals(other$catalogs)) return false;
            final Object this$interact = this.getInteract();
            final Object other$interact = other.getInteract();
            if (this$interact == null ? other$interact != null : !this$interact.equals(other$interact)) return false;
            final Object this$last_learn = this.getLast_learn();
            final Object other$last_learn = other.getLast_learn();
            if (this$last_learn == null ? other$last_learn != null : !this$last_learn.equals(other$last_learn))
                return false;
            return true;
        }

        /**
         * Hashes the same nine fields equals uses, each step being result*59 plus the field's
         * hash, 43 for null or the raw int; with name, cover and content null the first steps are
         * 1*59+43 = 102, then 102*59+43 = 6061, then 6061*59+43 = 357642.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            final Object $cover = this.getCover();
            result = result * PRIME + ($cover == null ? 43 : $cover.hashCode());
            final Object $content = this.getContent();
            result = result * PRIME + ($content == null ? 43 : $content.hashCode());
            // The int id is added directly; with goods_id 0 this step only multiplies, and the
            // following steps overflow and wrap, which keeps the value deterministic.
            result = result * PRIME + this.getGoods_id();
            final Object $goodsInfo = this.getGoodsInfo();
            result = result * PRIME + ($goodsInfo == null ? 43 : $goodsInfo.hashCode());
            final Object $moreGoods = this.getMoreGoods();
            result = result * PRIME + ($moreGoods == null ? 43 : $moreGoods.hashCode());
            final Object $catalogs = this.getCatalogs();
            result = result * PRIME + ($catalogs == null ? 43 : $catalogs.hashCode());
            final Object $interact = this.getInteract();
            result = result * PRIME + ($interact == null ? 43 : $interact.hashCode());
            final Object $last_learn = this.getLast_learn();
            result = result * PRIME + ($last_learn == null ? 43 : $last_learn.hashCode());
            return result;
        }

        /**
         * Stores the caller's list reference as is, so later changes made through either reference
         * are visible in both places and affect equals and hashCode.
         */
        public void setCatalogs(List<CatalogsBean> catalogs) {
            this.catalogs = catalogs;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setGoodsInfo(GoodsInfoBean goodsInfo) {
            this.goodsInfo = goodsInfo;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setInteract(InteractBean interact) {
            this.interact = interact;
        }

        public void setLast_learn(LastLearnBean last_learn) {
            this.last_learn = last_learn;
        }

        public void setMoreGoods(List<MoreGoodsBean> moreGoods) {
            this.moreGoods = moreGoods;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Builds the text by calling toString on every nested bean and list, so one call
            // renders the whole tree; null fields print as "null".
            return "CourseSingleBean.DataBean(name=" + this.getName() + ", cover=" + this.getCover() + ", content=" + this.getContent() + ", goods_id=" + this.getGoods_id() + ", goodsInfo=" + this.getGoodsInfo() + ", moreGoods=" + this.getMoreGoods() + ", catalogs=" + this.getCatalogs() + ", interact=" + this.getInteract() + ", last_learn=" + this.getLast_learn() + ")";
        }

        public String getName() {
            return this.name;
        }

        public String getCover() {
            return this.cover;
        }

        public String getContent() {
            return this.content;
        }

        public int getGoods_id() {
            return this.goods_id;
        }

        public GoodsInfoBean getGoodsInfo() {
            return this.goodsInfo;
        }

        /**
         * Returns the stored list itself rather than a copy, so callers that modify it change this
         * bean's contents and hash.
         */
        public List<MoreGoodsBean> getMoreGoods() {
            return this.moreGoods;
        }

        public List<CatalogsBean> getCatalogs() {
            return this.catalogs;
        }

        public InteractBean getInteract() {
            return this.interact;
        }

        public LastLearnBean getLast_learn() {
            return this.last_learn;
        }

        /**
         * Inner, non-static class: each instance holds a hidden reference to an enclosing DataBean
         * and can only be created through one, as in dataBean.new GoodsInfoBean().
         */
        public class GoodsInfoBean {
            int share_audition_days;
            int attribute_type;
            /**
             * Held as text, so equality is exact string equality; "10" and "010" are different
             * counts here.
             */
            String comment_count;
            int goods_id;
            String name;
            String cover;
            /**
             * Price values are strings compared character by character, so "9.9" and "9.90" make
             * two beans unequal even though the amounts match; orig_price follows the same rule.
             */
            String price;
            String orig_price;
            int init_sale_num;
            int is_entity;
            String entity_info;
            String shift_type;
            int is_buy;
            /**
             * Element type GoodsCommentBean is resolved elsewhere; comparing or hashing this list
             * relies on that type's equals and hashCode.
             */
            List<GoodsCommentBean> comment_lists;

            protected boolean canEqual(Object other) {
                return other instanceof GoodsInfoBean;
            }

            /**
             * Walks all fourteen fields in declaration order, comparing ints with != and strings
             * and the comment list null-safely, returning false at the first mismatch.
             */
            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof GoodsInfoBean)) return false;
                final GoodsInfoBean other = (GoodsInfoBean) o;
                if (!other.canEqual((Object) this)) return false;
                if (this.getShare_audition_days() != other.getShare_audition_days()) return false;
                if (this.getAttribute_type() != other.getAttribute_type()) return false;
                final Object this$comment_count = this.getComment_count();
                final Object other$comment_count = other.getComment_count();
                if (this$comment_count == null ? other$comment_count != null : !this$comment_count.equals(other$comment_count))
                    return false;
                if (this.getGoods_id() != other.getGoods_id()) return false;
                final Object this$name = this.getName();
                final Object other$name = other.getName();
                if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
                final Object this$cover = this.getCover();
                final Object other$cover = other.getCover();
                if (this$cover == null ? other$cover != null : !this$cover.equals(other$cover)) return false;
                final Object this$price = this.getPrice();
                final Object other$price = other.getPrice();
                if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
                final Object this$orig_price = this.getOrig_price();
                final Object other$orig_price = other.getOrig_price();
                if (this$orig_price == null ? other$orig_price != null : !this$orig_price.equals(other$orig_price))
                    return false;
                if (this.getInit_sale_num() != other.getInit_sale_num()) return false;
                if (this.getIs_entity() != other.getIs_entity()) return false;
                final Object this$entity_info = this.getEntity_info();
                final Object other$entity_info = other.getEntity_info();
                if (this$entity_info == null ? other$entity_info != null : !this$entity_info.equals(other$entity_info))
                    return false;
                final Object this$shift_type = this.getShift_type();
                final Object other$shift_type = other.getShift_type();
                if (this$shift_type == null ? other$shift_type != null : !this$shift_type.equals(other$shift_type))
                    return false;
                if (this.getIs_buy() != other.getIs_buy()) return false;
                final Object this$comment_lists = this.getComment_lists();
                final Object other$comment_lists = other.getComment_lists();
                // The comment list is compared last, so a difference in any scalar field above
                // returns before the list is walked element by element.
                if (this$comment_lists == null ? other$comment_lists != null : !this$comment_lists.equals(other$comment_lists))
                    return false;
                return true;
            }

            /**
             * Mixes the fourteen fields in the same order as equals with multiplier 59 and 43 for
             * nulls; for example share_audition_days 2 and attribute_type 1 give 1*59+2 = 61 and
             * then 61*59+1 = 3600 before the string fields are added.
             */
            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getShare_audition_days();
                result = result * PRIME + this.getAttribute_type();
                final Object $comment_count = this.getComment_count();
                result = result * PRIME + ($comment_count == null ? 43 : $comment_count.hashCode());
                result = result * PRIME + this.getGoods_id();
                final Object $name = this.getName();
                result = result * PRIME + ($name == null ? 43 : $name.hashCode());
                final Object $cover = this.getCover();
                result = result * PRIME + ($cover == null ? 43 : $cover.hashCode());
                final Object $price = this.getPrice();
                result = result * PRIME + ($price == null ? 43 : $price.hashCode());
                final Object $orig_price = this.getOrig_price();
                result = result * PRIME + ($orig_price == null ? 43 : $orig_price.hashCode());
                result = result * PRIME + this.getInit_sale_num();
                result = result * PRIME + this.getIs_entity();
                final Object $entity_info = this.getEntity_info();
                result = result * PRIME + ($entity_info == null ? 43 : $entity_info.hashCode());
                final Object $shift_type = this.getShift_type();
                result = result * PRIME + ($shift_type == null ? 43 : $shift_type.hashCode());
                result = result * PRIME + this.getIs_buy();
                final Object $comment_lists = this.getComment_lists();
                result = result * PRIME + ($comment_lists == null ? 43 : $comment_lists.hashCode());
                return result;
            }

            public void setAttribute_type(int attribute_type) {
                this.attribute_type = attribute_type;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public void setComment_lists(List<GoodsCommentBean> comment_lists) {
                this.comment_lists = comment_lists;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setEntity_info(String entity_info) {
                this.entity_info = entity_info;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setInit_sale_num(int init_sale_num) {
                this.init_sale_num = init_sale_num;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public void setIs_entity(int is_entity) {
                this.is_entity = is_entity;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrig_price(String orig_price) {
                this.orig_price = orig_price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setShare_audition_days(int share_audition_days) {
                this.share_audition_days = share_audition_days;
            }

            public void setShift_type(String shift_type) {
                this.shift_type = shift_type;
            }

            @Override
            public String toString() {
                // Renders every field including comment_lists, whose elements print through their
                // own toString.
                return "CourseSingleBean.DataBean.GoodsInfoBean(share_audition_days=" + this.getShare_audition_days() + ", attribute_type=" + this.getAttribute_type() + ", comment_count=" + this.getComment_count() + ", goods_id=" + this.getGoods_id() + ", name=" + this.getName() + ", cover=" + this.getCover() + ", price=" + this.getPrice() + ", orig_price=" + this.getOrig_price() + ", init_sale_num=" + this.getInit_sale_num() + ", is_entity=" + this.getIs_entity() + ", entity_info=" + this.getEntity_info() + ", shift_type=" + this.getShift_type() + ", is_buy=" + this.getIs_buy() + ", comment_lists=" + this.getComment_lists() + ")";
            }

            public int getShare_audition_days() {
                return this.share_audition_days;
            }

            public int getAttribute_type() {
                return this.attribute_type;
            }

            public String getComment_count() {
                return this.comment_count;
            }

            public int getGoods_id() {
                return this.goods_id;
            }

            public String getName() {
                return this.name;
            }

            public String getCover() {
                return this.cover;
            }

            public String getPrice() {
                return this.price;
            }

            public String getOrig_price() {
                return this.orig_price;
            }

            public int getInit_sale_num() {
                return this.init_sale_num;
            }

            public int getIs_entity() {
                return this.is_entity;
            }

            public String getEntity_info() {
                return this.entity_info;
            }

            public String getShift_type() {
                return this.shift_type;
            }

            public int getIs_buy() {
                return this.is_buy;
            }

            /**
             * Returns the live list, not a copy; modifying it changes this bean's equality and
             * hash.
             */
            public List<GoodsCommentBean> getComment_lists() {
                return this.comment_lists;
            }
        }

        /**
         * Inner class bound to an enclosing DataBean instance, like GoodsInfoBean; equality uses
         * only its four own fields and ignores the enclosing instance.
         */
        public class MoreGoodsBean {
            int id;
            String name;
            String cover;
            String sku;

            protected boolean canEqual(Object other) {
                return other instanceof MoreGoodsBean;
            }

            /**
             * Compares id first as an int, then name, cover and sku with null-safe string
             * equality, stopping at the first difference.
             */
            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof MoreGoodsBean)) return false;
                final MoreGoodsBean other = (MoreGoodsBean) o;
                if (!other.canEqual((Object) this)) return false;
                if (this.getId() != other.getId()) return false;
                final Object this$name = this.getName();
                final Object other$name = other.getName();
                if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
                final Object this$cover = this.getCover();
                final Object other$cover = other.getCover();
                if (this$cover == null ? other$cover != null : !this$cover.equals(other$cover)) return false;
                final Object this$sku = this.getSku();
                final Object other$sku = other.getSku();
                if (this$sku == null ? other$sku != null : !this$sku.equals(other$sku)) return false;
                return true;
            }

            /**
             * With id 2 and every string null the hash runs 1*59+2 = 61, 61*59+43 = 3642,
             * 3642*59+43 = 214921, then 214921*59+43 = 12680382.
             */
            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getId();
                final Object $name = this.getName();
                result = result * PRIME + ($name == null ? 43 : $name.hashCode());
                final Object $cover = this.getCover();
                result = result * PRIME + ($cover == null ? 43 : $cover.hashCode());
                final Object $sku = this.getSku();
                result = result * PRIME + ($sku == null ? 43 : $sku.hashCode());
                return result;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            @Override
            public String toString() {
                return "CourseSingleBean.DataBean.MoreGoodsBean(id=" + this.getId() + ", name=" + this.getName() + ", cover=" + this.getCover() + ", sku=" + this.getSku() + ")";
            }

            public int getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            public String getCover() {
                return this.cover;
            }

            public String getSku() {
                return this.sku;
            }
        }

        /**
         * Static nested class, so it can be created on its own; it holds one catalog entry's id,
         * name, lesson list and a selection flag.
         */
        public static class CatalogsBean {
            int id;
            String name;
            List<LessonBean> lesson;
            /**
             * Not set by any shown data field mapping but through setSel; because equals and
             * hashCode include it, the same entry selected and unselected are two different
             * values.
             */
            boolean isSel;

            protected boolean canEqual(Object other) {
                return other instanceof CatalogsBean;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof CatalogsBean)) return false;
                final CatalogsBean other = (CatalogsBean) o;
                if (!other.canEqual((Object) this)) return false;
                if (this.getId() != other.getId()) return false;
                final Object this$name = this.getName();
                final Object other$name = other.getName();
                if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
                final Object this$lesson = this.getLesson();
                final Object other$lesson = other.getLesson();
                if (this$lesson == null ? other$lesson != null : !this$lesson.equals(other$lesson)) return false;
                // Booleans are compared directly; this is the last check, after the possibly long
                // lesson list.
                if (this.isSel() != other.isSel()) return false;
                return true;
            }

            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getId();
                final Object $name = this.getName();
                result = result * PRIME + ($name == null ? 43 : $name.hashCode());
                final Object $lesson = this.getLesson();
                result = result * PRIME + ($lesson == null ? 43 : $lesson.hashCode());
                // A boolean contributes 79 for true and 97 for false; with id 1, null name and
                // null lesson the hash reaches 211440 and then ends at 211440*59+79 = 12475039
                // when selected or 12475057 when not.
                result = result * PRIME + (this.isSel() ? 79 : 97);
                return result;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLesson(List<LessonBean> lesson) {
                this.lesson = lesson;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Changing the flag changes hashCode, so an entry held in a HashSet or used as a
             * HashMap key must be removed before toggling and re-added after, or lookups will miss
             * it.
             */
            public void setSel(boolean sel) {
                isSel = sel;
            }

            @Override
            public String toString() {
                return "CourseSingleBean.DataBean.CatalogsBean(id=" + this.getId() + ", name=" + this.getName() + ", lesson=" + this.getLesson() + ", isSel=" + this.isSel() + ")";
            }

            public int getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            /**
             * Returns the stored lesson list directly; changes through it are reflected in this
             * entry's equals, hashCode and toString.
             */
            public List<LessonBean> getLesson() {
                return this.lesson;
            }

            public boolean isSel() {
                return isSel;
            }

            /**
             * Static nested class holding one lesson's identifiers, names, timing, sample
             * settings, preview and video strings, status counters, two UI flags and a list of
             * Papers.
             */
            public static class LessonBean {
                int section_id;
                int lesson_id;
                String section_name;
                String lesson_name;
                /**
                 * The only long field; equals compares it directly and hashCode folds its two
                 * 32-bit halves into one int.
                 */
                long beg_time;
                int vod_duration;
                int sample;
                int sample_limit;
                String preview_name;
                String preview_url;
                String vid;
                String channel_id;
                String paper_id;
                int status;
                /**
                 * Selection flag with default false; like showGif below it takes part in equals
                 * and hashCode, so toggling it changes both.
                 */
                boolean isSel;
                /**
                 * Explicitly initialised to false, which matches the default for a boolean field;
                 * it is the only field here with an initialiser.
                 */
                boolean showGif = false;
                int has_comment;
                int comment_stars;
                int is_excellent;
                /**
                 * List of Papers compared last in equals and hashed last, element by element in
                 * order.
                 */
                List<Papers> papers;


                protected boolean canEqual(Object other) {
                    return other instanceof LessonBean;
                }

                /**
                 * Compares all twenty fields in declaration order, primitives with != and strings
                 * and papers null-safely, so two lessons that differ only in isSel or showGif are
                 * unequal.
                 */
                @Override
                public boolean equals(Object o) {
                    if (o == this) return true;
                    if (!(o instanceof LessonBean)) return false;
                    final LessonBean other = (LessonBean) o;
                    if (!other.canEqual((Object) this)) return false;
                    if (this.getSection_id() != other.getSection_id()) return false;
                    if (this.getLesson_id() != other.getLesson_id()) return false;
                    final Object this$section_name = this.getSection_name();
                    final Object other$section_name = other.getSection_name();
                    if (this$section_name == null ? other$section_name != null : !this$section_name.equals(other$section_name))
                        return false;
                    final Object this$lesson_name = this.getLesson_name();
                    final Object other$lesson_name = other.getLesson_name();
                    if (this$lesson_name == null ? other$lesson_name != null : !this$lesson_name.equals(other$lesson_name))
                        return false;
                    // Whole 64-bit values are compared here, unlike hashCode, where the value is
                    // folded to 32 bits and two different times can hash alike.
                    if (this.getBeg_time() != other.getBeg_time()) return false;
                    if (this.getVod_duration() != other.getVod_duration()) return false;
                    if (this.getSample() != other.getSample()) return false;
                    if (this.getSample_limit() != other.getSample_limit()) return false;
                    final Object this$preview_name = this.getPreview_name();
                    final Object other$preview_name = other.getPreview_name();
                    if (this$preview_name == null ? other$preview_name != null : !this$preview_name.equals(other$preview_name))
                        return false;
                    final Object this$preview_url = this.getPreview_url();
                    final Object other$preview_url = other.getPreview_url();
                    if (this$preview_url == null ? other$preview_url != null : !this$preview_url.equals(other$preview_url))
                        return false;
                    final Object this$vid = this.getVid();
                    final Object other$vid = other.getVid();
                    if (this$vid == null ? other$vid != null : !this$vid.equals(other$vid)) return false;
                    final Object this$channel_id = this.getChannel_id();
                    final Object other$channel_id = other.getChannel_id();
                    if (this$channel_id == null ? other$channel_id != null : !this$channel_id.equals(other$channel_id))
                        return false;
                    final Object this$paper_id = this.getPaper_id();
                    final Object other$paper_id = other.getPaper_id();
                    if (this$paper_id == null ? other$paper_id != null : !this$paper_id.equals(other$paper_id))
                        return false;
                    if (this.getStatus() != other.getStatus()) return false;
                    if (this.isSel() != other.isSel()) return false;
                    // The display flag is part of equality, so flipping showGif on one of two
                    // otherwise identical lessons makes them unequal.
                    if (this.isShowGif() != other.isShowGif()) return false;
                    if (this.getHas_comment() != other.getHas_comment()) return false;
                    if (this.getComment_stars() != other.getComment_stars()) return false;
                    if (this.getIs_excellent() != other.getIs_excellent()) return false;
                    final Object this$papers = this.getPapers();
                    final Object other$papers = other.getPapers();
                    // Papers lists must match element by element in the same order; an empty list
                    // and null count as different.
                    if (this$papers == null ? other$papers != null : !this$papers.equals(other$papers)) return false;
                    return true;
                }

                /**
                 * Mixes the same twenty fields as equals, each step being result*59 plus the
                 * field's contribution; int overflow wraps silently, so the value is deterministic
                 * but not ordered in any meaningful way.
                 */
                @Override
                public int hashCode() {
                    final int PRIME = 59;
                    int result = 1;
                    result = result * PRIME + this.getSection_id();
                    result = result * PRIME + this.getLesson_id();
                    final Object $section_name = this.getSection_name();
                    result = result * PRIME + ($section_name == null ? 43 : $section_name.hashCode());
                    final Object $lesson_name = this.getLesson_name();
                    result = result * PRIME + ($lesson_name == null ? 43 : $lesson_name.hashCode());
                    final long $beg_time = this.getBeg_time();
                    // Folds the long by XOR of its high and low halves, then keeps the low 32
                    // bits: 5 gives 5, while 4294967297 (high half 1, low half 1) gives 1 XOR 1 =
                    // 0, as does -1.
                    result = result * PRIME + (int) ($beg_time >>> 32 ^ $beg_time);
                    result = result * PRIME + this.getVod_duration();
                    result = result * PRIME + this.getSample();
                    result = result * PRIME + this.getSample_limit();
                    final Object $preview_name = this.getPreview_name();
                    result = result * PRIME + ($preview_name == null ? 43 : $preview_name.hashCode());
                    final Object $preview_url = this.getPreview_url();
                    result = result * PRIME + ($preview_url == null ? 43 : $preview_url.hashCode());
                    final Object $vid = this.getVid();
                    result = result * PRIME + ($vid == null ? 43 : $vid.hashCode());
                    final Object $channel_id = this.getChannel_id();
                    result = result * PRIME + ($channel_id == null ? 43 : $channel_id.hashCode());
                    final Object $paper_id = this.getPaper_id();
                    result = result * PRIME + ($paper_id == null ? 43 : $paper_id.hashCode());
                    result = result * PRIME + this.getStatus();
                    // Each flag adds 79 when true and 97 when false, so the two flags change the
                    // hash independently.
                    result = result * PRIME + (this.isSel() ? 79 : 97);
                    result = result * PRIME + (this.isShowGif() ? 79 : 97);
                    result = result * PRIME + this.getHas_comment();
                    result = result * PRIME + this.getComment_stars();
                    result = result * PRIME + this.getIs_excellent();
                    final Object $papers = this.getPapers();
                    result = result * PRIME + ($papers == null ? 43 : $papers.hashCode());
                    return result;
                }

                public void setBeg_time(long beg_time) {
                    this.beg_time = beg_time;
                }

                public void setChannel_id(String channel_id) {
                    this.channel_id = channel_id;
                }

                public void setComment_stars(int comment_stars) {
                    this.comment_stars = comment_stars;
                }

                public void setHas_comment(int has_comment) {
                    this.has_comment = has_comment;
                }

                public void setIs_excellent(int is_excellent) {
                    this.is_excellent = is_excellent;
                }

                public void setLesson_id(int lesson_id) {
                    this.lesson_id = lesson_id;
                }

                public void setLesson_name(String lesson_name) {
                    this.lesson_name = lesson_name;
                }

                public void setPaper_id(String paper_id) {
                    this.paper_id = paper_id;
                }

                /**
                 * Stores the given list reference; later changes to that list alter this lesson's
                 * equality and hash.
                 */
                public void setPapers(List<Papers> papers) {
                    this.papers = papers;
                }

                public void setPreview_name(String preview_name) {
                    this.preview_name = preview_name;
                }

                public void setPreview_url(String preview_url) {
                    this.preview_url = preview_url;
                }

                public void setSample(int sample) {
                    this.sample = sample;
                }

                public void setSample_limit(int sample_limit) {
                    this.sample_limit = sample_limit;
                }

                public void setSection_id(int section_id) {
                    this.section_id = section_id;
                }

                public void setSection_name(String section_name) {
                    this.section_name = section_name;
                }

                /**
                 * Updates the selection flag used by equals and hashCode; a lesson stored in a
                 * hash-based collection must be taken out before this call and put back after.
                 */
                public void setSel(boolean sel) {
                    isSel = sel;
                }

                /**
                 * Also changes equality and hash, with the same rule for hash-based collections as
                 * setSel.
                 */
                public void setShowGif(boolean showGif) {
                    this.showGif = showGif;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setVid(String vid) {
                    this.vid = vid;
                }

                public void setVod_duration(int vod_duration) {
                    this.vod_duration = vod_duration;
                }

                @Override
                public String toString() {
                    // Renders all twenty fields, with papers expanded through Papers.toString.
                    return "CourseSingleBean.DataBean.CatalogsBean.LessonBean(section_id=" + this.getSection_id() + ", lesson_id=" + this.getLesson_id() + ", section_name=" + this.getSection_name() + ", lesson_name=" + this.getLesson_name() + ", beg_time=" + this.getBeg_time() + ", vod_duration=" + this.getVod_duration() + ", sample=" + this.getSample() + ", sample_limit=" + this.getSample_limit() + ", preview_name=" + this.getPreview_name() + ", preview_url=" + this.getPreview_url() + ", vid=" + this.getVid() + ", channel_id=" + this.getChannel_id() + ", paper_id=" + this.getPaper_id() + ", status=" + this.getStatus() + ", isSel=" + this.isSel() + ", showGif=" + this.isShowGif() + ", has_comment=" + this.getHas_comment() + ", comment_stars=" + this.getComment_stars() + ", is_excellent=" + this.getIs_excellent() + ", papers=" + this.getPapers() + ")";
                }

                public int getSection_id() {
                    return this.section_id;
                }

                public int getLesson_id() {
                    return this.lesson_id;
                }

                public String getSection_name() {
                    return this.section_name;
                }

                public String getLesson_name() {
                    return this.lesson_name;
                }

                public long getBeg_time() {
                    return this.beg_time;
                }

                public int getVod_duration() {
                    return this.vod_duration;
                }

                public int getSample() {
                    return this.sample;
                }

                public int getSample_limit() {
                    return this.sample_limit;
                }

                public String getPreview_name() {
                    return this.preview_name;
                }

                public String getPreview_url() {
                    return this.preview_url;
                }

                public String getVid() {
                    return this.vid;
                }

                public String getChannel_id() {
                    return this.channel_id;
                }

                public String getPaper_id() {
                    return this.paper_id;
                }

                public int getStatus() {
                    return this.status;
                }

                public boolean isSel() {
                    return isSel;
                }

                public boolean isShowGif() {
                    return this.showGif;
                }

                public int getHas_comment() {
                    return this.has_comment;
                }

                public int getComment_stars() {
                    return this.comment_stars;
                }

                public int getIs_excellent() {
                    return this.is_excellent;
                }

                public List<Papers> getPapers() {
                    return this.papers;
                }

                /**
                 * Static nested class with two string ids and an int flag; equality and hash
                 * depend only on these three values.
                 */
                public static class Papers {
                    String section_less_id;
                    String paper_id;
                    int is_before;

                    protected boolean canEqual(Object other) {
                        return other instanceof Papers;
                    }

                    /**
                     * Compares section_less_id and paper_id null-safely as strings, then is_before
                     * as an int, returning false at the first difference.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (o == this) return true;
                        if (!(o instanceof Papers)) return false;
                        final Papers other = (Papers) o;
                        if (!other.canEqual((Object) this)) return false;
                        final Object this$section_less_id = this.getSection_less_id();
                        final Object other$section_less_id = other.getSection_less_id();
                        if (this$section_less_id == null ? other$section_less_id != null : !this$section_less_id.equals(other$section_less_id))
                            return false;
                        final Object this$paper_id = this.getPaper_id();
                        final Object other$paper_id = other.getPaper_id();
                        if (this$paper_id == null ? other$paper_id != null : !this$paper_id.equals(other$paper_id))
                            return false;
                        if (this.getIs_before() != other.getIs_before()) return false;
                        return true;
                    }

                    /**
                     * With both strings null and is_before 0 the hash runs 1*59+43 = 102,
                     * 102*59+43 = 6061, then 6061*59+0 = 357599.
                     */
                    @Override
                    public int hashCode() {
                        final int PRIME = 59;
                        int result = 1;
                        final Object $section_less_id = this.getSection_less_id();
                        result = result * PRIME + ($section_less_id == null ? 43 : $section_less_id.hashCode());
                        final Object $paper_id = this.getPaper_id();
                        result = result * PRIME + ($paper_id == null ? 43 : $paper_id.hashCode());
                        result = result * PRIME + this.getIs_before();
                        return result;
                    }

                    public void setIs_before(int is_before) {
                        this.is_before = is_before;
                    }

                    public void setPaper_id(String paper_id) {
                        this.paper_id = paper_id;
                    }

                    public void setSection_less_id(String section_less_id) {
                        this.section_less_id = section_less_id;
                    }

                    @Override
                    public String toString() {
                        return "CourseSingleBean.DataBean.CatalogsBean.LessonBean.Papers(section_less_id=" + this.getSection_less_id() + ", paper_id=" + this.getPaper_id() + ", is_before=" + this.getIs_before() + ")";
                    }

                    public String getSection_less_id() {
                        return this.section_less_id;
                    }

                    public String getPaper_id() {
                        return this.paper_id;
                    }

                    public int getIs_before() {
                        return this.is_before;
                    }
                }
            }
        }

        /**
         * Inner class bound to an enclosing DataBean instance, holding three int values compared
         * and hashed in declaration order.
         */
        public class InteractBean {
            int is_fav;
            int is_auditioned;
            int audition_surplus;

            protected boolean canEqual(Object other) {
                return other instanceof InteractBean;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof InteractBean)) return false;
                final InteractBean other = (InteractBean) o;
                if (!other.canEqual((Object) this)) return false;
                if (this.getIs_fav() != other.getIs_fav()) return false;
                if (this.getIs_auditioned() != other.getIs_auditioned()) return false;
                if (this.getAudition_surplus() != other.getAudition_surplus()) return false;
                return true;
            }

            /**
             * For is_fav 1, is_auditioned 0 and audition_surplus 2 the hash runs 1*59+1 = 60,
             * 60*59+0 = 3540, then 3540*59+2 = 208862.
             */
            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getIs_fav();
                result = result * PRIME + this.getIs_auditioned();
                result = result * PRIME + this.getAudition_surplus();
                return result;
            }

            public void setAudition_surplus(int audition_surplus) {
                this.audition_surplus = audition_surplus;
            }

            public void setIs_auditioned(int is_auditioned) {
                this.is_auditioned = is_auditioned;
            }

            public void setIs_fav(int is_fav) {
                this.is_fav = is_fav;
            }

            @Override
            public String toString() {
                return "CourseSingleBean.DataBean.InteractBean(is_fav=" + this.getIs_fav() + ", is_auditioned=" + this.getIs_auditioned() + ", audition_surplus=" + this.getAudition_surplus() + ")";
            }

            public int getIs_fav() {
                return this.is_fav;
            }

            public int getIs_auditioned() {
                return this.is_auditioned;
            }

            public int getAudition_surplus() {
                return this.audition_surplus;
            }
        }

        /**
         * Inner class bound to an enclosing DataBean instance; its lesson_id is a plain int that
         * nothing here ties to any LessonBean in the catalog.
         */
        public class LastLearnBean {
            int lesson_id;
            int watch;

            protected boolean canEqual(Object other) {
                return other instanceof LastLearnBean;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof LastLearnBean)) return false;
                final LastLearnBean other = (LastLearnBean) o;
                if (!other.canEqual((Object) this)) return false;
                if (this.getLesson_id() != other.getLesson_id()) return false;
                if (this.getWatch() != other.getWatch()) return false;
                return true;
            }

            /**
             * For lesson_id 3 and watch 5 the hash runs 1*59+3 = 62, then 62*59+5 = 3663; swapping
             * the values gives 1*59+5 = 64 and 64*59+3 = 3779, so order matters.
             */
            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getLesson_id();
                result = result * PRIME + this.getWatch();
                return result;
            }

            public void setLesson_id(int lesson_id) {
                this.lesson_id = lesson_id;
            }

            public void setWatch(int watch) {
                this.watch = watch;
            }

            @Override
            public String toString() {
                return "CourseSingleBean.DataBean.LastLearnBean(lesson_id=" + this.getLesson_id() + ", watch=" + this.getWatch() + ")";
            }

            public int getLesson_id() {
                return this.lesson_id;
            }

            public int getWatch() {
                return this.watch;
            }
        }
    }
}
