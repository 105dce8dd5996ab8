package com.example.androidmangshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.NearFoodEntity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * Nearby food rows of the home screen: thumb, name and ￥price, in the goods row layout.
 */
public class MainNearFoodAdapter extends BaseAdapter {
    private Context context;
    private List<NearFoodEntity> list;
    private ImageOptions imageOptions;

    public MainNearFoodAdapter(Context context, List<NearFoodEntity> list, ImageOptions imageOptions) {
        this.context = context;
        this.list = list;
        this.imageOptions = imageOptions;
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shop_list_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.shop_item_iv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.shop_item_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.shop_item_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NearFoodEntity food = list.get(position);
        x.image().bind(viewHolder.imageView, "http://" + food.getGoods_thumb(), imageOptions);
        viewHolder.name.setText(food.getGoods_name());
        viewHolder.price.setText("￥" + food.getShop_price());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView price;
    }
}
