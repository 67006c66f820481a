/*
 * Holds one DataBean of thirteen mutable fields (ints, Strings and one long) behind the
 * BaseMoreBean parent. The outer equals and hashCode mix the parent's result with the nested bean,
 * whose own methods compare and hash every field in declaration order. The nested class is
 * non-static, so it is tied to an outer DayResultBean instance and must be created through one.
 */
package com.beldevel.eduWp.bean;

/**
 * Equality and hashing combine BaseMoreBean's result with the single data field.
 */
public class DayResultBean extends BaseMoreBean {
    /**
     * Package-private and nullable; a null data is handled by equals, hashCode and toString.
     */
    DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A subclass overriding this can refuse equality with a plain DayResultBean; equals calls it
     * on the other object so the check holds in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DayResultBean;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DayResultBean)) return false;
        final DayResultBean other = (DayResultBean) o;
        if (!other.canEqual((Object) this)) return false;
        // Inherited state must match before data is compared.
        if (!super.equals(o)) return false;
        final Object this$data = this.getData();
        final Object other$data = other.getData();
        // Two null data values are equal; otherwise DataBean.equals compares all thirteen fields.
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Seeds with the parent hash to stay consistent with the super.equals call.
        int result = super.hashCode();
        final Object $data = this.getData();
        // 43 is added for a null data; otherwise the nested hash is mixed in with a multiplier of
        // 59.
        result = result * PRIME + ($data == null ? 43 : $data.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints only data; inherited fields are not shown.
        return "DayResultBean(data=" + this.getData() + ")";
    }

    public DataBean getData() {
        return this.data;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an outer DayResultBean and
     * needs outer.new DataBean() to be built.
     */
    public class DataBean {
        /**
         * The int fields default to 0 when their setters are never called, and that is
         * indistinguishable from an explicit 0.
         */
        int calc_score;
        int correct_num;
        int error_num;
        int notdo_num;
        /**
         * These three values are kept as Strings, so equals compares their text exactly rather
         * than as numbers.
         */
        String accuracy;
        String finish_rate;
        String fail_rate;
        int status;
        String remark;
        /**
         * The only long field; equals compares it by value and hashCode folds its two 32-bit
         * halves together.
         */
        long finish_time;
        int use_time;
        int sign_days;
        int points;


        public void setCalc_score(int calc_score) {
            this.calc_score = calc_score;
        }

        public void setCorrect_num(int correct_num) {
            this.correct_num = correct_num;
        }

        public void setError_num(int error_num) {
            this.error_num = error_num;
        }

        public void setNotdo_num(int notdo_num) {
            this.notdo_num = notdo_num;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public void setFinish_rate(String finish_rate) {
            this.finish_rate = finish_rate;
        }

        public void setFail_rate(String fail_rate) {
            this.fail_rate = fail_rate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setFinish_time(long finish_time) {
            this.finish_time = finish_time;
        }

        public void setUse_time(int use_time) {
            this.use_time = use_time;
        }

        public void setSign_days(int sign_days) {
            this.sign_days = sign_days;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof DayResultBean.DataBean;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof DayResultBean.DataBean)) return false;
            final DayResultBean.DataBean other = (DayResultBean.DataBean) o;
            // The other side's canEqual must accept this object first, keeping the comparison
            // symmetric.
            if (!other.canEqual((Object) this)) return false;
            // Fields are checked in declaration order and the first mismatch returns false.
            if (this.getCalc_score() != other.getCalc_score()) return false;
            if (this.getCorrect_num() != other.getCorrect_num()) return false;
            if (this.getError_num() != other.getError_num()) return false;
            if (this.getNotdo_num() != other.getNotdo_num()) return false;
            final Object this$accuracy = this.getAccuracy();
            final Object other$accuracy = other.getAccuracy();
            // String fields use a null-safe equals: two nulls match, a null against a non-null
            // does not.
            if (this$accuracy == null ? other$accuracy != null : !this$accuracy.equals(other$accuracy)) return false;
            final Object this$finish_rate = this.getFinish_rate();
            final Object other$finish_rate = other.getFinish_rate();
            if (this$finish_rate == null ? other$finish_rate != null : !this$finish_rate.equals(other$finish_rate))
                return false;
            final Object this$fail_rate = this.getFail_rate();
            final Object other$fail_rate = other.getFail_rate();
            if (this$fail_rate == null ? other$fail_rate != null : !this$fail_rate.equals(other$fail_rate))
                return false;
            if (this.getStatus() != other.getStatus()) return false;
            final Object this$remark = this.getRemark();
            final Object other$remark = other.getRemark();
            if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
            // finish_time is compared as a full 64-bit value, so values sharing their low 32 bits
            // still differ here.
            if (this.getFinish_time() != other.getFinish_time()) return false;
            if (this.getUse_time() != other.getUse_time()) return false;
            if (this.getSign_days() != other.getSign_days()) return false;
            if (this.getPoints() != other.getPoints()) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            // Starts at 1 since DataBean has no parent state to mix in.
            int result = 1;
            // Each step is result*59 plus the field's value or hash, 43 for a null string,
            // wrapping on int overflow.
            result = result * PRIME + this.getCalc_score();
            result = result * PRIME + this.getCorrect_num();
            result = result * PRIME + this.getError_num();
            result = result * PRIME + this.getNotdo_num();
            final Object $accuracy = this.getAccuracy();
            result = result * PRIME + ($accuracy == null ? 43 : $accuracy.hashCode());
            final Object $finish_rate = this.getFinish_rate();
            result = result * PRIME + ($finish_rate == null ? 43 : $finish_rate.hashCode());
            final Object $fail_rate = this.getFail_rate();
            result = result * PRIME + ($fail_rate == null ? 43 : $fail_rate.hashCode());
            result = result * PRIME + this.getStatus();
            final Object $remark = this.getRemark();
            result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
            final long $finish_time = this.getFinish_time();
            // XOR of the high and low 32-bit halves, then truncation: for finish_time (1L<<32)|7,
            // the high half 1 XORs with the low half 7 to give 6.
            result = result * PRIME + (int) ($finish_time >>> 32 ^ $finish_time);
            result = result * PRIME + this.getUse_time();
            result = result * PRIME + this.getSign_days();
            result = result * PRIME + this.getPoints();
            return result;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, with null strings shown as "null".
            return "DayResultBean.DataBean(calc_score=" + this.getCalc_score() + ", correct_num=" + this.getCorrect_num() + ", error_num=" + this.getError_num() + ", notdo_num=" + this.getNotdo_num() + ", accuracy=" + this.getAccuracy() + ", finish_rate=" + this.getFinish_rate() + ", fail_rate=" + this.getFail_rate() + ", status=" + this.getStatus() + ", remark=" + this.getRemark() + ", finish_time=" + this.getFinish_time() + ", use_time=" + this.getUse_time() + ", sign_days=" + this.getSign_days() + ", points=" + this.getPoints() + ")";
        }

        public int getCalc_score() {
            return this.calc_score;
        }

        public int getCorrect_num() {
            return this.correct_num;
        }

        public int getError_num() {
            return this.error_num;
        }

        public int getNotdo_num() {
            return this.notdo_num;
        }

        public String getAccuracy() {
            return this.accuracy;
        }

        public String getFinish_rate() {
            return this.finish_rate;
        }

        public String getFail_rate() {
            return this.fail_rate;
        }

        public int getStatus() {
            return this.status;
        }

        public String getRemark() {
            return this.remark;
        }

        public long getFinish_time() {
            return this.finish_time;
        }

        public int getUse_time() {
            return this.use_time;
        }

        public int getSign_days() {
            return this.sign_days;
        }

        public int getPoints() {
            return this.points;
        }
    }
}
