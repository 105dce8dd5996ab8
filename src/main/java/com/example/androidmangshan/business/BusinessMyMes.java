/*
 * Merchant profile screen that shows the signed-in merchant's username from the static
 * Constant.listedBusi. Tapping the avatar opens BusinessSignIn when nobody is signed in.
 */
package com.example.androidmangshan.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.tool.Constant;

public class BusinessMyMes extends Activity implements OnClickListener{
	private ImageView userImage;
	private TextView userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_my_mes);
		init();
	}

	private void init() {
		userImage = (ImageView)findViewById(R.id.userImage_iv);
		userName = (TextView)findViewById(R.id.username);
		userImage.setOnClickListener(BusinessMyMes.this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible, so the name is re-read after
		// returning from sign-in; while listedBusi is null the view keeps its layout text.
		if(Constant.listedBusi !=null){
			userName.setText(Constant.listedBusi.getUsername());
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userImage_iv:
			// A tap while a merchant is already signed in does nothing.
			if(Constant.listedBusi ==null){
				Intent intent = new Intent(BusinessMyMes.this,BusinessSignIn.class);
				startActivity(intent);
			}
			
			break;

		default:
			break;
		}
		
	}

}
