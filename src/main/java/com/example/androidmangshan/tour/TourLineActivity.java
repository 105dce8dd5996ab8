/*
 * Fetches recommended tour lines with one GET request when the screen is created and shows them in
 * a pull-to-refresh list. The network callback parses the reply into the list field and then posts
 * message 1 to a handler, which wraps that list in a new adapter and attaches it. init runs before
 * initNet, so the header and list view are bound before any reply arrives.
 */
package com.example.androidmangshan.tour;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.TourLineAdapter;
import com.example.androidmangshan.entity.TourLineEntity;
import com.example.androidmangshan.tool.Constant;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TourLineActivity extends Activity implements OnClickListener {
	private TextView headtitle;
	private ImageView head_back;
	private PullToRefreshListView listView;
	private TourLineAdapter adapter;
	private Toast toast;
	
	/**
	 * Replaced with a fresh list on each successful reply; the handler reads it after the parse
	 * has finished.
	 */
	private List<TourLineEntity> list;
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// A new adapter is built for each message rather than refreshing an old one.
				adapter = new TourLineAdapter(TourLineActivity.this, list, Constant.imageOptions);	
				listView.setAdapter(adapter);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tour_line_layout);
		init();
		initNet();
	}
	
	private void initNet() {
		RequestParams rp = new RequestParams("http://www.service.example/Api/Line/line");
		x.http().get(rp, new CommonCallback<String>() {
			
			@Override
			public void onSuccess(String arg0) {
				// The reply must hold an "info" object whose every value is an object with
				// line_desc, line_id, line_img and line_title; its keys are ignored. Example: info
				// with keys a and b gives two entities.
				list = new ArrayList<TourLineEntity>();
				try {
					JSONObject jo = new JSONObject(arg0);
					JSONObject _info = jo.getJSONObject("info");
					Iterator<String> _infoIterator = _info.keys();
					while (_infoIterator.hasNext()) {
						TourLineEntity entity = new TourLineEntity();
						String key = _infoIterator.next();
						JSONObject _index = _info.getJSONObject(key);
						entity.setLine_desc(_index.getString("line_desc"));
						entity.setLine_id(_index.getString("line_id"));
						entity.setLine_img(_index.getString("line_img"));
						entity.setLine_title(_index.getString("line_title"));
						list.add(entity);
					}
				} catch (JSONException e) {
					// A parse error stops the loop, but message 1 is still sent, so the entities
					// read before the error are shown, or an empty list.
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// Cancelling the previous toast keeps repeated errors from queuing up.
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(TourLineActivity.this, "网络出错", Toast.LENGTH_SHORT);
				toast.show();
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}

	private void init() {
		headtitle = (TextView) findViewById(R.id.user_head_title_tv);
		head_back = (ImageView) findViewById(R.id.user_head_image);
		listView = (PullToRefreshListView)findViewById(R.id.listview);
	
		
		headtitle.setText("线路推荐");
	
		head_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.user_head_image:
			finish();
			break;
		}
	}
}
