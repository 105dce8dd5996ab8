/*
 * Shows shopping-cart rows with a select marker, an image, a title, a dish, a count and a price.
 * Which rows are selected is kept in a parallel Boolean list. The total price and the number of
 * selected rows are summed inside getView and reset when position 0 is bound, so they match the
 * selection only after a pass that binds every row from the top.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.ShopEntity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarLvAdapter extends BaseAdapter {
    private Context context;
    private List<ShopEntity> list;
    /**
     * Holds one flag per cart item, all false at construction; getView reads it by position, so
     * the item list must not grow after the adapter is built.
     */
    private List<Boolean> listCheck;
    private double totalPrice = 0;
    private int checkNum = 0;

    public ShoppingCarLvAdapter(Context context, List<ShopEntity> list) {
        this.context = context;
        this.list = list;
        listCheck = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listCheck.add(false);
        }
    }

    /**
     * Replaces the flag at position with true and never sets one back to false; the marker changes
     * only when the list view rebinds that row.
     */
    public void setCheck(int position) {
        listCheck.remove(position);
        listCheck.add(position, true);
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.user_shop_car_item, parent, false);
            viewHolder.imageButton = (ImageButton) convertView.findViewById(R.id.user_shop_select_lv_ib);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.user_shop_lv_iv);
            viewHolder.title = (TextView) convertView.findViewById(R.id.user_shop_car_lv_title);
            viewHolder.dish = (TextView) convertView.findViewById(R.id.user_shop_car_lv_dish);
            viewHolder.num = (TextView) convertView.findViewById(R.id.user_shop_car_lv_num);
            viewHolder.price = (TextView) convertView.findViewById(R.id.user_shop_car_lv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Totals build up across successive getView calls; binding rows 0 and 1, priced 10 and 5
        // and both selected, leaves totalPrice at 15 and checkNum at 2.
        if (position == 0) {
            totalPrice = 0;
            checkNum = 0;
        }

        // The unselected icon is set first because a recycled row may still show the selected icon
        // from its earlier position.
        viewHolder.imageButton.setImageResource(R.drawable.user_shop_car_noselect);
        if (listCheck.get(position))
            {
                totalPrice += list.get(position).getPrice();
                ++checkNum;
                viewHolder.imageButton.setImageResource(R.drawable.user_shop_car_select);
            }

        // imageAdd must hold a drawable resource id as a decimal string; any other text makes
        // parseInt throw NumberFormatException.
        viewHolder.imageView.setImageResource(Integer.parseInt(list.get(position).getImageAdd()));
        viewHolder.title.setText(list.get(position).getTitle());
        viewHolder.dish.setText(list.get(position).getDish());
        viewHolder.num.setText("x" + list.get(position).getNum());
        viewHolder.price.setText("￥" + list.get(position).getPrice());
        return convertView;
    }

    class ViewHolder {
        ImageButton imageButton;
        ImageView imageView;
        TextView title;
        TextView dish;
        TextView num;
        TextView price;
    }

}
