package com.rendalix.bicijianclothes.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;

/**
 * 彩色标题的确认对话框：标题 + 确定/取消两个按钮，可带进出动画。
 */
public class ColorDialog extends Dialog implements View.OnClickListener {
    private View mDialogView;
    private String mTitle;
    private CharSequence mPositiveText, mNegativeText;
    private OnPositiveListener mPositiveListener;
    private OnNegativeListener mNegativeListener;
    private boolean mAnimationEnable;
    private AnimationSet mAnimIn, mAnimOut;
    private boolean mDismissing;

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }

    public ColorDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.layout_colordialog);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        ((TextView) findViewById(R.id.tvTitle)).setText(mTitle);
        Button positive = (Button) findViewById(R.id.btnPositive);
        Button negative = (Button) findViewById(R.id.btnNegative);
        positive.setText(mPositiveText);
        negative.setText(mNegativeText);
        positive.setVisibility(mPositiveListener == null ? View.GONE : View.VISIBLE);
        negative.setVisibility(mNegativeListener == null ? View.GONE : View.VISIBLE);
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mAnimationEnable && mAnimIn != null) {
            mDialogView.startAnimation(mAnimIn);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPositive) {
            mPositiveListener.onClick(this);
        } else {
            mNegativeListener.onClick(this);
        }
    }

    public ColorDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ColorDialog setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
        return this;
    }

    public ColorDialog setAnimationIn(AnimationSet animIn) {
        mAnimIn = animIn;
        return this;
    }

    public ColorDialog setAnimationOut(AnimationSet animOut) {
        mAnimOut = animOut;
        return this;
    }

    public ColorDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, OnNegativeListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        if (!mAnimationEnable || mAnimOut == null || mDialogView == null) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDismissing = false;
                        ColorDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mDialogView.startAnimation(mAnimOut);
    }
}
