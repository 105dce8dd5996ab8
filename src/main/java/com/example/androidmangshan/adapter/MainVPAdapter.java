package com.example.androidmangshan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Endless banner pager: while there are banners the count is huge and page position shows banner
 * position % size; with no banners there are no pages. After a jump or a step back the pager
 * asks for a banner view before it drops the old page holding it, so the new page takes the view
 * over and destroyItem leaves it in place.
 */
public class MainVPAdapter extends PagerAdapter {
    private List<ImageView> list;

    public MainVPAdapter(List<ImageView> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size() > 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = list.get(position % list.size());
        container.removeView(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
