/*
 * Shows hotel meal rows, each with a name, a price prefixed by the yen sign and a buy button that
 * opens the hotel order screen. Row views are inflated with the inflater inherited from
 * BaseFootViewAdapter and are recycled through a ViewHolder. Each row is filled from the HotelMeal
 * list passed to the constructor. The order screen is started without extras.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.HotelMeal;
import com.example.androidmangshan.hotel.HotelOrderActivity;

import java.util.List;

public class HotelMealListViewAdapter<E> extends BaseFootViewAdapter<E> {
    private Context mContext;
    private ListView mListView;
    private List<HotelMeal> list;

    /**
     * The context and list view also go to the parent adapter; the meal list is kept here, and
     * getView reads it by position.
     */
    public HotelMealListViewAdapter(Context mContext, ListView mListView, List<HotelMeal> list) {
        super(mContext, mListView);
        this.mContext = mContext;
        this.mListView = mListView;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotelMealListViewAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HotelMealListViewAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.hotel_meal_lv_layout,
                    parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.hotel_meal_title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.hotel_meal_price);
            viewHolder.ok_bt=(Button)convertView.findViewById(R.id.hotel_meal_bt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(list.get(position).getShop_name());
        viewHolder.price.setText("￥" + list.get(position).getShop_price());

        // A new listener is attached on every bind, so a recycled button never keeps the listener
        // of the row it showed before.
        viewHolder.ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //购买;
                Intent intent=new Intent(mContext, HotelOrderActivity.class);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView price;
        Button ok_bt;
    }
}
