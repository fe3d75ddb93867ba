package com.rendalix.bicijianclothes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.EvenBusMessageBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.ToastUtils;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 售后：申请退货或换货
 */
public class AfterSalesActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.rb_return)
    private RadioButton mRbReturn;
    @ViewInject(R.id.et_reason)
    private EditText mEtReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales);
        x.view().inject(this);
        mToolbar.setTitle("申请售后");
        setBackButton(mToolbar);
    }

    @Event(R.id.btn_submit)
    private void submit(View view) {
        HashMap<String, String> param = new HashMap<>();
        param.put("access_token", PCJApplication.getInstance().getToken());
        param.put("order_id", getIntent().getStringExtra("orderId"));
        param.put("reason", (mRbReturn.isChecked() ? "退货：" : "换货：") + mEtReason.getText().toString().trim());
        OkHttpHelper.getInstance().post("https://api.shop.example/Api/Vip/afterSales", param, new LoadingCallback<ClassfyBean<UserBean>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<UserBean> bean) {
                super.onSuccess(response, bean);
                if (bean.getStatus() == 1) {
                    ToastUtils.show(AfterSalesActivity.this, "售后申请已提交");
                    EventBus.getDefault().post(new EvenBusMessageBean("needReforder"));
                    finish();
                } else {
                    ToastUtils.show(AfterSalesActivity.this, bean.getMsg());
                }
            }
        });
    }
}
