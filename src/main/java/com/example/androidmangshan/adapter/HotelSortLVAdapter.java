/*
 * Shows each sort option name from list as one row of the hotel_sort_item layout. Rows are reused
 * through convertView, and the TextView is looked up on every call because no holder is kept.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.androidmangshan.R;

import java.util.List;

/**
 * 酒店排序方式列表的适配器，每行一个排序名称。
 */
public class HotelSortLVAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public HotelSortLVAdapter(Context context, List<String> list) {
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
		if (convertView == null) {
			// A layout is inflated only when the list has no old row to give back. After that the
			// same row is only given new text.
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_sort_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.hotel_sort_item_tv)).setText(list.get(position));
		// The row returned may be a recycled one whose text was just replaced with this position's
		// name.
		return convertView;
	}
}
