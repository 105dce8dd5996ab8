/*
 * Builds one recommended-route row per TourLineEntity from the tour_line_item layout, showing the
 * title, the description and an image. Views are cached in a ViewHolder attached to each row.
 * Every bind sets all three views, so nothing from a recycled row's earlier position is left
 * showing.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.TourLineEntity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * 推荐线路列表：每行显示图片、标题和简介
 */
public class TourLineAdapter extends BaseAdapter {
    private Context context;
    private List<TourLineEntity> list;
    /**
     * The options are shared by every row's image load and are fixed by whoever creates the
     * adapter.
     */
    private ImageOptions imageOptions;

    public TourLineAdapter(Context context, List<TourLineEntity> list, ImageOptions imageOptions) {
        this.context = context;
        this.list = list;
        this.imageOptions = imageOptions;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a row with nothing to recycle is inflated and has its three views looked up.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.tour_line_item, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.tour_line_iv);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tour_line_title);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.tour_line_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three views are filled from this single entity for the row's position.
        TourLineEntity entity = list.get(position);
        viewHolder.title.setText(entity.getLine_title());
        viewHolder.desc.setText(entity.getLine_desc());
        // line_img comes without the scheme
        x.image().bind(viewHolder.image, "http://" + entity.getLine_img(), imageOptions);
        // The recycled row is returned with every view rebound to this position.
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView desc;
    }

}
