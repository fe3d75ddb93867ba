/*
 * Data holder for a special with a description, two totals and a list of item entries, each entry
 * carrying goods id, name, promotion price and image. All fields are private and are read and
 * written only through paired setters and getters that store and return values unchanged. Neither
 * class implements Serializable.
 */
package com.rendalix.bicijianclothes.bean;

import java.util.List;

public class HomeBunnerBean {

    private String special_id;
    private String special_desc;
    /**
     * Both totals are Strings; callers must parse them before doing arithmetic.
     */
    private String total_goods_num;
    private String total_goods_salenum;
    /**
     * Null until setSpecial_item_list is called.
     */
    private List<Special_item_list> special_item_list;

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public void setSpecial_desc(String special_desc) {
        this.special_desc = special_desc;
    }

    public String getSpecial_desc() {
        return special_desc;
    }

    public void setTotal_goods_num(String total_goods_num) {
        this.total_goods_num = total_goods_num;
    }

    public String getTotal_goods_num() {
        return total_goods_num;
    }

    public void setTotal_goods_salenum(String total_goods_salenum) {
        this.total_goods_salenum = total_goods_salenum;
    }

    public String getTotal_goods_salenum() {
        return total_goods_salenum;
    }

    public void setSpecial_item_list(List<Special_item_list> special_item_list) {
        this.special_item_list = special_item_list;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this bean.
     */
    public List<Special_item_list> getSpecial_item_list() {
        return special_item_list;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing HomeBunnerBean, for example
     * outer.new Special_item_list().
     */
    public class Special_item_list {

        private String goods_id;
        private String goods_name;
        private String goods_promotion_price;
        private String goods_image;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_promotion_price(String goods_promotion_price) {
            this.goods_promotion_price = goods_promotion_price;
        }

        public String getGoods_promotion_price() {
            return goods_promotion_price;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_image() {
            return goods_image;
        }
    }
}
