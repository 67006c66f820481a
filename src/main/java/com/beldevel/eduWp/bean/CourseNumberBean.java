/*
 * Holds a nested, mutable value tree: a CourseNumberBean wraps one DataBean, which holds a
 * CourseBean, a CollectBean, a HasNewFlag and an int news, and each of those three leaf beans
 * holds three ints. Every level has getters, setters, a toString that prints its fields, and an
 * equals/hashCode pair built on the canEqual pattern, so equality and hashing descend through the
 * nested beans by value. All nested classes are inner (non-static) classes, so each instance can
 * only be created from an instance of its enclosing class.
 */
package com.beldevel.eduWp.bean;

/**
 * Adds a single data field to whatever BaseMoreBean holds; equals and hashCode combine
 * BaseMoreBean's own result with data.
 */
public class CourseNumberBean extends BaseMoreBean {
    DataBean data;

    /**
     * Called on the other object in equals, so both sides must accept each other; a subclass that
     * narrows this check makes comparisons with a plain CourseNumberBean fail in both directions.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof CourseNumberBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CourseNumberBean)) return false;
        CourseNumberBean other = (CourseNumberBean) o;
        // Asking the other object keeps equals symmetric when one side is a subclass that narrows
        // canEqual.
        if (!other.canEqual((Object) this)) return false;
        // BaseMoreBean's part is compared first; data is only looked at if that part matches.
        if (!super.equals(o)) return false;
        Object this$data = this.getData();
        Object other$data = other.getData();
        // Null data equals only null data; otherwise DataBean.equals compares the whole nested
        // tree.
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starts from BaseMoreBean's hash, so with data null the result is super.hashCode() * 59 +
        // 43; the int arithmetic wraps silently on overflow.
        int result = super.hashCode();
        Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Only data is printed, but DataBean's toString prints its children in turn, so the string
        // shows the full tree.
        return "CourseNumberBean(data=" + this.getData() + ")";
    }

    public DataBean getData() {
        return this.data;
    }

    /**
     * Inner class: creating one needs an enclosing CourseNumberBean, as in outer.new DataBean(),
     * and each instance keeps a reference to that outer object, which equals and hashCode ignore.
     */
    public class DataBean {
        CourseBean course;
        CollectBean fav;
        HasNewFlag has_new_flag;
        int news;

        protected boolean canEqual(Object other) {
            return other instanceof DataBean;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean other = (DataBean) o;
            if (!other.canEqual((Object) this)) return false;
            Object this$course = this.getCourse();
            Object other$course = other.getCourse();
            // Children are compared with their own equals, so two DataBeans holding distinct but
            // field-for-field equal children are equal; a null child matches only null.
            if (this$course == null ? other$course != null : !this$course.equals(other$course))
                return false;
            Object this$fav = this.getFav();
            Object other$fav = other.getFav();
            if (this$fav == null ? other$fav != null : !this$fav.equals(other$fav)) return false;
            Object this$has_new_flag = this.getHas_new_flag();
            Object other$has_new_flag = other.getHas_new_flag();
            if (this$has_new_flag == null ? other$has_new_flag != null : !this$has_new_flag.equals(other$has_new_flag))
                return false;
            // news is compared by plain int value after all three children match.
            if (this.getNews() != other.getNews()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            Object $course = this.getCourse();
            // The field order course, fav, has_new_flag, news fixes the hash value; each null
            // child contributes 43 and news is added as a raw int.
            result = result * PRIME + ($course == null ? 43 : $course.hashCode());
            Object $fav = this.getFav();
            result = result * PRIME + ($fav == null ? 43 : $fav.hashCode());
            Object $has_new_flag = this.getHas_new_flag();
            result = result * PRIME + ($has_new_flag == null ? 43 : $has_new_flag.hashCode());
            result = result * PRIME + this.getNews();
            return result;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public void setFav(CollectBean fav) {
            this.fav = fav;
        }

        public void setHas_new_flag(HasNewFlag has_new_flag) {
            this.has_new_flag = has_new_flag;
        }

        public void setNews(int news) {
            // Any int is stored unchecked, including negatives, and flows unchanged into equals,
            // hashCode and toString.
            this.news = news;
        }

        @Override
        public String toString() {
            return "CourseNumberBean.DataBean(course=" + this.getCourse() + ", fav=" + this.getFav() + ", has_new_flag=" + this.getHas_new_flag() + ", news=" + this.getNews() + ")";
        }

        public CourseBean getCourse() {
            return this.course;
        }

        public CollectBean getFav() {
            return this.fav;
        }

        public HasNewFlag getHas_new_flag() {
            return this.has_new_flag;
        }

        public int getNews() {
            return this.news;
        }

        /**
         * Inner class of DataBean, so it can only be created through a DataBean instance.
         */
        public class HasNewFlag {
            int offline;
            int open;
            int pack;

            protected boolean canEqual(Object other) {
                return other instanceof HasNewFlag;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof HasNewFlag)) return false;
                HasNewFlag other = (HasNewFlag) o;
                if (!other.canEqual((Object) this)) return false;
                // pack is compared first although offline is declared first; the order only
                // decides which mismatch is found first, never the result.
                if (this.getPack() != other.getPack()) return false;
                if (this.getOffline() != other.getOffline()) return false;
                if (this.getOpen() != other.getOpen()) return false;
                return true;
            }

            @Override
            public int hashCode() {
                int PRIME = 59;
                int result = 1;
                // Folds pack, offline, open in that order: pack=1, offline=2, open=3 gives
                // ((1*59+1)*59+2)*59+3 = 208981, while swapping pack and open gives a different
                // hash.
                result = result * PRIME + this.getPack();
                result = result * PRIME + this.getOffline();
                result = result * PRIME + this.getOpen();
                return result;
            }

            public void setOffline(int offline) {
                this.offline = offline;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public void setPack(int pack) {
                this.pack = pack;
            }

            @Override
            public String toString() {
                return "CourseNumberBean.DataBean.HasNewFlag(pack=" + this.getPack() + ", offline=" + this.getOffline() + ", open=" + this.getOpen() + ")";
            }

            public int getPack() {
                return this.pack;
            }

            public int getOffline() {
                return this.offline;
            }

            public int getOpen() {
                return this.open;
            }
        }

        /**
         * Same three-int shape as CourseBean, but the instanceof check in equals means a
         * CollectBean never equals a CourseBean holding the same values, even though their
         * hashCodes match.
         */
        public class CollectBean {
            int free_live;
            int open;
            int pack;

            protected boolean canEqual(Object other) {
                return other instanceof CollectBean;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof CollectBean)) return false;
                CollectBean other = (CollectBean) o;
                if (!other.canEqual((Object) this)) return false;
                if (this.getFree_live() != other.getFree_live()) return false;
                if (this.getOpen() != other.getOpen()) return false;
                if (this.getPack() != other.getPack()) return false;
                return true;
            }

