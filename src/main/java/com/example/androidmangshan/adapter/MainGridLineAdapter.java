/*
 * Builds one route tile per MainGridLineEntity from the main_grid_line_item layout, showing an
 * image and a title. Views are cached in a ViewHolder on each tile. The image is a local drawable
 * whose id is kept in the entity as a decimal string, so it is parsed on every bind.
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
import com.example.androidmangshan.entity.MainGridLineEntity;

import java.util.List;

/**
 * Route tiles under the home banner. imageAdd holds a drawable id as a decimal string.
 */
public class MainGridLineAdapter extends BaseAdapter {
    private Context context;
    private List<MainGridLineEntity> list;

    public MainGridLineAdapter(Context context, List<MainGridLineEntity> list) {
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
        // Only a tile with nothing to recycle is inflated and has its views looked up. The holder
        // keeps them for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.main_grid_line_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.main_grid_line_iv);
            viewHolder.title = (TextView) convertView.findViewById(R.id.main_grid_line_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Integer.parseInt reads the decimal string as the resource id, so "123" gives 123. Text
        // that is not a plain decimal int, such as an empty string or a hex form, throws
        // NumberFormatException here.
        viewHolder.imageView.setImageResource(Integer.parseInt(list.get(position).getImageAdd()));
        // The title is read from the same entity as the image, so both always belong to this
        // position.
        viewHolder.title.setText(list.get(position).getTitle());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView title;
    }
}
