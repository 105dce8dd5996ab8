/*
 * Shows a list screen with a row of filter tabs, three of which open a drop-down popup anchored
 * below a shared view. Each of those popup methods builds its content from a helper view class,
 * dims the whole activity window by lowering its alpha to 0.7, and rotates that tab's arrow icon.
 * It also registers a dismiss listener that restores alpha 1.0 and plays the reverse rotation. The
 * arrow animations share one field that initAnim replaces, so each start call must follow its own
 * initAnim call.
 */
package com.example.androidmangshan.tour;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.hotel.HotelActivity;
import com.example.androidmangshan.view.FilterView;
import com.example.androidmangshan.view.NearView;
import com.example.androidmangshan.view.SortView;

public class NearTourList extends Activity implements OnClickListener {
	private RelativeLayout food_type;
	private RelativeLayout food_near;
	private RelativeLayout food_sort;
	private RelativeLayout food_filter;

	private TextView food_type_tv;
	private TextView food_near_tv;
	private TextView food_sort_tv;
	private TextView food_filter_tv;

	private ImageView food_type_iv;
	private ImageView food_near_iv;
	private ImageView food_sort_iv;
	private ImageView food_filter_iv;
	
	private ImageView head_back;
	/**
	 * Holds whichever rotation initAnim loaded last; it is overwritten on each open and each
	 * dismiss.
	 */
	private Animation animation;

	private PopupWindow popupWindow;
	/**
	 * The activity window, whose attributes carry the alpha used to dim the screen while a popup
	 * is open.
	 */
	private Window window;


	private EditText search_et;
	private ImageView search;
	private ImageView mes_iv;

	/**
	 * Anchor view that the popups shown here drop down beneath through showAsDropDown.
	 */
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.farm_goods_list);

		initView();
	}

	private void initView() {
		
		head_back = (ImageView) findViewById(R.id.mall_back_imageview);
		
		search = (ImageView) findViewById(R.id.search);
		search_et = (EditText) findViewById(R.id.main_find_head_edit);
		mes_iv = (ImageView) findViewById(R.id.message_image);
		food_type = (RelativeLayout) findViewById(R.id.foods_type);
		food_near = (RelativeLayout) findViewById(R.id.foods_near);
		food_sort = (RelativeLayout) findViewById(R.id.foods_sort);
		food_filter = (RelativeLayout) findViewById(R.id.foods_filter);


		food_type_tv = (TextView) findViewById(R.id.foods_type_tv);
		food_near_tv = (TextView) findViewById(R.id.foods_near_tv);
		food_sort_tv = (TextView) findViewById(R.id.foods_sort_tv);
		food_filter_tv = (TextView) findViewById(R.id.foods_filter_tv);

		food_type_iv = (ImageView) findViewById(R.id.foods_type_iv);
		food_near_iv = (ImageView) findViewById(R.id.foods_near_iv);
		food_sort_iv = (ImageView) findViewById(R.id.foods_sort_iv);
		food_filter_iv = (ImageView) findViewById(R.id.foods_filter_iv);

		view = findViewById(R.id.view);

		window = getWindow();

		
		head_back.setOnClickListener(this);
		food_type.setOnClickListener(this);
		food_near.setOnClickListener(this);
		food_sort.setOnClickListener(this);
		food_filter.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// The parameter shadows the view field, so this id is that of the clicked widget, matched
		// against the four tab layouts and the back arrow.
		int id = view.getId();
		switch (id) {
		case R.id.foods_type:
			startPopupType();
			break;
		case R.id.foods_near:
			startPopupNear();
			break;
		case R.id.foods_sort:
			startPopupSort();
			break;
		case R.id.foods_filter:
			startPopupFilter();
			break;
		case R.id.mall_back_imageview:
			finish();
			break;
		}
	}

	private void startPopupFilter() {
		// initFilter is called before HotelActivity.filterList is read, so the popup is built from
		// that static list as initFilter leaves it.
		HotelActivity.initFilter();
		View popupView = new FilterView(NearTourList.this, HotelActivity.filterList, getResources())
				.getView();

		PopupWindow popup = new PopupWindow(popupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
		// it, which fires the listener below.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		// lp is the window's attribute object; the dismiss listener captures this same reference
		// to set alpha back to 1.0.
		final WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.7f;
		window.setAttributes(lp);

		ColorDrawable dw = new ColorDrawable(0x123456);
		popup.setBackgroundDrawable(dw);

		// initAnim(true) must come first, because it replaces the shared animation with the
		// opening rotation that keeps its end state.
		initAnim(true);
		food_filter_iv.startAnimation(animation);
		popup.showAsDropDown(view);

		popup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				window.setAttributes(lp);
				initAnim(false);
				food_filter_iv.startAnimation(animation);
			}
		});
	}

	private void startPopupSort() {

		// The sort popup is kept in the popupWindow field, replacing any popup stored there
		// before.
		View popupView = new SortView(NearTourList.this).getSortView();

		popupWindow = new PopupWindow(popupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		final WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.7f;
		window.setAttributes(lp);

		ColorDrawable dw = new ColorDrawable(0xffffff);
		popupWindow.setBackgroundDrawable(dw);

		initAnim(true);
		food_sort_iv.startAnimation(animation);
		popupWindow.showAsDropDown(view);

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				window.setAttributes(lp);
				initAnim(false);
				food_sort_iv.startAnimation(animation);
			}
		});

	}

	private void startPopupNear() {
		
		// Same sequence as the sort popup, with content from NearView and the near tab's arrow.
		View popupView = new NearView(NearTourList.this,getResources())
				.getNearView();
			
		popupWindow = new PopupWindow(popupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		final WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 0.7f;
		window.setAttributes(lp);

		ColorDrawable dw = new ColorDrawable(0xffffff);
		popupWindow.setBackgroundDrawable(dw);

		initAnim(true);
		food_near_iv.startAnimation(animation);
		popupWindow.showAsDropDown(view);

		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				window.setAttributes(lp);
				initAnim(false);
				food_near_iv.startAnimation(animation);
			}
		});
	}

	private void startPopupType() {
		

	}


	/**
	 * Loads the opening rotation when b is true and the closing one otherwise. Only the opening
	 * one gets fillAfter, so the arrow stays turned while the popup is open; the closing animation
	 * ends and the icon returns to its unanimated pose.
	 */
	private void initAnim(boolean b) {
		if (b) {
			animation = AnimationUtils.loadAnimation(this, R.anim.iv_rotate);
		} else {
			animation = AnimationUtils
					.loadAnimation(this, R.anim.iv_rotateover);
		}
		if (b) {
			animation.setFillAfter(true);
		}
	}
}
