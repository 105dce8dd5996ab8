/*
 * Base for list adapters that hold an ArrayList and a LayoutInflater for subclasses. The data can
 * arrive after the adapter is attached, and the list shows no rows until then.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 列表适配器的基类：持有数据和inflater，子类只需实现getView。
 */
public abstract class BaseFootViewAdapter<E> extends BaseAdapter {

	protected LayoutInflater inflater;
	private ArrayList<E> data;

	public BaseFootViewAdapter(Context context, ListView listView) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置数据并刷新列表，可在setAdapter之后调用。
	 */
	public void setAdapterData(ArrayList<E> data) {
		this.data = data;
		// Makes the attached list ask for the count and rows again, so data set after setAdapter
		// appears.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setAdapterData has been called there is no data, so the list has zero rows.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
