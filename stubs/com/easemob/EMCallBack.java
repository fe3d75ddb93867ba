/*
 * Stand-in for the Easemob chat SDK 2.x callback (a chat service not rebuilt here): the outcome of
 * a login, logout or send.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);
}
