package com.rendalix.bicijianclothes.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalix.bicijianclothes.BaseActivity;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.common.LoadImage;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;
import com.rendalix.bicijianclothes.ui.store.newStoreInFoActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情：extra goods_id
 */
public class GoodsDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        setCommonHeader("商品详情");
        String goods_id = getIntent().getStringExtra("goods_id");
        RemoteDataHandler.asyncDataStringGet("https://app.shop.example//index.php?act=goods&op=goods_detail&goods_id=" + goods_id,
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        if (data.getCode() != 200) {
                            Toast.makeText(GoodsDetailsActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            JSONObject datas = new JSONObject(data.getJson());
                            final JSONObject info = datas.getJSONObject("goods_info");
                            LoadImage.loadImg(GoodsDetailsActivity.this, (ImageView) findViewById(R.id.imageGoodsPic), datas.optString("goods_image"));
                            ((TextView) findViewById(R.id.textGoodsName)).setText(info.optString("goods_name"));
                            ((TextView) findViewById(R.id.textGoodsJingle)).setText(info.optString("goods_jingle"));
                            ((TextView) findViewById(R.id.textGoodsPrice)).setText("￥" + info.optString("goods_price"));
                            ((TextView) findViewById(R.id.tvGoodsSalenum)).setText("已售:" + info.optString("goods_salenum"));
                            TextView store = (TextView) findViewById(R.id.tvStoreName);
                            store.setText(info.optString("store_name"));
                            store.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GoodsDetailsActivity.this, newStoreInFoActivity.class);
                                    intent.putExtra("store_id", info.optString("store_id"));
                                    startActivity(intent);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
