/*
 * Builds one goods row per entity from the shop_list_item layout, showing a thumbnail, a name and
 * a price. Views are cached in a ViewHolder on each row. The list is typed with a wildcard so that
 * subclasses can hand over lists of any MallShowEntity subtype, and each row reads only the base
 * class's getters.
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
import com.example.androidmangshan.entity.MallShowEntity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * Goods rows of the home hot list, nearby foods and the mall pages: thumb, name and ￥price. A null
 * ImageOptions (as MallFragment passes) loads with xUtils' defaults.
 */
public class ShopListLvAdapter extends BaseAdapter {
    /**
     * The wildcard lets a List<NearFoodEntity> be passed in, as MainNearFoodAdapter does. It also
     * stops this class from adding to the list.
     */
    private List<? extends MallShowEntity> list;
    private Context context;
    private ImageOptions imageOptions;

    public ShopListLvAdapter(List<? extends MallShowEntity> list, Context context, ImageOptions imageOptions) {
        this.list = list;
        this.context = context;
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
        // A row is inflated and its views looked up only when none is offered for reuse.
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
        // Each row reads only MallShowEntity fields, so a subclass's extra fields never appear
        // here.
        MallShowEntity goods = list.get(position);
        x.image().bind(viewHolder.imageView, "http://" + goods.getGoods_thumb(), imageOptions);
        viewHolder.name.setText(goods.getGoods_name());
        // The price text gets a yuan sign in front, so "15" becomes "￥15".
        viewHolder.price.setText("￥" + goods.getShop_price());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView price;
    }
}
