package com.rendalix.bicijianclothes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cjj.MaterialRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.CollectionAdapter;
import com.rendalix.bicijianclothes.adapter.decoration.DividerItemDecoration;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.Collection;
import com.rendalix.bicijianclothes.bean.CollectionBean;
import com.rendalix.bicijianclothes.bean.CollectionDbBean;
import com.rendalix.bicijianclothes.bean.Page;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.CartProvider;
import com.rendalix.bicijianclothes.utils.CollectionPager;
import com.rendalix.bicijianclothes.utils.PreferencesUtils;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.XUtil;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的收藏
 */
public class CollectionActivity extends AppCompatActivity implements View.OnClickListener, CollectionPager.OnPageListener<CollectionBean> {

    @ViewInject(R.id.collectToolbar)
    private BCJianToolbar mCarToolbar;
    private CartProvider cartProvider;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refresh_layout)
    private MaterialRefreshLayout mRefreshLayout;
    private CollectionAdapter mAdapter;

    public static final int ACTION_EDIT = 1;
    public static final int ACTION_CAMPLATE = 2;
    public static final int ACTION_DEl = 3;

    @ViewInject(R.id.btn_del)
    private Button mBtnDel;
    @ViewInject(R.id.checkbox_all)
    private CheckBox mCheckBox;
    @ViewInject(R.id.rl_bottom)
    private RelativeLayout rl_bottom;
    private CollectionPager pager;
    private PCJApplication pcjApplication = PCJApplication.getInstance();
    private boolean isNormal = true;
    DbManager.DaoConfig daoConfig = XUtil.getDaoConfig();
    DbManager db = x.getDb(daoConfig);
    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @ViewInject(R.id.noCollection)
    private LinearLayout noCollection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        x.view().inject(this);
        changeToolBar();
        String token = PCJApplication.getInstance().getToken();
        if(token!=null){
            getData();
        }else {
            showData();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        mBtnDel.setOnClickListener(this);
        mBtnDel.setTag(ACTION_DEl);
    }

    //未登录时用本地数据库中的收藏刷新列表
    private void refData() {
        if (PCJApplication.getInstance().getToken() == null) {
            List<Collection> collections = new ArrayList<>();
            mAdapter.clear();
                try {
                    List<CollectionDbBean> all = db.findAll(CollectionDbBean.class);
                    if (all != null) {
                        collections = beanToBean(all);
                    }

                } catch (DbException e) {
                    e.printStackTrace();
                }

            mAdapter.addData(collections);
        }
    }




    private void showData() {
        List<Collection> collections = new ArrayList<>();
        try {
            List<CollectionDbBean> all = db.findAll(CollectionDbBean.class);
            if (all == null) {
                noCollection.setVisibility(View.VISIBLE);
            } else {
                collections = beanToBean(all);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        mAdapter = new CollectionAdapter(this, collections, mCheckBox);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

    }

    private List<Collection> beanToBean(List<CollectionDbBean> all) {
        List<Collection> collectionList = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            Collection collection = new Collection();
            collection.setPrice(all.get(i).getPrice());
            collection.setName(all.get(i).getName());
            collection.setImage(all.get(i).getImage());
            collection.setIsonline(all.get(i).getIsonline());
            collection.setGoodsId(all.get(i).getGoodsId());
            collection.setUrl(all.get(i).getUrl());
            collectionList.add(collection);
        }
        return collectionList;
    }


    private void getData() {
        pager = CollectionPager.newBuilder()
                .setUrl("https://shop.example/Api/Vip/collect")
                .setLoadMore(true)
                .setPageSize(8)
                .setOnPageListener(this)
                .setRefreshLayout(mRefreshLayout)
                .build(this, new TypeToken<Page<CollectionBean>>() {
                }.getType());
        pager.request();
    }

    private void changeToolBar() {
        mCarToolbar.hideHomeToolbar();
        mCarToolbar.setTitle("我的收藏");
        mCarToolbar.getRightButton().setVisibility(View.VISIBLE);
        mCarToolbar.setRightButtonText("编辑");
        mCarToolbar.getRightButton().setOnClickListener(this);
        mCarToolbar.getRightButton().setTag(ACTION_EDIT);
    }

    @Override
    public void onClick(View v) {

        int action = (Integer) v.getTag();
        if (ACTION_EDIT == action) {
            showDelControl();
        } else if (ACTION_DEl == action) {
             System.out.println("点击删除");
            delCollection();
        } else if (ACTION_CAMPLATE == action) {
            hideDelControl();

        }
    }

    private void hideDelControl() {
        System.out.println("编辑完成");
        rl_bottom.setVisibility(View.GONE);
        mCarToolbar.setRightButtonText("编辑");
        mCarToolbar.getRightButton().setTag(ACTION_EDIT);
        mAdapter.checkAll_None(true);
        mAdapter.Edit(true);
        mCheckBox.setChecked(true);
    }
    private void delCollection() {
        String token = PCJApplication.getInstance().getToken();
        HashMap<String, String> param = new HashMap<>();
        String goodsId = mAdapter.returnGoodsId();
        System.out.println("goodsid"+goodsId);
        param.put("access_token", token);
        param.put("goodsid", goodsId);

        okHttpHelper.post("https://shop.example/Api/Vip/delCollect", param, new LoadingCallback<ClassfyBean<UserBean>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                super.onSuccess(response, userBeanClassfyBean);
                System.out.println("请求删除成功");
                if (userBeanClassfyBean.getStatus() == 3) {
                    updateAccessTokenForDelectCollection();
                } else {
                    mAdapter.delCollection();
                }
                System.out.println("MSG" + userBeanClassfyBean.getMsg());

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }


    //更新token的方法
    private void updateAccessTokenForDelectCollection() {
        PCJApplication pcjApplication = PCJApplication.getInstance();
        String token = pcjApplication.getToken();
        Sign sign = new Sign(this);
        String muid = sign.getMuid(this);
        String url = "https://shop.example/Api/Auth/update_token" + "?access_token=" + token + "&muid=" + muid;
        okHttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(this) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String token = tokenBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);
                delCollection();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }

    private void showDelControl() {
        mCarToolbar.getRightButton().setText("完成");
        mCarToolbar.getRightButton().setTag(ACTION_CAMPLATE);
        mAdapter.checkAll_None(false);
        mAdapter.Edit(false);
        PreferencesUtils.putString(this, "needLoad", null);
        mCheckBox.setChecked(false);
        rl_bottom.setVisibility(View.VISIBLE);

    }

    @Override
    public void load(List<CollectionBean> datas, int totalPage, int totalCount) {
        List<Collection> collectionList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            Collection collection = new Collection();
            collection.setId(datas.get(i).getGoodsid());
            collection.setName(datas.get(i).getName());
            collection.setPrice(datas.get(i).getPrice());
            collection.setGoodsId(datas.get(i).getGoodsid());
            collection.setOprice(datas.get(i).getOprice());
            collection.setUrl(datas.get(i).getUrl());
            collection.setImage(datas.get(i).getImage());
            collection.setIsonline(datas.get(i).getIsonline());
            if(collection!=null && collectionList !=null){
                collectionList.add(collection);
            }
            refData();

        }


        if (mAdapter == null) {
            mAdapter = new CollectionAdapter(this, collectionList,mCheckBox);

            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        } else {
            mAdapter.refreshData(collectionList);
        }
        noCollection.setVisibility(collectionList.isEmpty() ? View.VISIBLE : View.GONE);

    }

    @Override
    public void refresh(List<CollectionBean> datas, int totalPage, int totalCount) {
        List<Collection> collectionList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            Collection collection = new Collection();
            collection.setId(datas.get(i).getGoodsid());
            collection.setName(datas.get(i).getName());
            collection.setPrice(datas.get(i).getPrice());
            collection.setOprice(datas.get(i).getOprice());
            collection.setUrl(datas.get(i).getUrl());
            collection.setGoodsId(datas.get(i).getGoodsid());
            collection.setImage(datas.get(i).getImage());
            collection.setIsonline(datas.get(i).getIsonline());
            collectionList.add(collection);
        }
        mAdapter.refreshData(collectionList);

        refData();
    }

    @Override
    public void loadMore(List<CollectionBean> datas, int totalPage, int totalCount) {
        List<Collection> collectionList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            Collection collection = new Collection();
            collection.setId(datas.get(i).getGoodsid());
            collection.setName(datas.get(i).getName());
            collection.setPrice(datas.get(i).getPrice());
            collection.setOprice(datas.get(i).getOprice());
            collection.setGoodsId(datas.get(i).getGoodsid());
            collection.setUrl(datas.get(i).getUrl());
            collection.setImage(datas.get(i).getImage());
            collection.setIsonline(datas.get(i).getIsonline());
            collectionList.add(collection);

        }
        mAdapter.loadMoreData(collectionList);

        refData();

        // 滚动到列表末尾
        mRecyclerView.scrollToPosition(mAdapter.getDatas().size());
    }
}
