/*
 * Hosts the main screen with a radio-group tab bar. The main and mine tabs switch between two
 * fragments kept in one container by hiding one and showing the other. The shop, hotel and message
 * tabs each launch a separate activity and then re-check the fragment tab that was showing.
 * currentTab holds that fragment tab, and an address returned with result code 1 is handed to the
 * main fragment.
 */
package com.example.androidmangshan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioGroup;

import com.example.androidmangshan.hotel.HotelActivity;
import com.example.androidmangshan.main.FragmentMain;
import com.example.androidmangshan.mall.ShopActivity;
import com.example.androidmangshan.message.MesActivity;
import com.example.androidmangshan.user.FragmentUser;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(value = R.layout.activity_main)
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener
{
	private RadioGroup radioGroup;
	private FragmentUser fragmentUser;
	private FragmentMain fragmentMain;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	/**
	 * Starts at rb_main to match the state set up by initTabHost; the non-fragment tabs re-check
	 * this value after launching their activity.
	 */
	private int currentTab=R.id.rb_main;

	private String na_name[] = { "推荐", "烟酒", "茶水", "水产", "肉类", "杂粮米面",
			"水果", "沙拉", "资源", "等等" };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout comes from the ContentView annotation through xUtils injection, which runs
		// after the title-bar request because window features must be requested before content is
		// set.
		x.view().inject(this);
		initTabHost();
	}

	@Override
	protected void onActivityResult(int resquestCode, int resultCode, Intent data)
	{
		// Only result code 1 is read as carrying an address, and data is used without a null
		// check, so such a result must come with an Intent.
		if (resultCode == 1)
		{
			fragmentMain.setAddress(data.getStringExtra("address"));
		}
		super.onActivityResult(resquestCode, resultCode, data);
	}

	/**
	 * Any id other than rb_main is treated as the mine tab.
	 */
	private void changeFragment(int id)
	{
		if(id ==R.id.rb_main)
		{
			currentTab=R.id.rb_main;
			transaction=manager.beginTransaction();
			transaction.hide(fragmentUser);
			transaction.show(fragmentMain);
			transaction.commit();
		}
		else
		{
			currentTab=R.id.rb_mine;
			transaction = manager.beginTransaction();
			transaction.hide(fragmentMain);
			transaction.show(fragmentUser);
			transaction.commit();
		}
	}

	private void initTabHost()
	{

		radioGroup = (RadioGroup) findViewById(R.id.main_raidogroup);
		radioGroup.setOnCheckedChangeListener(this);
		
		fragmentUser=new FragmentUser();
		fragmentMain=new FragmentMain();
		manager=getSupportFragmentManager();
		transaction=manager.beginTransaction();
		// Both fragments are added once and kept for the activity's life; tab switches only hide
		// and show them, so each keeps its state.
		transaction.add(R.id.mainfragment, fragmentUser);
		transaction.add(R.id.mainfragment, fragmentMain);
		// rb_main starts checked, so only fragmentMain is shown.
		transaction.hide(fragmentUser);
		transaction.commit();
		
	}

	@Override
	public void onCheckedChanged(RadioGroup view, int checkedId)
	{
		Intent intent;
		switch (checkedId)
		{
		case R.id.rb_main:
			changeFragment(checkedId);
			break;

		case R.id.rb_shop:
			intent = new Intent(this, ShopActivity.class);
			startActivity(intent);
			// Re-checking fires this listener again with the fragment tab's id, which just shows
			// the already visible fragment again.
			view.check(currentTab);
			break;

		case R.id.rb_hotel:
			intent = new Intent(this, HotelActivity.class);
			startActivity(intent);
			view.check(currentTab);
			break;

		case R.id.rb_mes:
			intent = new Intent(this, MesActivity.class);
			startActivity(intent);
			view.check(currentTab);
			break;
		case R.id.rb_mine:
			changeFragment(checkedId);
			break;

		default:
			break;
		}
	}

}
