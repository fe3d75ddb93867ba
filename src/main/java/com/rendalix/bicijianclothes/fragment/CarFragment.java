package com.rendalix.bicijianclothes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.CreateOrderActivity;
import com.rendalix.bicijianclothes.activity.LoginActivity;
import com.rendalix.bicijianclothes.adapter.CartAdapter;
import com.rendalix.bicijianclothes.adapter.decoration.DividerItemDecoration;
import com.rendalix.bicijianclothes.bean.CartBean;
import com.rendalix.bicijianclothes.bean.CartDbBean;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.OrderBean;
import com.rendalix.bicijianclothes.bean.Page;
import com.rendalix.bicijianclothes.bean.ShoppingCart;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.CartProvider;
import com.rendalix.bicijianclothes.utils.JSONUtil;
import com.rendalix.bicijianclothes.utils.CartPager;
import com.rendalix.bicijianclothes.utils.PreferencesUtils;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.ToastUtils;
import com.rendalix.bicijianclothes.utils.XUtil;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarFragment extends BaseFragment implements View.OnClickListener, CartPager.OnPageListener<CartBean> {
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_CAMPLATE = 2;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mCarToolbar;
    @ViewInject(R.id.txt_total)
    private TextView mTextTotal;
    @ViewInject(R.id.checkbox_all)
    private CheckBox mCheckBox;
    @ViewInject(R.id.btn_order)
    private Button mBtnOrder;
    @ViewInject(R.id.btn_del)
    private Button mBtnDel;
    @ViewInject(R.id.ll_cart_null)
    private LinearLayout mCartNull;
    @ViewInject(R.id.refresh_layout)
    private MaterialRefreshLayout mRefreshLayout;
    private CartAdapter mAdapter;
    private CartPager pager;
    private CartProvider cartProvider;
    private static final String TAG = "CartFragment";
    private PCJApplication pcjApplication = PCJApplication.getInstance();

    private boolean isNormal = true;
    @ViewInject(R.id.rl_bottom)
    private RelativeLayout mBotton;
    @ViewInject(R.id.rl_perent)
    private FrameLayout mFrameLayout;
    @ViewInject(R.id.rl_login_tip)
    private LinearLayout mLlLoginTip;
    DbManager.DaoConfig daoConfig = XUtil.getDaoConfig();
    DbManager db = x.getDb(daoConfig);

    OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car, container, false);
    }

    private void nul() {
        if (PCJApplication.getInstance().getToken() == null){
            mLlLoginTip.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setVisibility(View.INVISIBLE);
        mCartNull.setVisibility(View.VISIBLE);
        mBotton.setVisibility(View.GONE);
        mCarToolbar.getRightButton().setVisibility(View.GONE);
    }

    private void hav() {
        mLlLoginTip.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mCartNull.setVisibility(View.GONE);
        mBotton.setVisibility(View.VISIBLE);
        mCarToolbar.getRightButton().setVisibility(View.VISIBLE);
    }

    //数据库加载数据，判断显示和隐藏
    private void showCartNull() {
        if (PCJApplication.getInstance().getToken() == null){
            try {

                List<CartDbBean> all = db.findAll(CartDbBean.class);
                if (all != null && all.size() > 0) {
                    mCartNull.setGravity(View.GONE);
                    mBotton.setVisibility(View.VISIBLE);
                } else {
                    mCartNull.setVisibility(View.VISIBLE);
                    mBotton.setVisibility(View.GONE);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //点击下单或删除
    @Event({R.id.btn_order, R.id.btn_del})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_order:
                List<OrderBean> orderBeanList = new ArrayList<>();
                orderBeanList = mAdapter.returnOrderList();

                if (orderBeanList.size()==0){
                    //提示请先选择商品
                    ToastUtils.show(getContext(),"请选择要购买的商品");
                }else {
                    Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
                    Bundle bu = new Bundle();
                    bu.putParcelableArrayList("orderList", (ArrayList<OrderBean>) orderBeanList);
                    intent.putExtras(bu);
                    startActivity(intent, false);

                }
                break;
            case R.id.btn_del:

                String sku = mAdapter.returnSku();
                if (sku!=null){
                    delectCart();
                }else{
                    //提示请先选择删除的商品
                    ToastUtils.show(getContext(),"请选择要删除的商品");
                }
                break;
        }
    }


    @Event(R.id.btn_login_tip)
    private void login(View v){
        Intent intent = new Intent(getContext(),LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void init() {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mFrameLayout.getLayoutParams());
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int StatusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
        params.setMargins(0, StatusBarHeight, 0, 0);
        mFrameLayout.setLayoutParams(params);
        cartProvider = new CartProvider(getActivity());
        changeToolbar();
        String token = PCJApplication.getInstance().getToken();
        if (token != null) {
            mLlLoginTip.setVisibility(View.GONE);
            getData();
        } else {
            mLlLoginTip.setVisibility(View.VISIBLE);
            mRefreshLayout.setLoadMore(false);
            mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    mRefreshLayout.finishRefresh();
                }
            });
            showData();
        }

    }

    public void showRefresh() {
        mRefreshLayout.setLoadMore(true);
        getData();


    }

    private void uploadCart() {
        final PCJApplication instance = (PCJApplication) getActivity().getApplication();
        final String token = instance.getToken();
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("access_token", token);
            String json = PreferencesUtils.getString(getContext(),"needLoad");
            param.put("cart_json", json);
            param.put("cartList", "true");

            okHttpHelper.post("https://api.shop.example/Api/Cart/addCart", param, new LoadingCallback<ClassfyBean<UserBean>>(getContext()) {

                @Override
                public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                    super.onSuccess(response, userBeanClassfyBean);


                    int status = userBeanClassfyBean.getStatus();
                    switch (status){
                        case 3:
                            //获取AccessToken后再重新处理原请求
                            updateAccessToken();
                            break;
                    }
                    System.out.println("msgggg"+userBeanClassfyBean.getMsg());
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    super.onError(response, code, e);
                }
            });
        }
    }

    public void delectCart() {
        final String token = PCJApplication.getInstance().getToken();

        HashMap<String, String> param = new HashMap<>();
        String sku = mAdapter.returnSku();
        System.out.println("asdasdaasdavsda"+sku);
        if (token != null) {
            param.put("access_token", token);
            param.put("sku", sku);

            okHttpHelper.post("https://api.shop.example/Api/Cart/delBasket", param, new LoadingCallback<ClassfyBean<UserBean>>(getContext()) {

                @Override
                public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                    super.onSuccess(response, userBeanClassfyBean);
                    if (userBeanClassfyBean.getStatus() != 3) {
                        mAdapter.delCart();
                    }

                    if (userBeanClassfyBean.getStatus() == 3) {
                        //获取AccessToken后再重新处理原请求
                        updateAccessTokenForDelectCart();
                    }
                    if(mAdapter.hasItems()!=true){
                        nul();
                    }
                    System.out.println("MSG"+userBeanClassfyBean.getMsg());
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    super.onError(response, code, e);
                }
            });

        } else {
            List<String> list = JSONUtil.fromJson(sku,new TypeToken<List<String>>() {}.getType());
            if (list!=null&&list.size()>0){

                for (int i = 0;i<list.size();i++){
                    try {
                        db.delete(CartDbBean.class,WhereBuilder.b("sku","=",list.get(i)));
                        mAdapter.delCart();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            if(mAdapter.hasItems()!=true){
                nul();
            }
        }
    }

    public void changeToolbar() {
        mCarToolbar.hideHomeToolbar();
        mCarToolbar.setTitle("购物车");
        mCarToolbar.getRightButton().setVisibility(View.VISIBLE);
        mCarToolbar.setRightButtonText("编辑");
        mCarToolbar.getRightButton().setOnClickListener(this);
        mCarToolbar.getRightButton().setTag(ACTION_EDIT);
    }

    private void getData() {
        pager = CartPager.newBuilder()
                .setUrl("https://api.shop.example/Api/Cart/index")
                .setLoadMore(true)
                .setPageSize(10)
                .setOnPageListener(this)
                .setRefreshLayout(mRefreshLayout)
                .build(getContext(), new TypeToken<Page<CartBean>>() {
                }.getType());

        pager.request();


    }

    private void showData() {
        System.out.println("753159852");
        List<ShoppingCart> carts = new ArrayList<>();
        try {
            List<CartDbBean> all = db.selector(CartDbBean.class).orderBy("id",true).findAll();
            //判空
            if (all != null && all.size() > 0) {
                carts = beanToBean(all);
                hav();
            } else {
                nul();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        //适配器更新数据
        if (null == mAdapter) {
            mAdapter = new CartAdapter(getContext(), carts, mCheckBox, mTextTotal);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(
                    getContext(), LinearLayoutManager.VERTICAL));
        } else {
            mAdapter.refreshData(carts);
        }
        mAdapter.showTotalPrice();
    }

    private List<ShoppingCart> beanToBean(List<CartDbBean> all) {
        List<ShoppingCart> shoppingCartList = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            ShoppingCart shoppingCart = new ShoppingCart();
            shoppingCart.setPrice(all.get(i).getPrice());
            shoppingCart.setSku(all.get(i).getSku());
            shoppingCart.setSkuAttr(all.get(i).getSkuAttr());
            shoppingCart.setName(all.get(i).getName());
            shoppingCart.setCount(all.get(i).getCount());
            shoppingCart.setSelectImaUrl(all.get(i).getSelectImaUrl());
            shoppingCart.setIsonline(all.get(i).getIsonline());
            shoppingCart.setId(all.get(i).getGoodsId());
            shoppingCart.setUrl(all.get(i).getUrl());
            shoppingCartList.add(shoppingCart);
        }
        return shoppingCartList;
    }

    public void refData() {
        if (PCJApplication.getInstance().getToken()!=null) {
            getData();
        } else {
            showData();
        }
    }


    private void showDelControl() {
        mCarToolbar.getRightButton().setText("完成");
        mTextTotal.setVisibility(View.GONE);
        mBtnOrder.setVisibility(View.GONE);
        mBtnDel.setVisibility(View.VISIBLE);
        mCarToolbar.getRightButton().setTag(ACTION_CAMPLATE);
        mAdapter.checkAll_None(false);
        mAdapter.Edit(false);
        PreferencesUtils.putString(getContext(),"needLoad",null);
        mCheckBox.setChecked(false);
    }

    private void hideDelControl() {
        mTextTotal.setVisibility(View.VISIBLE);
        mBtnOrder.setVisibility(View.VISIBLE);
        mBtnDel.setVisibility(View.GONE);
        mCarToolbar.setRightButtonText("编辑");
        mCarToolbar.getRightButton().setTag(ACTION_EDIT);
        mAdapter.checkAll_None(true);
        mAdapter.showTotalPrice();
        mAdapter.Edit(true);
        mCheckBox.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        int action = (int) v.getTag();
        if (ACTION_EDIT == action) {
            showDelControl();
        } else if (ACTION_CAMPLATE == action) {
            hideDelControl();
            String token = PCJApplication.getInstance().getToken();
            if (token!=null){
                String json = PreferencesUtils.getString(getContext(),"needLoad");
                if (json!=null){
                    uploadCart();
                }
            }
        }
    }


    public void updateAccessToken() {
        final PCJApplication pcjApplication = PCJApplication.getInstance();
        String token = pcjApplication.getToken();
        Sign sign = new Sign(getContext());
        String muid = sign.getMuid(getContext());
        String url = "https://api.shop.example/Api/Auth/update_token?access_token=" + token + "&muid=" + muid;
        okHttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(getContext()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String token = tokenBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);
                uploadCart();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }


    public void updateAccessTokenForDelectCart() {
        final PCJApplication pcjApplication = PCJApplication.getInstance();
        String token = pcjApplication.getToken();
        Sign sign = new Sign(getContext());
        String muid = sign.getMuid(getContext());
        String url = "https://api.shop.example/Api/Auth/update_token?access_token=" + token + "&muid=" + muid;
        okHttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(getContext()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String token = tokenBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);
                delectCart();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }




    @Override
    public void load(List<CartBean> datas, int totalPage, int totalCount) {
        List<ShoppingCart> shoppingCartList = new ArrayList<>();
        //把获取到数据赋值给适配器
        for (int i = 0;i<datas.size();i++){
            ShoppingCart shoppingCart = new ShoppingCart();
            shoppingCart.setId(datas.get(i).getId());
            shoppingCart.setName(datas.get(i).getName());
            shoppingCart.setPrice(datas.get(i).getPrice());
            shoppingCart.setOprice(datas.get(i).getOprice());
            shoppingCart.setUrl(datas.get(i).getUrl());
            shoppingCart.setCount(Integer.parseInt(datas.get(i).getCount()));
            shoppingCart.setSku(datas.get(i).getSku());
            shoppingCart.setSelectImaUrl(datas.get(i).getSelectImaUrl());
            shoppingCart.setSkuAttr(datas.get(i).getSkuAttr());
            shoppingCart.setIsonline(datas.get(i).getIsonline());
            shoppingCart.setCtime(datas.get(i).getCtime());
            if (shoppingCart!=null&&shoppingCartList!=null)
            shoppingCartList.add(shoppingCart);
        }
        //适配器更新数据
        if (null == mAdapter) {
            mAdapter = new CartAdapter(getContext(), shoppingCartList, mCheckBox, mTextTotal);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(
                    getContext(), LinearLayoutManager.VERTICAL));
        } else {

            mAdapter.refreshData(shoppingCartList);
        }
        mAdapter.showTotalPrice();
    }

    @Override
    public void refresh(List<CartBean> datas, int totalPage, int totalCount) {
        List<ShoppingCart> shoppingCartList = new ArrayList<>();
        //把获取到数据赋值给适配器
        for (int i = 0;i<datas.size();i++){
            ShoppingCart shoppingCart = new ShoppingCart();
            shoppingCart.setId(datas.get(i).getId());
            shoppingCart.setName(datas.get(i).getName());
            shoppingCart.setPrice(datas.get(i).getPrice());
            shoppingCart.setOprice(datas.get(i).getOprice());
            shoppingCart.setUrl(datas.get(i).getUrl());
            shoppingCart.setCount(Integer.parseInt(datas.get(i).getCount()));
            shoppingCart.setSku(datas.get(i).getSku());
            shoppingCart.setSelectImaUrl(datas.get(i).getSelectImaUrl());
            shoppingCart.setSkuAttr(datas.get(i).getSkuAttr());
            shoppingCart.setIsonline(datas.get(i).getIsonline());
            shoppingCart.setCtime(datas.get(i).getCtime());
            shoppingCartList.add(shoppingCart);
        }
        //适配器更新数据
        mAdapter.refreshData(shoppingCartList);
        mAdapter.showTotalPrice();
        mAdapter.showTotalPrice();
    }

    @Override
    public void loadMore(List<CartBean> datas, int totalPage, int totalCount) {
        List<ShoppingCart> shoppingCartList = new ArrayList<>();
        //把获取到数据赋值给适配器
        for (int i = 0;i<datas.size();i++){
            ShoppingCart shoppingCart = new ShoppingCart();
            shoppingCart.setId(datas.get(i).getId());
            shoppingCart.setName(datas.get(i).getName());
            shoppingCart.setPrice(datas.get(i).getPrice());
            shoppingCart.setOprice(datas.get(i).getOprice());
            shoppingCart.setUrl(datas.get(i).getUrl());
            shoppingCart.setCount(Integer.parseInt(datas.get(i).getCount()));
            shoppingCart.setSku(datas.get(i).getSku());
            shoppingCart.setSelectImaUrl(datas.get(i).getSelectImaUrl());
            shoppingCart.setSkuAttr(datas.get(i).getSkuAttr());
            shoppingCart.setIsonline(datas.get(i).getIsonline());
            shoppingCart.setCtime(datas.get(i).getCtime());
            shoppingCartList.add(shoppingCart);
        }
        //适配器更新数据
        mAdapter.loadMoreData(shoppingCartList);
        mRecyclerView.scrollToPosition(mAdapter.getDatas().size());
        mAdapter.showTotalPrice();
    }

    @Override
    public void showNull() {
        nul();
    }

    @Override
    public void haveWare() {
        hav();
    }
}
