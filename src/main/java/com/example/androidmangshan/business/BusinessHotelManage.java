/*
 * Shows the business_hotel_manage layout as a screen with no other behaviour; onCreate only
 * inflates the view.
 */
package com.example.androidmangshan.business;

import android.app.Activity;
import android.os.Bundle;

import com.example.androidmangshan.R;

public class BusinessHotelManage extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_hotel_manage);
	}

}
