package com.rendalix.bicijianclothes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.bicijianclothes.MainFragmentManager;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.CoupAdapter;
import com.rendalix.bicijianclothes.adapter.decoration.DividerItemDecoration;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.MyCoupons;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.ToastCommom;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CoupFragment extends BaseFragment implements View.OnClickListener{

    @ViewInject(R.id.rv_coup_list)
    private RecyclerView mRecyclerview;

    private CoupAdapter mAdapter;

    private OkHttpHelper mOkhttpHelper = OkHttpHelper.getInstance();
    private ToastCommom toastCommom;
    private View view;
    private int type = 1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coup, container, false);
        return view;
    }

    @Override
    public void init() {
        initCoups();
    }

    /**
     * 请求数据
     */
    private void initCoups(){
        toastCommom = ToastCommom.createToastConfig();
        String url = "https://api.shop.example/Api/coupon/index";
        String token = PCJApplication.getInstance().getToken();
        HashMap<String,String> param = new HashMap<>();
        param.put("access_token",token);
       param.put("type",String.valueOf(type));
        mOkhttpHelper.post(url, param, new LoadingCallback<ClassfyBean<MyCoupons>>(getContext()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<MyCoupons> myCouponsClassfyBean) {
                super.onSuccess(response, myCouponsClassfyBean);
                int status = myCouponsClassfyBean.getStatus();
                switch (status){
                    case 1:
                        List<MyCoupons> data = myCouponsClassfyBean.getData();
                        if (data!=null){
                            showMyCoupons(data);
                        }else {
                            toastCommom.ToastShow(getActivity(), (ViewGroup) view.findViewById(R.id.toast_layout_root),"你还没有任何优惠券哦");
                        }

                        break;
                    case 3:
                        updateAccessToken();
                        break;
                }
            }
        });

    }

    /**
     * 加载优惠的券列表
     */
    private void showMyCoupons(List<MyCoupons> myCouponsList){
        if (mAdapter==null){
            mAdapter = new CoupAdapter(getContext(), myCouponsList, new CoupAdapter.CoupLisneter() {
                @Override
                public void toUse(MyCoupons coupons) {
                    toUseCoupons(coupons);
                }


                @Override
                public void returnedResult(int position) {

                }
            });
            mRecyclerview.setAdapter(mAdapter);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerview.addItemDecoration(new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL));
        }else {
             mAdapter.refreshData(myCouponsList);
            mRecyclerview.setAdapter(mAdapter);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 使用优惠券
     */
    private void toUseCoupons(MyCoupons myCoupons){
        // 回到首页去选购：MainFragmentManager 收到 "9" 广播后切到首页
        getActivity().sendBroadcast(new Intent("9"));
        startActivity(new Intent(getActivity(), MainFragmentManager.class));
    }


    /**
     * 更新token
     */
    public void updateAccessToken(){
        final PCJApplication pcjApplication = PCJApplication.getInstance();
        String token = pcjApplication.getToken();
        Sign sign = new Sign(getContext());
        String muid = sign.getMuid(getContext());
        String url ="https://api.shop.example/Api/Auth/update_token?access_token="+token+"&muid="+muid;
        mOkhttpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(getContext()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String newToken = tokenBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(newToken);
                initCoups();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }

}
