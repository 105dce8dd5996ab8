/*
 * Lists hotel filter groups, where each row is a title plus a flow radio group holding one button
 * for each option string of its FilterEntity. Rows are recycled through a ViewHolder. The radio
 * group's tag records the position whose buttons it currently holds, so buttons are rebuilt only
 * when a row is bound to a different position. The first option of each rebuilt group starts
 * checked.
 */
package com.example.androidmangshan.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.FilterEntity;
import com.example.androidmangshan.view.FLowRadioGroup;

import java.util.List;

/**酒店筛选条件的适配器
 *
 */
public class HotelFilterAdapter extends BaseAdapter {

	private Context context;
	private Resources resources;
	private List<FilterEntity> list;
	private ListView parent;
	private String check;
	private int checkId;
	public HotelFilterAdapter(Context context, List<FilterEntity> list,
							  Resources resources){
		this.context=context;
		this.list=list;
		this.resources=resources;
	}


	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if(convertView==null) {
			convertView = LayoutInflater.from
					(context).inflate(R.layout.hotel_filter_popup_item, parent, false);
			//实例化控件
			viewHolder=new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.hotel_filter_item_title);
			viewHolder.radioGroup = (FLowRadioGroup) convertView.findViewById(R.id.hotel_filter_item_rg);

			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(list.get(position).getTitle());
		final List<String> listdata = list.get(position).getData();
		//防止创建重复的RadioButton. A row reused for another position gets that position's buttons.
		if(!Integer.valueOf(position).equals(viewHolder.radioGroup.getTag())) {
			viewHolder.radioGroup.removeAllViews();
			// Clearing the check before adding the new buttons keeps the old group's selection
			// from carrying over to the new set.
			viewHolder.radioGroup.clearCheck();
			for (int i = 0; i < listdata.size(); i++) {
				RadioButton rb = new RadioButton(context);
				//设置内边距, 4方向内边距
				rb.setPadding(10, 10, 10, 10);
				rb.setButtonDrawable(resources.getDrawable(android.R.color.transparent));
				rb.setText(listdata.get(i));
				// Button ids are the option indices 0 to n-1, which is why check(0) below selects
				// the first option; the same ids repeat across rows, but each group holds only its
				// own buttons.
				rb.setId(i);
				//让不同的条目选中时,呈现出不同的颜色
				ColorStateList csl = resources.getColorStateList(R.drawable.mall_navigation_textcolor);
				rb.setTextColor(csl);
				//设置背景
				rb.setBackgroundDrawable(resources.getDrawable(R.drawable.hotel_filter_rb_bg));
				//设置到FLowRadioGroup
				viewHolder.radioGroup.addView(rb, i);//在index = i 的位置设置radioButton
			}
			viewHolder.radioGroup.check(0);
			// The tag is set only after the buttons are built, so the next bind of this same
			// position takes the early-return branch.
			viewHolder.radioGroup.setTag(position);
		}else {
			// The same position shown again keeps its buttons, the choice made on them and the
			// listener.
			return convertView;
		}

		viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's title and radio group so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		TextView title;
		FLowRadioGroup radioGroup;
	}
}
