/*
 * Stand-in for the WeChat SDK's base request (billing, not rebuilt here).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
