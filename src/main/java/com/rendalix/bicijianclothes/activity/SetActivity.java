package com.rendalix.bicijianclothes.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.HeaderImageBean;
import com.rendalix.bicijianclothes.bean.TokenBean;
import com.rendalix.bicijianclothes.bean.UserBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.LoginCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.msg.LoginRespMsg;
import com.rendalix.bicijianclothes.utils.PhotoUtils;
import com.rendalix.bicijianclothes.utils.SharedPreferencesUtils;
import com.rendalix.bicijianclothes.utils.Sign;
import com.rendalix.bicijianclothes.utils.ToastCommom;
import com.rendalix.bicijianclothes.widget.BCJianToolbar;
import com.rendalix.bicijianclothes.xutils.PCJApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SetActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.headImg)
    private SimpleDraweeView draweeView;

    @ViewInject(R.id.nikName)
    private  Button nicname;

    @ViewInject(R.id.username)
    private  Button username;
    @ViewInject(R.id.userSex)
    private  Button userSex;

    private static final int CROP_NIC = 3;
    private static final int CROP_MOBILE = 4;
    private String upLoadUrl ="https://pc.bicijian.com/Api/Vip/headImg";
    private SharedPreferencesUtils sp = new SharedPreferencesUtils();
    private final OkHttpClient client = new OkHttpClient();
    private  Bitmap photo;
    private OkHttpHelper httpHelper;
    private HeaderImageBean imageBean;
    @ViewInject(R.id.BMoblielBtn)
    private  Button BMobile;
    private int sex;
    private PCJApplication pcjApplication = PCJApplication.getInstance();
    private ToastCommom toastCommom;
    private String token;
    MyHandler myHandler;

    @ViewInject(R.id.setUserToolbar)
    private BCJianToolbar meToolbar;

    UserBean user = pcjApplication.getUser_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        x.view().inject(this);
        httpHelper=OkHttpHelper.getInstance();
        myHandler=new MyHandler();
        toastCommom=ToastCommom.createToastConfig();
        System.out.println("7539541");
        changeHeadImg();
        changeNicname();
        checkSex();
        address();
        bindMobile();
        changePassword();
        changeToolbar();
        showUser(draweeView);
    }
    //修改昵称
    private void changeNicname() {
        LinearLayout changeNicname_btn=(LinearLayout)findViewById(R.id.nicNamell);
        changeNicname_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SetActivity.this, ChangeNicnameActivity.class);
                startActivityForResult(intent, CROP_NIC);

            }
        });
    }
    //修改密码
    private  void changePassword(){
        LinearLayout changePwd = (LinearLayout) findViewById(R.id.Passwordly);
        changePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, ChangePwdActivity.class);
                startActivity(intent);
            }
        });
    }

    //显示用户信息
    private void showUser(SimpleDraweeView draweeView) {
        if (user!=null) {
            Picasso.with(this).load(Uri.parse("http://pc.bicijian.com"+user.getHeadimgurl())).into(draweeView);
            nicname.setText(user.getNickname());
            username.setText(user.getUsername());
            sex=Integer.valueOf(user.getSex());
            String Bmobile=user.getMobile()==null||user.getMobile().length()<7?user.getMobile():user.getMobile().substring(0,3)+"****"+user.getMobile().substring(7);
            System.out.println("Bmobile"+Bmobile);
            BMobile.setText(Bmobile);
            System.out.println("changgeset"+sex);
            if (sex==1){
                userSex.setText("男");
            }else {
                userSex.setText("女");
            }

        }
    }

    //绑定手机号
    private void bindMobile() {
        LinearLayout bindMobile_btn = (LinearLayout) findViewById(R.id.bindMobliell);
        bindMobile_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SetActivity.this, BindMobileActivity.class);
                startActivityForResult(intent, CROP_MOBILE);
            }
        });
    }
    /**
     * 收货地址
     */
    private void address() {
        LinearLayout addressSet = (LinearLayout) findViewById(R.id.addressll);
        addressSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, AddressListActivity.class);
                startActivity(intent);
            }
        });
    }
    //用户设置性别
    private void checkSex(){
        LinearLayout setSex=(LinearLayout)findViewById(R.id.sexLyout);
        setSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(SetActivity.this);
                builder.setTitle("请选择性别");
                final String [] sexArry=new String[]{"女","男"};
                builder.setSingleChoiceItems(sexArry, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tosaveSex(which);
                        user.setSex(String.valueOf(which));
                        userSex.setText(sexArry[which]);
                        pcjApplication.putOnlyUser(user);
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

    }

    private  void  tosaveSex(int sex){
        PCJApplication instance = (PCJApplication)getApplication();
        token = instance.getToken();
        this.sex = sex;
        String url= "https://pc.bicijian.com/Api/Vip/personal?attr=sex&value="+sex+"&access_token="+token;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("attr","sex");
        param.put("value",String.valueOf(sex));
        param.put("access_token", token);
        System.out.println("xiugai"+token);
        httpHelper.get(url,new LoadingCallback<LoginRespMsg<UserBean>>(this) {
            @Override
            public void onSuccess(Response response, LoginRespMsg<UserBean> userBeanLoginRespMsg) {
                int status = userBeanLoginRespMsg.getStatus();
                System.out.println("修改性别的状态"+status);
                switch (status) {

                    case 2:
                        System.out.println("修改性别请求失败"+status);
                        break;
                    case 3:
                        System.out.println("accessToken失效"+status);
                        ACTTIO_CHANGE=2;
                        updateAccessToken();
                        break;
                    case 1:
                        System.out.println("修改性别成功"+status);
                        break;
                    default:
                        break;

                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                System.out.println("修改性别失败"+e);
            }
        });

    }

    //请求更换个人头像
    private void changeHeadImg() {
        LinearLayout headImag=(LinearLayout)findViewById(R.id.headImgLayout);
        headImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoosePicDialog();
            }
        });

    }

    //选择更换头像的方式拍照或者选择本地图片
    private void showChoosePicDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置头像");
        String[] items={"选择本地照片","拍照"};
        builder.setNegativeButton("取消",null);
        builder.setItems(items,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        openAlbumIntent.setType("image/*");
                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                        break;
                    case 1:
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        tempUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                        // 将拍照所得的相片保存到SD卡根目录
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;
    private static final int CROP_SMALL_PICTURE = 2;
    protected static Uri tempUri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode) {
                    case CHOOSE_PICTURE:
                        startPhotoZoom(data.getData());
                        break;
                    case TAKE_PICTURE:
                        startPhotoZoom(tempUri);
                        break;
                    case CROP_SMALL_PICTURE:
                        if (data != null) {
                            setImageToView(data);
                        }
                        break;
                }
                break;
            case  CROP_NIC:
                System.out.println("CROP_NIC3");
                String newNicname=data.getExtras().getString("back");
                System.out.println("back"+newNicname);
                nicname.setText(newNicname);
                break;
            case  CROP_MOBILE:
                System.out.println("CROP_MOBILE4");
                String newMobile=data.getExtras().getString("mobile");
                System.out.println("mobile"+newMobile);
                String mobil=newMobile.substring(0,3)+"****"+newMobile.substring(7);
                BMobile.setText(mobil);
                break;
        }
    }

    protected void startPhotoZoom(Uri uri) {
        if(uri == null){
            Log.i("tag" , "The uri is not exist.");
        }
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 280);
        intent.putExtra("outputY", 280);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }
    // 将进行剪裁后的图片显示到UI界面上
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {

            photo = extras.getParcelable("data");
            photo = PhotoUtils.toRoundBitmap(photo, tempUri);// 这个时候的图片已经被处理成圆形的了
            //上传头像
            token = pcjApplication.getToken();
            uploadPic();
        }
    }

    private void uploadPic() {
        PCJApplication instance = (PCJApplication)getApplication();
        String  token = instance.getToken();
        System.out.println("xindetoken888旧的");
        String imagePath = PhotoUtils.savePhoto(photo,Environment.getExternalStorageDirectory().getAbsolutePath(),String.valueOf(System.currentTimeMillis()));
        Log.e("imagePath", "" + imagePath);
        if (imagePath != null) {
            String IMGUR_CLIENT_ID="...";
            File file = new File(imagePath);
            String fileName = file.getName();
            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
            RequestBody requestBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addPart(
                            Headers.of("Content-Disposition", "form-data;name=\"access_token\""),
                            RequestBody.create(null, token))
                    .addPart(
                            Headers.of("Content-Disposition", "form-data; name=\"image\";fileName=\""+fileName+"\""),
                            RequestBody.create(MEDIA_TYPE_PNG, new File(imagePath)))
                    .build();
            System.out.println("requestBody" + requestBody);
            Request request = new Request.Builder()
                    .header("Authorization", "Client-ID " + IMGUR_CLIENT_ID)
                    .url(upLoadUrl)
                    .post(requestBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    System.out.println("request = " + request.urlString());
                    System.out.println("e.getLocalizedMessage() = " + e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Gson gson = new Gson();
                    imageBean=new HeaderImageBean();
                    imageBean = gson.fromJson(result, HeaderImageBean.class);
                    final  int status=imageBean.getStatus();

                    switch (status) {

                        case 2:
                            System.out.println("运行到" + status);
                            toastCommom.ToastShow(SetActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), imageBean.getMsg());
                            break;
                        case 3:
                            System.out.println("运行到" + status);
                            imageBean=null;
                            ACTTIO_CHANGE=1;
                            updateAccessToken();
                            break;
                        case 1:
                            System.out.println("运行到" + status);
                            if (imageBean!=null){
                                System.out.println("运行到" + status);
                                final String src=imageBean.getSrc();
                                UserBean user = pcjApplication.getUser_2();
                                user.setHeadimgurl(src);
                                pcjApplication.putOnlyUser(user);
                                Message msg = new Message();
                                Bundle b=new Bundle();
                                b.putString("imgUrl", "http://pc.bicijian.com"+src);
                                msg.setData(b);
                                myHandler.sendMessage(msg);
                                System.out.println("图片"+user.getHeadimgurl());
                            }

                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }
    //token失效后刷新token要重试的操作：1上传头像，2保存性别
    private static  int  ACTTIO_CHANGE=0;
    public void updateAccessToken(){
        final PCJApplication pcjApplication = PCJApplication.getInstance();
        Sign sign = new Sign(this);
        String muid = sign.getMuid(SetActivity.this);
        String url="https://pc.bicijian.com/Api/Auth/update_token?access_token="+token+"&muid="+muid;
        httpHelper.get(url, new LoginCallback<ClassfyBean<TokenBean>>(this){
            @Override
            public void onSuccess(Response response, ClassfyBean<TokenBean> tokenBeanClassfyBean) {
                super.onSuccess(response, tokenBeanClassfyBean);
                if (tokenBeanClassfyBean.getStatus() != 1) {
                    return;
                }
                token=tokenBeanClassfyBean.getData().get(0).getAccess_token();
                pcjApplication.putToken(token);
                if (ACTTIO_CHANGE==1){
                    uploadPic();
                }else if (ACTTIO_CHANGE==2){
                    tosaveSex(sex);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);

            }
        });
    }
    /**
     * 处理显示头像的handler
     **/
    class MyHandler extends Handler{

        public MyHandler(){}
        public MyHandler(Looper m){
            super(m);
        }
        //复写handleMessage方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String imgUrl = msg.getData().getString("imgUrl");
            //更新UI
            draweeView.setImageURI(Uri.parse(imgUrl));
        }

    }

    /**
     * 初始化toolbar
     */
    public void changeToolbar(){
        meToolbar.hideHomeToolbar();
        meToolbar.setTitle("账号管理");
        meToolbar.getLeftButton().setVisibility(View.VISIBLE);
        meToolbar.getLeftButton().setOnClickListener(this);
        meToolbar.getLeftButton().setTag(ACTION_BACK);
    }

    public static final int ACTION_BACK=1;
    @Override
    public void onClick(View v) {
        int action=(int)v.getTag();
        switch (action){

            case ACTION_BACK:
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(RESULT_OK);
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
