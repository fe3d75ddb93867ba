/*
 * Shows the goods of one category as a paged RecyclerView with a header of its subcategories, sort
 * and filter popups, pull-to-refresh and load-more. loadGoods turns the category, the intent
 * extras and the current sort and filter fields into a query URL, stores it in url and sets the
 * grid or list layout. firstLoadingGoodsListData then fetches the first page, builds mAdapter and
 * calls loadGoodsClassRoot, which adds the subcategory header and attaches the adapter to the
 * RecyclerView. onRefresh re-fetches page 1 through refreshLoadingGoodsListData, and
 * onLoadMoreRequested raises pageno and appends the next page through loadingGoodsListData. These
 * paths share url, pageno, key, order, goodsLists and mAdapter, so each new sort or filter resets
 * pageno to 1 before calling loadGoods.
 */
package com.rendalix.bicijianclothes.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.rendalix.bicijianclothes.GoodsGridtRecyclerViewAdapter;
import com.rendalix.bicijianclothes.LoadingAndRetryManager;
import com.rendalix.bicijianclothes.OnLoadingAndRetryListener;
import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.GoodsList;
import com.rendalix.bicijianclothes.bean.OneType;
import com.rendalix.bicijianclothes.common.DividerGridItemDecorationWithHeader;
import com.rendalix.bicijianclothes.common.MyExceptionHandler;
import com.rendalix.bicijianclothes.common.MyShopApplication;
import com.rendalix.bicijianclothes.custom.MyGridView;
import com.rendalix.bicijianclothes.custom.ScrollableHelper;
import com.rendalix.bicijianclothes.http.RemoteDataHandler;
import com.rendalix.bicijianclothes.http.ResponseData;
import com.rendalix.bicijianclothes.ui.type.SecondClassificationFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the swipe layout's refresh listener, the adapter's load-more listener and a scrollable
 * container whose scrollable view is mRecyclerView.
 */
public class ClassificationGoodsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,ScrollableHelper.ScrollableContainer {

    /**
     * Bundle key under which newInstance stores the category id that onCreate reads back.
     */
    private static final String ARG_GC_ID = "gc_id";
    private static final String ARG_STORE_ID = "store_id";

    /**
     * gc_id filters the goods query, selects the header's subcategories and is passed on by the
     * header's all entry. ci holds the underscore-joined contract ids from the filter popup; it is
     * null until the first save, so loadGoods sends the text null until then.
     */
    String gc_id;
    String ci;

    private String gc_name;

    /**
     * Optional query values. loadGoods appends area_id, gift, groupbuy, xianshi and own_shop
     * whatever they hold, so a null one appears in the URL as the text null; barcode and b_id are
     * added only when set to something other than empty or "null".
     */
    private String area_id;
    private String barcode;
    private String b_id;
    private String stc_id;
    private String gift;
    private String groupbuy;
    private String xianshi;
    private String own_shop;

    MyGridView gvContract;
    Button btnSort;
    Button btnSale;
    Button btnSortDefault;
    Button btnSortView;
    Button btnSortPriceUp;
    Button btnSortPriceDown;
    private Button btnScreen;
    private Button btnScreenGift;
    private Button btnScreenGroupbuy;
    private Button btnScreenXianshi;
    private Button btnScreenOwnShop;
    private Button btnScreenSave;

    EditText etPriceForm;
    EditText etPriceTo;

    /**
     * Filled from the price inputs when the filter popup is saved; null and sent as the text null
     * before that, empty strings after a reset followed by a save.
     */
    String price_from;
    String price_to;

    private String store_id;

    private EditText etAreaId;
    private TextView tvArea;
    private String keyword;
    private FragmentManager fragmentManager;
    private MyShopApplication myApplication;
    private InputMethodManager imm;

    public LinearLayout headView;

    private boolean mHasLoadedOnce;
    private boolean isPrepared;


    /**
     * Chooses the layout path in loadGoods: false gives the two-column grid, true the
     * single-column list.
     */
    Boolean isList = false;

    GoodsGridtRecyclerViewAdapter mAdapter;


    /**
     * 用来放全部商品的数据
     */
    ArrayList<GoodsList> goodsLists;

