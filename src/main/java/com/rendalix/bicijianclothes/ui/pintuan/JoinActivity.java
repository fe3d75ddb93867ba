/*
 * Shows one group-buy order in one of two layouts, plus a paged grid of recommended goods below
 * it: a starter view with an invite block, or a join view with prices and a join button. onCreate
 * reads log_id and buyer_id from the intent, binds the views, requests the group-buy info and
 * attaches a scroll listener. The info response picks the visible layout, stores gc_id and the
 * goods image URL, and then requests the first page of recommended goods. Later pages are
 * requested when the scroll view is released at its bottom and the last response reported more
 * data. The click handler and the share callbacks reuse pintuanInfo, log_id, buyer_id and gc_id to
 * build goods-detail intents, share text, share links and a QR code.
 */
package com.rendalix.bicijianclothes.ui.pintuan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalix.bicijianclothes.BaseActivity;
import com.rendalix.bicijianclothes.EasyCountDownTextureView;
import com.rendalix.bicijianclothes.MainFragmentManager;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.adapter.GoodsListViewAdapter;
import com.rendalix.bicijianclothes.adapter.pintuanMemberAdapter;
import com.rendalix.bicijianclothes.bean.GoodsList;
import com.rendalix.bicijianclothes.bean.LogList;
import com.rendalix.bicijianclothes.bean.MemberPintuanInfo;
import com.rendalix.bicijianclothes.bean.PintuanInfo;
import com.rendalix.bicijianclothes.common.AnimateFirstDisplayListener;
import com.rendalix.bicijianclothes.common.LogHelper;
import com.rendalix.bicijianclothes.common.MyShopApplication;
import com.rendalix.bicijianclothes.common.SystemHelper;
import com.rendalix.bicijianclothes.common.T;
import com.rendalix.bicijianclothes.custom.MyGridView;
import com.rendalix.bicijianclothes.custom.NoScrollGridView;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;
import com.rendalix.bicijianclothes.ui.type.GoodsDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, and onClick dispatches on the id of each view registered
 * in initViewID.
 */
