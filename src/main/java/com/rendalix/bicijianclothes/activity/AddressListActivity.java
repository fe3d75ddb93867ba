package com.rendalix.bicijianclothes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.AddressAdapter;
import com.rendalix.bicijianclothes.adapter.decoration.DividerItemDecoration;
import com.rendalix.bicijianclothes.bean.Addresses;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.UseDatabase;
import com.rendalix.bicijianclothes.utils.dialogAnimHelper;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.widget.ColorDialog;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收货地址
 */

public class AddressListActivity extends BaseActivity {

    @ViewInject(R.id.toolbar)
    private PCJApplication mToolBar;
    @ViewInject(R.id.rv_address_list)
    private RecyclerView mRecyclerview;
    private AddressAdapter mAdapter;
    @ViewInject(R.id.tv_null)
    private TextView mTvNull;
    @ViewInject(R.id.ll_null)
    private LinearLayout mLlNull;
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mtoolbar;
    private OkHttpHelper mOkhttpHelper = OkHttpHelper.getInstance();
    private static int REQUESTCODE = 10;
    private UseDatabase mUseDatabase = new UseDatabase(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        x.view().inject(this);
        changeToolbar();
        initAddress();
    }

    /**
     * 初始化用户地址
     */
    private void initAddress() {
        String url = "https://api.shop.example/Api/Vip/myAddress";
        String token = PCJApplication.getInstance().getToken();
        if (token != null) {
            HashMap<String, String> param = new HashMap<>();
            param.put("access_token", token);
            mOkhttpHelper.post(url, param, new LoadingCallback<ClassfyBean<Addresses>>(this) {
                @Override
                public void onSuccess(Response response, ClassfyBean<Addresses> addressesClassfyBean) {
                    super.onSuccess(response, addressesClassfyBean);
                    int status = addressesClassfyBean.getStatus();
                    switch (status) {
                        case 1:
                            List<Addresses> data = addressesClassfyBean.getData();
                            if (data != null) {
                                mTvNull.setVisibility(View.GONE);
                                mLlNull.setVisibility(View.VISIBLE);
                                showAddress(data);
                            } else {
                                mTvNull.setVisibility(View.VISIBLE);
                                mLlNull.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            updateAccessToken();
                            break;
                    }
                }
            });
        } else {
            if (mUseDatabase.getCount() != 0) {
                mTvNull.setVisibility(View.GONE);
                mLlNull.setVisibility(View.VISIBLE);
                List<Addresses> addressesList = mUseDatabase.queryData();
                showAddress(addressesList);
            } else {
                mTvNull.setVisibility(View.VISIBLE);
                mLlNull.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 添加新地址
     *
     * @param btnAddAddress 添加新地址
     */
    @Event(R.id.btn_add_address)
    private void goToAddAddress(View btnAddAddress) {
        Intent intent = new Intent(this, AddressAddActivity.class);
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 显示地址listview
     */
    private void showAddress(final List<Addresses> addressesList) {
        Collections.sort(addressesList);
        if (mAdapter == null) {
            mAdapter = new AddressAdapter(this, addressesList, new AddressAdapter.AddressLisneter() {
                @Override
                public void setDefault(Addresses address) {
                    updateAddress(address);
                }

                @Override
                public void delete(Addresses address) {
                    deleteItem(address);
                }

                @Override
                public void editAddress(Addresses address) {
                    Intent intent = new Intent(AddressListActivity.this, AddressEditActivity.class);
                    intent.putExtra("editAddress", address);
                    startActivityForResult(intent, REQUESTCODE);
                }

                @Override
                public void returnedResult(int position) {
                    Intent intent = getIntent();
                    intent.putExtra("sparePhone", addressesList.get(position).getSparePhone());
                    intent.putExtra("mobile", addressesList.get(position).getMobile());
                    intent.putExtra("name", addressesList.get(position).getName());
                    intent.putExtra("address", addressesList.get(position).getArea() + addressesList.get(position).getAddress());
                    setResult(2, intent);
                    finish();
                }
            });
            mRecyclerview.setAdapter(mAdapter);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        } else {
            mAdapter.refreshData(addressesList);
            mRecyclerview.setAdapter(mAdapter);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initAddress();
    }

    /**
     * 删除收货地址
     */
    private void deleteItem(final Addresses address) {
        final ColorDialog dialog = new ColorDialog(this);
        dialog.setTitle("确定删除？").setAnimationEnable(true).setAnimationIn(dialogAnimHelper.getInAnimationTest(this)).setAnimationOut(
                dialogAnimHelper.getOutAnimationTest(this)).setPositiveListener(getString(R.string.delete), new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                String token = PCJApplication.getInstance().getToken();
                if (token != null){
                    delectAddress(address);
                }else {
                    mUseDatabase.delete(address.getId(),address.getIsdefault());
                    initAddress();
                }
                dialog.dismiss();
            }
        }).setNegativeListener(getString(R.string.cancel), new ColorDialog.OnNegativeListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 更改默认地址
     *
     * @param address
     */
    private void updateAddress(Addresses address) {
        String token = PCJApplication.getInstance().getToken();
        if (token != null){
            String url = "https://api.shop.example/Api/Vip/editAddress";
            HashMap<String,String > param = new HashMap<>();
            param.put("id",address.getId());
            param.put("access_token",token);
            param.put("action","default");
            mOkhttpHelper.post(url,param,new LoginCallback<ClassfyBean<Addresses>>(this){
                @Override
                public void onSuccess(Response response, ClassfyBean<Addresses> addressesClassfyBean) {
                    super.onSuccess(response, addressesClassfyBean);
                    if(addressesClassfyBean.getStatus()==1){
                        initAddress();
                    }

                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    super.onError(response, code, e);
                }
            });
        }else {
            mUseDatabase.updateDefault(Integer.parseInt(address.getId()));
            initAddress();
        }
    }

    /**
     * 删除地址
     * @param address
     */
    private void delectAddress(Addresses address) {
        String token = PCJApplication.getInstance().getToken();
        String url = "https://api.shop.example/Api/Vip/editAddress";
        HashMap<String,String> param = new HashMap<>();
        param.put("id",address.getId());
        param.put("access_token",token);
        param.put("action","del");
        mOkhttpHelper.post(url,param,new LoginCallback<ClassfyBean<Addresses>>(this){
            @Override
            public void onSuccess(Response response, ClassfyBean<Addresses> addressesClassfyBean) {
                super.onSuccess(response, addressesClassfyBean);
                if (addressesClassfyBean.getStatus()==1){
                    initAddress();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }

    /**
     * 更改toolbar上面的button的显示
     */
    private void changeToolbar() {
        mtoolbar.hideHomeToolbar();
        mtoolbar.getLeftButton().setVisibility(View.VISIBLE);
        mtoolbar.getRightButton().setVisibility(View.VISIBLE);
        mtoolbar.setRightButtonText("添加");
        mtoolbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mtoolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListActivity.this, AddressAddActivity.class);
                startActivityForResult(intent, REQUESTCODE);
            }
        });
    }

    public void updateAccessToken() {
        final PCJApplication pcjApplication = PCJApplication.getInstance();
        String token = pcjApplication.getToken();
        Sign sign = new Sign(this);
        String muid = sign.getMuid(this);
        String url = "https://api.shop.example/Api/Auth/update_token?access_token=" + token + "&muid=" + muid;
        mOkhttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String token = tokenBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);
                initAddress();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }
}