    protected ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * Query URL last built by loadGoods. The three page fetchers read this field and append paging
     * to it, so loadGoods must run before any of them.
     */
    private String url;
    /**
     * key is set to 1 by btnSortDefault, 2 by the price buttons, 3 by btnSale and 4 by
     * btnSortView; order is 1 only from btnSortPriceUp and 2 otherwise. key starts empty, so the
     * first query sends key with no value.
     */
    String key="";
    String order="2";

    /**
     * Appended to every goods query by loadGoods; the fetchers then add a second curpage and a
     * page size of 6.
     */
    private String prom_type="";
    private String curpage="1";
    private String page="10";

    /**
     * One-based number of the last page requested. It is reset to 1 by each new sort, filter or
     * refresh, raised by loadMoreData and lowered again when a load-more request fails.
     */
    public int pageno = 1;

    /**
     * Stores gc_id in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, so onCreate can read it back.
     */
    public static ClassificationGoodsFragment newInstance(String gc_id) {
        ClassificationGoodsFragment fragment = new ClassificationGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GC_ID,gc_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments gc_id stays null, and loadGoods then leaves the gc_id parameter out.
        if (getArguments() != null) {
            gc_id = getArguments().getString(ARG_GC_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classification_goods, container, false);
        MyExceptionHandler.getInstance().setContext(this.getActivity());
        myApplication = (MyShopApplication)getActivity().getApplicationContext();
        fragmentManager = getChildFragmentManager();

        // These extras come from the hosting activity's intent, not the arguments. They and
        // myApplication must be set before initView, because initView ends with the first
        // loadGoods call, which reads them.
        keyword = getActivity().getIntent().getStringExtra("keyword");
        stc_id = getActivity().getIntent().getStringExtra("stc_id");
        store_id = getActivity().getIntent().getStringExtra("store_id");

        initView(rootView);
        return rootView;
    }
    LoadingAndRetryManager mLoadingAndRetryManager;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    /**
     * Wires the views, the popup trigger buttons and the loading/retry overlay, then starts the
     * first goods load. mLoadingAndRetryManager and goodsLists must exist before that call, since
     * firstLoadingGoodsListData uses both.
     */
    private void initView(View rootView) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(255, 39, 65));
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.listViewShow);
        // Placeholder manager; the first loadGoods call replaces it with the grid or list manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsLists = new ArrayList<>();


        btnSort = (Button)rootView.findViewById(R.id.btnSort);
        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopWindow(v);
            }
        });
        btnSale = (Button)rootView.findViewById(R.id.btnSale);
        btnSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sale sort highlights btnSale, puts btnSort back to its default label unselected,
                // and reloads from page 1 with key 3.
                btnSale.setSelected(true);
                btnSort.setSelected(false);
                btnSort.setText("综合排序");
                pageno = 1;
                key = "3";
                order= "2";
                loadGoods();
            }
        });
        // btnSort starts highlighted to match the initial sort, while btnSale stays unselected.
        btnSort.setSelected(true);
        btnScreen = (Button)rootView.findViewById(R.id.btnScreen);
        btnScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreenPopWindow(v);
            }
        });
        // Starts selected while isList is false. Each tap sets the two to the same value, so the
        // first tap keeps the button selected and sets isList to true.
        final Button  btnListType = (Button)rootView.findViewById(R.id.btnListType);
        btnListType.setSelected(true);
        isList = false;
        // Only flips the flag and the button state; the new layout takes effect on the next
        // loadGoods call, for example after choosing a sort.
        btnListType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isList){
                    btnListType.setSelected(false);
                    isList = false;
                }else{
                    btnListType.setSelected(true);
                    isList = true;
                }
            }
        });

        /*
                 * 初始化LoadingAndRetryManager 并设置请登录和重试点击事件.
                 * 配置加载中,加载失败的等效果
                 */
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(mSwipeRefreshLayout, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                // The retry button repeats the page-1 request with the current url. pageno is not
                // reset on this path, so goodsLists is cleared only if pageno already holds 1.
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLoadingGoodsListData();
                    }
                });
            }

            @Override
            public void setLoginEvent(View loginView) {

            }
        });

        // First load; with isList false it takes the grid path.
        loadGoods();

    }

    /**
     * 头布局
     * @param cg
     */
    final View getHeadView(List<OneType> cg) {
        // Lays cg out in two rows; the branch further down decides how many entries are shown.
        System.out.println("classification双击666数据cg4"+cg);

            // With attachToRoot true, inflate returns the root, so viewHeader is viewContent with
            // head_classification added inside it. The row lookups and the returned view both use
            // that combined tree.
            View viewContent = getActivity().getLayoutInflater().inflate(R.layout.listivew_classification_parent, null);
            View viewHeader = getActivity().getLayoutInflater().inflate(R.layout.head_classification, (ViewGroup) viewContent, true);

        // allView opens the full subcategory screen for this fragment's gc_id. It is placed only
        // when cg holds at least eight entries.
        View allView = getActivity().getLayoutInflater().inflate(R.layout.listivew_type_item_all, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);

        allView.setLayoutParams(param);
        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SecondClassificationFragment.class);
                intent.putExtra("gc_id",gc_id);
                startActivity(intent);
            }
        });
        LinearLayout llClassificationTop = (LinearLayout)viewHeader.findViewById(R.id.ll_classification_head_top);  //上方布局
        LinearLayout llClassificationBottom = (LinearLayout)viewHeader.findViewById(R.id.ll_classification_head_bottom);   //下方布局
        System.out.println("classification双击666数据cgshuliang"+cg.size());
        // Up to four entries all go in the top row and the bottom row is hidden. With more,
        // indexes 0 to 3 fill the top row and 4 to 6 the bottom row, index 7 puts allView there
        // instead of its own entry, and the loop stops at index 8. For example, 10 entries show 7
        // subcategories plus allView, and 5 entries show 4 on top and 1 below with no allView.
        if(cg.size()<=4) {
            for (int i = 0; i < cg.size(); i++) {
                View goodsClassView = addGoodsClass(cg.get(i));
                llClassificationTop.addView(goodsClassView);
            }
            llClassificationBottom.setVisibility(View.GONE);
        }else {
            for (int i = 0; i < cg.size(); i++) {
                if (i <= 3) {
                    View goodsClassView = addGoodsClass(cg.get(i));
                    llClassificationTop.addView(goodsClassView);
                } else if (i > 3 && i <= 6) {
                    View goodsClassView = addGoodsClass(cg.get(i));
                    llClassificationBottom.addView(goodsClassView);
                } else if (i == 7) {
                    llClassificationBottom.addView(allView);
                } else {
                    break;
                }
            }
        }
        return viewHeader;
    }

    /**
     * Fetches the subcategories of gc_id, adds them as mAdapter's header and attaches mAdapter to
     * mRecyclerView. No other method sets the adapter, so the goods appear only once this request
     * succeeds, and mAdapter must already exist when it is called.
     */
    public void loadGoodsClassRoot() {
        System.out.println("classification双击6686");
        String url = "https://app.shopmall.example//index.php?act=goods_class&gc_id="+gc_id;
        System.out.println("zhelidedizhishi"+url);
        final ArrayList<OneType> cg = new ArrayList<>();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // The response can arrive after the fragment has left its activity. Both the toast
                // and the inflaters in getHeadView need the activity.
                if (getActivity() == null) return;
                if(responseData.getCode()==HttpURLConnection.HTTP_OK) {
                    final String json = responseData.getJson();
                    try {
                        JSONObject obj = new JSONObject(json);
                        String str = obj.getString("class_list");
                        // Copies the parsed entries into cg, which getHeadView then lays out.
                        ArrayList<OneType> collectionCvs = OneType.newInstanceList(str);
                        for (int i = 0; i < collectionCvs.size(); i++) {
                            OneType oneCv = collectionCvs.get(i);
                            cg.add(oneCv);
                        }

                        System.out.println("classification双击666"+cg.toString());
                        // Each call adds another header. The refresh path removes the old ones
                        // first, and the first-load path starts from a fresh adapter.
                        mAdapter.addHeaderView(getHeadView(cg));
                        mRecyclerView.setAdapter(mAdapter);
                        // Ends a pull-to-refresh and turns load-more back on. On a first load the
                        // spinner is not running, so nothing changes here.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    System.out.println("classification双击666数据");
                    Toast.makeText(ClassificationGoodsFragment.this.getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    //            添加GoodsClass
    private View addGoodsClass(final OneType oneType) {
        System.out.println("双击888"+oneType.toString());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each entry takes weight 1 at full width, so the entries in one row share its width
        // equally.
        LinearLayout goodsClassView = (LinearLayout) inflater.inflate(R.layout.listivew_classification_item, null);
        goodsClassView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));

        final ImageView   image = (ImageView)goodsClassView.findViewById(R.id.ivGoodsClassImage);
        TextView id = (TextView)goodsClassView.findViewById(R.id.tvGoodsClassId);
        TextView name = (TextView)goodsClassView.findViewById(R.id.tvGoodsClassName);
        id.setText(oneType.getGc_id());
        name.setText(oneType.getGc_name());
        // Loads the image asynchronously and sets the bitmap only when loading completes; a failed
        // load sets nothing.
        imageLoader.loadImage(oneType.getImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                image.setImageBitmap(loadedImage);
            }});
        // Tapping an entry opens the subcategory screen for that entry's own gc_id.
        goodsClassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SecondClassificationFragment.class);
                intent.putExtra("gc_id",oneType.getGc_id());
                startActivity(intent);
            }
        });
        return goodsClassView;
    }
    //    声明popsort
    PopupWindow popSort;
    //    声明popScreen
    PopupWindow popScreen;

    /**
     * Builds the sort menu on first use and reuses it afterwards, then marks the option matching
     * key and order and drops the menu below v.
     */
    final void showSortPopWindow(View v) {
        // The menu buttons are assigned only inside this block, so the selection code below relies
        // on it having run once.
        if (popSort==null) {
            LayoutInflater pinflater = LayoutInflater.from(getActivity());
            View vPop = pinflater.inflate(R.layout.nc_popwindow_goods_sort, null);
            popSort = new PopupWindow(vPop, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,true);
            popSort.setTouchable(true);
            popSort.setOutsideTouchable(true);
            popSort.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), (Bitmap) null));

            btnSortDefault = (Button)vPop.findViewById(R.id.btnSortDefault);
            btnSortDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSort.setSelected(true);

                    btnSort.setText(btnSortDefault.getText());
                    btnSale.setSelected(false);

                    // Each option sets btnSort's label and highlight, clears btnSale, sets key and
                    // order, restarts at page 1 and reloads before closing the menu.
                    key="1";
                    order="2";
                    pageno = 1;
                    loadGoods();
                    popSort.dismiss();
                }
            });
            btnSortPriceDown = (Button)vPop.findViewById(R.id.btnSortPriceDown);
            btnSortPriceDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSort.setSelected(true);
                    btnSort.setText(btnSortPriceDown.getText());
                    btnSale.setSelected(false);

                    pageno = 1;
                    key="2";
                    order="2";
                    loadGoods();
                    popSort.dismiss();
                }
            });
            btnSortPriceUp = (Button)vPop.findViewById(R.id.btnSortPriceUp);
            btnSortPriceUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSort.setSelected(true);
                    btnSort.setText(btnSortPriceUp.getText());
                    btnSale.setSelected(false);

                    pageno = 1;
                    key="2";
                    order="1";
                    loadGoods();
                    popSort.dismiss();
                }
            });
            btnSortView = (Button)vPop.findViewById(R.id.btnSortView);
            btnSortView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSort.setSelected(true);
                    btnSort.setText(btnSortView.getText());
                    btnSale.setSelected(false);

                    pageno = 1;
                    key="4";
                    order="2";
                    loadGoods();
                    popSort.dismiss();
                }
            });
            TextView tvBackground = (TextView)vPop.findViewById(R.id.tvBackground);
            tvBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popSort.dismiss();
                }
            });
        }
        // All four are cleared before one is marked, so key 3 from btnSale or the initial empty
        // key leaves none marked. For example, key 2 with order 1 marks btnSortPriceUp, and key 2
        // with any other order marks btnSortPriceDown.
        btnSortDefault.setSelected(false);
        btnSortPriceDown.setSelected(false);
        btnSortPriceUp.setSelected(false);
        btnSortView.setSelected(false);

        if (key.equals("1")) {
            btnSortDefault.setSelected(true);
        }
        if (key.equals("4")) {
            btnSortView.setSelected(true);
        }
        if (key.equals("2")) {
            if (order.equals("1")){
                btnSortPriceUp.setSelected(true);
            } else {
                btnSortPriceDown.setSelected(true);
            }
        }
        popSort.showAsDropDown(v);
    }

    /**
     * Builds the filter panel once and shows it centred. The same window is reused, so its inputs
     * keep their values between openings.
     */
    final void showScreenPopWindow(View v) {
        if (popScreen==null) {
            LayoutInflater pinflater = LayoutInflater.from(getActivity());
            View vPop = pinflater.inflate(R.layout.nc_popwindow_goods_screen_store, null);
            popScreen = new PopupWindow(vPop, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,true);
            popScreen.setTouchable(true);
            popScreen.setOutsideTouchable(true);
            popScreen.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), (Bitmap) null));
            ImageButton imageBack = (ImageButton)vPop.findViewById(R.id.btnBack);
            imageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popScreen.dismiss();
                }
            });

            etPriceForm = (EditText)vPop.findViewById(R.id.etPriceFrom);
            etPriceTo = (EditText)vPop.findViewById(R.id.etPriceTo);

            btnScreenSave = (Button)vPop.findViewById(R.id.btnScreenSave);
            gvContract = (MyGridView)vPop.findViewById(R.id.gvContract);

            TextView tvBackground = (TextView)vPop.findViewById(R.id.tvBackground);
            tvBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popScreen.dismiss();
                }
            });
            Button btnReset = (Button)vPop.findViewById(R.id.btnReset);
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only clears the inputs; nothing is sent until the save button is pressed.
                    etPriceForm.setText("");
                    etPriceTo.setText("");
                }
            });

            btnScreenSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw text is stored and later appended to the URL without encoding.
                    price_from = etPriceForm.getText().toString();
                    price_to = etPriceTo.getText().toString();

                    String contract_ids = "";
                    // Collects the text of each contract cell whose button is activated. For
                    // example, activated cells reading 1 and 3 give "1_3_", and cutting the
                    // trailing underscore below leaves "1_3"; with none activated, ci becomes
                    // empty.
                    for (int i = 0 ;i < gvContract.getChildCount();i++) {
                        LinearLayout insideView = (LinearLayout)gvContract.getChildAt(i);
                        Button btnContract = (Button) insideView.findViewById(R.id.btnContract);
                        TextView tvContract = (TextView)insideView.findViewById(R.id.tvContract);
                        if (btnContract.isActivated()) {
                            contract_ids += tvContract.getText().toString() + "_";
                        }
                    }
                    if (contract_ids.length()>0){
                        ci = contract_ids.substring(0,contract_ids.length()-1);
                    }else{
                        ci = contract_ids;
                    }
                    // New filter values start again from the first page.
                    pageno = 1;
                    loadGoods();
                    popScreen.dismiss();
                }
            });
        }
        popScreen.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    /**
     * 加载商品的题数据的方法
     */
    public void loadGoods(){
        // The keyword branch replaces this base rather than extending it, so it must stay first;
        // every later branch only appends.
        String url = "https://app.shopmall.example//index.php?act=goods&op=goods_list";
        // Only keyword is URL-encoded, with the platform default charset. An empty keyword is
        // still sent; only null and the text "null" are skipped.
        if (keyword != null && !keyword.equals("null")) {
            url = "https://app.shopmall.example//index.php?act=goods&op=goods_list" + "&keyword=" + URLEncoder.encode(keyword) + "&key=" + key ;
        }
        // Several branches append key, so it can appear more than once in the query, with the same
        // value each time.
        if (barcode != null && !barcode.equals("") && !barcode.equals("null")) {
            url += "&key=" + key + "&barcode=" + barcode;
        }
        if (gc_id != null && !gc_id.equals("") && !gc_id.equals("null")) {
            System.out.println("gcid不为空");
            url += "&gc_id=" + gc_id + "&key=" + key;

        }

        if (b_id != null && !b_id.equals("") && !b_id.equals("null")) {
            url += "&b_id=" + b_id + "&key=" + key;
        }
        if (order != null && !order.equals("null") && !order.equals("")) {
            url += "&order=" + order + "&key=" + key;
        }
        // stc_id and store_id each add the user name from the application, so both can add it.
        if (stc_id != null && !stc_id.equals("null") && !stc_id.equals("")) {
            url += "&stc_id=" + stc_id + "&username=" + myApplication.getUserName();
        }
        if (store_id != null && !store_id.equals("null") && !store_id.equals("")) {
            url += "&store_id=" + store_id + "&username=" + myApplication.getUserName();
        }
        // These are appended whatever their value; a null field becomes the text null in the URL.
        url += "&gift=" + gift;
        url += "&groupbuy=" + groupbuy;
        url += "&xianshi=" + xianshi;
        url += "&own_shop=" + own_shop;
        url += "&price_from=" + price_from;
        url += "&price_to=" + price_to;
        url += "&area_id=" + area_id;
        url += "&ci=" + ci;
        url += "&prom_type=" + prom_type;
        url += "&curpage=" + curpage;
        url += "&page=" + page;
        // isList chooses the path. The grid path switches to a two-column layout and adds the
        // divider, the list path goes back to one column.
        if (isList) {
            System.out.println("dizhishi:" + url);
            loadGoodsList(url);
        } else {
            loadGoodsGrid(url);
        }
    }

    /**
     * Switches back to one column and starts a first-page load with the new url.
     */
    private void loadGoodsList(String url){//加载商品列表

         mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
         this.url = url;
         firstLoadingGoodsListData(pageno);
    }

    /**
     * 加载
     * @param url
     */
    private void loadGoodsGrid(String url) {
        System.out.println("已经执行");

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new DividerGridItemDecorationWithHeader(getContext(), true));
         // Stores url before the fetch, because firstLoadingGoodsListData reads the field, not a
         // parameter.
         this.url = url;
         firstLoadingGoodsListData(pageno);
    }

    /**
     * Hands mRecyclerView to whatever uses this fragment as a
     * ScrollableHelper.ScrollableContainer.
     */
    @Override
    public View getScrollableView(){
        return mRecyclerView;
    }

    /**
     * Load-more is disabled while refreshing so that both cannot change the list at once.
     * loadGoodsClassRoot, or a failed refresh, turns it back on.
     */
    @Override
    public void onRefresh() {//刷新
        //刷新时禁止加载更多
        if (mAdapter != null) {
            // mAdapter stays null until the first page has loaded, so a pull can come before there
            // is anything to lock.
            mAdapter.setEnableLoadMore(false);
        }
        // Refresh always starts from page 1, so later load-more requests continue from page 2.
        pageno=1;
        refreshLoadingGoodsListData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Order matters here: loadMoreData raises pageno first, so from pageno 1 this requests
        // page 2.
        loadMoreData();
        loadingGoodsListData(pageno);
        System.out.println("执行222");
    }



    /**
     * 第一次加载初始化商品的方法
     */

    public void firstLoadingGoodsListData(final int page) {
        // Shows the overlay's loading state. Any response that arrives while the fragment is
        // attached replaces it with content, empty or retry.
        mLoadingAndRetryManager.showLoading();
        // url already ends with curpage and page from loadGoods; this appends a second pair asking
        // for the given page with 6 goods per page.
        String dz = url + "&curpage=" + page+"&page=6";
        System.out.println("url是："+dz);
        System.out.println("执行pageno:"+pageno);
        RemoteDataHandler.asyncDataStringGet(dz,new RemoteDataHandler.Callback() {
            private ArrayList<GoodsList> list;

            @Override
            public void dataLoaded(ResponseData responseData) {
                if (getActivity() == null) return;
                if(responseData.getCode()==HttpURLConnection.HTTP_OK) {
                    mLoadingAndRetryManager.showContent();
                    final String json = responseData.getJson();
                    // Only a page-1 load empties goodsLists.
                    if (pageno == 1) {
                        System.out.println("执行goodsLists.clear");
                        goodsLists.clear();
                    }
                    try {
                        JSONObject obj = new JSONObject(json);
                        String str = obj.getString("goods_list");
                        // An empty string, "array" or "[]" in goods_list means there are no goods,
                        // and the empty state is shown.
                        if (!str.equals("") && !str.equals("array") && str != null && !str.equals("[]")) {
                            list = GoodsList.newInstanceList(str);
                            System.out.println("87asdafva"+list);
                            goodsLists.addAll(list);
                            // A pageno above 1 appends to the existing adapter. Otherwise a fresh
                            // adapter replaces the old one and gets the load-more view and
                            // listener, and loadGoodsClassRoot adds the header and attaches it.
                            if (pageno > 1) {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter = new GoodsGridtRecyclerViewAdapter(getContext(), R.layout.listivew_goods_item, list);
                                mAdapter.setLoadMoreView(new CustomLoadMoreView());
                                mAdapter.setOnLoadMoreListener(ClassificationGoodsFragment.this);
                                // 设置header
                                loadGoodsClassRoot();
                                // A first page shorter than the page size of 6 means there is
                                // nothing more to load. For example, 4 goods turn load-more off,
                                // while 6 leave it on.
                                if (list.size()<6){
                                    mAdapter.setEnableLoadMore(false);
                                }
                            }

                        } else {
                            mLoadingAndRetryManager.showEmpty();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    // The retry view's button repeats the request through
                    // refreshLoadingGoodsListData.
                    mLoadingAndRetryManager.showRetry();
                    Toast.makeText(ClassificationGoodsFragment.this.getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    /**
     * 下拉刷新的方法
     */
    final void refreshLoadingGoodsListData() {

        // Always asks for page 1, whatever pageno holds.
        String dz = url + "&curpage=" + 1+"&page=6";

        System.out.println("url是："+dz);
        System.out.println("执行pageno:"+pageno);
        RemoteDataHandler.asyncDataStringGet(dz,new RemoteDataHandler.Callback() {
            private ArrayList<GoodsList> list;

            @Override
            public void dataLoaded(ResponseData responseData) {
                if (getActivity() == null) return;
                if(responseData.getCode()==HttpURLConnection.HTTP_OK) {
                    final String json = responseData.getJson();
                    mLoadingAndRetryManager.showContent();
                    if (pageno == 1) {
                        System.out.println("执行goodsLists.clear");
                        goodsLists.clear();
                    }
                    try {
                        JSONObject obj = new JSONObject(json);
                        String str = obj.getString("goods_list");
                        if (!str.equals("") && !str.equals("array") && str != null && !str.equals("[]")) {
                            list = GoodsList.newInstanceList(str);
                            System.out.println("87asdafva"+list);
                            goodsLists.addAll(list);
                            // A refresh before any successful first load creates the adapter here,
                            // without the custom load-more view and listener that the first-load
                            // path sets.
                            if (mAdapter == null){
                                mAdapter = new GoodsGridtRecyclerViewAdapter(getContext(), R.layout.listivew_goods_item, list);
                                loadGoodsClassRoot();
                            }else{
                                // The old headers are removed first because loadGoodsClassRoot
                                // adds a new one; setNewData swaps in the page-1 goods.
                                mAdapter.removeAllHeaderView();
                               mAdapter.setNewData(list);
                                loadGoodsClassRoot();
                            }
                        } else {
                            // Stops the spinner here because loadGoodsClassRoot is not called on
                            // this path.
                            mLoadingAndRetryManager.showEmpty();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (mAdapter != null) mAdapter.setEnableLoadMore(true);
                    }
                }else{
                    // On success the spinner is stopped in loadGoodsClassRoot; on failure here.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (mAdapter != null) mAdapter.setEnableLoadMore(true);
                    Toast.makeText(ClassificationGoodsFragment.this.getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }


        });
    }


    /**
     * 加载更多：参数为请求的第几页.
     * @param page
     */
    public void loadingGoodsListData(final int page) {


        // The same doubled paging as the first load: the page number comes from the argument, with
        // 6 goods per page.
        String dz = url + "&curpage=" + page+"&page=6";
        System.out.println("url是："+dz);
        System.out.println("执行pageno:"+pageno);
        RemoteDataHandler.asyncDataStringGet(dz,new RemoteDataHandler.Callback() {
            private ArrayList<GoodsList> list;

            @Override
            public void dataLoaded(ResponseData responseData) {
                if (getActivity() == null) return;
                if(responseData.getCode()==HttpURLConnection.HTTP_OK) {
                    final String json = responseData.getJson();
                    // The response count is compared with pageno below as the number of pages.
                    final long page_total = responseData.getCount();
                    System.out.println("开始执行886675856page_total"+responseData.getCount());

                    if (pageno == 1) {
                        System.out.println("执行goodsLists.clear");
                        goodsLists.clear();
                    }
                    try {
                        JSONObject obj = new JSONObject(json);
                        String str = obj.getString("goods_list");
                        if (!str.equals("") && !str.equals("array") && str != null && !str.equals("[]")) {
                            list = GoodsList.newInstanceList(str);

                            // Asking past the last page ends load-more and drops what was fetched.
                            // For example, with a count of 3, pageno 4 ends it while pageno 3
                            // appends.
                            if (pageno > page_total) {
                                System.out.println("开始执行4"+page_total);
                                mAdapter.loadMoreEnd(false);
                                return;
                            }else{
                                System.out.println("87asdafva"+list);
                                goodsLists.addAll(list);
                                // Its only caller, onLoadMoreRequested, raises pageno first, so
                                // pageno is above 1 here and the page is appended.
                                if (pageno > 1) {
                                    mAdapter.addData(list);
                                    mAdapter.loadMoreComplete();
                                }

                            }



                        } else {
                            if (pageno == 1){
                            }
                            // An empty page ends load-more without adding anything.
                            mAdapter.loadMoreEnd(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Stepping pageno back makes the next load-more ask for the same page
                        // again. For example, a failed page 3 sets pageno to 2, and the next
                        // request raises it to 3.
                        pageno--;
                        mAdapter.loadMoreFail();
                    }
                }else{
                    pageno--;
                    mAdapter.loadMoreFail();
                    Toast.makeText(ClassificationGoodsFragment.this.getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only advances the page counter; onLoadMoreRequested must call it before
     * loadingGoodsListData.
     */
    private void loadMoreData() {


        System.out.println("执行loadMoreDatar");
        pageno++;

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    /**
     * Layout manager that measures itself as the total size of all its items. A RecyclerView using
     * it can take its full content height, or its full content width when horizontal.
     */
    public class FullyLinearLayoutManager extends LinearLayoutManager {
        /**
         * Scratch array filled by measureScrapChild: index 0 holds the width and index 1 the
         * height, margins included.
         */
        private int[] mMeasuredDimension = new int[2];

        public FullyLinearLayoutManager(Context context) {
            super(context);
        }

        public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            // Measures every item, not just the visible ones. Vertically the heights add up and
            // the width comes from the first item, and horizontally it is the reverse; for
            // example, heights of 100, 120 and 80 give a height of 300.
            for (int i = 0; i < getItemCount(); i++) {
                measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

                if (getOrientation() == HORIZONTAL) {
                    width = width + mMeasuredDimension[0];
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }
                } else {
                    height = height + mMeasuredDimension[1];
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
            }
            // An EXACTLY spec replaces the summed size. The fall-through into the empty cases
            // changes nothing, so AT_MOST and UNSPECIFIED keep the sum without capping it.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            setMeasuredDimension(width, height);
        }

        /**
         * Gets the view for position from the recycler, measures it against the given specs with
         * this manager's padding, records its size plus margins, and hands the view back for
         * reuse. Any exception is printed and leaves measuredDimension holding the previous item's
         * values.
         */
        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                       int heightSpec, int[] measuredDimension) {
            try {
                View view = recycler.getViewForPosition(position);
                if(view != null ) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the adapter which views in view_load_more to show for the loading, failed and finished
     * load-more states. Only the first-load path installs it.
     */
    public final class CustomLoadMoreView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.view_load_more;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }
}
