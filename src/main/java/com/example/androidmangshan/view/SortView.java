/*
 * Builds a sort-choice panel by inflating the hotel_sort layout and filling its ListView with six
 * fixed labels through a HotelSortLVAdapter. getSortView returns the inflated root.
 */
package com.example.androidmangshan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.HotelSortLVAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortView {

	private Context context;
	private View convertView;
	private ListView listView;
	private List<String> list;
	private HotelSortLVAdapter adapter;


	public SortView(Context context){
		this.context = context;
		initView();
	}

	private void initView(){
		convertView = LayoutInflater.from(context).inflate(R.layout.hotel_sort,null,false);
		listView = (ListView) convertView.findViewById(R.id.listView);
		// The order of the adds below sets each label's row position, so the first label shows at
		// position 0.
		list = new ArrayList<>();
		list.add("综合排序");
		list.add("高价优先");
		list.add("低价优先");
		list.add("好评优先");
		list.add("预订优先");
		list.add("团购优先");
		adapter = new HotelSortLVAdapter(context,list);
		listView.setAdapter(adapter);
	}

	public View getSortView(){
		return convertView;
	}

}
