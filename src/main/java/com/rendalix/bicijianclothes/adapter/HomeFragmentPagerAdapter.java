package com.rendalix.bicijianclothes.adapter;

import android.support.v4.app.FragmentManager;

import com.rendalix.bicijianclothes.fragment.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends MyFragmentPagerAdapter {

    public HomeFragmentPagerAdapter(FragmentManager fm, ArrayList<ScrollAbleFragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
