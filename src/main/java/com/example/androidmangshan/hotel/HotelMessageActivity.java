/*
 * Shows one hotel's detail screen: the Hotel passed by the list screen under the hotel extra fills
 * the header, and its shop_id drives a request whose info entries become the rows of the meal
 * list. onCreate must run initView before initData, which writes into those views, and initData
 * before initList, which builds its URL from shop_id. The date row opens a two-date calendar popup
 * at the bottom of the screen, and tapping any meal row opens the order screen.
 */
package com.example.androidmangshan.hotel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.HotelMealListViewAdapter;
import com.example.androidmangshan.entity.Hotel;
import com.example.androidmangshan.entity.HotelMeal;
import com.example.androidmangshan.tool.BothCalendarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HotelMessageActivity extends Activity implements OnClickListener ,OnItemClickListener{

	private ImageView head_back;
	private List<HotelMeal> mealList;
	private ListView meal_list;
	private ImageView imageView;
	private ImageOptions imageOption;
	private TextView title_tv;
	private RelativeLayout choose_Date;
	private PopupWindow popupWindow;
	private View convertView;
	private BothCalendarView calendarView;
	private Toast toast = null;
	private TextView range_tv;
	private TextView addre_tv;
	private ImageView call_iv;
	private Hotel data;
	private Intent intent;
	private String shop_id;
	private RequestParams params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_mes_layout);
		intent = getIntent();
		initView();
		initData();
		initList();
		initMealLinst();
	}

	
	private void initMealLinst() {
		
		meal_list.setOnItemClickListener(this);
	}


	private void initList() {
		// shop_id was set by initData; the request is asynchronous and only onSuccess acts, so a
		// failed request leaves the meal list without an adapter.
		String uri = "http://www.hotel-service.example/Api/HotelDetail/getHotelDetail/shop_id/"+shop_id;
		params = new RequestParams(uri);
	      x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String arg0) {
				getMealData(arg0);
			}
		});
	}
	

	// Each entry under the response's "info" becomes one HotelMeal
	private void getMealData(String arg0) {
		mealList = new ArrayList<HotelMeal>();
		try {
			JSONObject infoJson = new JSONObject(arg0).getJSONObject("info");
			Iterator iterator = infoJson.keys();
			while (iterator.hasNext()) {
				JSONObject json = infoJson.getJSONObject((String) iterator.next());
				HotelMeal hotelMeal = new HotelMeal();
				hotelMeal.setShop_name(json.getString("shop_name"));
				hotelMeal.setShop_price(json.getString("shop_price"));
				mealList.add(hotelMeal);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached even when parsing threw, so the list shows whatever entries were read before the
		// failure.
		HotelMealListViewAdapter<HotelMeal> adapter = new HotelMealListViewAdapter<HotelMeal>(this,meal_list,mealList);
		meal_list.setAdapter(adapter);
		adapter.setAdapterData((ArrayList) mealList);
	}


	private void initView() {
		imageView = (ImageView) findViewById(R.id.imageView);
		title_tv = (TextView) findViewById(R.id.title_tv); 
		range_tv = (TextView) findViewById(R.id.range_tv);
		addre_tv = (TextView) findViewById(R.id.add_tv);
		call_iv = (ImageView) findViewById(R.id.hotel_call);
		meal_list = (ListView) findViewById(R.id.hotel_mes_listview);
		choose_Date = (RelativeLayout) findViewById(R.id.choose_date_rl);
		head_back = (ImageView) findViewById(R.id.hotel_mes_head_back);
		choose_Date.setOnClickListener(this);
		head_back.setOnClickListener(this);
	}


	private void initData() {
		// Null when the activity was started without a hotel extra; the else branch then shows one
		// reused toast and leaves the header unfilled.
		data= (Hotel) getIntent().getSerializableExtra("hotel");
		shop_id = data != null ? data.getShop_id() : null;
		imageOption = new ImageOptions.Builder()
		.setUseMemCache(true)
		.setCrop(true)
		.build();
		if(data != null){
		x.image().bind(imageView, "http://"+ data.getShop_image(),imageOption);
		title_tv.setText(data.getShop_name());
		// The distance label is fixed text, not computed from the hotel.
		range_tv.setText("99m");
		}else{
			if(toast == null){
			toast = Toast.makeText(this,R.string.data_error,Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_mes_head_back:
			finish();
			break;
		case R.id.choose_date_rl:	
			initCalendarPopup(v);
		break;
		}
		
	}

	
/**
 * Builds a new calendar and popup on every tap. Unlike the list screen, the window is not dimmed,
 * and the popup shows at the bottom of the tapped view's window with the PopupStyle animation. The
 * 0x123456 background has a zero alpha byte, so it is invisible yet lets outside taps dismiss the
 * popup.
 */
@SuppressLint("InflateParams") 
private void initCalendarPopup(View v) {
	
	calendarView = new BothCalendarView(HotelMessageActivity.this, getBaseContext().getResources(), getWindowManager());
	
	convertView = calendarView.getCalendarView();
	
	popupWindow = new PopupWindow(convertView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	
	popupWindow.setFocusable(true);
	
	popupWindow.setOutsideTouchable(true);
	
	ColorDrawable colorDrawable = new ColorDrawable(0x123456);
	
	popupWindow.setBackgroundDrawable(colorDrawable);
	
	popupWindow.setAnimationStyle(R.style.PopupStyle);
	
	popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0)  ;    		
	
}


@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
		// Every row opens the same order screen; neither the position nor the meal is passed
		// along.
		Intent intent = new Intent(HotelMessageActivity.this,HotelOrderActivity.class);
		startActivity(intent);
	
}
}
