/*
 * Account screen without a title bar that labels the shared header with the my_account string and
 * finishes when the header back image is tapped.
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

public class BusinessMyaccount extends Activity implements OnClickListener{
	private ImageView back_image;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android throws if a window
		// feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_my_account);
		init();
	}
	private void init() {
		back_image = (ImageView)findViewById(R.id.business_head_image);
		title = (TextView)findViewById(R.id.business_head_title_tv);
		title.setText(getResources().getText(R.string.my_account));
		back_image.setOnClickListener(BusinessMyaccount.this);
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
