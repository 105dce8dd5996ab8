/*
 * Behaves exactly as RadioGroup; only the constructor used when inflating from XML is provided.
 */
package com.example.androidmangshan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 筛选条件的单选组（hotel_filter_popup_item里使用），按钮由HotelFilterAdapter在代码中添加。
 */
public class FLowRadioGroup extends RadioGroup {

	public FLowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
