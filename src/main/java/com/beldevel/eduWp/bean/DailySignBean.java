/*
 * Holds a nested payload as a tree of mutable beans: DailySignBean wraps one DataBean, which
 * carries a list of ListBean entries, a list of PointBean entries, one InfoBean and two int
 * counters. Each level has a setter and getter per field plus value-based equals, hashCode and
 * toString, and the outer methods call into the nested ones, so comparing, hashing or printing a
 * DailySignBean walks the whole tree. The nested classes are non-static inner classes, so each
 * instance keeps a hidden reference to its enclosing object and can only be created with new
 * through an outer instance.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

/**
 * Adds one data field on top of whatever state BaseMoreBean holds; equals and hashCode combine the
 * parent's result with this field.
 */
public class DailySignBean extends BaseMoreBean {
    /**
     * Package-private, so code in the same package can assign it without the setter; null is
     * allowed and is handled by equals, hashCode and toString.
     */
    DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A subclass that overrides this to return false can refuse equality with a plain
     * DailySignBean; equals asks the other object, not this one, so the check holds in both
     * directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DailySignBean;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true before any getter runs.
        if (o == this) return true;
        if (!(o instanceof DailySignBean)) return false;
        final DailySignBean other = (DailySignBean) o;
        // Even after the instanceof check passes, a subclass instance whose canEqual narrows the
        // type makes the comparison fail here.
        if (!other.canEqual((Object) this)) return false;
        // Equality also depends on whatever BaseMoreBean.equals compares, and that runs before
        // data is looked at.
        if (!super.equals(o)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        // Null-safe: two null data values count as equal, one null against one non-null does not,
        // and otherwise DataBean.equals compares the whole nested tree.
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Seeding with the parent's hash keeps hashCode in step with the super.equals call in
        // equals, so beans that differ only in inherited state can still hash apart.
        int result = super.hashCode();
        final Object $data = this.getData();
        // Multiplies by 59 and adds the data hash, or 43 when data is null; int overflow just
        // wraps. Because the field is mutable, calling setData after the bean is placed in a
        // hash-based collection changes its hash and the collection may no longer find it.
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Only data is printed, recursively through DataBean.toString; inherited fields do not
        // appear, and a null data prints as "null".
        return "DailySignBean(data=" + this.getData() + ")";
    }

