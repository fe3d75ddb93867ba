/*
 * Holds one pintuan order record as fifteen string fields and builds it from the JSON text of a
 * single object. newInstanceList reads each key named in Attr with optString and passes the
 * values, in parameter order, to the fifteen-argument constructor. The getters and setters then
 * give plain read and write access with no checks. Nothing is converted: ids, counts, times and
 * the lock state all stay as the text the JSON held, so callers parse them where needed.
 */
package com.rendalix.bicijianclothes.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团订单
 */
public class OrderPintuanInfo {
    /**
     * Every field is a String, including ids, min_num and the time fields. After newInstanceList
     * no field is null, because optString falls back to an empty string. Setters can still store
     * null.
     */
    private String log_id;
    private String order_id;
    private String order_sn;
    private String buyer_type;
    private String buyer_id;
    private String buyer_name;
    private String goods_id;
    private String goods_commonid;
    private String min_num;
    private String add_time;
    private String pay_time;
    private String end_time;
    private String cancel_time;
    private String store_id;
    private String lock_state;

    


    /**
     * Assigns the arguments by position. All fifteen are Strings, so the compiler cannot catch two
     * swapped arguments; any caller must keep exactly this order, as newInstanceList does.
     */
    public OrderPintuanInfo(String log_id, String order_id, String order_sn, String buyer_type, String buyer_id, String buyer_name, String goods_id, String goods_commonid, String min_num, String add_time, String pay_time, String end_time, String cancel_time, String store_id, String lock_state) {
        this.log_id = log_id;
        this.order_id = order_id;
        this.order_sn = order_sn;
        this.buyer_type = buyer_type;
        this.buyer_id = buyer_id;
        this.buyer_name = buyer_name;
        this.goods_id = goods_id;
        this.goods_commonid = goods_commonid;
        this.min_num = min_num;
        this.add_time = add_time;
        this.pay_time = pay_time;
        this.end_time = end_time;
        this.cancel_time = cancel_time;
        this.store_id = store_id;
        this.lock_state = lock_state;
    }

    /**
     * Json数据解析
     */
    public static OrderPintuanInfo newInstanceList(String jsonData) {
        // Stays null unless every step in the try block succeeds, so a null return is the only
        // sign to callers that parsing failed.
        OrderPintuanInfo instance = null;
        try {
            // Throws JSONException, caught below, when the text is not well-formed JSON or its top
            // level is not an object, for example a JSON array.
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString does not throw for a missing key; it returns an empty string instead. A
            // non-string value comes back in string form, so {"min_num":3} gives min_num "3".
            String log_id = jsonObject.optString(OrderPintuanInfo.Attr.LOG_ID);
            String order_id = jsonObject.optString(OrderPintuanInfo.Attr.ORDER_ID);
            String order_sn = jsonObject.optString(OrderPintuanInfo.Attr.ORDER_SN);
            String buyer_type = jsonObject.optString(OrderPintuanInfo.Attr.BUYER_TYPE);
            String buyer_id = jsonObject.optString(OrderPintuanInfo.Attr.BUYER_ID);
            String buyer_name = jsonObject.optString(OrderPintuanInfo.Attr.BUYER_NAME);
            String goods_id = jsonObject.optString(OrderPintuanInfo.Attr.GOODS_ID);
            String goods_commonid = jsonObject.optString(OrderPintuanInfo.Attr.GOODS_COMMONID);
            String min_num = jsonObject.optString(OrderPintuanInfo.Attr.MIN_NUM);
            String add_time = jsonObject.optString(OrderPintuanInfo.Attr.ADD_TIME);
            String pay_time = jsonObject.optString(OrderPintuanInfo.Attr.PAY_TIME);
            String end_time = jsonObject.optString(OrderPintuanInfo.Attr.END_TIME);
            String cancel_time = jsonObject.optString(OrderPintuanInfo.Attr.CANCEL_TIME);
            String store_id = jsonObject.optString(OrderPintuanInfo.Attr.STORE_ID);
            String lock_state = jsonObject.optString(OrderPintuanInfo.Attr.LOCK_STATE);

            instance = new OrderPintuanInfo(log_id, order_id, order_sn, buyer_type, buyer_id, buyer_name, goods_id, goods_commonid, min_num, add_time,
                    pay_time, end_time, cancel_time, store_id, lock_state);
        } catch (JSONException e) {
            // The failure is only printed and the method goes on to return null, so a caller must
            // null-check the result before reading any field.
            e.printStackTrace();
        }

        return instance;
    }


    /**
     * Each constant is the exact key newInstanceList looks up in the JSON object; if a key changes
     * in the JSON, only the matching constant here needs to change.
     */
    public static class Attr{
        public final static String LOG_ID = "log_id";
        public final static String ORDER_ID = "order_id";
        public final static String ORDER_SN = "order_sn";
        public final static String BUYER_TYPE = "buyer_type";
        public final static String BUYER_ID = "buyer_id";
        public final static String BUYER_NAME = "buyer_name";
        public final static String GOODS_ID = "goods_id";
        public final static String GOODS_COMMONID = "goods_commonid";
        public final static String MIN_NUM = "min_num";
        public final static String ADD_TIME = "add_time";
        public final static String PAY_TIME = "pay_time";
        public final static String END_TIME = "end_time";
        public final static String CANCEL_TIME = "cancel_time";
        public final static String STORE_ID = "store_id";
        public final static String LOCK_STATE = "lock_state";
    }

    /**
     * Setters store any value, including null or an empty string, without checks, so a field
     * changed here need not match what the JSON held.
     */
    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getBuyer_type() {
        return buyer_type;
    }

    public void setBuyer_type(String buyer_type) {
        this.buyer_type = buyer_type;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_commonid() {
        return goods_commonid;
    }

    public void setGoods_commonid(String goods_commonid) {
        this.goods_commonid = goods_commonid;
    }

    public String getMin_num() {
        return min_num;
    }

    public void setMin_num(String min_num) {
        this.min_num = min_num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getLock_state() {
        return lock_state;
    }

    public void setLock_state(String lock_state) {
        this.lock_state = lock_state;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty field prints as '' and a null one
        // set through a setter prints as 'null'.
        return "OrderPintuanInfo{" +
                "log_id='" + log_id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", buyer_type='" + buyer_type + '\'' +
                ", buyer_id='" + buyer_id + '\'' +
                ", buyer_name='" + buyer_name + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_commonid='" + goods_commonid + '\'' +
                ", min_num='" + min_num + '\'' +
                ", add_time='" + add_time + '\'' +
                ", pay_time='" + pay_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", cancel_time='" + cancel_time + '\'' +
                ", store_id='" + store_id + '\'' +
                ", lock_state='" + lock_state + '\'' +
                '}';
    }
}
