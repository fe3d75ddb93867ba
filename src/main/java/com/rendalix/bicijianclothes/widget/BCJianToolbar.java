package com.rendalix.bicijianclothes.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalix.bicijianclothes.R;

/**
 * Toolbar that inflates its own layout and shows or hides its parts from XML attributes or setter
 * calls.
 */
public class BCJianToolbar extends Toolbar {
    private TextView mToolarTitle;//其他页面头部标题
    private TextView mToolarSearch;//搜索框
    private ImageView mToolarMessage;//消息
    private Button mToorbarRightButton;//右边按钮
    private RelativeLayout mToorbarRightImage;//点击右边图片
    private RelativeLayout mToorbarLeftButton;//左边按钮
    private LinearLayout mHomeToolbar;//首页头部VIEW


    private LayoutInflater mInflater;
    private View mView;

    public BCJianToolbar(Context context) {
        this(context, null);
    }

    public BCJianToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BCJianToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化布局
        initView();
        // 去除内容边距
        setContentInsetsRelative(0, 0);

        if (attrs != null) {
            //获取属性
            final TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.BCJianToolbar, defStyleAttr, 0);
            //右边按钮
            Drawable rightButtonIcon = a.getDrawable(R.styleable.BCJianToolbar_rightButtonIcon);
            if (rightButtonIcon != null) {
                setRightButtonIcon(rightButtonIcon);
            }
            //右边图片
            Drawable rightImageIcon = a.getDrawable(R.styleable.BCJianToolbar_rightImageIcon);
            if (rightImageIcon != null) {
                setRightImage(rightImageIcon);
            }
            //左边按钮
            Drawable leftButtonIcon = a.getDrawable(R.styleable.BCJianToolbar_leftButtonIcon);
            if (leftButtonIcon != null) {
                setLeftButtonIcon(leftButtonIcon);
            }

            //判断是否显示首页头部
            boolean isShowHomeToolbar = a.getBoolean(R.styleable.BCJianToolbar_isShowHomeToolbar, false);
            if (isShowHomeToolbar) {
                // The home header replaces the normal title, so the title is hidden when the
                // header is shown.
                showHomeToolbar();
                hideTitleView();
            }

            //判断是否显示右边图片
            boolean isShowRightIma = a.getBoolean(R.styleable.BCJianToolbar_isShowRightIma, false);
            if (isShowRightIma) {
                showRightIma();
            }

            //右边按钮文字
            CharSequence rightButtonText = a.getText(R.styleable.BCJianToolbar_rightButtonText);
            if (rightButtonText != null) {
                setRightButtonText(rightButtonText);
            }
            // Returns the styled attributes for reuse; the array must not be read after this.
            a.recycle();
        }

    }


    /**
     * 初始化布局
     */
    private void initView() {
        // Guards against inflating twice, since setTitle also calls initView and can run during
        // Toolbar's own construction.
        if (mView == null) {
            mInflater = LayoutInflater.from(getContext());
            // Inflated with no parent and added with explicit parameters below, so the layout's
            // own root parameters are ignored.
            mView = mInflater.inflate(R.layout.toolbar, null);

            //首页头部title+logo()
            mHomeToolbar = (LinearLayout) mView.findViewById(R.id.toolbar_home);
            //头部title
            mToolarTitle = (TextView) mView.findViewById(R.id.toolbar_title);
            //搜索框
            mToolarSearch = (TextView) mView.findViewById(R.id.toolbar_Search);
            //消息图片
            mToolarMessage = (ImageView) mView.findViewById(R.id.toolbar_message);
            //右边按钮
            mToorbarRightButton = (Button) mView.findViewById(R.id.toolbar_rightButton);
            //左边按钮
            mToorbarLeftButton = (RelativeLayout) mView.findViewById(R.id.toolbar_leftButton);
            //右边图片
            mToorbarRightImage = (RelativeLayout) mView.findViewById(R.id.toolbar_rightImage);


            // Full width and wrap height, centred horizontally inside the toolbar.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            addView(mView, lp);
        }
    }

    /**
     * 显示首页头部
     */
    public void showHomeToolbar() {
        if (mHomeToolbar != null) {
            mHomeToolbar.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示右边图片
     */
    public void showRightIma() {
        if (mToorbarRightImage != null) {
            mToorbarRightImage.setVisibility(VISIBLE);
        }

    }

    /**
     * 隐藏首页单独布局
     */
    public void hideHomeToolbar() {
        if (mHomeToolbar != null) {
            mHomeToolbar.setVisibility(GONE);
        }
    }

    /**
     * 隐藏普通页头布局
     */

    public void hideTitleView() {
        if (mToolarTitle != null) {
            mToolarTitle.setVisibility(GONE);
        }
    }

    public void showTitleView() {
        if (mToolarTitle != null) {
            mToolarTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * 右边按钮设置文本
     *
     * @param text
     */
    public void setRightButtonText(CharSequence text) {
        // Has no null check, unlike the icon setters, so it fails if the button view is missing
        // from the layout.
        mToorbarRightButton.setText(text);
        mToorbarRightButton.setVisibility(VISIBLE);
    }

    /**
     * 右边按钮设置图片
     *
     * @param icon
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setRightButtonIcon(Drawable icon) {
        if (mToorbarRightButton != null) {
            // Each icon is set as a background, so it stretches to the view's size. setBackground
            // needs API 16, hence the TargetApi annotation.
            mToorbarRightButton.setBackground(icon);
            mToorbarRightButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 右边图片设置图片
     *
     * @param icon
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setRightImage(Drawable icon) {
        if (mToorbarRightImage != null) {
            mToorbarRightImage.setBackground(icon);
            mToorbarRightImage.setVisibility(VISIBLE);
        }
    }

    /**
     * 左边按钮设置图片
     *
     * @param icon
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setLeftButtonIcon(Drawable icon) {
        if (mToorbarLeftButton != null) {
            mToorbarLeftButton.setBackground(icon);
            mToorbarLeftButton.setVisibility(VISIBLE);
        }

    }


    //右边按钮添加点击事件
    public void setRightButtonOnClickListener(View.OnClickListener li) {
        // The three click setters have no null check and fail if the view is missing from the
        // layout.
        mToorbarRightButton.setOnClickListener(li);
    }

    public void setRightImageOnClickListener(View.OnClickListener li) {
        mToorbarRightImage.setOnClickListener(li);
    }

    public void setLsftButtonOnClickListener(View.OnClickListener li) {
        mToorbarLeftButton.setOnClickListener(li);
    }


    public Button getRightButton() {
        return mToorbarRightButton;
    }

    public RelativeLayout getRightImage() {
        return mToorbarRightImage;
    }

    public RelativeLayout getLeftButton() {
        return mToorbarLeftButton;
    }

    public TextView getmToolarSearch() {
        return mToolarSearch;
    }

    public ImageView getmToolarMessage() {
        return mToolarMessage;
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Resolves the string resource and passes it to the CharSequence overload, so both
        // overloads use the custom title view.
        setTitle(getContext().getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Toolbar's super constructor can call setTitle before this class's fields are set, so the
        // view is inflated here if needed.
        initView();
        if (mToolarTitle != null) {
            mToolarTitle.setText(title);
            // Setting any title makes the title view visible again, even after hideTitleView was
            // called.
            showTitleView();
        }
    }


}
