package com.rendalix.bicijianclothes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalix.bicijianclothes.activity.LoginActivity;
import com.rendalix.bicijianclothes.xutils.PCJApplication;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        init();
        return view;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void init();

    public void initToolsbar() {
    }

    public void startActivity(Intent intent, boolean isNeedLogin) {
        if (isNeedLogin && PCJApplication.getInstance().getUser_2() == null) {
            PCJApplication.getInstance().putIntent(intent);
            super.startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            super.startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean isNeedLogin) {
        if (isNeedLogin && PCJApplication.getInstance().getUser_2() == null) {
            PCJApplication.getInstance().putIntent(intent);
            // 登录页关闭时本页同样收到 onActivityResult
            super.startActivityForResult(new Intent(getActivity(), LoginActivity.class), requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }
}
