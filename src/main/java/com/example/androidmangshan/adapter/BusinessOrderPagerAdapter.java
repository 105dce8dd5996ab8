package com.example.androidmangshan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The order pages of BusinessOrderQuery, one fragment per status tab, in tab order.
 */
public class BusinessOrderPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public BusinessOrderPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
