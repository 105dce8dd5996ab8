/*
 * Builds one hotel row per Hotel from the hotel_lv_item layout. The four child views are looked up
 * once and kept in a ViewHolder on the row, so a recycled row only gets new values. The image is
 * loaded through xUtils with the ImageOptions passed in, shared by every row.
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
import com.example.androidmangshan.entity.Hotel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * Hotel rows of the home list and the hotel list: image, name, address and price.
 */
public class HotelLVAdapter extends BaseAdapter {
    private Context context;
    private List<Hotel> list;
    /**
     * The same options apply to every image in this list, so the size and placeholder rules are
     * set by whoever builds the adapter.
     */
    private ImageOptions imageOptions;

    public HotelLVAdapter(Context context, List<Hotel> list, ImageOptions imageOptions) {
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
        // Inflating with parent but attachToRoot false keeps the layout's own row parameters
        // without adding the row to the list, which the list does itself.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hotel_lv_item, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.hotel_item_iv);
            viewHolder.name = (TextView) convertView.findViewById(R.id.hotel_item_name);
            viewHolder.addr = (TextView) convertView.findViewById(R.id.hotel_item_addr);
            viewHolder.price = (TextView) convertView.findViewById(R.id.hotel_item_price);
            // The holder rides on the row, so the else branch gets the child views back without
            // calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Hotel hotel = list.get(position);
        x.image().bind(viewHolder.imageView, "http://" + hotel.getShop_image(), imageOptions);
        viewHolder.name.setText(hotel.getShop_name());
        viewHolder.addr.setText(hotel.getShop_addr());
        // The price is text from the server, shown with a yuan sign in front, so "288" becomes
        // "￥288".
        viewHolder.price.setText("￥" + hotel.getShop_price());
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView addr;
        TextView price;
    }
}
