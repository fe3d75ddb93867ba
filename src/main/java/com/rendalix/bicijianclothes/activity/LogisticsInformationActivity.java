package com.rendalix.bicijianclothes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.Order;
import com.rendalix.bicijianclothes.bean.RePayBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.squareup.okhttp.Response;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 物流信息
 */
public class LogisticsInformationActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.tv_order_id)
    private TextView mTvOrderId;
    @ViewInject(R.id.tv_logistics)
    private TextView mTvLogistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_information);
        x.view().inject(this);
        mToolbar.setTitle("物流信息");
        setBackButton(mToolbar);
        String orderId = getIntent().getStringExtra("orderId");
        mTvOrderId.setText("订单号：" + orderId);
        OkHttpHelper.getInstance().get("https://api.shop.example/Api/Vip/logistics?order_id=" + orderId, new LoadingCallback<ClassfyBean<RePayBean<Order>>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<RePayBean<Order>> bean) {
                super.onSuccess(response, bean);
                String kdmsg = bean.getData() == null || bean.getData().isEmpty() ? null : bean.getData().get(0).getKdmsg();
                mTvLogistics.setText(TextUtils.isEmpty(kdmsg) ? "暂无物流信息" : kdmsg);
            }
        });
    }
}