    public DataBean getData() {
        return this.data;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an outer DailySignBean and
     * must be built as outer.new DataBean(). That outer reference plays no part in equals or
     * hashCode.
     */
    public class DataBean {
        /**
         * The setters store the caller's lists as given, without copying, so later changes to
         * those lists show through the getters and change equals and hashCode results.
         */
        List<ListBean> lists;
        List<PointBean> points;
        /**
         * Holds an InfoBean, which has the same fields as a ListBean except is_me.
         */
        InfoBean my_info;
        /**
         * Both counters stay 0 until their setters are called, and an unset value cannot be told
         * apart from an explicit 0.
         */
        int total;
        int my_rank;

        public void setLists(List<ListBean> lists) {
            this.lists = lists;
        }

        public void setPoints(List<PointBean> points) {
            this.points = points;
        }

        public void setMy_info(InfoBean my_info) {
            this.my_info = my_info;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setMy_rank(int my_rank) {
            this.my_rank = my_rank;
        }

        /**
         * Same symmetry hook as the outer canEqual, applied at this level.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof DailySignBean.DataBean;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof DailySignBean.DataBean)) return false;
            final DailySignBean.DataBean other = (DailySignBean.DataBean) o;
            // No super.equals call: DataBean extends Object, whose equals is identity, so only the
            // five fields below decide the result.
            if (!other.canEqual((Object) this)) return false;
            final Object this$lists = this.getLists();
            final Object other$lists = other.getLists();
            // List.equals compares sizes and then elements pairwise in order, so the same ListBean
            // entries in a different order make two DataBeans unequal.
            if (this$lists == null ? other$lists != null : !this$lists.equals(other$lists)) return false;
            final Object this$points = this.getPoints();
            final Object other$points = other.getPoints();
            if (this$points == null ? other$points != null : !this$points.equals(other$points)) return false;
            final Object this$my_info = this.getMy_info();
            final Object other$my_info = other.getMy_info();
            if (this$my_info == null ? other$my_info != null : !this$my_info.equals(other$my_info)) return false;
            // The two int counters are compared last, only after every reference field has
            // matched.
            if (this.getTotal() != other.getTotal()) return false;
            if (this.getMy_rank() != other.getMy_rank()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            // Starts at 1 rather than a parent hash, since there is no inherited state to mix in.
            int result = 1;
            final Object $lists = this.getLists();
            // List.hashCode combines element hashes in list order, so each ListBean.hashCode is
            // called and reordering the list changes this value.
            result = result * PRIME + ($lists == null ? 43 : $lists.hashCode());
            final Object $points = this.getPoints();
            result = result * PRIME + ($points == null ? 43 : $points.hashCode());
            final Object $my_info = this.getMy_info();
            result = result * PRIME + ($my_info == null ? 43 : $my_info.hashCode());
            result = result * PRIME + this.getTotal();
            // Worked example with all three references null and both ints 0: 1*59+43=102,
            // 102*59+43=6061, 6061*59+43=357642, then 357642*59+0=21100878 and
            // 21100878*59+0=1244951802.
            result = result * PRIME + this.getMy_rank();
            return result;
        }

        @Override
        public String toString() {
            // Prints the nested lists through List.toString, which calls each element's toString,
            // so one call renders every entry; null fields print as "null".
            return "DailySignBean.DataBean(lists=" + this.getLists() + ", points=" + this.getPoints() + ", my_info=" + this.getMy_info() + ", total=" + this.getTotal() + ", my_rank=" + this.getMy_rank() + ")";
        }

        public List<ListBean> getLists() {
            return this.lists;
        }

        public List<PointBean> getPoints() {
            return this.points;
        }

        public InfoBean getMy_info() {
            return this.my_info;
        }

        public int getTotal() {
            return this.total;
        }

        public int getMy_rank() {
            return this.my_rank;
        }

        /**
         * One element of the lists field. Also a non-static inner class, so it keeps a reference
         * to a DataBean and needs one in order to be created.
         */
        public class ListBean {
            /**
             * The five String fields may be null; the five int fields default to 0 when never set.
             */
            String nickname;
            String truename;
            String phone;
            String avatar;
            String member_id;
            int correct_num;
            int error_num;
            int use_time;
            int do_nums;
            int is_me;

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setCorrect_num(int correct_num) {
                this.correct_num = correct_num;
            }

            public void setError_num(int error_num) {
                this.error_num = error_num;
            }

            public void setUse_time(int use_time) {
                this.use_time = use_time;
            }

            public void setDo_nums(int do_nums) {
                this.do_nums = do_nums;
            }

            public void setIs_me(int is_me) {
                this.is_me = is_me;
            }

            /**
             * Restricts equality to ListBean and its subclasses that keep this method as is.
             */
            protected boolean canEqual(final Object other) {
                return other instanceof DailySignBean.DataBean.ListBean;
            }

            @Override
            public boolean equals(final Object o) {
                if (o == this) return true;
                if (!(o instanceof DailySignBean.DataBean.ListBean)) return false;
                final DailySignBean.DataBean.ListBean other = (DailySignBean.DataBean.ListBean) o;
                // The other object's canEqual must accept this one before any field is compared.
                if (!other.canEqual((Object) this)) return false;
                final Object this$nickname = this.getNickname();
                final Object other$nickname = other.getNickname();
                // The five String fields are compared with String.equals, which is case-sensitive;
                // two nulls match, a null and a non-null do not.
                if (this$nickname == null ? other$nickname != null : !this$nickname.equals(other$nickname))
                    return false;
                final Object this$truename = this.getTruename();
                final Object other$truename = other.getTruename();
                if (this$truename == null ? other$truename != null : !this$truename.equals(other$truename))
                    return false;
                final Object this$phone = this.getPhone();
                final Object other$phone = other.getPhone();
                if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
                final Object this$avatar = this.getAvatar();
                final Object other$avatar = other.getAvatar();
                if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
                final Object this$member_id = this.getMember_id();
                final Object other$member_id = other.getMember_id();
                if (this$member_id == null ? other$member_id != null : !this$member_id.equals(other$member_id))
                    return false;
                // The ints are compared by value, and any single difference, is_me included, makes
                // two entries unequal.
                if (this.getCorrect_num() != other.getCorrect_num()) return false;
                if (this.getError_num() != other.getError_num()) return false;
                if (this.getUse_time() != other.getUse_time()) return false;
                if (this.getDo_nums() != other.getDo_nums()) return false;
                if (this.getIs_me() != other.getIs_me()) return false;
                return true;
            }

            @Override
            public int hashCode() {
                final int PRIME = 59;
                // Folds fields in declaration order, each step as result*59 plus the field's hash,
                // with 43 for a null string; swapping the order of these lines changes every hash.
                int result = 1;
                final Object $nickname = this.getNickname();
                // Example: with nickname null the first step gives 1*59+43=102.
                result = result * PRIME + ($nickname == null ? 43 : $nickname.hashCode());
                final Object $truename = this.getTruename();
                result = result * PRIME + ($truename == null ? 43 : $truename.hashCode());
                final Object $phone = this.getPhone();
                result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
                final Object $avatar = this.getAvatar();
                result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
                final Object $member_id = this.getMember_id();
                result = result * PRIME + ($member_id == null ? 43 : $member_id.hashCode());
                result = result * PRIME + this.getCorrect_num();
                result = result * PRIME + this.getError_num();
                result = result * PRIME + this.getUse_time();
                result = result * PRIME + this.getDo_nums();
                // is_me is folded in last; InfoBean's hashCode stops after do_nums, so the two
                // types hash their shared fields the same way.
                result = result * PRIME + this.getIs_me();
                return result;
            }

            @Override
            public String toString() {
                // Lists every field in declaration order with its value, including nulls as
                // "null".
                return "DailySignBean.DataBean.ListBean(nickname=" + this.getNickname() + ", truename=" + this.getTruename() + ", phone=" + this.getPhone() + ", avatar=" + this.getAvatar() + ", member_id=" + this.getMember_id() + ", correct_num=" + this.getCorrect_num() + ", error_num=" + this.getError_num() + ", use_time=" + this.getUse_time() + ", do_nums=" + this.getDo_nums() + ", is_me=" + this.getIs_me() + ")";
            }

            public String getNickname() {
                return this.nickname;
            }

            public String getTruename() {
                return this.truename;
            }

            public String getPhone() {
                return this.phone;
            }

            public String getAvatar() {
                return this.avatar;
            }

            public String getMember_id() {
                return this.member_id;
            }

            public int getCorrect_num() {
                return this.correct_num;
            }

            public int getError_num() {
                return this.error_num;
            }

            public int getUse_time() {
                return this.use_time;
            }

            public int getDo_nums() {
                return this.do_nums;
            }

            public int getIs_me() {
                return this.is_me;
            }
        }

        /**
         * Same fields and accessors as ListBean minus is_me, but a separate type: an InfoBean
         * never equals a ListBean with matching values, because the instanceof check rejects it.
         */
        public class InfoBean {
            /**
             * Like ListBean, the String fields may be null and the ints start at 0.
             */
            String nickname;
            String truename;
            String phone;
            String avatar;
            String member_id;
            int correct_num;
            int error_num;
            int use_time;
            int do_nums;

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setCorrect_num(int correct_num) {
                this.correct_num = correct_num;
            }

            public void setError_num(int error_num) {
                this.error_num = error_num;
            }

            public void setUse_time(int use_time) {
                this.use_time = use_time;
            }

            public void setDo_nums(int do_nums) {
                this.do_nums = do_nums;
            }

            /**
             * Accepts only InfoBean and subclasses that leave this method unchanged.
             */
            protected boolean canEqual(final Object other) {
                return other instanceof DailySignBean.DataBean.InfoBean;
            }

            @Override
            public boolean equals(final Object o) {
                if (o == this) return true;
                if (!(o instanceof DailySignBean.DataBean.InfoBean)) return false;
                final DailySignBean.DataBean.InfoBean other = (DailySignBean.DataBean.InfoBean) o;
                // The symmetry check runs before any field comparison.
                if (!other.canEqual((Object) this)) return false;
                final Object this$nickname = this.getNickname();
                final Object other$nickname = other.getNickname();
                // References are compared null-safely in declaration order, and the first mismatch
                // returns false.
                if (this$nickname == null ? other$nickname != null : !this$nickname.equals(other$nickname))
                    return false;
                final Object this$truename = this.getTruename();
                final Object other$truename = other.getTruename();
                if (this$truename == null ? other$truename != null : !this$truename.equals(other$truename))
                    return false;
                final Object this$phone = this.getPhone();
                final Object other$phone = other.getPhone();
                if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
                final Object this$avatar = this.getAvatar();
                final Object other$avatar = other.getAvatar();
                if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
                final Object this$member_id = this.getMember_id();
                final Object other$member_id = other.getMember_id();
                if (this$member_id == null ? other$member_id != null : !this$member_id.equals(other$member_id))
                    return false;
                // The four counters are compared by value after the strings.
                if (this.getCorrect_num() != other.getCorrect_num()) return false;
                if (this.getError_num() != other.getError_num()) return false;
                if (this.getUse_time() != other.getUse_time()) return false;
                if (this.getDo_nums() != other.getDo_nums()) return false;
                return true;
            }

            @Override
            public int hashCode() {
                final int PRIME = 59;
                // Same 59-based fold as ListBean over nine fields instead of ten.
                int result = 1;
                final Object $nickname = this.getNickname();
                result = result * PRIME + ($nickname == null ? 43 : $nickname.hashCode());
                final Object $truename = this.getTruename();
                result = result * PRIME + ($truename == null ? 43 : $truename.hashCode());
                final Object $phone = this.getPhone();
                result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
                final Object $avatar = this.getAvatar();
                result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
                final Object $member_id = this.getMember_id();
                result = result * PRIME + ($member_id == null ? 43 : $member_id.hashCode());
                result = result * PRIME + this.getCorrect_num();
                result = result * PRIME + this.getError_num();
                result = result * PRIME + this.getUse_time();
                result = result * PRIME + this.getDo_nums();
                // Overflow on large field values wraps silently, which only affects the hash, not
                // equality.
                return result;
            }

            @Override
            public String toString() {
                // Prints all nine fields; there is no is_me entry here.
                return "DailySignBean.DataBean.InfoBean(nickname=" + this.getNickname() + ", truename=" + this.getTruename() + ", phone=" + this.getPhone() + ", avatar=" + this.getAvatar() + ", member_id=" + this.getMember_id() + ", correct_num=" + this.getCorrect_num() + ", error_num=" + this.getError_num() + ", use_time=" + this.getUse_time() + ", do_nums=" + this.getDo_nums() + ")";
            }

            public String getNickname() {
                return this.nickname;
            }

            public String getTruename() {
                return this.truename;
            }

            public String getPhone() {
                return this.phone;
            }

            public String getAvatar() {
                return this.avatar;
            }

            public String getMember_id() {
                return this.member_id;
            }

            public int getCorrect_num() {
                return this.correct_num;
            }

            public int getError_num() {
                return this.error_num;
            }

            public int getUse_time() {
                return this.use_time;
            }

            public int getDo_nums() {
                return this.do_nums;
            }
        }

        /**
         * Pairs a String nums with an int points. Because nums is text, equals compares it as a
         * string, so "05" and "5" differ.
         */
        public class PointBean {
            String nums;
            int points;

            public void setNums(String nums) {
                this.nums = nums;
            }

            public void setPoints(int points) {
                this.points = points;
            }

            /**
             * Restricts equality to PointBean and subclasses that keep this method.
             */
            protected boolean canEqual(final Object other) {
                return other instanceof DailySignBean.DataBean.PointBean;
            }

            @Override
            public boolean equals(final Object o) {
                if (o == this) return true;
                if (!(o instanceof DailySignBean.DataBean.PointBean)) return false;
                final DailySignBean.DataBean.PointBean other = (DailySignBean.DataBean.PointBean) o;
                if (!other.canEqual((Object) this)) return false;
                final Object this$nums = this.getNums();
                final Object other$nums = other.getNums();
                // Null-safe comparison of nums; two null values count as equal.
                if (this$nums == null ? other$nums != null : !this$nums.equals(other$nums)) return false;
                // points is compared by value after nums.
                if (this.getPoints() != other.getPoints()) return false;
                return true;
            }

            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                final Object $nums = this.getNums();
                // Example: with nums null and points 5, 1*59+43=102, then 102*59+5=6023.
                result = result * PRIME + ($nums == null ? 43 : $nums.hashCode());
                result = result * PRIME + this.getPoints();
                return result;
            }

            @Override
            public String toString() {
                // Prints both fields, with a null nums shown as "null".
                return "DailySignBean.DataBean.PointBean(nums=" + this.getNums() + ", points=" + this.getPoints() + ")";
            }

            public String getNums() {
                return this.nums;
            }

            public int getPoints() {
                return this.points;
            }
        }
    }
}
