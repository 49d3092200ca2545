/*
 * Feeds a ViewPager with the fragments held in a list of FragmentInfo. Each page gets its type id
 * as an argument and its title as the tab label.
 */
package com.solrera.schoolfoodsafetysupervision.ui.info.menu;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrera.schoolfoodsafetysupervision.bean.FragmentInfo;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<FragmentInfo> fragments;
    private Context context;

    public TabFragmentAdapter(List<FragmentInfo> fragments, FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Returns the stored fragment instance itself rather than a new one. Its existing
        // arguments are kept, and "type" is added or overwritten, so a FragmentInfo with type 5
        // hands 5 to NewsFragment.getExtra.
        FragmentInfo fragmentInfo = fragments.get(position);
        // keep existing arguments and add the channel type to them
        Bundle bundle = new Bundle();
        if (fragmentInfo.fragment.getArguments() != null) {
            bundle = fragmentInfo.fragment.getArguments();
        }
        bundle.putInt("type",fragmentInfo.type);
        fragmentInfo.fragment.setArguments(bundle);
        fragment = fragmentInfo.fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).title;
    }
}
