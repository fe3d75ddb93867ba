package com.rendalix.bicijianclothes.bean;

/**
 * 支付结果 {status, ispay}
 */
public class PayResultBean {
    private String status;
    private String ispay;

    public String getStatus() {
        return status;
    }

    public String getIspay() {
        return ispay;
    }
}
