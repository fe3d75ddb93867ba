/*
 * Stand-in for the Alipay SDK's PayTask (billing, not rebuilt here). pay() answers unpaid: a result
 * string "resultStatus={6001};memo={...};result={}" whose status is not 9000. Only a test's own
 * call to setResultForTest may make it answer something else.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    private static volatile String result = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo, boolean showLoading) {
        return result;
    }

    /** For tests only: the next pay() calls answer this result string (null restores unpaid). */
    public static void setResultForTest(String answer) {
        result = answer == null ? UNPAID : answer;
    }
}
