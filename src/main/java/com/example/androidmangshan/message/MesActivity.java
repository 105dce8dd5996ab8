/*
 * Shows a list of notices fetched from the server. onCreate starts an asynchronous xUtils GET and
 * then sets up the list view while the adapter is still null. When the response arrives,
 * getNoticeData parses the JSON into list and sends message 0 to the handler. The handler builds
 * the adapter from list and attaches it to the list view. The back image closes the activity.
 */
package com.example.androidmangshan.message;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.MesLvAdapter;
import com.example.androidmangshan.entity.MesLvEntity;
import com.example.androidmangshan.net.Urls;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 公告页面
 */
public class MesActivity extends Activity {
    private ListView listview;
    private MesLvAdapter adapter;
    private List<MesLvEntity> list;
    /**
     * 返回键
     */
    private ImageView back_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_mes);
	// initData only starts the request and returns at once, so initView runs before any data
	// exists and attaches the still-null adapter.
	initData();
	initView();
    }

    private void initData() {
	RequestParams params = new RequestParams(Urls.NOTICESHOW);
	// Only onSuccess does anything. On error or cancel, list stays null and the list view never
	// gets an adapter.
	x.http().get(params, new CommonCallback<String>() {

	    @Override
	    public void onSuccess(String result) {
		getNoticeData(result);
	    }

	    @Override
	    public void onFinished() {
	    }

	    @Override
	    public void onError(Throwable arg0, boolean arg1) {
	    }

	    @Override
	    public void onCancelled(CancelledException arg0) {
	    }
	});
    }

    /**
     * 处理返回的json数据，并放到list里面，然后通知handler创建adapter
     * 
     * @param result
     */
    private void getNoticeData(String result) {
	list = new ArrayList<MesLvEntity>();
	try {
	    // The response must hold an object under "info" whose values are the notice objects. Their
	    // keys are used only to look each one up, and a missing field in any item throws and ends
	    // the loop.
	    JSONObject joinfo = (new JSONObject(result)).getJSONObject("info");
	    MesLvEntity entity;
	    Iterator<String> it = joinfo.keys();
	    while (it.hasNext()) {
		String key = it.next();
		JSONObject joitem = joinfo.getJSONObject(key);
		entity = new MesLvEntity();
		entity.setAdd_time(joitem.getString("add_time"));
		entity.setNotice_content(joitem.getString("notice_content"));
		entity.setNotice_id(joitem.getString("notice_id"));
		entity.setNotice_title(joitem.getString("notice_title"));
		entity.setNotice_type(joitem.getString("notice_type"));
		list.add(entity);
	    }
	    System.out.println(list.size());
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	// Sent even after a JSONException, so the list shows whatever entries were added before the
	// failure, possibly none.
	handler.sendEmptyMessage(0);
    }

    /**
     * Made with no Looper argument, so it handles messages on the thread that created the
     * activity, where touching views is allowed.
     */
    private Handler handler = new Handler() {
	public void handleMessage(android.os.Message msg) {
	    if (msg.what == 0) {
		init();
		listview.setAdapter(adapter);
	    }
	};
    };

    private void init() {
	// A new adapter is built for each message 0 from the current list field.
	adapter = new MesLvAdapter(MesActivity.this, list);
    }

    private void initView() {
	// 初始化listview并设置adapter
	listview = (ListView) this.findViewById(R.id.mes_lv);
	listview.setAdapter(adapter);

	back_image = (ImageView) findViewById(R.id.user_head_image);
	back_image.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		MesActivity.this.finish();
	    }
	});

    }

}