            @Override
            public int hashCode() {
                int PRIME = 59;
                int result = 1;
                // With all three fields zero the result is 59^3 = 205379, the same as a zeroed
                // CourseBean.
                result = result * PRIME + this.getFree_live();
                result = result * PRIME + this.getOpen();
                result = result * PRIME + this.getPack();
                return result;
            }

            public void setFree_live(int free_live) {
                this.free_live = free_live;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public void setPack(int pack) {
                this.pack = pack;
            }

            @Override
            public String toString() {
                return "CourseNumberBean.DataBean.CollectBean(free_live=" + this.getFree_live() + ", open=" + this.getOpen() + ", pack=" + this.getPack() + ")";
            }

            public int getFree_live() {
                return this.free_live;
            }

            public int getOpen() {
                return this.open;
            }

            public int getPack() {
                return this.pack;
            }
        }

        /**
         * Inner class of DataBean, created only through a DataBean instance; field layout,
         * equality and hashing mirror CollectBean exactly.
         */
        public class CourseBean {
            int free_live;
            int open;
            int pack;

            protected boolean canEqual(Object other) {
                return other instanceof CourseBean;
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof CourseBean)) return false;
                CourseBean other = (CourseBean) o;
                if (!other.canEqual((Object) this)) return false;
                // All three ints must match; the order free_live, open, pack matches the hashCode
                // fold below.
                if (this.getFree_live() != other.getFree_live()) return false;
                if (this.getOpen() != other.getOpen()) return false;
                if (this.getPack() != other.getPack()) return false;
                return true;
            }

            @Override
            public int hashCode() {
                int PRIME = 59;
                int result = 1;
                result = result * PRIME + this.getFree_live();
                result = result * PRIME + this.getOpen();
                result = result * PRIME + this.getPack();
                return result;
            }

            public void setFree_live(int free_live) {
                this.free_live = free_live;
            }

            public void setOpen(int open) {
                this.open = open;
            }

            public void setPack(int pack) {
                this.pack = pack;
            }

            @Override
            public String toString() {
                return "CourseNumberBean.DataBean.CourseBean(free_live=" + this.getFree_live() + ", open=" + this.getOpen() + ", pack=" + this.getPack() + ")";
            }

            public int getFree_live() {
                return this.free_live;
            }

            public int getOpen() {
                return this.open;
            }

            public int getPack() {
                return this.pack;
            }
        }
    }
}
