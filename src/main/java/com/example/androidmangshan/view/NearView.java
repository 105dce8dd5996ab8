/*
 * Builds a two-tab panel whose radio group drives a pair of indicator lines. The constructor
 * stores the resources and then inflates the hotel_near_popup layout. The instance registers
 * itself as the group's listener, and each change of checked button recolours both lines through
 * changeChecked. getNearView returns the inflated root.
 */
package com.example.androidmangshan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.example.androidmangshan.R;

public class NearView implements RadioGroup.OnCheckedChangeListener {

	private Context context;
	private View convertView,lineLeft,lineRight;
	private RadioGroup rg;
	private Drawable drawable;
	private Resources res;

	public NearView(Context context,Resources res){
		this.context = context;
		// Must be set before init, since changeChecked reads res to look up colours once the
		// listener starts firing.
		this.res = res;
		init();
	}

	private void init(){
		convertView = LayoutInflater.from(context).inflate(R.layout.hotel_near_popup,null,false);
		rg = (RadioGroup) convertView.findViewById(R.id.rg);
		lineLeft = convertView.findViewById(R.id.fir_line);
		lineRight = convertView.findViewById(R.id.sec_line);
		// Registering does not replay the current selection, so both lines keep their layout
		// colours until the first change.
		rg.setOnCheckedChangeListener(this);
	}

	public View getNearView(){
		return convertView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checking hotel_near_mall passes true, giving fir_line the theme colour and sec_line dark
		// grey; hotel_near_real does the reverse. Any other id leaves both lines unchanged.
		switch (checkedId){
			case R.id.hotel_near_mall :
				changeChecked(true);
				break;
			case R.id.hotel_near_real :
				changeChecked(false);
				break;
		}
	}

	// Highlights the indicator line under the checked tab and greys out the other one
	private void changeChecked(boolean isLeft){
		if (isLeft){
			drawable = new ColorDrawable(res.getColor(R.color.app_theme));
			lineLeft.setBackgroundDrawable(drawable);
			drawable = new ColorDrawable(res.getColor(R.color.app_drak_gray));
			lineRight.setBackgroundDrawable(drawable);
		}else {
			drawable = new ColorDrawable(res.getColor(R.color.app_theme));
			lineRight.setBackgroundDrawable(drawable);
			drawable = new ColorDrawable(res.getColor(R.color.app_drak_gray));
			lineLeft.setBackgroundDrawable(drawable);
		}
	}

}
