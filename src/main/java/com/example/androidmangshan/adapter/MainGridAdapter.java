/*
 * Builds one home grid tile per MainGridItem from the main_grid_item layout, showing its icon and
 * its title. The image and text views are found once per new tile and kept in a ViewHolder on it,
 * so a recycled tile only has its icon and title replaced.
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
import com.example.androidmangshan.entity.MainGridItem;

import java.util.List;

/**
 * Home grid tiles: icon and title of each MainGridItem.
 */
public class MainGridAdapter extends BaseAdapter {
    private Context context;
    private List<MainGridItem> list;

    public MainGridAdapter(Context context, List<MainGridItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new tile is inflated only when there is none to reuse. Otherwise the views come back
        // from the holder stored with setTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.main_grid_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.main_grid_item_iv);
            viewHolder.title = (TextView) convertView.findViewById(R.id.main_grid_item_tv);
            // Storing the holder on the tile lets getTag return the same two views the next time
            // this tile is recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // imageRec is a drawable resource id, so the icon is set straight from resources with no
        // loading or parsing.
        viewHolder.imageView.setImageResource(list.get(position).getImageRec());
        viewHolder.title.setText(list.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView title;
    }
}
