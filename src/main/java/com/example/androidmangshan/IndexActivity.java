/*
 * Shows the entry screen without a title bar and offers two button handlers, one opening the
 * business screen and one opening the buying screen; each closes this screen, so going back from
 * either screen does not return here.
 */
package com.example.androidmangshan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.androidmangshan.business.BusinessMyMes;

public class IndexActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_layout);
	}
	
	public void onBusiness(View v)
	{
		Intent intent=new Intent(this, BusinessMyMes.class);
		startActivity(intent);
		finish();
	}
	
	public void onBuy(View v)
	{
		Intent intent=new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}
}
