/*
 * Goods management screen that inflates its layout, labels the shared business header with a title
 * and an add text, and closes when the header back image is tapped. init must run after
 * setContentView, because each findViewById lookup depends on the inflated layout.
 */
package com.example.androidmangshan.business;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidmangshan.R;

public class BusinessGoodsManage extends Activity implements OnClickListener{
	private ImageView backHead;
	private TextView headTitle;
	private TextView headAdd;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_goods_manage);
		init();
	}
	private void init() {
		backHead = (ImageView) findViewById(R.id.business_head_image);
		headTitle = (TextView) findViewById(R.id.business_head_title_tv);
		// The header view with id business_forget_pw_tv is relabelled here with the add string.
		headAdd = (TextView) findViewById(R.id.business_forget_pw_tv);
		listView = (ListView) findViewById(R.id.listview);
		headTitle.setText(getResources().getText(R.string.shop_manage));
		headAdd.setText(getResources().getText(R.string.add));
		// Only the back image is registered, so onClick only ever receives that id; the add label
		// and list have no click handling here.
		backHead.setOnClickListener(this);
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

}
