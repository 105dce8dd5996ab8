/*
 * Builds a hotel filter panel. The constructor inflates the hotel_filter_popup layout, finds its
 * list and binds a HotelFilterAdapter over the given entities and resources. getView then hands
 * back the inflated root for the caller to place.
 */
package com.example.androidmangshan.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.HotelFilterAdapter;
import com.example.androidmangshan.entity.FilterEntity;

import java.util.List;

public class FilterView {

	private Context context;
	private List<FilterEntity> data;
	private HotelFilterAdapter adapter;
	private ListView listView;
	private View convertView;
	private List<MyGridView> listGridView;
	private String dataGrid;

	public FilterView(Context context, List<FilterEntity> data, Resources resources) {
		this.context = context;
		this.data = data;
		adapter = new HotelFilterAdapter(context,data,resources);
		// Inflated with a null parent and attachToRoot false, so the root stays detached and gets
		// its layout params only when a caller adds it somewhere.
		convertView = LayoutInflater.from(context).inflate(R.layout.hotel_filter_popup,null,false);
		listView = (ListView) convertView.findViewById(R.id.hotel_filter_lv);
		listView.setAdapter(adapter);
	}

	public View getView(){
		return convertView;
    }

	public String getDataGrid() {
		return dataGrid;
	}

}
