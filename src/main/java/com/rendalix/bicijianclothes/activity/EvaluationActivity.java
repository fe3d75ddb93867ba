package com.rendalix.bicijianclothes.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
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
 * 评价订单中的商品
 */
public class EvaluationActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mToolbar;
    @ViewInject(R.id.drawee_view)
    private SimpleDraweeView mImage;
    @ViewInject(R.id.text_title)
    private TextView mTvName;
    @ViewInject(R.id.text_sku)
    private TextView mTvSku;
    @ViewInject(R.id.et_content)
    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        x.view().inject(this);
        mToolbar.setTitle("评价");
        setBackButton(mToolbar);
        mTvName.setText(getIntent().getStringExtra("wareName"));
        mTvSku.setText(getIntent().getStringExtra("skuAttr"));
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (imageUrl != null) {
            mImage.setImageURI(Uri.parse("http://pc.shop.example" + imageUrl));
        }
    }

    @Event(R.id.btn_submit)
    private void submit(View view) {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入评价内容");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("access_token", PCJApplication.getInstance().getToken());
        param.put("order_id", getIntent().getStringExtra("orderId"));
        param.put("goodsid", getIntent().getStringExtra("goodsId"));
        param.put("content", content);
        OkHttpHelper.getInstance().post("https://api.shop.example/Api/Vip/evaluate", param, new LoadingCallback<ClassfyBean<UserBean>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<UserBean> bean) {
                super.onSuccess(response, bean);
                if (bean.getStatus() == 1) {
                    ToastUtils.show(EvaluationActivity.this, "评价成功");
                    EventBus.getDefault().post(new EvenBusMessageBean("needReforder"));
                    finish();
                } else {
                    ToastUtils.show(EvaluationActivity.this, bean.getMsg());
                }
            }
        });
    }
}
