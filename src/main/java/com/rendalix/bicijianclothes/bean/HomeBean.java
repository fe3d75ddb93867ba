/*
 * Plain data holders for a home-page payload: a decorate flag plus three lists holding categories,
 * advert entries and typed goods entries. HomeBean and its static nested types Class_list,
 * Adv_list, Goods_list and Goods_list.Data implement Serializable, so a filled HomeBean can be
 * serialized whole. AdvList and ClassList are inner, non-static classes that carry similar fields
 * under other names. They do not implement Serializable, and HomeBean's fields never refer to
 * them. Every field is public and also has a setter and getter, so a direct write and a setter
 * call have the same effect. No method copies or checks its input.
 */
package com.rendalix.bicijianclothes.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    /**
     * Defaults to 0 until it is set; an int, unlike the String flags in Data.
     */
    public int is_decorate;
    /**
     * All three lists stay null until they are set; code that reads them has to allow for null as
     * well as for an empty list.
     */
    public List<Class_list> class_list;
    public List<Adv_list> adv_list;
    public List<Goods_list> goods_list;

    public void setClass_list(List<Class_list> class_list) {
        this.class_list = class_list;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller also change this
     * bean.
     */
    public List<Class_list> getClass_list() {
        return class_list;
    }

    public void setAdv_list(List<Adv_list> adv_list) {
        this.adv_list = adv_list;
    }

    public List<Adv_list> getAdv_list() {
        return adv_list;
    }

    public void setIs_decorate(int is_decorate) {
        this.is_decorate = is_decorate;
    }

    public int getIs_decorate() {
        return is_decorate;
    }

    public void setGoods_list(List<Goods_list> goods_list) {
        this.goods_list = goods_list;
    }

    public List<Goods_list> getGoods_list() {
        return goods_list;
    }

    /**
     * An inner class, so an instance can only be created through an enclosing HomeBean. It does
     * not implement Serializable.
     */
    public class AdvList {
        public String data;
        public String image;
        public String type;

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Holds a category id and name in camelCase fields, while Class_list holds the same pair as
     * gc_id and gc_name. It is inner and not Serializable.
     */
    public class ClassList {
        public String gcId;
        public String gcName;

        public void setGcId(String gcId) {
            this.gcId = gcId;
        }

        public String getGcId() {
            return gcId;
        }

        public void setGcName(String gcName) {
            this.gcName = gcName;
        }

        public String getGcName() {
            return gcName;
        }
    }

    /**
     * Static and Serializable, so instances can be built on their own and serialized inside
     * class_list.
     */
    public static class Class_list implements Serializable {

        public String gc_id;
        public String gc_name;

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public String getGc_name() {
            return gc_name;
        }
    }

    /**
     * Holds the same three String fields as AdvList, but it is static and Serializable, which lets
     * it sit in adv_list when HomeBean is serialized.
     */
    public static class Adv_list implements Serializable {

        public String image;
        public String type;
        public String data;

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Pairs an int type with a Data payload; nothing in this class ties a type value to the Data
     * fields.
     */
    public static class Goods_list implements Serializable {

        public int type;
        /**
         * Null until it is set; getData returns it unchecked.
         */
        public Data data;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        /**
         * Static and Serializable, so a whole goods_list can be serialized. It holds the same
         * twenty field names as HomeGoodsBean.Goods_data, but as public fields.
         */
        public static class Data implements Serializable {

            public String goods_id;
            /**
             * Counts, prices and flags are all held as Strings, so a caller that needs to compute
             * with them must parse them and handle null or non-numeric text.
             */
            public String evaluation_count;
            public String store_id;
            public String goods_name;
            public String goods_jingle;
            /**
             * Nothing in this class links goods_custom_salenum, is_custom_salenum and
             * goods_salenum; any choice between them is made by the code that reads them.
             */
            public String goods_custom_salenum;
            public String is_custom_salenum;
            public String evaluation_good_star;
            public String is_virtual;
            public String is_presell;
            public String is_fcode;
            public String have_gift;
            public String goods_price;
            public String goods_marketprice;
            public String goods_salenum;
            public String store_name;
            public String is_own_shop;
            public String goods_image_url;
            /**
             * The only list-valued field in Data; it stays null until it is set.
             */
            public List<String> buyer_avatar;
            public String pintuan_price;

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

            /**
             * Returns the stored list reference, not a copy.
             */
            public List<String> getBuyer_avatar() {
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
}
