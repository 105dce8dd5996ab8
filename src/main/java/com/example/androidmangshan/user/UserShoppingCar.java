/*
 * Shows the shopping cart layout with only a back image wired up, and tapping it closes the
 * screen. initView must run before initListener, because the listener is attached to the view that
 * initView looks up.
 */
package com.example.androidmangshan.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.example.androidmangshan.R;

/**
 * 购物车界面 
 *
 */
public class UserShoppingCar extends Activity implements OnClickListener {
	private ImageView head_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_shopping_car);
		initView();
		initListener();
	}

	private void initListener() {
		head_back.setOnClickListener(this);
	}

	private void initView() {
		head_back = (ImageView)findViewById(R.id.head_back_image);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The only handled id; taps on any other view fall to the default branch and do nothing.
		case R.id.head_back_image:
			UserShoppingCar.this.finish();
			break;

		default:
			break;
		}
	}
}
