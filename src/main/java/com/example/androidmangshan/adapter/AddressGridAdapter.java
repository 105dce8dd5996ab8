/*
 * Shows each city name from list as one centred cell of a grid. Every cell is a plain TextView
 * built in code rather than from a layout file, and a recycled cell is reused as it is, with only
 * its text replaced.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 近期和热门城市的格子：每格是一个显示城市名的TextView
 */
public class AddressGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public AddressGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
        TextView textView;
        if (convertView == null) {
            // Padding is 12 dp turned into pixels and truncated to an int. At density 1.5 it is 18
            // px, and at 2.75 it is 33 px.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setPadding(pad, pad, pad, pad);
        } else {
            // A recycled cell keeps the gravity, text size and padding it was given when it was
            // built, so only the text below has to change.
            textView = (TextView) convertView;
        }
        textView.setText(list.get(position));
        return textView;
    }

}
