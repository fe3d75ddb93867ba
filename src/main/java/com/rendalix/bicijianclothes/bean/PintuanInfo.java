/*
 * Holds one pintuan entry, with goods details, prices, counts and nested data, as fifteen strings
 * built from the JSON text of a single object. newInstanceList looks up each key listed in Attr
 * with optString and hands the values to the constructor in its parameter order. Getters and
 * setters then give unchecked access. Values under log_list and member_pintuan_info are not parsed
 * here but kept as JSON text, so a caller must parse them separately before use.
 */
package com.rendalix.bicijianclothes.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PintuanInfo {
    /**
     * All fields are Strings, and after newInstanceList none is null: an absent key leaves an
     * empty string. Numeric fields such as pintuan_price or num must be parsed by the caller,
     * which then has to handle "".
     */
    private String pintuan_end_time;

    private String member_id;

    private String order_id;

    private String goods_id;

    private String min_num;

    private String goods_name;

    private String pintuan_price;

    private String goods_image_url;

    private String goods_price;

    private String goods_salenum;

    private String gc_id;

    private String num;

    /**
     * Whatever JSON value sits under log_list is kept as text. For example, the array
     * [{"log_id":"1"}] is stored as that array's JSON string, which is the shape of input
     * PintuanRecordList.newInstanceList parses.
     */
    private String log_list;

    /**
     * As with log_list, an object or array here is stored as its JSON text rather than as a parsed
     * value.
     */
    private String member_pintuan_info;

    /**
     * Kept as text even when the JSON holds a boolean or number, so true becomes "true"; callers
     * must compare against the string, not a boolean.
     */
    private String is_pintuan_success;


    /**
     * All fifteen parameters are Strings, so the compiler cannot detect arguments passed in the
     * wrong order. A call must follow exactly this sequence, which newInstanceList matches.
     */
    public PintuanInfo(String pintuan_end_time, String member_id, String order_id, String goods_id, String min_num, String goods_name, String pintuan_price, String goods_image_url, String goods_price, String goods_salenum, String gc_id, String num, String log_list, String member_pintuan_info, String is_pintuan_success) {
        this.pintuan_end_time = pintuan_end_time;
        this.member_id = member_id;
        this.order_id = order_id;
        this.goods_id = goods_id;
        this.min_num = min_num;
        this.goods_name = goods_name;
        this.pintuan_price = pintuan_price;
        this.goods_image_url = goods_image_url;
        this.goods_price = goods_price;
        this.goods_salenum = goods_salenum;
        this.gc_id = gc_id;
        this.num = num;
        this.log_list = log_list;
        this.member_pintuan_info = member_pintuan_info;
        this.is_pintuan_success = is_pintuan_success;
    }

    /**
     * Json数据解析
     */
    public static PintuanInfo newInstanceList(String jsonData) {
        // Stays null if anything in the try block throws, so a null return is how callers learn
        // that parsing failed.
        PintuanInfo instance = null;
        try {
            // Throws JSONException, handled below, for malformed text or for a top level that is
            // not a JSON object.
            JSONObject jsonObject = new JSONObject(jsonData);
            // Each lookup returns an empty string for a missing key and the string form of a
            // non-string value, so {"num":4} gives num "4".
            String pintuan_end_time = jsonObject.optString(PintuanInfo.Attr.PINTUAN_END_TIME);
            String member_id = jsonObject.optString(PintuanInfo.Attr.MEMBER_ID);
            String order_id = jsonObject.optString(PintuanInfo.Attr.ORDER_ID);
            String goods_id = jsonObject.optString(PintuanInfo.Attr.GOODS_ID);
            String min_num = jsonObject.optString(PintuanInfo.Attr.MIN_NUM);
            String goods_name = jsonObject.optString(PintuanInfo.Attr.GOODS_NAME);
            String pintuan_price = jsonObject.optString(PintuanInfo.Attr.PINTUAN_PRICE);
            String goods_image_url = jsonObject.optString(PintuanInfo.Attr.GOODS_IMAGE_URL);
            String goods_price = jsonObject.optString(PintuanInfo.Attr.GOODS_PRICE);
            String goods_salenum = jsonObject.optString(PintuanInfo.Attr.GOODS_SALENUM);
            String gc_id = jsonObject.optString(PintuanInfo.Attr.GC_ID);
            String num = jsonObject.optString(PintuanInfo.Attr.NUM);
            String log_list = jsonObject.optString(PintuanInfo.Attr.LOG_LIST);
            String member_pintuan_info = jsonObject.optString(PintuanInfo.Attr.MEMBER_PINTUAN_INFO);
            // Reads the key is_pintuan_success through the IS_PINTUAN_SUCCES constant; use that
            // constant name as it stands when referring to this key.
            String is_pintuan_success = jsonObject.optString(PintuanInfo.Attr.IS_PINTUAN_SUCCES);

            instance = new PintuanInfo(pintuan_end_time, member_id, order_id, goods_id, min_num, goods_name, pintuan_price,
                    goods_image_url, goods_price, goods_salenum,
                    gc_id, num, log_list, member_pintuan_info, is_pintuan_success);
        } catch (JSONException e) {
            // The error is only printed. Because the constructor is never reached after a throw,
            // the method returns null rather than a partly filled object.
            e.printStackTrace();
        }

        return instance;
    }


    /**
     * Each constant's value is the exact key newInstanceList looks up, so changing a key in the
     * JSON means changing only the matching constant.
     */
    public static class Attr{
        public final static String PINTUAN_END_TIME = "pintuan_end_time";
        public final static String MEMBER_ID = "member_id";
        public final static String ORDER_ID = "order_id";
        public final static String GOODS_ID = "goods_id";
        public final static String MIN_NUM = "min_num";
        public final static String GOODS_NAME = "goods_name";
        public final static String PINTUAN_PRICE = "pintuan_price";
        public final static String GOODS_IMAGE_URL = "goods_image_url";
        public final static String GOODS_PRICE = "goods_price";
        public final static String GOODS_SALENUM = "goods_salenum";
        public final static String GC_ID = "gc_id";
        public final static String NUM = "num";
        public final static String LOG_LIST = "log_list";
        public final static String MEMBER_PINTUAN_INFO = "member_pintuan_info";
        public final static String IS_PINTUAN_SUCCES = "is_pintuan_success";

    }

    /**
     * Setters store any value, null included, without checks, so fields can drift from what the
     * JSON held.
     */
    public void setPintuan_end_time(String pintuan_end_time) {
        this.pintuan_end_time = pintuan_end_time;
    }

    public String getPintuan_end_time() {
        return pintuan_end_time;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setMin_num(String min_num) {
        this.min_num = min_num;
    }

    public String getMin_num() {
        return min_num;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPintuan_price() {
        return pintuan_price;
    }

    public void setPintuan_price(String pintuan_price) {
        this.pintuan_price = pintuan_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public String getLog_list() {
        return log_list;
    }

    public void setLog_list(String log_list) {
        this.log_list = log_list;
    }

    public String getMember_pintuan_info() {
        return member_pintuan_info;
    }

    public void setMember_pintuan_info(String member_pintuan_info) {
        this.member_pintuan_info = member_pintuan_info;
    }

    public String getIs_pintuan_success() {
        return is_pintuan_success;
    }

    public void setIs_pintuan_success(String is_pintuan_success) {
        this.is_pintuan_success = is_pintuan_success;
    }

    @Override
    public String toString() {
        // The log_list and member_pintuan_info text is printed raw inside the quotes, so the
        // output can be long and can contain quote characters of its own.
        return "PintuanInfo{" +
                "pintuan_end_time='" + pintuan_end_time + '\'' +
                ", member_id='" + member_id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", min_num='" + min_num + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", pintuan_price='" + pintuan_price + '\'' +
                ", goods_image_url='" + goods_image_url + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_salenum='" + goods_salenum + '\'' +
                ", gc_id='" + gc_id + '\'' +
                ", num='" + num + '\'' +
                ", log_list='" + log_list + '\'' +
                ", member_pintuan_info='" + member_pintuan_info + '\'' +
                ", is_pintuan_success='" + is_pintuan_success + '\'' +
                '}';
    }
}
