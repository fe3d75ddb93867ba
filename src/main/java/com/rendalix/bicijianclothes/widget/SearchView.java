package com.rendalix.bicijianclothes.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;

/**
 * 搜索栏：返回、输入框（带清除）、搜索按钮，输入时在下方列出联想词。
 */
public class SearchView extends LinearLayout implements View.OnClickListener {
    private final EditText etInput;
    private final View ivDelete;
    private final ListView lvTips;
    private SearchViewListener mListener;

    public interface SearchViewListener {
        /** 输入变化时更新联想词 */
        void onRefreshAutoComplete(String text);

        /** 输入法“搜索”键 */
        void onSearch(String text);

        /** 点了第 position 个联想词 */
        void onTipsItemClick(int position);

        /** 点了搜索按钮 */
        void onSearchItemClick(String text);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_view, this);
        etInput = (EditText) findViewById(R.id.search_et_input);
        ivDelete = findViewById(R.id.search_iv_delete);
        lvTips = (ListView) findViewById(R.id.search_lv_tips);
        ivDelete.setOnClickListener(this);
        findViewById(R.id.search_btn_back).setOnClickListener(this);
        findViewById(R.id.search_btn_search).setOnClickListener(this);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean empty = s.length() == 0;
                ivDelete.setVisibility(empty ? GONE : VISIBLE);
                lvTips.setVisibility(empty ? GONE : VISIBLE);
                if (!empty && mListener != null) {
                    mListener.onRefreshAutoComplete(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mListener != null) {
                    mListener.onSearch(etInput.getText().toString());
                }
                return true;
            }
        });
        lvTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvTips.setVisibility(GONE);
                if (mListener != null) {
                    mListener.onTipsItemClick(position);
                }
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    public void setAutoCompleteAdapter(ArrayAdapter<String> adapter) {
        lvTips.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_iv_delete) {
            etInput.setText("");
        } else if (id == R.id.search_btn_back) {
            ((Activity) getContext()).finish();
        } else if (mListener != null) {
            lvTips.setVisibility(GONE);
            mListener.onSearchItemClick(etInput.getText().toString());
        }
    }
}
