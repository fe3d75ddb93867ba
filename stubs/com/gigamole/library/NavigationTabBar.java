/*
 * Stand-in for com.gigamole.library.NavigationTabBar (a library no registry serves here), written
 * from ClassificationFragment: a vertical bar of icon tabs built from Models (icon, colour). The
 * selected tab is filled with its model's colour; a tap selects it and tells the listener.
 */
package com.gigamole.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NavigationTabBar extends LinearLayout {
    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {
        private final Drawable icon;
        private final int color;

        public Model(Drawable icon, int color) {
            this.icon = icon;
            this.color = color;
        }

        /** The app never shows a badge on a tab, so there is none to hide. */
        public void hideBadge() {
        }
    }

    private final List<Model> models = new ArrayList<>();
    private OnTabBarSelectedIndexListener listener;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setModels(ArrayList<Model> newModels) {
        models.clear();
        models.addAll(newModels);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            ImageView tab = new ImageView(getContext());
            tab.setImageDrawable(models.get(i).icon);
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setModelIndex(position);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setModelIndex(int index) {
        if (index < 0 || index >= models.size()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? models.get(i).color : Color.TRANSPARENT);
        }
        if (listener != null) {
            listener.onStartTabSelected(models.get(index), index);
            listener.onEndTabSelected(models.get(index), index);
        }
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }
}
