/*
 * Displays the phone-number change layout and does nothing else; it wires no views or listeners.
 */
package com.example.androidmangshan.user;

import android.app.Activity;
import android.os.Bundle;

import com.example.androidmangshan.R;

public class UserChangePhoneNum extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_change_phone_num);
	}
}