public class JoinActivity extends BaseActivity implements View.OnClickListener{
    private MyShopApplication myApplication;
    /**
     * Group-buy record id and buyer id from the launching intent; both go into the info request
     * and are embedded in every share link and the QR code.
     */
    String log_id;
    String buyer_id;
    private Button join;
    private Button toInvite ;
    private Button goHome ;
    private LinearLayout faceToFace;
    /**
     * One image loader, one set of display options and one first-display listener, used for the
     * goods picture in the join view.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private EasyCountDownTextureView countDown;
    private EasyCountDownTextureView kCountDown;
    GoodsListViewAdapter goodsListViewAdapter;
    ArrayList<GoodsList> goodsLists;
    private ImageView imageGoodsPic;
    private TextView textGoodsName;
    private TextView textGoodsPrice;
    private TextView lowPrice;
    private TextView numJoin;
    private TextView number;
    private TextView jinsehng;
    private MyGridView likeGoodsGrid;

    private NoScrollGridView ngImage;
    private RelativeLayout knowRLayout;
    private RelativeLayout kaituanTimeLayout;
    LinearLayout llGoodsGrid;
    ScrollView     scrollableLayout;
    private TextView haicha;

    LinearLayout yaoqingLayout;
    private TextView kGoodsName;
    private RelativeLayout kGoodsNameLayout;
    private NoScrollGridView  kngImage;
    private TextView kaituanTime;
    /**
     * Page of recommended goods to request next; at 1 the list is replaced rather than appended,
     * and the scroll listener increments it before each further request.
     */
    public int        pageno = 1;
    TextView          tvLoadMore;
    /**
     * Copied from the has-more flag of the last goods-list response; while false, reaching the
     * bottom of the scroll view requests nothing.
     */
    boolean           loadMore=true;
    LinearLayout      cantuanLayout;
    LinearLayout      kaituanLayout;
    /**
     * Set from loadData's response; the join button and the share paths read it, so they rely on
     * that response having been parsed first.
     */
    PintuanInfo       pintuanInfo;
    MemberPintuanInfo member;
    LinearLayout      pintuanDetailLayout;
    private LinearLayout promiseLayout;
    /**
     * Goods image URL from the group-buy info; it becomes the share image for every platform
     * except SMS.
     */
    String  goodsWapUrl;
    /**
     * Goods category id from the group-buy info; it selects the recommended goods and is appended
     * to every share link.
     */
    String  gc_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_view);
        myApplication = (MyShopApplication) getApplicationContext();
        setCommonHeader("一键参团");
        log_id=getIntent().getStringExtra("log_id");
        buyer_id=getIntent().getStringExtra("buyer_id");
        // Views are bound before loadData and loadMoreData run, because the network callbacks and
        // the touch listener both write to these fields.
        initViewID();
        loadData();
        loadMoreData();
    }

    private void initViewID() {
        imageGoodsPic = (ImageView) findViewById(R.id.imageGoodsPic);
        textGoodsName = (TextView) findViewById(R.id.textGoodsName);
        jinsehng = (TextView) findViewById(R.id.jinsheng);
        numJoin = (TextView) findViewById(R.id.numJoin);
        number = (TextView)findViewById(R.id.number);
        textGoodsPrice = (TextView) findViewById(R.id.textGoodsPrice);
        lowPrice = (TextView) findViewById(R.id.lowPrice);
        promiseLayout=(LinearLayout)findViewById(R.id.promiseLayout);
        countDown=(EasyCountDownTextureView) findViewById(R.id.edv_count_down);
        join = (Button)findViewById(R.id.join);
        knowRLayout=(RelativeLayout)findViewById(R.id.nownRLayout);
        ngImage=(NoScrollGridView) findViewById(R.id.gv_photo);
        llGoodsGrid=(LinearLayout)findViewById(R.id.llGoodsGrid);
        likeGoodsGrid=(MyGridView)findViewById(R.id.likeGoodsGrid);
        tvLoadMore=(TextView)findViewById(R.id.tvLoadMore);
        scrollableLayout=(ScrollView)findViewById(R.id.scrollableLayout);
        // The adapter is attached to the grid while still empty; loadingGoodsListData later hands
        // it goodsLists and refreshes it.
        goodsListViewAdapter=new GoodsListViewAdapter(this,"grid");
        goodsLists=new ArrayList<>();
        likeGoodsGrid.setAdapter(goodsListViewAdapter);

        cantuanLayout=(LinearLayout)findViewById(R.id.cantuan_view);
        kCountDown=(EasyCountDownTextureView) findViewById(R.id.kCount_down);
        haicha=(TextView) findViewById(R.id.haicha);
        faceToFace=(LinearLayout)findViewById(R.id.kFace_to_face);
        kaituanLayout=(LinearLayout)findViewById(R.id.kaituan_view);
        kngImage=(NoScrollGridView) findViewById(R.id.kGv_photo);
        kGoodsName=(TextView)findViewById(R.id.kGoodsName);
        kGoodsNameLayout=(RelativeLayout)findViewById(R.id.kGoodsNameLayout);
        kaituanTime=(TextView)findViewById(R.id.kaituanTime);
        kaituanTimeLayout=(RelativeLayout)findViewById(R.id.kaituanTimeLayout);
        toInvite=(Button)findViewById(R.id.toInvite);
        pintuanDetailLayout=(LinearLayout)findViewById(R.id.pintuan_detail_view);
        yaoqingLayout=(LinearLayout) findViewById(R.id.yaoqingLayout);

        goHome = (Button) findViewById(R.id.toHome);
        // Each registered view routes to onClick, which tells them apart by view id.
        goHome.setOnClickListener(this);
        faceToFace.setOnClickListener(this);
        toInvite.setOnClickListener(this);
        join.setOnClickListener(this);
        goHome.setOnClickListener(this);
        knowRLayout.setOnClickListener(this);
    }

   /**
    * Requests one page of recommended goods in the given category and merges it into goodsLists.
    * The callback hides the loading text, records whether more pages exist, and clears the list
    * first when pageno is 1 so a fresh load replaces old items. It then appends the parsed page
    * and refreshes the grid. A non-200 response only shows a toast and leaves the list as it was.
    */
   final void loadingGoodsListData(String gc_id) {
       System.out.println("猜你喜欢gc_id"+gc_id);
       // The page number comes from the pageno field, so callers set pageno before calling rather
       // than passing it in.
       String url = "https://app.store.example//index.php?act=goods&op=goods_list&gc_id="+gc_id+"&curpage="+pageno+"&page=6";
       System.out.println("猜你喜欢url"+url);
       RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {

           @Override
           public void dataLoaded(ResponseData data) {
               if (data.getCode() == 200) {
                   tvLoadMore.setVisibility(View.GONE);
                   String json = data.getJson();
                   // This flag gates the next scroll-triggered load in loadMoreData.
                   if (data.isHasMore()) {
                       loadMore = true;
                   } else {
                       loadMore = false;
                   }
                   if(pageno ==1){
                       goodsLists.clear();
                   }

                   try {
                       JSONObject jsonObject=new JSONObject(json);
                       String goods_list=jsonObject.getString("goods_list");
                       // Only a non-empty goods_list string is parsed; an empty array string
                       // leaves the current items untouched.
                       if(goods_list!=""&&!goods_list.equals("array")&&goods_list!=null &&!goods_list.equals("[]")){
                           ArrayList<GoodsList> goodsList = GoodsList.newInstanceList(goods_list);
                           goodsLists.addAll(goodsList);
                           goodsListViewAdapter.setGoodsLists(goodsLists);
                           goodsListViewAdapter.notifyDataSetChanged();
                           // After new items are added, moves the scroll position 100 pixels below
                           // where it was, bringing part of the appended rows into view.
                           scrollableLayout.scrollTo(0,scrollableLayout.getScrollY() + 100);
                       }else{
                           if(pageno>1){

                           }
                       }
                   } catch (JSONException e) {
                       // A malformed body is only logged; the list and the adapter keep their
                       // previous contents.
                       e.printStackTrace();
                   }
               } else {
                   Toast.makeText(JoinActivity.this, R.string.load_error, Toast.LENGTH_SHORT).show();
               }
           }
       });
    }

    private void loadMoreData() {
           //ScrollView 滑动监听
        scrollableLayout.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bottom check runs once per gesture, when the finger is lifted.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    lastY =  scrollableLayout.getScrollY();
                    System.out.println("lastY"+lastY);
                    System.out.println("lastYx"+(llGoodsGrid.getHeight() - scrollableLayout.getHeight()));
                    // The view is at its bottom when scrollY reaches the content height minus the
                    // visible height. For example, 2400 px of content in a 1600 px view gives a
                    // threshold of 800, so lifting at scrollY 800 or more counts.
                    if (lastY >= ( scrollableLayout.getChildAt(0).getHeight() - scrollableLayout.getMeasuredHeight())) {
                        // pageno is incremented before the request so that loadingGoodsListData
                        // fetches the following page.
                        if(loadMore){
                            System.out.println("lastY执行了");
                            tvLoadMore.setVisibility(View.VISIBLE);
                            pageno++;
                            loadingGoodsListData(gc_id);
                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the ScrollView still scrolls as
                // usual.
                return false;
            }
        });
    }


    /**
     * Fetches the group-buy info for log_id and buyer_id with the login key and chooses the layout
     * from it. A missing pintuan_info or member info becomes a JSONException. Like a non-200 code,
     * that ends in the error toast and no recommended goods.
     */
    private void loadData() {

        String url = "https://app.store.example//index.php?act=pintuan&op=info"
                +"&key="+myApplication.getLoginKey()
                +"&log_id="+log_id
                +"&buyer_id="+buyer_id;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {

                String json = data.getJson();
                LogHelper.e("json", json);
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The info object is parsed from the pintuan_info field; a null result is
                        // turned into a JSONException so it shares the error path below.
                        pintuanInfo=PintuanInfo.newInstanceList(jsonObject.optString("pintuan_info"));
                        if (pintuanInfo == null) {
                            throw new JSONException("pintuan_info");
                        }
                        // gc_id and goodsWapUrl are stored here and read later by the
                        // recommendations, the share links and the share image.
                        gc_id=pintuanInfo.getGc_id();
                        goodsWapUrl=pintuanInfo.getGoods_image_url();
                        member=MemberPintuanInfo.newInstanceList(pintuanInfo.getMember_pintuan_info());
                        if (member == null) {
                            throw new JSONException("member_pintuan_info");
                        }
                        // buyer_type "0" shows the starter view, with the invite block and its own
                        // header; any other value shows the join view with prices and the join
                        // button.
                        if(member.getBuyer_type().equals("0")){
                            kaituanLayout.setVisibility(View.VISIBLE);
                            cantuanLayout.setVisibility(View.GONE);
                            setCommonHeader("邀请好友参团");
                            yaoqingLayout.setVisibility(View.VISIBLE);
                            showKaituan(pintuanInfo,member);
                        }else {
                            cantuanLayout.setVisibility(View.VISIBLE);
                            kaituanLayout.setVisibility(View.GONE);
                            showCantuan(pintuanInfo);
                        }
                        // This check runs after the branch above, so a completed group always ends
                        // in the starter layout with the detail section shown and the invite block
                        // hidden, whatever buyer_type was. In that case showKaituan may run twice.
                        if (pintuanInfo.getIs_pintuan_success().equals("1")){
                            kaituanLayout.setVisibility(View.VISIBLE);
                            cantuanLayout.setVisibility(View.GONE);
                            pintuanDetailLayout.setVisibility(View.VISIBLE);
                            yaoqingLayout.setVisibility(View.GONE);
                            showKaituan(pintuanInfo,member);
                            setCommonHeader("拼团详情");
                        }
                        // The first page of recommendations is requested only after gc_id has been
                        // set from this response.
                        loadingGoodsListData(gc_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        T.showLong(JoinActivity.this, "网络异常");
                    }
                } else {
                    T.showLong(JoinActivity.this, "网络异常");
                }
            }

        });
    }

    /**
     * Fills the starter view: countdown, remaining count, member grid, goods name and the member's
     * time text. The member grid is padded with empty LogList entries up to min_num. For example,
     * 1 joined with min_num 3 gives 2 blank slots, so the grid shows min_num cells when fewer have
     * joined.
     */
    final void showKaituan(final PintuanInfo pintuanInfo, MemberPintuanInfo memberPintuanInfo){
        setCountdown(pintuanInfo.getPintuan_end_time(),kCountDown);
        haicha.setText("还差"+pintuanInfo.getNum()+"人，赶紧邀请好友来参团吧");
        ArrayList<LogList> itemList = new ArrayList<LogList>();
        itemList = LogList.newInstanceList(pintuanInfo.getLog_list());
        // min_num is parsed as an int here; when the log list already holds min_num or more
        // entries, no padding is added.
        for (int i=itemList.size(); i<Integer.parseInt(pintuanInfo.getMin_num());i++){
            itemList.add(new LogList("","","","","",""));
        }
        kngImage.setNumColumns(2);
        kngImage.setAdapter(new pintuanMemberAdapter(this,pintuanInfo.getMin_num(),itemList));
        kGoodsName.setText(pintuanInfo.getGoods_name());
        kaituanTime.setText(memberPintuanInfo.getTime_text());
        // The grid width is fixed at 440 pixels each time; the cast requires the grid's parent in
        // the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) kngImage.getLayoutParams();
        linearParams.width =440;
        kngImage.setLayoutParams(linearParams);

        // Tapping the goods name opens goods details with only the goods id, unlike the join
        // button, which also passes log_id and buyer_id.
        kGoodsNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JoinActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", pintuanInfo.getGoods_id());
                startActivity(intent);
            }
        });
    }
    /**
     * Fills the join view with goods name, picture, group size, sales count, group price, savings
     * and remaining places, then the countdown and the member grid. The grid is padded to min_num
     * the same way as in showKaituan.
     */
    final void showCantuan(final PintuanInfo pintuanInfo){
        textGoodsName.setText(pintuanInfo.getGoods_name());
        // A null image URL is replaced with an empty string before the image loader receives it.
        imageLoader.displayImage(pintuanInfo.getGoods_image_url() == null ? "" : pintuanInfo.getGoods_image_url(),
                imageGoodsPic, options, animateFirstListener);
        numJoin.setText(pintuanInfo.getMin_num() + "人团");
        number.setText("已有"+pintuanInfo.getGoods_salenum()+"团");
        textGoodsPrice.setText("￥"+pintuanInfo.getPintuan_price());
        // Savings are computed with BigDecimal from the price strings. For example, goods price
        // "99.00" and group price "79.00" give 20.00, shown through doubleValue as 20.0. A
        // non-numeric price string throws NumberFormatException, which is not caught here.
        BigDecimal goodsPrice = new BigDecimal(pintuanInfo.getGoods_price());
        BigDecimal pintuanPrice=new BigDecimal(pintuanInfo.getPintuan_price());
        lowPrice.setText("拼团省"+String.valueOf(goodsPrice.subtract(pintuanPrice).doubleValue())+"元");
        jinsehng.setText("仅剩"+pintuanInfo.getNum()+"个名额");

        setCountdown(pintuanInfo.getPintuan_end_time(),countDown);
        ArrayList<LogList> itemList = new ArrayList<LogList>();
        itemList = LogList.newInstanceList(pintuanInfo.getLog_list());
        for (int i=itemList.size(); i<Integer.parseInt(pintuanInfo.getMin_num());i++){
            itemList.add(new LogList("","","","","",""));
        }

        //设置2列
        ngImage.setNumColumns(2);
        ngImage.setAdapter(new pintuanMemberAdapter(this,pintuanInfo.getMin_num(),itemList));
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ngImage.getLayoutParams();
        linearParams.width =440;
        ngImage.setLayoutParams(linearParams);
    }

    /**
     * Splits a countdown given as a string of whole seconds into hours, minutes and seconds and
     * pushes them into the given view. Trace: "3725" gives minute 62, which is not under 60, so
     * hour is 1, minute is 2 and second is 3725-3600-120=5. "125" gives minute 2 and second 5,
     * while "45" sets only the seconds. Integer.parseInt throws on an empty or non-numeric string.
     */
    private void setCountdown(String countDownTime,EasyCountDownTextureView ETDV){
        int hour= 0;
        int minute= 0;
        int second = Integer.parseInt(countDownTime);
        if(second<60){
        }else if((minute=second/60) <60){
            second=second%60;
        }else{
            hour=minute/60;
            minute=minute%60;
            second=second-3600*hour-60*minute;
        }

        // Hour, minute and second are always set together, so a previous countdown value is fully
        // replaced.
        ETDV.setTimeHour(hour);
        ETDV.setTimeMinute(minute);
        ETDV.setTimeSecond(second);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens goods details with the goods id and passes log_id and buyer_id along with it.
            case R.id.join:
                Intent intent=new Intent(this,GoodsDetailsActivity.class);
                intent.putExtra("goods_id", pintuanInfo.getGoods_id());
                intent.putExtra("log_id", log_id);
                intent.putExtra("buyer_id", buyer_id);
                System.out.println("605goods_id:"+pintuanInfo.getGoods_id());
                startActivity(intent);
                break;
            // Opens the instruction dialog without an image; touching outside dismisses it.
            case R.id.nownRLayout:
                InstructionDialog.Builder builder=new InstructionDialog.Builder(this);
                builder.setIs_image("false");
                InstructionDialog instructionDialog=builder.create();
                instructionDialog.setCanceledOnTouchOutside(true);
                instructionDialog.show();
                break;
            // Opens the share board with six platforms. The text carries the goods name, the share
            // link and the app name. Picking a platform is handled by shareBoardlistener, which
            // builds the share that is actually sent.
            case R.id.toInvite:
                new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SMS)
                        .withText(pintuanInfo.getGoods_name()+ "http://m.store.example/tmpl/pintuan_info.html?log_id=" + log_id + "&buyer_id=" + buyer_id + "&gc_id=" + gc_id  +"     ("+getString(R.string.app_name)+")")
                        .withTitle("我正在拼团购买")
                        .withTargetUrl("http://m.store.example/tmpl/pintuan_info.html?log_id=" + log_id + "&buyer_id=" + buyer_id + "&gc_id=" + gc_id)
                        .setShareboardclickCallback(shareBoardlistener)
                        .open();
                break;
            // Encodes the same share link as a 500 by 500 QR bitmap and shows it in a dialog for
            // scanning in person.
            case R.id.kFace_to_face:
                Bitmap bitmap=ZXingUtils.createQRImage("http://m.store.example/tmpl/pintuan_info.html?log_id=" + log_id + "&buyer_id=" + buyer_id + "&gc_id=" + gc_id,500,500);
                ScanDialog.Builder builder1=new ScanDialog.Builder(this);
                builder1.setImage(bitmap);
                ScanDialog scanDialog=builder1.create();
                scanDialog.setCanceledOnTouchOutside(true);
                scanDialog.show();
                break;
            // A broadcast with action "9" is sent through the application context before the main
            // screen starts.
            case R.id.toHome:
                Intent intent1 = new Intent(this, MainFragmentManager.class);
                myApplication.sendBroadcast(new Intent("9"));
                startActivity(intent1);
                break;
        }
    }
    /**
     * Shows a toast for success, failure or cancel for each of the six board platforms; any other
     * platform produces no toast.
     */
    UMShareListener  umShareListener= new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(platform== SHARE_MEDIA.QQ){
                Toast.makeText(JoinActivity.this,"QQ分享成功啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.SINA){
                Toast.makeText(JoinActivity.this,"新浪微博分享成功啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.QZONE){
                Toast.makeText(JoinActivity.this,"QQ空间分享成功啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.WEIXIN){
                Toast.makeText(JoinActivity.this,"微信分享成功啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.WEIXIN_CIRCLE){
                Toast.makeText(JoinActivity.this,"微信朋友圈分享成功啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.SMS){
                Toast.makeText(JoinActivity.this,"短信分享成功啦",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(platform== SHARE_MEDIA.QQ){
                Toast.makeText(JoinActivity.this,"QQ分享失败啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.SINA){
                Toast.makeText(JoinActivity.this,"新浪微博分享失败啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.QZONE){
                Toast.makeText(JoinActivity.this,"QQ空间分享失败啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.WEIXIN){
                Toast.makeText(JoinActivity.this,"微信分享失败啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.WEIXIN_CIRCLE){
                Toast.makeText(JoinActivity.this,"微信朋友圈分享失败啦",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.SMS){
                Toast.makeText(JoinActivity.this,"短信分享失败啦",Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if(platform== SHARE_MEDIA.QQ){
                Toast.makeText(JoinActivity.this,"QQ分享取消了",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.SINA){
                Toast.makeText(JoinActivity.this,"新浪微博分享取消了",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.QZONE){
                Toast.makeText(JoinActivity.this,"QQ空间分享取消了",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.WEIXIN){
                Toast.makeText(JoinActivity.this,"微信分享取消了",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.WEIXIN_CIRCLE){
                Toast.makeText(JoinActivity.this,"微信朋友圈分享取消了",Toast.LENGTH_SHORT).show();
            }else if(platform== SHARE_MEDIA.SMS){
                Toast.makeText(JoinActivity.this,"短信分享取消了",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Runs when a platform is picked on the share board. It builds and sends the share for that
     * one platform, and umShareListener reports the outcome.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            System.out.println("fenixangtup"+goodsWapUrl);
            UMImage image=new UMImage(JoinActivity.this,goodsWapUrl);
            // The SMS branch sends text, link and title with no image media; every other platform
            // also gets the image built from goodsWapUrl.
            if(share_media==SHARE_MEDIA.SMS){
                new ShareAction(JoinActivity.this).setPlatform(share_media).setCallback(umShareListener)
                        .withText(pintuanInfo.getGoods_name()+ "http://m.store.example/tmpl/pintuan_info.html?log_id=" + log_id + "&buyer_id=" + buyer_id + "&gc_id=" + gc_id +"        ("+JoinActivity.this.getString(R.string.app_name)
                        +")")
                        .withTargetUrl("http://m.store.example/tmpl/pintuan_info.html?log_id=" + log_id + "&buyer_id=" + buyer_id + "&gc_id=" + gc_id)
                        .withTitle("我正在拼团购买")
                        .share();
            }else {
                new ShareAction(JoinActivity.this).setPlatform(share_media).setCallback(umShareListener)
                        .withText(pintuanInfo.getGoods_name()+ "http://m.store.example/tmpl/pintuan_info.html?log_id=" + log_id + "&buyer_id=" + buyer_id + "&gc_id=" + gc_id +"        ("+JoinActivity.this.getString(R.string.app_name)
                        +")")
                        .withTargetUrl("http://m.store.example/tmpl/pintuan_info.html?log_id=" + log_id + "&buyer_id=" + buyer_id + "&gc_id=" + gc_id)
                        .withMedia(image)
                        .withTitle("我正在拼团购买")
                        .share();
            }
        }
    };
    /**
     * Forwards activity results to the share SDK so it receives the results of shares that go
     * through another app.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
