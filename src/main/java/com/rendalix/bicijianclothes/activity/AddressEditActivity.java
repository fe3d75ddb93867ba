package com.rendalix.bicijianclothes.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.Addresses;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.city.XmlParserHandler;
import com.rendalix.bicijianclothes.city.model.CityModel;
import com.rendalix.bicijianclothes.city.model.DistrictModel;
import com.rendalix.bicijianclothes.city.model.ProvinceModel;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.JSONUtil;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.ToastUtils;
import com.rendalix.bicijianclothes.utils.UseDatabase;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.widget.ClearEditText;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Response;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddressEditActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mBcJianToolbar;
    @ViewInject(R.id.edittxt_consignee)
    private ClearEditText mEditConsignee;
    @ViewInject(R.id.edittxt_phone)
    private ClearEditText mEditPhone;
    @ViewInject(R.id.edittxt_add)
    private ClearEditText mEditAddress;

    @ViewInject(R.id.ll_city_picker)
    private LinearLayout mLinArea;

    @ViewInject(R.id.txt_address)
    private TextView mTextArea;

    @ViewInject(R.id.cb_is_defualt)
    private CheckBox mCBIsDefault;

    @ViewInject(R.id.at_spare_phone)
    private ClearEditText mEditSparePhone;
    private OkHttpHelper mOkhttpHelper = OkHttpHelper.getInstance();
    //地址的数据
    private List<ProvinceModel> mProvinces;
    private OptionsPickerView mPickerView;
    //实例化数据库
    private UseDatabase mUseDatabase = new UseDatabase(this);
    private Addresses mAddress;
    private int mId;
    private ArrayList<ArrayList<String>> mCities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mDistricts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        x.view().inject(this);

        initToolbar();
        initAddress();
        init();

    }
    private void initAddress(){
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("editAddress");
        if(serializable ==null){
            finish();
            return;
        }
        mAddress = (Addresses) serializable;
        mId = Integer.parseInt(mAddress.getId());
        mEditConsignee.setText(mAddress.getName());
        mEditPhone.setText(mAddress.getMobile());
        mEditSparePhone.setText(mAddress.getSparePhone());
        mTextArea.setText(mAddress.getArea());
        mEditAddress.setText(mAddress.getAddress());
        mEditAddress.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);//多行
        mEditAddress.setSingleLine(false);//换行
        mEditAddress.setHorizontallyScrolling(false);
        mCBIsDefault.setChecked(mAddress.getIsdefault());
    }
    private void initToolbar() {
        mBcJianToolbar.setTitle("修改收货地址");
        mBcJianToolbar.getLeftButton().setVisibility(View.VISIBLE);
        mBcJianToolbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBcJianToolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String consignee = mEditConsignee.getText().toString().trim();
                String phoneNum = mEditPhone.getText().toString().trim();
                String address = mTextArea.getText().toString().trim();
                String addressDetail = mEditAddress.getText().toString().trim();
                if(TextUtils.isEmpty(consignee)){
                    ToastUtils.show(AddressEditActivity.this,"请输入联系人");
                }else if(TextUtils.isEmpty(phoneNum)){
                    ToastUtils.show(AddressEditActivity.this,"请输入手机号码");
                }else if(TextUtils.isEmpty(address)||TextUtils.isEmpty(addressDetail)){
                    ToastUtils.show(AddressEditActivity.this,"请输入地址");
                }else {
                    //请求服务器接口
                    upLoadLocationData();
                }
            }
        });

    }

    private void init() {
        initLocationData();
        mPickerView = new OptionsPickerView<>(this);
        mPickerView.setPicker((ArrayList) mProvinces, mCities, mDistricts,true);
        mPickerView.setTitle("选择城市");
        mPickerView.setCyclic(false, true, true);

        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String addresss = mProvinces.get(options1).getName()
                        + " "
                        + mCities.get(options1).get(option2)
                        + " "
                        + mDistricts.get(options1).get(option2).get(options3);
                mTextArea.setText(addresss);
            }
        });

    }
    /**
     * 从assert读取省市区数据
     */
    protected void initLocationData() {
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            mProvinces = handler.getDataList();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(mProvinces!=null){
            for (ProvinceModel p : mProvinces) {
                List<CityModel> cities = p.getCityList();
                ArrayList<String> cityStrs = new ArrayList<>();
                ArrayList<ArrayList<String>> dts = new ArrayList<>();
                for (CityModel c : cities) {
                    ArrayList<String> districtStrs = new ArrayList<>();
                    cityStrs.add(c.getName());
                    List<DistrictModel> districts = c.getDistrictList();
                    for (DistrictModel d : districts) {
                        districtStrs.add(d.getName());
                    }
                    dts.add(districtStrs);
                }
                mDistricts.add(dts);
                mCities.add(cityStrs);
            }
        }
    }
    @Event(R.id.ll_city_picker)
    private void showCityPickerView(View view) {
        hideKeyboard(mLinArea.getWindowToken());
        mPickerView.show();
    }
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void upLoadLocationData() {
        //访问接口
        String url = "https://shop.example/Api/Vip/updateAddress";
        //请求的参数
        String consignee = mEditConsignee.getText().toString().trim();
        String phoneNum = mEditPhone.getText().toString().trim();
        String spare_phone = mEditSparePhone.getText().toString().trim();
        String address = mTextArea.getText().toString().trim();
        String addressDetail = mEditAddress.getText().toString().trim();
        Boolean isDefault = mCBIsDefault.isChecked();
        int isdefault = 0;
        if(isDefault){
           isdefault = 1;
        }

        final Addresses addresses = new Addresses(mAddress.getId(),consignee,phoneNum,spare_phone,address,addressDetail,isDefault);

        //json化成数据
        List<Addresses> addressesList = new ArrayList<>();
        addressesList.add(addresses);
        String jsonAddresses =  JSONUtil.toJSON(addressesList);

        final PCJApplication application = PCJApplication.getInstance();
        String token = application.getToken();

        if(token != null){
            final HashMap<String, String> param = new HashMap<>();
            param.put("access_token", token);
            param.put("address",jsonAddresses);
            param.put("id",mAddress.getId());
            System.out.println("zhegeid"+mAddress.getId());
            mOkhttpHelper.post(url, param, new LoginCallback<ClassfyBean<UserBean>>(this) {
                @Override
                public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                    super.onSuccess(response, userBeanClassfyBean);
                    int status = userBeanClassfyBean.getStatus();
                    switch (status) {
                        case 1:
                            finish();
                            break;
                        case 3:
                            updateAccessToken();

                            break;

                    }


                }
            });
        }else {
            ContentValues cv = new ContentValues();
            cv.put("name",consignee);
            cv.put("mobile",phoneNum);
            cv.put("sparephone",spare_phone);
            cv.put("area",address);
            cv.put("address",addressDetail);
            cv.put("isdefault",isdefault);
            if(isDefault){
                mUseDatabase.updateDefault(mId);
            }
            mUseDatabase.updatetable("address",cv,mId);
            finish();
        }
    }
    public void updateAccessToken(){
        final PCJApplication application = PCJApplication.getInstance();
        String oldToken = application.getToken();
        Sign sign = new Sign(AddressEditActivity.this);
        String muid = sign.getMuid(AddressEditActivity.this);
        String url = "https://shop.example/Api/Auth/update_token?access_token="+oldToken+"&muid="+muid;
        mOkhttpHelper.get(url,new LoginCallback<ClassfyBean<TokenBean>>(AddressEditActivity.this){
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {

                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                String newtoken  = tokenBeanClassfyBean.getData().get(0).getAccess_token();
                application.putToken(newtoken);
                upLoadLocationData();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                super.onError(response, errorCode, e);
            }
        });

    }


    private void AddressToJson(){

    }

}
