/*
 * Second merchant sign-up screen without a title bar that inflates business_join_two, reuses the
 * business_join header title and finishes when the header back image is tapped; it has no form
 * handling.
 */
package com.example.androidmangshan.business;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidmangshan.R;

public class BusinessRegisterTwo extends Activity implements OnClickListener {
	private ImageView head_back;
	private TextView head_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_join_two);
		init();
	}
	private void init() {
		head_back = (ImageView)findViewById(R.id.business_head_image);
		head_title = (TextView)findViewById(R.id.business_head_title_tv);
		head_title.setText(getResources().getText(R.string.business_join));
		// Only the back image is registered, so onClick only ever receives that id.
		head_back.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_head_image:
			finish();
			break;

		default:
			break;
		}
		
	}

}
