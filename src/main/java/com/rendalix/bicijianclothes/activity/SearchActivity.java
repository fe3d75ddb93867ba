package com.rendalix.bicijianclothes.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;
import com.rendalix.bicijianclothes.bean.ClassfyBean;
import com.rendalix.bicijianclothes.bean.HotSearchBean;
import com.rendalix.bicijianclothes.http.LoadingCallback;
import com.rendalix.bicijianclothes.http.OkHttpHelper;
import com.rendalix.bicijianclothes.utils.SearchRecordSQLiteUtils;
import com.rendalix.bicijianclothes.widget.FlowLayout;
import com.rendalix.bicijianclothes.widget.RecordListView;
import com.rendalix.bicijianclothes.widget.SearchView;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements SearchView.SearchViewListener {
    @ViewInject(R.id.lv_record)
    private RecordListView mRecordListView;
    @ViewInject(R.id.search_layout)
    private SearchView mSearchView;

    private BaseAdapter adapter;
    private List<String> mRecordData;
    private Cursor cursor;//SQLite游标
    private SQLiteDatabase db;
    private SearchRecordSQLiteUtils helper = new SearchRecordSQLiteUtils(this);

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance();
    private ArrayAdapter<String> autoCompleteAdapter;

    @ViewInject(R.id.tv_clear)
    private TextView tv_clear;
    @ViewInject(R.id.sv_record)
    private ScrollView sv_record;

    private List<String> autoCompleteData;
    @ViewInject(R.id.flow_layout)
    private FlowLayout mFlowLayout;
    List<String> mAotoClassfyTitle;
    List<String> mAutoClassfyId;
    List<String> mAutoData;

    List<String> mClassfyTitle;
    List<String> mClassfyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        x.view().inject(this);

        initHotSearchData();
        getAutoCompleteData(null);
        initView();
        System.out.println("onCreate888");
    }

    @Override
    protected void onStart() {
        super.onStart();
        getDbData();

    }

    /**
     * 获取存在数据库中的数据
     */
    private void getDbData() {
        if (mRecordData != null)
            mRecordData.clear();
        queryData("");
    }

    /**
     * 插入数据
     *
     * @param tempName
     */
    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(title) values(?)", new Object[]{tempName});
        db.close();

    }

    /**
     * 模糊查询数据
     */
    private void queryData(String tempName) {
        if (mRecordData == null)
            mRecordData = new ArrayList<>();
        if (cursor != null)
            cursor.close();
        cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,title from records where title like ? " +
                        "order by id desc ", new String[]{"%" + tempName + "%"});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int nameColumn = cursor.getColumnIndex("title");
            String name = cursor.getString(nameColumn);
            mRecordData.add(name);
            cursor.moveToNext();
        }

        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor, new String[]{"title"}, new int[]{android.R.id.text1}, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mRecordListView.setAdapter(adapter);
        mRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, SearchDataActivity.class);
                intent.putExtra("classfyId", mRecordData.get(position));
                intent.putExtra("classfyTitle", "关于" + mRecordData.get(position));
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    //判断数据库中是否存在数据
    private boolean hasData(String text) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,title from records where title =?", new String[]{text});
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;

    }

    //清空table数据
    private void deleteData() {
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    private void initView() {
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteData();
                queryData("");
            }
        });
        mSearchView.setSearchViewListener(this);
        mSearchView.setAutoCompleteAdapter(autoCompleteAdapter);
    }

    // 下载自动补全数据
    private void getAutoCompleteData(String text) {

        String url = "https://api.shop.example/Api/Goods/check_keywords?keyword=" + text;
        System.out.println("qwert" + url);
        httpHelper.get(url, new LoadingCallback<ClassfyBean<HotSearchBean>>(SearchActivity.this) {
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ClassfyBean<HotSearchBean> hotSearchBeanClassfyBean) {
                List<HotSearchBean> datas = hotSearchBeanClassfyBean.getData();
                if (mAotoClassfyTitle != null && mAutoClassfyId != null) {
                    mAutoClassfyId.clear();
                    mAotoClassfyTitle.clear();
                }
                if (mAotoClassfyTitle == null) {
                    mAotoClassfyTitle = new ArrayList<>();

                }
                if (mAutoClassfyId == null) {
                    mAutoClassfyId = new ArrayList<>();
                }

                for (int i = 0; i < datas.size(); i++) {
                    String id = datas.get(i).getCid();
                    mAutoClassfyId.add(id);

                    String title = datas.get(i).getName();
                    mAotoClassfyTitle.add(title);
                }
                if (autoCompleteAdapter == null) {
                    autoCompleteAdapter = new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, mAotoClassfyTitle);
                    mSearchView.setAutoCompleteAdapter(autoCompleteAdapter);

                } else {
                    autoCompleteAdapter.notifyDataSetChanged();
                    mSearchView.setAutoCompleteAdapter(autoCompleteAdapter);
                }

            }
        });
    }

    private void initHotSearchData() {
        String url = "https://api.shop.example/Api/Goods/hot_keywords";
        httpHelper.get(url, new LoadingCallback<ClassfyBean<HotSearchBean>>(SearchActivity.this) {
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                super.onError(response, errorCode, e);

            }

            @Override
            public void onSuccess(Response response, ClassfyBean<HotSearchBean> hotSearchBeanClassfyBean) {
                super.onSuccess(response, hotSearchBeanClassfyBean);
                List<HotSearchBean> data = hotSearchBeanClassfyBean.getData();
                if (mClassfyTitle == null) {
                    mClassfyTitle = new ArrayList<>();

                }
                if (mClassfyId == null) {
                    mClassfyId = new ArrayList<>();
                }

                for (int i = 0; i < data.size(); i++) {
                    String id = data.get(i).getCid();
                    mClassfyId.add(id);

                    String title = data.get(i).getName();
                    mClassfyTitle.add(title);

                }
                addChildTo(mFlowLayout);
            }
        });
    }

    /**
     * 动态添加控件
     */
    private void addChildTo(FlowLayout flowLayout) {
        if (mClassfyTitle != null) {
            for (int i = 0; i < mClassfyTitle.size(); i++) {
                TextView tv = new TextView(this);
                tv.setHeight(dp2px(30));
                tv.setPadding(10, 10, 10, 10);
                tv.setTextSize(14);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(getResources().getColorStateList(R.color.checkable_text_color));
                tv.setBackgroundResource(R.drawable.checkable_background);
                tv.setTextColor(getResources().getColor(R.color.colorAccent));

                tv.setText(mClassfyTitle.get(i));
                flowLayout.addView(tv);
                final int finalI = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SearchActivity.this, WareClassificationActivity.class);
                        intent.putExtra("classfyId", mClassfyId.get(finalI));
                        intent.putExtra("classfyTitle", mClassfyTitle.get(finalI));
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    public int dp2px(int dpValue) {
        return (int) (dpValue * getResources().getDisplayMetrics().density);

    }

    /**
     * 自动补全词条
     *
     * @param text
     */
    @Override
    public void onRefreshAutoComplete(final String text) {
        getAutoCompleteData(text);

    }

    /**
     * 处理输入完成后的事件
     *
     * @param text
     */
    @Override
    public void onSearch(final String text) {
        getAutoCompleteData(text);
    }

    @Override
    public void onTipsItemClick(final int position) {
        Intent intent = new Intent(SearchActivity.this, WareClassificationActivity.class);
        intent.putExtra("classfyId", mAutoClassfyId.get(position));
        intent.putExtra("classfyTitle", mAotoClassfyTitle.get(position));
        System.out.println("id" + mAutoClassfyId.get(position) + ":title " + mAotoClassfyTitle.get(position));
        insertData(mAotoClassfyTitle.get(position));
        startActivity(intent);
    }

    /**
     * 打开搜索结果并保存搜索记录
     *
     * @param text
     */
    @Override
    public void onSearchItemClick(final String text) {
        Intent intent = new Intent(SearchActivity.this, SearchDataActivity.class);
        intent.putExtra("classfyId", text);
        intent.putExtra("classfyTitle", "关于" + text);
        if (!hasData(text)) {
            insertData(text);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (db != null) {
            db.close();
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
