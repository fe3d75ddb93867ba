package com.rendalix.bicijianclothes.ui.store;

import android.os.Bundle;
import android.widget.TextView;

import com.rendalix.bicijianclothes.BaseActivity;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;
import com.rendalix.bicijianclothes.ui.home.ClassificationGoodsFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺：extra store_id，显示店铺信誉和店铺商品（ClassificationGoodsFragment 从本页 intent 读 store_id）
 */
public class newStoreInFoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        setCommonHeader("店铺");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.store_goods, ClassificationGoodsFragment.newInstance(null)).commit();
        }
        RemoteDataHandler.asyncDataStringGet("https://app.mall.example//index.php?act=store&op=store_credit&store_id="
                + getIntent().getStringExtra("store_id"), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() != 200) {
                    return;
                }
                try {
                    JSONObject credit = new JSONObject(data.getJson()).getJSONObject("store_credit");
                    ((TextView) findViewById(R.id.tvStoreCredit)).setText("描述 " + credit.getJSONObject("store_desccredit").optString("credit")
                            + "  服务 " + credit.getJSONObject("store_servicecredit").optString("credit")
                            + "  物流 " + credit.getJSONObject("store_deliverycredit").optString("credit"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
