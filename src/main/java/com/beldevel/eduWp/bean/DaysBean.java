/*
 * Holds one DataBean with a list of strings, an int count and a list of Integers behind the
 * BaseMoreBean parent. The outer equals and hashCode combine the parent's result with the nested
 * bean, which compares both lists element by element in order. The nested class is non-static, so
 * it can only be created through an outer DaysBean.
 */
package com.beldevel.eduWp.bean;

import java.util.List;

/**
 * Equality and hashing combine BaseMoreBean's state with the data field.
 */
public class DaysBean extends BaseMoreBean {
    DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DaysBean;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DaysBean)) return false;
        final DaysBean other = (DaysBean) o;
        if (!other.canEqual((Object) this)) return false;
        // Inherited state must match before data is compared.
        if (!super.equals(o)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Seeded with the parent hash to match the super.equals call.
        int result = super.hashCode();
        final Object $data = this.getData();
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DaysBean(data=" + this.getData() + ")";
    }

    public DataBean getData() {
        return this.data;
    }

    /**
     * Non-static inner class, so it holds a reference to its DaysBean and needs outer.new
     * DataBean().
     */
    public class DataBean {
        /**
         * Stored as given, without copying; changes to the caller's list show through the getter
         * and change equality.
         */
        List<String> sign_dates;
        int sign_days;
        /**
         * List.equals compares Integer elements with Integer.equals, pairwise and in order.
         */
        List<Integer> get_days;

        public void setSign_dates(List<String> sign_dates) {
            this.sign_dates = sign_dates;
        }

        public void setSign_days(int sign_days) {
            this.sign_days = sign_days;
        }

        public void setGet_days(List<Integer> get_days) {
            this.get_days = get_days;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof DaysBean.DataBean;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof DaysBean.DataBean)) return false;
            final DaysBean.DataBean other = (DaysBean.DataBean) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$sign_dates = this.getSign_dates();
            final Object other$sign_dates = other.getSign_dates();
            // Order matters: the same dates in a different order make two beans unequal.
            if (this$sign_dates == null ? other$sign_dates != null : !this$sign_dates.equals(other$sign_dates))
                return false;
            if (this.getSign_days() != other.getSign_days()) return false;
            final Object this$get_days = this.getGet_days();
            final Object other$get_days = other.getGet_days();
            if (this$get_days == null ? other$get_days != null : !this$get_days.equals(other$get_days)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $sign_dates = this.getSign_dates();
            result = result * PRIME + ($sign_dates == null ? 43 : $sign_dates.hashCode());
            // sign_days is added raw; with sign_dates and get_days both null and sign_days 3: 102,
            // 102*59+3=6021, 6021*59+43=355282.
            result = result * PRIME + this.getSign_days();
            final Object $get_days = this.getGet_days();
            result = result * PRIME + ($get_days == null ? 43 : $get_days.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Prints both lists through List.toString, so every element appears.
            return "DaysBean.DataBean(sign_dates=" + this.getSign_dates() + ", sign_days=" + this.getSign_days() + ", get_days=" + this.getGet_days() + ")";
        }

        public List<String> getSign_dates() {
            return this.sign_dates;
        }

        public int getSign_days() {
            return this.sign_days;
        }

        public List<Integer> getGet_days() {
            return this.get_days;
        }
    }
}
