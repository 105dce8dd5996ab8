/*
 * Lets the user pick a city and hands it back to the screen that started this one. A tap on a
 * recent or hot city cell, a row of the lettered list, or the current-location text puts the
 * chosen name into the launching intent under "address", sets result code 1 and finishes. A
 * one-shot AMap location request runs in the background; its callback stores the city in posiStr
 * and posts message 0 so the handler fills the text view. Dragging the side letter bar shows the
 * letter in an overlay. On release, the page scrolls to that letter's section using a pixel offset
 * summed from the views above the list.
 */
package com.example.androidmangshan.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.AddressGridAdapter;
import com.example.androidmangshan.adapter.AddressLvAdapter;
import com.example.androidmangshan.entity.AddressEntity;
import com.example.androidmangshan.view.SlideBar;
import com.example.androidmangshan.view.SlideBar.OnTouchLetterChangeListenner;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the back image and the location text, and AMapLocationListener to
 * receive the location requested in init.
 */
public class ToolAddressActivity extends Activity implements OnClickListener,AMapLocationListener{
	private ImageView headBackIv; 
	private TextView posiTv,headTv;
	private GridView receGv,hotGv;
	private AddressGridAdapter receAdapter,hotAdapter;
	private ListView listView;
	private List<String> listRece,listHot;
	private List<AddressEntity> listAddress;
	private AddressLvAdapter lvAdapter;
	private SlideBar slide;
	private RelativeLayout rl_letter;
	private TextView rl_letter_tv;
	/**
	 * Offset of the city list from the top of the ScrollView. It is recomputed at the start of
	 * every slide-bar touch callback before AddressTool.ScrollListView uses it.
	 */
	private int totalHeight=0;
	private ScrollView scrollView;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * City from the last successful location result. It stays null until one arrives, and while
	 * null a tap on the location text does nothing.
	 */
	private String posiStr=null;
	/**
	 * Created while the activity is constructed, so it runs on that thread's looper; message 0
	 * copies posiStr into posiTv there.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				posiTv.setText(posiStr);
			}
		}
	};
	
	/**
	 * Order matters: init binds views and starts location, initData fills the three lists,
	 * initGrid attaches adapters over those lists, and initSlide and initListener then register
	 * callbacks that read both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tool_address_layout);
		init();
		initData();
		initGrid();
		initSlide();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client ends with the screen.
		locationClient.onDestroy();
	}
	
	/**
	 * 对应点击三个控件的的事件的回调
	 */
	private void initListener() {
		// All three item listeners share one result path: the name at the tapped position, taken
		// from the list the adapter was built on, goes into the launching intent, result code 1 is
		// set, and the screen closes.
		receGv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String address=listRece.get(position);
				Intent intent=getIntent();
				intent.putExtra("address", address);
				ToolAddressActivity.this.setResult(1, intent);
				ToolAddressActivity.this.finish();
			}
		});
		hotGv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String address=listHot.get(position);
				Intent intent=getIntent();
				intent.putExtra("address", address);
				ToolAddressActivity.this.setResult(1, intent);
				ToolAddressActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// List rows map to AddressEntity objects, so the returned text is the entity's
				// name.
				String address=listAddress.get(position).getName();
				Intent intent=getIntent();
				intent.putExtra("address", address);
				ToolAddressActivity.this.setResult(1, intent);
				ToolAddressActivity.this.finish();
			}
		});
	}
	
	 /**
     * 获取View的高度
     */
    private void getViewMeasuredHeight(){
    	TextView tv1=(TextView) findViewById(R.id.textview1);
    	TextView tv2=(TextView) findViewById(R.id.textview2);
    	TextView tv3=(TextView) findViewById(R.id.textview3);
    	View view=findViewById(R.id.view);
    	int hei=0;
    	int wid=0;
    	// Each view is measured with a spec of 0, which is unspecified mode. The sum, however,
    	// reads getLayoutParams().height for seven views, for example 40+120+180+30+30+30+1 = 431.
    	posiTv.measure(wid, hei);
    	int totalhHeight=posiTv.getLayoutParams().height;
    	receGv.measure(wid, hei);
    	totalhHeight+=receGv.getLayoutParams().height;
    	hotGv.measure(wid, hei);
    	totalhHeight+=hotGv.getLayoutParams().height;
    	tv1.measure(wid, hei);
    	totalhHeight+=tv1.getLayoutParams().height;
    	tv2.measure(wid, hei);
    	totalhHeight+=tv2.getLayoutParams().height;
    	tv3.measure(wid, hei);
    	totalhHeight+=tv3.getLayoutParams().height;
    	view.measure(wid, hei);
    	totalhHeight+=view.getLayoutParams().height;
    	// The offset passed to AddressTool.ScrollListView is the summed layout heights, which are
    	// already pixels: where the list starts inside the ScrollView.
    	totalHeight=totalhHeight;
    }
    
    /**
     * 侧拉栏实现的方法
     */
    private void initSlide(){
    	slide.setOnTouchLetterChangeListenner(new OnTouchLetterChangeListenner() {
			
			@Override
			public void onTouchLetterChange(MotionEvent event, String str) {
				//当滑动的时候都需要获取以下控件的高度
				getViewMeasuredHeight();
				//当前选择的字母所形成的情况
				rl_letter_tv.setText(str);
				// Every touch first refreshes the overlay letter; down and move keep the overlay
				// visible.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//当点击时显示显示滑动的字母
					rl_letter.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_MOVE:
					//当滑动的时候显示出滑动的字母
					rl_letter.setVisibility(View.VISIBLE);
					break;
				// There is no break here. After the scroll, release falls through to default,
				// which hides the overlay 200 ms later; any other action, such as cancel, only
				// hides it.
				case MotionEvent.ACTION_UP:
					//当松开的时候就会滑动到相对应的位置
					AddressTool.ScrollListView(totalHeight, scrollView, listAddress, listView, str);
				default:
					//延时后恢复
					rl_letter.postDelayed(new Runnable() {
						public void run() {
							rl_letter.setVisibility(View.GONE);
						}
					}, 200);
					break;
				}
			}
		});
    }
    
    /*
     *其中近期和热门的city加载的是首字母“#”
     */
    private void initGrid() {
    	//加载的是字母"#"上面的数据
    	receAdapter=new AddressGridAdapter(this, listRece);
    	hotAdapter=new AddressGridAdapter(this,listHot);
		lvAdapter=new AddressLvAdapter(this,listAddress);
		receGv.setAdapter(receAdapter);
		hotGv.setAdapter(hotAdapter);
		//加载的是城市下面的数据
		listView.setAdapter(lvAdapter);
		
		// Runs after setAdapter, so both helpers receive views that already hold their adapters.
		Constant.setGridViewHeightthree(hotGv);
		Constant.setListViewHeightBasedOnChildren(listView);
	}
	
	/**
     * 初始化控件
     */
	private void init() {
		headBackIv=(ImageView) findViewById(R.id.head_back_image);
		headTv=(TextView) findViewById(R.id.tool_head_tv);
		posiTv=(TextView) findViewById(R.id.grid_position_tv);
		receGv=(GridView) findViewById(R.id.address_recently_gv);
		hotGv=(GridView) findViewById(R.id.address_hot_gv);
		listView=(ListView) findViewById(R.id.add_lv);
		slide=(SlideBar) findViewById(R.id.slide);
		rl_letter=(RelativeLayout) findViewById(R.id.rl_letter);
		rl_letter_tv=(TextView) findViewById(R.id.rl_letter_tv);
		scrollView=(ScrollView) findViewById(R.id.scrollview);
		headBackIv.setOnClickListener(this);
		posiTv.setOnClickListener(this);
		
		//初始化定位  
    	locationClient=new AMapLocationClient(this);
    	//初始化定位参数  
    	locationOption=new AMapLocationClientOption();
    	//默认是false，设置true为单次定位
    	locationOption.setOnceLocation(true);	
    	/*
    	 * 设置定位模式为Hight_Accuracy（高精度模式），
    	 * 在该模式下，AMapLocationClient会同时使用网络定位和GPS定位
    	 * 优先返回精度高的定位             
    	 */
    	locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);	
    	//设置定位监听
    	locationClient.setLocationListener(this);	
    	//设置定位参数
    	locationClient.setLocationOption(locationOption);	
    	// Requests a single, high-accuracy location; the result arrives in onLocationChanged and
    	// the client is released in onDestroy.
    	locationClient.startLocation();	
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		//加载字母"#"上的数据：近期和热门城市
		listRece=new ArrayList<String>();
		listRece.add("深圳市");
		listRece.add("上海市");
		listRece.add("广州市");
		listHot=new ArrayList<String>();
		listHot.add("深圳市");
		listHot.add("北京市");
		listHot.add("上海市");
		listHot.add("广州市");
		listHot.add("重庆市");
		listHot.add("成都市");
		
		//加载城市下面的数据
		listAddress=new ArrayList<AddressEntity>(); 
		// Entries are grouped by their second field in A-to-Z order. The list adapter and
		// AddressTool.ScrollListView receive this same list, and row clicks index into it by
		// position.
		listAddress.add(new AddressEntity("鞍山","A"));
		listAddress.add(new AddressEntity("安顺","A"));
		listAddress.add(new AddressEntity("宝山","B"));
		listAddress.add(new AddressEntity("包头","B"));
		listAddress.add(new AddressEntity("朝阳","C"));
		listAddress.add(new AddressEntity("承德","C"));
		listAddress.add(new AddressEntity("成都","C"));
		listAddress.add(new AddressEntity("东城","D"));
		listAddress.add(new AddressEntity("大理","D"));
		listAddress.add(new AddressEntity("恩施","E"));
		listAddress.add(new AddressEntity("鄂州","E"));
		listAddress.add(new AddressEntity("丰台","F"));
		listAddress.add(new AddressEntity("广州","G"));
		listAddress.add(new AddressEntity("贵阳","G"));
		listAddress.add(new AddressEntity("高雄","G"));
		listAddress.add(new AddressEntity("哈尔滨","H"));
		listAddress.add(new AddressEntity("杭州","H"));
		listAddress.add(new AddressEntity("佳木斯","J"));
		listAddress.add(new AddressEntity("济南","J"));
		listAddress.add(new AddressEntity("开封","K"));
		listAddress.add(new AddressEntity("昆明","K"));
		listAddress.add(new AddressEntity("洛阳","L"));
		listAddress.add(new AddressEntity("丽江","L"));
		listAddress.add(new AddressEntity("马鞍山","M"));
		listAddress.add(new AddressEntity("牡丹江","M"));
		listAddress.add(new AddressEntity("南京","N"));
		listAddress.add(new AddressEntity("宁波","N"));
		listAddress.add(new AddressEntity("普陀","P"));
		listAddress.add(new AddressEntity("攀枝花","P"));
		listAddress.add(new AddressEntity("齐齐哈尔","Q"));
		listAddress.add(new AddressEntity("曲靖","Q"));
		listAddress.add(new AddressEntity("荣昌","R"));
		listAddress.add(new AddressEntity("日照","R"));
		listAddress.add(new AddressEntity("绍兴","S"));
		listAddress.add(new AddressEntity("商州","S"));
		listAddress.add(new AddressEntity("通州","T"));
		listAddress.add(new AddressEntity("台北","T"));
		listAddress.add(new AddressEntity("武隆","W"));
		listAddress.add(new AddressEntity("武汉","W"));
		listAddress.add(new AddressEntity("徐汇","X"));
		listAddress.add(new AddressEntity("西安","X"));
		listAddress.add(new AddressEntity("扬州","Y"));
		listAddress.add(new AddressEntity("岳阳","Y"));
		listAddress.add(new AddressEntity("中山","Z"));
		listAddress.add(new AddressEntity("遵义","Z"));
	}

	@Override
	public void onClick(View view) {
		// The back image closes without setting a result; the location text returns the located
		// city.
		switch (view.getId()) {
		case R.id.head_back_image:
			this.finish();
			break;
		case R.id.grid_position_tv:
			returnLocation();
			break;
		default:
			break;
		}
	}

	/**
	 * 对当前位置的点击返回的事件 
	 */
	private void returnLocation() {
		// Before a result arrives, or after a failed one, posiStr is null and the tap is ignored.
		if(posiStr!=null){
			Intent intent=getIntent();
			intent.putExtra("address", posiStr);
			ToolAddressActivity.this.setResult(1, intent);
			ToolAddressActivity.this.finish();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Error code 0 marks success; only then is the city stored and message 0 posted for the UI
		// update.
		if(location!=null && location.getErrorCode()==0){
			posiStr=location.getCity();
			handler.sendEmptyMessage(0);
		}else{
			// A null location or any nonzero error code shows a short toast and leaves posiStr
			// unchanged.
			Toast.makeText(this, "location error", Toast.LENGTH_SHORT).show();
		}
	}
}
