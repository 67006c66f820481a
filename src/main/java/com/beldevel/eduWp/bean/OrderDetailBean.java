/*
 * Holds one order's detail as a passive data holder. The outer bean adds a single data field to
 * what BaseMoreBean carries, and the inner DataBean stores the order's number, goods, status,
 * timing, price and delivery fields behind plain getters and setters. Lombok's @Data supplies
 * equals, hashCode and toString. Because callSuper = true, two instances are equal only when
 * BaseMoreBean's own equals also holds. No method here checks, converts or derives a value; each
 * setter stores its argument as given, null included.
 */
package com.beldevel.eduWp.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates only the accessors not already written, so for the outer class it supplies
 * getData and setData plus equals, hashCode and toString.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderDetailBean extends BaseMoreBean {

    /**
     * Package-private, so any class in com.beldevel.eduWp.bean can read or replace it without the
     * accessor; it stays null until set.
     */
    DataBean data;

    /**
     * A non-static inner class: a DataBean cannot be created with new unless it has an enclosing
     * OrderDetailBean, as in outer.new DataBean().
     */
    @Data
    public class DataBean {
        String sn;
        int goods_id;
        int status;
        String name;
        String sku_name;
        String image;
        /**
         * Times are kept as raw long numbers with no unit conversion, and addtime, pay_time,
         * server_time and pay_overtime are stored and returned unchanged.
         */
        long addtime;
        long pay_time;
        /**
         * Money amounts are held as String, so no parsing or rounding happens in this class; a
         * caller that compares or adds prices must parse them first.
         */
        String price;
        String pay_amount;
        String payment;
        String channel;
        int sale_num;
        String orig_price;
        long server_time;
        long pay_overtime;
        /**
         * The six express_ fields are independent strings; nothing joins them into one address or
         * requires them to be set together.
         */
        String express_name;
        String express_phone;
        String express_province;
        String express_city;
        String express_town;
        String express_addr;

        /**
         * Hand-written setters like this one take the place of the ones Lombok would generate and
         * simply store the argument.
         */
        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setExpress_addr(String express_addr) {
            this.express_addr = express_addr;
        }

        public void setExpress_city(String express_city) {
            this.express_city = express_city;
        }

        public void setExpress_name(String express_name) {
            this.express_name = express_name;
        }

        public void setExpress_phone(String express_phone) {
            this.express_phone = express_phone;
        }

        public void setExpress_province(String express_province) {
            this.express_province = express_province;
        }

        public void setExpress_town(String express_town) {
            this.express_town = express_town;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrig_price(String orig_price) {
            this.orig_price = orig_price;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setPay_overtime(long pay_overtime) {
            this.pay_overtime = pay_overtime;
        }

        public void setPay_time(long pay_time) {
            this.pay_time = pay_time;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSale_num(int sale_num) {
            this.sale_num = sale_num;
        }

        public void setServer_time(long server_time) {
            this.server_time = server_time;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Getters return the stored value directly, so an unset String comes back as null and an
         * unset number as 0.
         */
        public String getSn() {
            return sn;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getImage() {
            return image;
        }

        public long getAddtime() {
            return addtime;
        }

        public long getPay_time() {
            return pay_time;
        }

        public String getPrice() {
            return price;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getPayment() {
            return payment;
        }

        public String getChannel() {
            return channel;
        }

        public int getSale_num() {
            return sale_num;
        }

        public String getOrig_price() {
            return orig_price;
        }

        public long getServer_time() {
            return server_time;
        }

        public long getPay_overtime() {
            return pay_overtime;
        }

        public String getExpress_name() {
            return express_name;
        }

        public String getExpress_phone() {
            return express_phone;
        }

        public String getExpress_province() {
            return express_province;
        }

        public String getExpress_city() {
            return express_city;
        }

        public String getExpress_town() {
            return express_town;
        }

        public String getExpress_addr() {
            return express_addr;
        }
    }
}
