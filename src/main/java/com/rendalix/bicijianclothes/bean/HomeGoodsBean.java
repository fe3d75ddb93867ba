/*
 * Wraps a single goods record in a Goods_data holder with private fields and plain setters and
 * getters. Goods_data has the same twenty field names as HomeBean.Goods_list.Data. It differs in
 * three ways: its fields are private, it is an inner class, and neither it nor HomeGoodsBean
 * implements Serializable. Prices, counts and flags are all Strings, so any arithmetic or flag
 * test has to happen after the caller parses them. Every setter stores its argument unchanged, and
 * every getter returns the stored value or reference.
 */
package com.rendalix.bicijianclothes.bean;

import java.util.List;

public class HomeGoodsBean {

    /**
     * Null until setGoods_data is called, so getGoods_data can return null.
     */
    private Goods_data goods_data;

    public void setGoods_data(Goods_data goods_data) {
        this.goods_data = goods_data;
    }

    public Goods_data getGoods_data() {
        return goods_data;
    }

    /**
     * A non-static inner class; code outside the bean creates it through an enclosing instance,
     * for example bean.new Goods_data().
     */
    public class Goods_data {

        private String goods_id;
        private String evaluation_count;
        private String store_id;
        private String goods_name;
        private String goods_jingle;
        private String goods_custom_salenum;
        private String is_custom_salenum;
        private String evaluation_good_star;
        private String is_virtual;
        private String is_presell;
        private String is_fcode;
        private String have_gift;
        /**
         * goods_price, goods_marketprice and pintuan_price are separate Strings; nothing here
         * compares them or checks that one is lower than another.
         */
        private String goods_price;
        private String goods_marketprice;
        private String goods_salenum;
        private String store_name;
        private String is_own_shop;
        private String goods_image_url;
        /**
         * The only collection field; it stays null until it is set.
         */
        private List<String> buyer_avatar;
        private String pintuan_price;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_jingle(String goods_jingle) {
            this.goods_jingle = goods_jingle;
        }

        public String getGoods_jingle() {
            return goods_jingle;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_marketprice(String goods_marketprice) {
            this.goods_marketprice = goods_marketprice;
        }

        public String getGoods_marketprice() {
            return goods_marketprice;
        }

        public void setGoods_salenum(String goods_salenum) {
            this.goods_salenum = goods_salenum;
        }

        public String getGoods_salenum() {
            return goods_salenum;
        }

        public void setGoods_custom_salenum(String goods_custom_salenum) {
            this.goods_custom_salenum = goods_custom_salenum;
        }

        public String getGoods_custom_salenum() {
            return goods_custom_salenum;
        }

        public void setIs_custom_salenum(String is_custom_salenum) {
            this.is_custom_salenum = is_custom_salenum;
        }

        public String getIs_custom_salenum() {
            return is_custom_salenum;
        }

        public void setEvaluation_good_star(String evaluation_good_star) {
            this.evaluation_good_star = evaluation_good_star;
        }

        public String getEvaluation_good_star() {
            return evaluation_good_star;
        }

        public void setEvaluation_count(String evaluation_count) {
            this.evaluation_count = evaluation_count;
        }

        public String getEvaluation_count() {
            return evaluation_count;
        }

        public void setIs_virtual(String is_virtual) {
            this.is_virtual = is_virtual;
        }

        public String getIs_virtual() {
            return is_virtual;
        }

        public void setIs_presell(String is_presell) {
            this.is_presell = is_presell;
        }

        public String getIs_presell() {
            return is_presell;
        }

        public void setIs_fcode(String is_fcode) {
            this.is_fcode = is_fcode;
        }

        public String getIs_fcode() {
            return is_fcode;
        }

        public void setHave_gift(String have_gift) {
            this.have_gift = have_gift;
        }

        public String getHave_gift() {
            return have_gift;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setIs_own_shop(String is_own_shop) {
            this.is_own_shop = is_own_shop;
        }

        public String getIs_own_shop() {
            return is_own_shop;
        }

        public void setGoods_image_url(String goods_image_url) {
            this.goods_image_url = goods_image_url;
        }

        public String getGoods_image_url() {
            return goods_image_url;
        }

        public void setBuyer_avatar(List<String> buyer_avatar) {
            this.buyer_avatar = buyer_avatar;
        }

        public List<String> getBuyer_avatar() {
            // Returns the stored list reference, not a copy.
            return buyer_avatar;
        }

        public void setPintuan_price(String pintuan_price) {
            this.pintuan_price = pintuan_price;
        }

        public String getPintuan_price() {
            return pintuan_price;
        }
    }
}
