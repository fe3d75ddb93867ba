package com.rendalix.bicijianclothes.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.gigamole.library.NavigationTabBar;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.activity.WareClassificationActivity;
import com.rendalix.bicijianclothes.adapter.BaseAdapter;
import com.rendalix.bicijianclothes.adapter.SubcateAdapter;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.MainProductBean;
import com.rendalix.bicijianclothes.bean.TotalClassfyBean;
import com.rendalix.bicijianclothes.bean.TotalClassfyiBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ClassificationFragment extends BaseFragment{

    @ViewInject(R.id.ll_parent)
     private FrameLayout mFlParent;

    @ViewInject(R.id.sl_classfylider)
    private SliderLayout mSliderLayout;

    @ViewInject(R.id.custom_indicator)
    private PagerIndicator mMyIndicator;

    @ViewInject(R.id.ntb_vertical)
    private NavigationTabBar navigationTabBar;

    @ViewInject(R.id.rl_subcate_classfy)
    private RecyclerView mRlSubcate;

    private OkHttpHelper mHttpHelper = OkHttpHelper.getInstance();
    private  List<String> mImageUrl = null;
    private MainProductBean mMPBean;
    private  TotalClassfyBean mTotalClassfyBean;
    private  List<TotalClassfyiBean> data;
    private SubcateAdapter mSubcateAdapter;
    private List<String> mClassfyName;
    private List<String> mClassfyId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classification, container, false);
        return view;
    }

    @Override
    public void init() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mFlParent.getLayoutParams());
         int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
        params.setMargins(0,statusBarHeight,0,0);
        mFlParent.setLayoutParams(params);
        requestBunnerData();
        requestClassfyImage();
    }

    /**
     * 从网络请求轮播图片
     */
    private void requestBunnerData(){
        String url ="https://api.shop.example/Api/Goods/cate_ads_pic";
        System.out.println("地址是"+url);
        mHttpHelper.get(url, new LoadingCallback<MainProductBean>(getContext()) {
            @Override
            public void onSuccess(Response response, MainProductBean mainProductBean) {
                mMPBean = mainProductBean;
                for (int i=0;i<mMPBean.getData().size();i++){
                     String bunnerImage = mMPBean.getData().get(i).getSource_img();
                    initSlider(bunnerImage);
                }
                mSliderLayout.setCustomIndicator(mMyIndicator);
                //设置动画
                mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                mSliderLayout.setDuration(4000);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
            }
        });
    }

    private void initSlider(String imageUrl) {
        if (imageUrl!=null){
            DefaultSliderView mDsv = new DefaultSliderView(getActivity());
            mDsv.image("http://api.shop.example"+imageUrl);
            mSliderLayout.addSlider(mDsv);
        }
    }

    /**
     * 获取一级分类id
     */
    private void requestClassfyImage(){
        String url = "https://api.shop.example/Api/Goods/fcate_list";
        mHttpHelper.get(url, new LoadingCallback<TotalClassfyBean>(getContext()) {
            @Override
            public void onSuccess(Response response, TotalClassfyBean totalClassfyBean) {
               if (totalClassfyBean!=null){
                   mTotalClassfyBean = totalClassfyBean;
                   mClassfyName = new ArrayList<String>();
                   mClassfyId = new ArrayList<String>();
                   for (int i =0;i<mTotalClassfyBean.getData().size();i++){
                        String classfyName = mTotalClassfyBean.getData().get(i).getName();
                       mClassfyName.add(classfyName);
                        String classfyId = mTotalClassfyBean.getData().get(i).getCid();
                       mClassfyId.add(classfyId);
                   }
                  initUI(mClassfyId);
               }
                if (mClassfyId!=null&&!mClassfyId.isEmpty()){
                    requestSubcateData(mClassfyId.get(0));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                Toast.makeText(getContext(),"你的网络好像不好哦",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取了一级分类后 并初始化分类的名称
     */
    private void initUI(final List<String> classfyIds) {
        String[] colors = getResources().getStringArray(R.array.vertical_ntb);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(new NavigationTabBar.Model(
                getResources().getDrawable(R.mipmap.classifily_text_1),
                Color.parseColor(colors[0])
        ));
        models.add(new NavigationTabBar.Model(
                getResources().getDrawable(R.mipmap.classifily_text_2),
                Color.parseColor(colors[1])
        ));
        models.add(new NavigationTabBar.Model(
                getResources().getDrawable(R.mipmap.classifily_text_3),
                Color.parseColor(colors[2])
        ));
        models.add(new NavigationTabBar.Model(
                getResources().getDrawable(R.mipmap.classifily_text_4),
                Color.parseColor(colors[3])
        ));
        models.add(new NavigationTabBar.Model(
                getResources().getDrawable(R.mipmap.classifily_text_5),
                Color.parseColor(colors[4])
        ));
        models.add(new NavigationTabBar.Model(
                getResources().getDrawable(R.mipmap.classifily_text_6),
                Color.parseColor(colors[5])
        ));

        navigationTabBar.setModels(models);
        navigationTabBar.setModelIndex(0);
        navigationTabBar.setOnTabBarSelectedIndexListener(new NavigationTabBar.OnTabBarSelectedIndexListener() {
            @Override
            public void onStartTabSelected(NavigationTabBar.Model model, int index) {
                requestSubcateData(classfyIds.get(index));
            }

            @Override
            public void onEndTabSelected(NavigationTabBar.Model model, int index) {
                model.hideBadge();
            }
        });
    }

    /**
     * 获取点击顶部分类的 子分类
     * @param classfyid 一级分类的id
     */
    private void requestSubcateData(String classfyid){
        String url = "https://api.shop.example/Api/Goods/subcate_list?cid="+classfyid;
        mHttpHelper.get(url, new LoadingCallback<ClassfyBean<TotalClassfyiBean>>(getContext()) {
            @Override
            public void onSuccess(Response response, ClassfyBean<TotalClassfyiBean> subcateClassfyBean) {
                     data = subcateClassfyBean.getData();
                    showSubcateData(data);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                Toast.makeText(getContext(),"你的网络好像不好哦！",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void showSubcateData(final List<TotalClassfyiBean> datas){
        if (mSubcateAdapter==null){
            mSubcateAdapter = new SubcateAdapter(getContext(),datas);
            mSubcateAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(),WareClassificationActivity.class);
                    intent.putExtra("classfyId",datas.get(position).getCid());
                    intent.putExtra("classfyTitle",datas.get(position).getName());
                  startActivity(intent);
                }
            });
            if(mRlSubcate!=null){
                mRlSubcate.setAdapter(mSubcateAdapter);
                mRlSubcate.setLayoutManager(new GridLayoutManager(getContext(),2));
                mRlSubcate.setItemAnimator(new DefaultItemAnimator());
            }
        }
        else {
            mSubcateAdapter.clear();
            mSubcateAdapter.addData(datas);
        }
    }
}
