package com.rendalix.bicijianclothes.msg;

import com.rendalix.bicijianclothes.bean.ClassfyBean;

/**
 * 登录/注册接口的返回: {status, msg, data:[...], access_token}
 */
public class LoginRespMsg<T> extends ClassfyBean<T> {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
