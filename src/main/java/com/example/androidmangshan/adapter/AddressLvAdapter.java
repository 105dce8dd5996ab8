/*
 * Shows the whole city list, one AddressEntity per row, as a plain TextView built in code that
 * displays the city's name. Row i maps straight to element i, so count, item and id all come from
 * the same index.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidmangshan.entity.AddressEntity;

import java.util.List;

/**
 * 全部城市列表：第i行就是listAddress.get(i)，没有字母标题行
 */
public class AddressLvAdapter extends BaseAdapter {
    private Context context;
    private List<AddressEntity> listAddress;

    public AddressLvAdapter(Context context, List<AddressEntity> listAddress) {
        this.context = context;
        this.listAddress = listAddress;
    }

    @Override
    public int getCount() {
        return listAddress.size();
    }

    @Override
    public Object getItem(int arg0) {
        return listAddress.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is just the row index, so it changes whenever the list is reordered or changed.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // AddressTool passes a null convertView to measure each row on its own
        if (convertView == null) {
            // 12 dp of padding on every side, truncated to whole pixels (24 px at density 2.0).
            // Each freshly built row gets the same height rules, so rows built for measuring match
            // the rows on screen.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView = new TextView(context);
            // setTextSize(float) takes scaled pixels, so this is 16 sp and follows the user's
            // font-size setting.
            textView.setTextSize(16);
            textView.setPadding(pad, pad, pad, pad);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(listAddress.get(position).getName());
        return textView;
    }

}
