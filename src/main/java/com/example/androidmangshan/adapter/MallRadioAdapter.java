/*
 * Gives the pager one page per mall category, with the fragment for page i taken from element i of
 * radioList. The page count is the list size, so pages follow the list's order and length.
 */
package com.example.androidmangshan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.androidmangshan.entity.Mall_Na;

import java.util.List;

/**
 * One mall page per category: page i is the MallFragment held by radioList.get(i).
 */
public class MallRadioAdapter extends FragmentPagerAdapter {
    private List<Mall_Na> radioList;

    public MallRadioAdapter(FragmentManager fm, List<Mall_Na> radioList) {
        super(fm);
        this.radioList = radioList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the position
        // yet. The fragment is created by whoever fills the list, not here.
        return radioList.get(position).getContainer();
    }

    @Override
    public int getCount() {
        return radioList.size();
    }
}
