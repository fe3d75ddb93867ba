/*
 * Stand-in for the Umeng share SDK's platform list (a share service not rebuilt here): the
 * platforms the app offers, with the word the share board shows for each.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"), QQ("QQ"), QZONE("QQ空间"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SMS("短信");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
