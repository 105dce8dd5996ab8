/*
 * Order screen that pages through five BusinessOrderFragment instances in a ViewPager and keeps a
 * RadioGroup of tabs in step with it in both directions. Checking a tab moves the pager to that
 * tab's child index, and settling on a page checks the matching tab in onPageSelected. init must
 * run before initPager, because initPager uses the viewPager and radioGroup fields that init looks
 * up.
 */
package com.example.androidmangshan.business;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.BusinessOrderPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderQuery extends FragmentActivity implements OnClickListener,OnPageChangeListener{
	private ImageView head_back;
	private TextView head_title;
	private TextView head_edit;
	private ViewPager viewPager;
	private RadioGroup radioGroup;
	
	private BusinessOrderPagerAdapter adapter;
	private List<Fragment> list;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_order_query);
		init();
		initPager();
	}
	
	private void initPager() {
		list = new ArrayList<Fragment>();
		// One fragment per tab; the five indexes 0 to 4 match the cases handled in onPageSelected.
		for (int i = 0; i < 5; i++) {
			list.add(new BusinessOrderFragment());
		}
		adapter = new BusinessOrderPagerAdapter(getSupportFragmentManager(), list);
		viewPager.setAdapter(adapter);
		// The tab is checked before its listener is attached, so no page change fires here; the
		// pager already starts on page 0.
		radioGroup.check(R.id.order_all);
		// The two listeners call each other, and the loop ends on its own: tapping the tab at
		// index 2 calls setCurrentItem(2), onPageSelected(2) then checks order_payed, which is
		// already checked, so RadioGroup.check returns without notifying again.
		viewPager.setOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// the tabs sit in page order, so the checked tab's index is its page
				viewPager.setCurrentItem(arg0.indexOfChild(arg0.findViewById(arg1)));
			}
		});
	}
	private void init() {
		head_back = (ImageView)findViewById(R.id.business_head_image);
		head_title = (TextView)findViewById(R.id.business_head_title_tv);
		head_edit = (TextView)findViewById(R.id.business_forget_pw_tv);
		viewPager= (ViewPager)findViewById(R.id.viewpager);
		radioGroup = (RadioGroup)findViewById(R.id.order_rg);
		head_title.setText(getResources().getText(R.string.order_query));
		// The edit label is only set as text; it gets no click listener.
		head_edit.setText(getResources().getText(R.string.edit));
		head_back.setOnClickListener(BusinessOrderQuery.this);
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

	/**
	 * Empty because OnPageChangeListener requires it; only page selection is acted on.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
		// Page indexes map to tab ids in tab order; an index outside 0 to 4 leaves the checked tab
		// as it is.
		switch (arg0) {
		case 0:
			radioGroup.check(R.id.order_all);
			break;
		case 1:
			radioGroup.check(R.id.order_waitepay);
			break;
		case 2:
			radioGroup.check(R.id.order_payed);
			break;
		case 3:
			radioGroup.check(R.id.order_waiteok);
			break;
		case 4:
			radioGroup.check(R.id.order_waiterate);
			break;
		default:
			break;
		}
	}
	

}
