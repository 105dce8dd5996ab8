/*
 * Shop settings screen that lists editable tag rows through BusinessShopTagAdapter inside a
 * MyListView. The activity keeps the row count in num, starting at one; each tap on the add area
 * increments it, passes it to the adapter and invalidates the list so it redraws. The confirm
 * button reads the entries collected by the adapter and prints each tag and suggestion to standard
 * output. init must run before initList, because initList needs listView.
 */
package com.example.androidmangshan.business;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.BusinessShopTagAdapter;
import com.example.androidmangshan.entity.BusinessShopTagEntity;
import com.example.androidmangshan.view.MyListView;

import java.util.List;

/**
* 每添加一个就多加一标签项
*/
public class BusinessShopSet extends Activity implements OnClickListener{
	private ImageView back_head;
	private TextView title;
	private MyListView listView;
	private LinearLayout addNavLl;
	private Button okBt;
	private BusinessShopTagAdapter adapter;
	/**
	 * Row count handed to the adapter; nothing in this class lowers it.
	 */
	private int num = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_shop_set);
		init();
		initList();
	}
	
	private void initList() {
		// The adapter receives the starting count of 1 here; later changes reach it only through
		// setNum.
		adapter = new BusinessShopTagAdapter(BusinessShopSet.this,num);
		listView.setAdapter(adapter);
	}

	private void init() {
		back_head = (ImageView)findViewById(R.id.business_head_image);
		title = (TextView)findViewById(R.id.business_head_title_tv);
		listView = (MyListView)findViewById(R.id.listview);
		addNavLl = (LinearLayout)findViewById(R.id.add_nav_ll);
		okBt = (Button)findViewById(R.id.ok_bt);
		title.setText(getResources().getText(R.string.shop_set));
		back_head.setOnClickListener(BusinessShopSet.this);
		addNavLl.setOnClickListener(BusinessShopSet.this);
		okBt.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.business_head_image:
			finish();
			break;
		case R.id.add_nav_ll:
			num++;
			adapter.setNum(num);
			// notifyDataSetInvalidated makes the list rebuild from the adapter instead of only
			// refreshing; after two taps num is 3 and setNum(3) has been passed on first.
			adapter.notifyDataSetInvalidated();
			break;
		case R.id.ok_bt:
			// The entries are printed in adapter order, with tag and suggestion each on its own
			// line.
			List<BusinessShopTagEntity> data = adapter.getData();
			for (int i = 0; i < data.size(); i++) {
				System.out.println("tag:"+data.get(i).getTag());
				System.out.println("suggest:"+data.get(i).getSuggest());
			}
			System.out.println("position"+data.get(0).getTag());
			System.out.println("java"+data.get(0).toString());
			// The second entry is printed only when at least two entries exist, which avoids an
			// index error with one row.
			if (data.size() > 1) {
				System.out.println("java"+data.get(1).toString());
			}
			break;
		default:
			break;
		}
		
	}

	
	
}
