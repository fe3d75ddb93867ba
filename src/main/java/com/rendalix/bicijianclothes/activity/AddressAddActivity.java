package com.rendalix.bicijianclothes.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddressAddActivity extends BaseActivity {
    @ViewInject(R.id.toolbar)
    private BCJianToolbar mBcJianToolbar;
    @ViewInject(R.id.edittxt_consignee)
    private ClearEditText mEditConsignee;
    @ViewInject(R.id.edittxt_phone)
    private ClearEditText mEditPhone;
    @ViewInject(R.id.edittxt_add)
    private ClearEditText mEditAddress;

    @ViewInject(R.id.ll_city_picker)
    private LinearLayout mLlArea;

    @ViewInject(R.id.txt_address)
    private TextView mTextArea;

    @ViewInject(R.id.cb_is_defualt)
    private CheckBox mCBIsDefault;

    @ViewInject(R.id.at_spare_phone)
    private ClearEditText mEditSparePhone;

    @ViewInject(R.id.jump_list)
    private Button jump;
    private OkHttpHelper mOkhttpHelper = OkHttpHelper.getInstance();
    //地址的数据
    private List<ProvinceModel> mProvinces;
    private OptionsPickerView mPickerView;
    //实例化数据库
    private UseDatabase mUseDatabase = new UseDatabase(this);
  
    private ArrayList<ArrayList<String>> mCities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mDistricts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        x.view().inject(this);

        initToolbar();
        init();

    }
    private void initToolbar() {
        mBcJianToolbar.setTitle("添加收获地址");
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
                PCJApplication application = PCJApplication.getInstance();
                    String token = application.getToken();
                String consignee = mEditConsignee.getText().toString().trim();
                String phoneNum = mEditPhone.getText().toString().trim();
                String address = mTextArea.getText().toString().trim();
                String addressDetail = mEditAddress.getText().toString().trim();
                if(TextUtils.isEmpty(consignee)){
                    ToastUtils.show(AddressAddActivity.this,"请输入联系人");
                }else if(TextUtils.isEmpty(phoneNum)){
                    ToastUtils.show(AddressAddActivity.this,"请输入手机号码");
                }else if(TextUtils.isEmpty(address)||TextUtils.isEmpty(addressDetail)){
                    ToastUtils.show(AddressAddActivity.this,"请输入地址");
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
        hideKeyboard(mLlArea.getWindowToken());
        mPickerView.show();
    }
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Event(R.id.jump_list)
    private void jump(View view){

    }

    private void upLoadLocationData() {
        //访问接口
        String url = "https://shop.example/Api/Vip/addAddress";
        //请求的参数
        String consignee = mEditConsignee.getText().toString().trim();
        String phoneNum = mEditPhone.getText().toString().trim();
        String spare_phone = mEditSparePhone.getText().toString().trim();
        String address = mTextArea.getText().toString().trim();
        String addressDetail = mEditAddress.getText().toString().trim();
        Boolean isDefault = mCBIsDefault.isChecked();

        final Addresses addresses = new Addresses("0",consignee,phoneNum,spare_phone,address,addressDetail,isDefault);

        //json化成数据
        List<Addresses> addressesList = new ArrayList<>();
        addressesList.add(addresses);
        String jsonAddresses =  JSONUtil.toJSON(addressesList);
        System.out.println("这条json"+jsonAddresses);
        final PCJApplication application = PCJApplication.getInstance();
        String token = application.getToken();

        if(token != null){
            final HashMap<String, String> param = new HashMap<>();
            param.put("access_token", token);
            param.put("address",jsonAddresses);
            mOkhttpHelper.post(url, param, new LoginCallback<ClassfyBean<UserBean>>(this) {
                @Override
                public void onSuccess(Response response, ClassfyBean<UserBean> userBeanClassfyBean) {
                    super.onSuccess(response, userBeanClassfyBean);
                    int status = userBeanClassfyBean.getStatus();
                    System.out.println("yumxx"+status);
                    switch (status) {
                        case 1:
                            ToastUtils.show(AddressAddActivity.this,"添加成功");

                            Intent intent = getIntent();
                            intent.putExtra("sparePhone",addresses.getSparePhone());
                            intent.putExtra("mobile",addresses.getMobile());
                            intent.putExtra("name",addresses.getName());
                            intent.putExtra("address",addresses.getArea()+addresses.getAddress());
                            setResult(3,intent);
                            AddressAddActivity.this.finish();
                            break;
                        case 2: //记录超过允许个数
                            ToastUtils.show(AddressAddActivity.this,"最多保存6条记录");

                            break;
                        case 3:
                            updateAccessToken();
                            break;
                        default:
                          break;
                    }


                }
            });
        }else {
            //没有登录
            //查询数据库的记录
            long num = mUseDatabase.getCount();
            if(num>5){
                ToastUtils.show(AddressAddActivity.this,"最多只能保存6条记录");
            }else {
                Addresses addres = new Addresses("0",consignee,phoneNum,spare_phone,address,addressDetail,isDefault);
                mUseDatabase.insert(addres);

                Intent intent = getIntent();
                intent.putExtra("sparePhone",addres.getSparePhone());
                intent.putExtra("mobile",addres.getMobile());
                intent.putExtra("name",addres.getName());
                intent.putExtra("address",addres.getArea()+addres.getAddress());
                setResult(3,intent);
                ToastUtils.show(AddressAddActivity.this,"已经执行");
                AddressAddActivity.this.finish();
            }

        }
    }
    public void updateAccessToken(){
        final PCJApplication application = PCJApplication.getInstance();
        String oldToken = application.getToken();
        Sign sign = new Sign(AddressAddActivity.this);
        String muid = sign.getMuid(AddressAddActivity.this);
        String url = "https://shop.example/Api/Auth/update_token?access_token="+oldToken+"&muid="+muid;
        mOkhttpHelper.get(url,new LoginCallback<ClassfyBean<TokenBean>>(AddressAddActivity.this){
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
