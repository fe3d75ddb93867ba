package com.rendalix.bicijianclothes.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.PayResultBean;
import com.rendalix.bicijianclothes.bean.RootBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.squareup.okhttp.Response;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.tv_pay_result)
    private TextView mTvResult;
    @ViewInject(R.id.tv_order_id)
    private TextView mTvOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        x.view().inject(this);
        mToolbar.setTitle("支付结果");
        setBackButton(mToolbar);
        String orderId = getIntent().getStringExtra("orderId");
        mTvOrderId.setText("订单号：" + orderId);
        OkHttpHelper.getInstance().get("https://pc.shop.example/Api/Order/isOk?id=" + orderId, new LoadingCallback<RootBean<PayResultBean>>(this) {
            @Override
            public void onSuccess(Response response, RootBean<PayResultBean> bean) {
                super.onSuccess(response, bean);
                boolean paid = bean.getData() != null && "2".equals(bean.getData().getStatus()) && "1".equals(bean.getData().getIspay());
                mTvResult.setText(paid ? "支付成功" : "订单未支付");
            }
        });
    }
}
