/*
 * Lists hotels fetched over HTTP and lets the user pick check-in and check-out dates, an address,
 * a room type and the near, sort or filter panels before opening one hotel's detail screen.
 * onCreate binds views, starts the list request, then builds the static filter options. The
 * response is parsed into the list field, and a message to the handler attaches the adapter. Each
 * panel is a PopupWindow dropped below the view field: opening dims the window to 0.7 alpha and
 * rotates the panel's arrow icon, and the dismiss listener restores full alpha and plays the
 * reverse rotation.
 */
package com.example.androidmangshan.hotel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.HotelLVAdapter;
import com.example.androidmangshan.entity.FilterEntity;
import com.example.androidmangshan.entity.Hotel;
import com.example.androidmangshan.inteface.HotelActivityCalendarCallBack;
import com.example.androidmangshan.tool.CalendarView;
import com.example.androidmangshan.tool.ToolAddressActivity;
import com.example.androidmangshan.view.FilterView;
import com.example.androidmangshan.view.NearView;
import com.example.androidmangshan.view.SortView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as the click listener for the header controls and as the item listener for the hotel list.
 */
public class HotelActivity extends Activity implements OnClickListener, OnItemClickListener
{

	private ImageView serachIv;
	private ImageView back_iv;
	private PopupWindow popupWindow;
	private View view;
	private RelativeLayout sortRL;
	private RelativeLayout nearRL;
	private RelativeLayout filterRL;
	private ImageView near_iv;
	private ImageView sort_iv;
	private TextView sort_tv;
	private ImageView filter_iv;
	private RelativeLayout beginRL;
	private TextView begin_time_tv;
	private ImageView begin_time_iv;
	private RelativeLayout finishRL;
	private TextView finish_time_tv;
	private ImageView finish_time_iv;
	private RelativeLayout addreRL;
	private TextView address_tv;
	private ImageView address_iv;
	private RelativeLayout fullHouseRL;//全日房
	private RelativeLayout hourRoomRL;//钟点房
	private TextView  fullHouseTv;  //全日房字
	private TextView  hourRoomTv;//钟点房字
	/**
	 * True while the full-day tab is selected; checkType compares against it, so re-tapping the
	 * selected tab changes nothing.
	 */
	private boolean fullHouse = true;
	/**
	 * Shared by initAnim and its callers: initAnim replaces it, then the caller starts it on an
	 * icon, so the two calls must stay in that order.
	 */
	private Animation animation;
	private ListView listView;
	private HotelLVAdapter adapter;
	private ImageOptions imageOption;
	/**
	 * Replaced wholesale by getHotelData; onItemClick indexes into it with the row position, so it
	 * must be the same list the adapter was built with.
	 */
	private List<Hotel> list;
	private Window window;
	private CalendarView calendarView;
	/**
	 * Null until a check-in date is picked, and startPopup(false) refuses to open the check-out
	 * calendar while it is null. Holds the three values from the calendar callback.
	 */
	private List<Integer> beginList;
	private List<Integer> finishList;
	private Toast toast = null;
	/**
	 * Static so other classes can reach it; rebuilt by initFilter on each onCreate with the price,
	 * brand and type groups in that order, each starting with its catch-all option.
	 */
	public static List<FilterEntity> filterList; 
	/**
	 * Scratch holder reused for each group while initFilter builds the list.
	 */
	private static FilterEntity filterEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hotel);
		// init must run first, because initList registers the item listener on the listView that
		// init looks up.
		init();
		initList();
		initFilter();
	}
	
	public static void initFilter()
	{
		// Replaces the list on each call, so groups never accumulate when the activity is
		// re-created.
		filterList = new ArrayList<>();
		filterEntity = new FilterEntity();
		filterEntity.setTitle("价格");
		List<String> priceList = new ArrayList<>();
		priceList.add("价格不限");
		priceList.add("0-150");
		priceList.add("150-300");
		priceList.add("300-500");
		priceList.add("500以上");
		filterEntity.setData(priceList);
		filterList.add(filterEntity);
		// A fresh entity is needed per group; reusing the previous one would overwrite the price
		// group already added to the list.
		filterEntity = new FilterEntity();
		List<String> brandList = new ArrayList<>();
		filterEntity.setTitle("品牌");
		brandList.add("品牌不限");
		brandList.add("汉庭");
		brandList.add("格林");
		brandList.add("如家");
		brandList.add("七天");
		filterEntity.setData(brandList);
		filterList.add(filterEntity);
		filterEntity = new FilterEntity();
		filterEntity.setTitle("类型");
		List<String> typeList = new ArrayList<>();
		typeList.add("所有类型");
		typeList.add("快捷酒店");
		typeList.add("青年旅社");
		typeList.add("五星级");
		typeList.add("三星级");
		filterEntity.setData(typeList);
		filterList.add(filterEntity);
	}
	
	private void initList()
	{
		list = new ArrayList<Hotel>();
		// Built before the request starts so the handler can pass it to the adapter when the
		// response arrives.
		imageOption = new ImageOptions.Builder()
		.setUseMemCache(true)
		.setCrop(true)
		.build();
		listView.setOnItemClickListener(this);
		getNetHotelList();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		System.out.println("run");
		// Result code 1 means the address screen returned a value in the address extra; any other
		// code, such as the cancel code from a back press, leaves the label unchanged.
		if(resultCode == 1)
		{
			address_tv.setText(data.getStringExtra("address"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getNetHotelList()
	{
		String url = "http://www.hotel-service.example/Api/Hotel/hotelList";
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>()
		{

			@Override
			public void onCancelled(Callback.CancelledException arg0)
			{
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1)
			{
				
			}

			@Override
			public void onFinished()
			{
				
			}

			@Override
			public void onSuccess(String arg0)
			{
				// Error, cancel and finish do nothing, so a failed request leaves the list empty
				// and no adapter set.
				getHotelData(arg0);
			}
		});
	}

	private void getHotelData(String arg0)
	{
		// A new list for each response, so the adapter built in the handler holds exactly this
		// response's hotels.
		list = new ArrayList<Hotel>();
		try
		{
			JSONObject jsonObject = new JSONObject(arg0);
			JSONObject infoJson = jsonObject.getJSONObject("info");
			// Each key under info is one hotel; the key itself, parsed as an integer, becomes that
			// hotel's index.
			Iterator iterator = infoJson.keys();
			while(iterator.hasNext()) 
			{
				String key = (String) iterator.next();
				Hotel hotel = new Hotel();
				JSONObject json = infoJson.getJSONObject(key);
				hotel.setLocation_x(json.getString("location_x"));
				hotel.setShop_addr(json.getString("shop_addr"));
				hotel.setShop_id(json.getString("shop_id"));
				hotel.setShop_image(json.getString("shop_image"));
				hotel.setShop_logo(json.getString("shop_logo"));
				hotel.setShop_name(json.getString("shop_name"));
				hotel.setShop_state(json.getString("shop_state"));
				hotel.setShop_price(json.getString("shop_price"));
				hotel.setIndex(Integer.valueOf(key));
				list.add(hotel);
			}
		}
		catch (JSONException e)
		{
			// Hotels parsed before a malformed entry stay in the list, and the message below is
			// still sent, so a partial list is shown.
			e.printStackTrace();
		}
		// Binding goes through the handler so the adapter is set on the looper the handler was
		// created on, the activity's own thread.
		handler.sendEmptyMessage(0);
	}

	// Binds the parsed hotel list to the list view
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			// Only what 0 is handled; a new adapter is built each time so the view shows the
			// current list field.
			if(msg.what == 0)
			{
				adapter = new HotelLVAdapter(HotelActivity.this, list, imageOption);
				listView.setAdapter(adapter);
			}
		};
	};
	
	private void init()
	{
		serachIv = (ImageView) findViewById(R.id.seach);
		fullHouseRL = (RelativeLayout) findViewById(R.id.fullhouse_rl);
		hourRoomRL = (RelativeLayout) findViewById(R.id.hourroom_rl);
		addreRL = (RelativeLayout) findViewById(R.id.hotel_address);
		address_tv = (TextView) findViewById(R.id.hotel_address_tv);
		address_iv = (ImageView) findViewById(R.id.hotel_address_iv);
		beginRL = (RelativeLayout) findViewById(R.id.hotel_begin_time);
		begin_time_iv = (ImageView) findViewById(R.id.hotel_begin_time_iv);
		finishRL = (RelativeLayout) findViewById(R.id.hotel_finish_time);
		finish_time_iv = (ImageView) findViewById(R.id.hotel_finish_time_iv);
		nearRL = (RelativeLayout) findViewById(R.id.hotel_near);
		near_iv = (ImageView) findViewById(R.id.hotel_near_iv);
		sortRL = (RelativeLayout) findViewById(R.id.hotel_sort);
		sort_iv = (ImageView) findViewById(R.id.hotel_sort_iv);
		sort_tv = (TextView) findViewById(R.id.hotel_sort_tv);
		filterRL = (RelativeLayout) findViewById(R.id.hotel_filter);
		filter_iv = (ImageView) findViewById(R.id.hotel_filter_iv);
		listView = (ListView) findViewById(R.id.hotel_listview);
		back_iv = (ImageView) findViewById(R.id.hotel_back_imageview);
		begin_time_tv = (TextView) findViewById(R.id.hotel_begin_time_tv);
		fullHouseTv = (TextView) findViewById(R.id.fullhouse_tv);
		hourRoomTv = (TextView) findViewById(R.id.hourroom_tv);
		finish_time_tv = (TextView) findViewById(R.id.hotel_finish_time_tv);
		// Anchor that every popup in this class drops below.
		view = findViewById(R.id.hotel_view);
		// Cached so the popups can dim and restore this window through its attributes.
		window = getWindow();
		beginRL.setOnClickListener(this);
		addreRL.setOnClickListener(this);
		finishRL.setOnClickListener(this);
		nearRL.setOnClickListener(this);
		fullHouseRL.setOnClickListener(this);
		hourRoomRL.setOnClickListener(this);
		filterRL.setOnClickListener(this);
		sortRL.setOnClickListener(this);
		back_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.hotel_address:
				Intent intent = new Intent(HotelActivity.this, ToolAddressActivity.class);
				// Request code 0; onActivityResult checks only the result code, not this value.
				startActivityForResult(intent, 0);
				break;
			case R.id.hotel_begin_time:
				startPopup(true);
			    break;
			case R.id.hotel_finish_time://离店
				startPopup(false);
				break;
			case R.id.hotel_near:
				startNear();
				break;
			case R.id.hotel_sort:
				startSort();
				break;
			case R.id.hotel_filter:
				startFilter();
				break;
			case R.id.fullhouse_rl://全日房
				checkType(true);
				break;
			case R.id.hourroom_rl://钟点房
				checkType(false);
				break;
		}
	}
	
	/**
	 * Focusable plus outside-touchable lets a tap outside or the back key dismiss the panel; the
	 * dismiss listener undoes the dimming and icon rotation started here.
	 */
	private void startNear()
	{
		NearView nearView = new NearView(this, getResources());
		View view = nearView.getNearView();
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The same attributes object is captured and written again in onDismiss, so restoring
		// alpha to 1.0 leaves every other attribute as it was.
		final android.view.WindowManager.LayoutParams  lp = window.getAttributes();
		lp.alpha = 0.7f;
		 window.setAttributes(lp);
		// 0xffffff is white with alpha 0, so fully transparent. A background is set so touches
		// outside the panel dismiss it.
		ColorDrawable colorDrawable = new ColorDrawable(0xffffff);
		popupWindow.setBackgroundDrawable(colorDrawable);
		initAnim(true);
		near_iv.startAnimation(animation);
		popupWindow.showAsDropDown(HotelActivity.this.view);
		popupWindow.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				lp.alpha = 1.0f;
				window.setAttributes(lp);
				initAnim(false);
				near_iv.startAnimation(animation);
			}
		});
	}

	/**
	 * Same flow as startNear, with the sort panel and the sort arrow.
	 */
	private void startSort()
	{
		SortView sortView = new SortView(this);
		View view = sortView.getSortView();
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		final android.view.WindowManager.LayoutParams  lp = window.getAttributes();
		lp.alpha = 0.7f;
		 window.setAttributes(lp);
		ColorDrawable colorDrawable = new ColorDrawable(0xffffff);
		popupWindow.setBackgroundDrawable(colorDrawable);
		initAnim(true);
		sort_iv.startAnimation(animation);
		popupWindow.showAsDropDown(HotelActivity.this.view);
		popupWindow.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				lp.alpha = 1.0f;
				window.setAttributes(lp);
				initAnim(false);
				sort_iv.startAnimation(animation);
			}
		});
	}
	
	private void startFilter()
	{
		// Passes the static filterList, which onCreate has already built before any click can
		// arrive.
		FilterView filterView = new FilterView(this, filterList, getResources());
		View view = filterView.getView();
		
		// Kept in a local rather than the popupWindow field, so opening the filter panel leaves
		// the field holding whichever popup it last held.
		final PopupWindow pw = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		final android.view.WindowManager.LayoutParams  lp = window.getAttributes();
		lp.alpha = 0.7f;
		window.setAttributes(lp);
		// 0x123456 has a zero alpha byte, so this background is also fully transparent; it is set
		// so outside taps dismiss the panel.
		ColorDrawable colorDrawable = new ColorDrawable(0x123456);
		pw.setBackgroundDrawable(colorDrawable);
		initAnim(true);
		filter_iv.startAnimation(animation);
		pw.showAsDropDown(HotelActivity.this.view);
		pw.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				lp.alpha = 1.0f;
				window.setAttributes(lp);
				initAnim(false);
				filter_iv.startAnimation(animation);
			}
		});
	}

	/**
	 * type true selects full-day rooms, false hourly rooms, swapping the green and white
	 * backgrounds of the two halves and their text colours. Example: with fullHouse true, tapping
	 * hourly takes the else branch and sets fullHouse false; tapping hourly again does nothing.
	 */
	private void checkType(boolean type)
	{
		if(type == true)
		{
			if(!fullHouse)
			{
				fullHouseRL.setBackgroundResource(R.drawable.hotel_left_write);
				hourRoomRL.setBackgroundResource(R.drawable.hotel_right_green);
				fullHouseTv.setTextColor(getResources().getColor(R.color.app_theme));
				hourRoomTv.setTextColor(getResources().getColor(R.color.app_write));
				fullHouse = true;
			}
		}else
		{
			if(fullHouse)
			{
				fullHouseRL.setBackgroundResource(R.drawable.hotel_left_green);
				hourRoomRL.setBackgroundResource(R.drawable.hotel_right_write);
				fullHouseTv.setTextColor(getResources().getColor(R.color.app_write));
				hourRoomTv.setTextColor(getResources().getColor(R.color.app_theme));
				fullHouse = false;
			}
		}
	}
	
	/**
	 * begin true opens the check-in calendar; false opens the check-out calendar only after a
	 * check-in date exists, otherwise a toast asks for the check-in date first. Each call builds a
	 * new CalendarView and PopupWindow into the shared fields.
	 */
	@SuppressLint("InflateParams") 
	private void startPopup(final boolean begin)
	{
		if(begin == false)
		{
			if(beginList == null)
			{
				// One Toast instance is reused, so rapid taps re-show it rather than queue copies.
				if(toast == null)
				{
					toast = Toast.makeText(this, "请先选择入住日期", Toast.LENGTH_SHORT);
				}
				toast.show();
			}else
			{
				calendarView = new CalendarView(HotelActivity.this, getResources(), getWindowManager());
				View view = calendarView.getCalendarView();
				popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Loads the opening rotation before the icon below starts it.
				initAnim(true);
				final android.view.WindowManager.LayoutParams  lp = window.getAttributes();
				lp.alpha = 0.7f;
				 window.setAttributes(lp);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				ColorDrawable colorDrawable = new ColorDrawable(0x123456);
				popupWindow.setBackgroundDrawable(colorDrawable);
				if(begin == false)
				{
					finish_time_iv.startAnimation(animation); 
				}else
				{
					begin_time_iv.startAnimation(animation); 
				}
				popupWindow.showAsDropDown(HotelActivity.this.view);
				calendarView.setOnCalendarCallBack(new HotelActivityCalendarCallBack()			
				{
					@Override
					public void CallBackDate(int[] date)
					{
						// A check-in pick goes to beginList, a check-out pick to finishList. The
						// array must hold at least three values. The label shows the second and
						// third, e.g. date[1]=5, date[2]=12 gives "5-12入住".
						if(begin)
						{
							beginList = new ArrayList<Integer>();
							beginList.add(date[0]);
							beginList.add(date[1]);
							beginList.add(date[2]);
							begin_time_tv.setText(String.valueOf(date[1])+"-"+String.valueOf(date[2])+"入住");
							popupWindow.dismiss();
						}else
						{
							finishList = new ArrayList<Integer>();
							finishList.add(date[0]);
							finishList.add(date[1]);
							finishList.add(date[2]);
							finish_time_tv.setText(String.valueOf(date[1])+"-"+String.valueOf(date[2])+"离店");
							popupWindow.dismiss();
						}
					}
				});
				// Runs both after a date pick, which dismisses explicitly, and after an outside
				// tap or back press.
				popupWindow.setOnDismissListener(new OnDismissListener()
				{
					@Override
					public void onDismiss()
					{
						
						lp.alpha = 1.0f;
						window.setAttributes(lp);
						initAnim(false);
						if(begin)
						{
							begin_time_iv.startAnimation(animation);
						}else
						{
							finish_time_iv.startAnimation(animation);
						}
					}
				});
			}
		}else
		{
			calendarView = new CalendarView(HotelActivity.this, getResources(), getWindowManager());
			View view = calendarView.getCalendarView();
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			initAnim(true);
			final android.view.WindowManager.LayoutParams  lp = window.getAttributes();
			lp.alpha = 0.7f;
			 window.setAttributes(lp);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			ColorDrawable colorDrawable = new ColorDrawable(0x123456);
			popupWindow.setBackgroundDrawable(colorDrawable);
			if(begin == false)
			{
				finish_time_iv.startAnimation(animation); 
			}else
			{
				begin_time_iv.startAnimation(animation); 
			}
			popupWindow.showAsDropDown(HotelActivity.this.view);
			calendarView.setOnCalendarCallBack(new HotelActivityCalendarCallBack()			
			{
				@Override
				public void CallBackDate(int[] date)
				{
					// This calendar is opened only with begin true, so only the check-in case is
					// handled here.
					if(begin)
					{
						beginList = new ArrayList<Integer>();
						beginList.add(date[0]);
						beginList.add(date[1]);
						beginList.add(date[2]);
						begin_time_tv.setText(String.valueOf(date[1])+"-"+String.valueOf(date[2])+"入住");
						popupWindow.dismiss();
					}
				}
			});
			popupWindow.setOnDismissListener(new OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					
					lp.alpha = 1.0f;
					window.setAttributes(lp);
					initAnim(false);
					if(begin)
					{
						begin_time_iv.startAnimation(animation);
					}else
					{
						finish_time_iv.startAnimation(animation);
					}
				}
			});
		}
	}

	/**
	 * changeIcon true loads iv_rotate and keeps its end state, so the arrow stays turned while the
	 * panel is open; false loads iv_rotateover without fillAfter, so the icon returns to its
	 * layout state once that animation ends.
	 */
	private void initAnim(boolean changeIcon)
	{
		if(changeIcon)
		{
			animation = AnimationUtils.loadAnimation(this, R.anim.iv_rotate);
		}else
		{
			animation = AnimationUtils.loadAnimation(this, R.anim.iv_rotateover);
		}
		if(changeIcon)
		{
			animation.setFillAfter(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id)
	{
		Intent intent = new Intent(HotelActivity.this, HotelMessageActivity.class);
		// The row position indexes the list field directly; HotelMessageActivity reads this object
		// back from the hotel extra.
		intent.putExtra("hotel", list.get(position));
		startActivity(intent);
	}
	
}
