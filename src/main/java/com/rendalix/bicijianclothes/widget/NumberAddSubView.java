package com.rendalix.bicijianclothes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;

/**
 * 数量加减控件：－ 数量 ＋，最小为 1；每次改变把新数量回调出去。
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {
    private final TextView mTextNum;
    private int mValue = 1;
    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onButtonAddClick(View view, int value);

        void onButtonSubClick(View view, int value);
    }

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_number_add_sub, this);
        mTextNum = (TextView) findViewById(R.id.etxt_num);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_sub).setOnClickListener(this);
    }

    public void setValue(int value) {
        mValue = value;
        mTextNum.setText(String.valueOf(value));
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            setValue(mValue + 1);
            if (mListener != null) {
                mListener.onButtonAddClick(v, mValue);
            }
        } else if (mValue > 1) {
            setValue(mValue - 1);
            if (mListener != null) {
                mListener.onButtonSubClick(v, mValue);
            }
        }
    }
}
