/*
 * Shows the hotel order screen without a title bar, sets the shared header's title text, and
 * closes itself when the header's back image is tapped; onClick reacts to that one view id only.
 */
package com.example.androidmangshan.hotel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidmangshan.R;

/**
 * 酒店预订界面，由酒店详情的套餐打开，不接收任何数据。
 */
public class HotelOrderActivity extends Activity implements OnClickListener {
	private ImageView head_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since the platform refuses window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_order);
		head_back = (ImageView) findViewById(R.id.user_head_image);
		((TextView) findViewById(R.id.user_head_title_tv)).setText("酒店预订");
		head_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_head_image:
			HotelOrderActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
