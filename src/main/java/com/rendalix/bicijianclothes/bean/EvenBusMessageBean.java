package com.rendalix.bicijianclothes.bean;

/**
 * EventBus消息: msg说明要刷新什么, position是订单列表中的位置
 */
public class EvenBusMessageBean {
    private String msg;
    private int position;

    public EvenBusMessageBean(String msg) {
        this.msg = msg;
    }

    public EvenBusMessageBean(String msg, int position) {
        this.msg = msg;
        this.position = position;
    }

    public String getMsg() {
        return msg;
    }

    public int getPosition() {
        return position;
    }
}
