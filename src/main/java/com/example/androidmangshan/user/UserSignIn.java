/*
 * Signs a user in by posting the phone number and password, plus coordinates once a one-shot AMap
 * fix has arrived. The returned profile is stored in the shared Constant.listedUser that other
 * screens read. onCreate starts location before wiring the views, so the fix can arrive while the
 * user types. On a "0" reply code, getDataFromJson fills a new UserEntity, shows a success toast
 * and closes the screen; any other code shows the server's msg. Register and password reset open
 * their own screens.
 */
package com.example.androidmangshan.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.UserEntity;
import com.example.androidmangshan.tool.Constant;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录界面
 *
 */
public class UserSignIn extends Activity implements OnClickListener, AMapLocationListener {
	private ImageView hand_iv;
	private TextView start_regeist_tv, start_resetpw_tv;
	private EditText username_et, password_et;
	private Button signin_bt;
	private ImageButton ibWeichat, ibQQ, ibSina; // 微信登录、qq登录、微博登录
	/**
	 * The last toast shown, cancelled before the next appears so messages replace each other
	 * instead of queueing.
	 */
	private Toast toast = null;
	// ------------地图定位----------------------
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	private double lng, lat;
	/**
	 * Set only by a fix with error code 0; signInNet sends lng and lat only when it is true.
	 */
	private boolean locationSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_signin);
		MapLocation();
		init();
	}

	private void MapLocation() {
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		// One-shot fix, so the coordinates come from around when the screen opened.
		locationOption.setOnceLocation(true);
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	private void init() {
		// 返回按钮
		hand_iv = (ImageView) findViewById(R.id.user_head_image);
		// 用户名编辑框
		username_et = (EditText) findViewById(R.id.username_et);
		// 密码编辑框
		password_et = (EditText) findViewById(R.id.password_et);
		// 登录按钮
		signin_bt = (Button) findViewById(R.id.signin_bt);
		// 立即注册按钮
		start_regeist_tv = (TextView) findViewById(R.id.start_regeist);
		// 找回密码按钮
		start_resetpw_tv = (TextView) findViewById(R.id.start_resetpw);
		// 头部标题
		TextView head_tv = (TextView) findViewById(R.id.user_head_title_tv);
		// 微信登录按钮
		ibWeichat = (ImageButton) findViewById(R.id.ib_icon_weixin);
		// QQ登录按钮
		ibQQ = (ImageButton) findViewById(R.id.ib_icon_qq);
		// 微博登录按钮
		ibSina = (ImageButton) findViewById(R.id.ib_icon_sina);
		// 更改头部标题为“登录”
		head_tv.setText(R.string.signin);
		// 注册相关监听
		signin_bt.setOnClickListener(this);
		// The social login buttons are looked up but get no listener, so only these four views
		// react to taps.
		hand_iv.setOnClickListener(this);
		start_regeist_tv.setOnClickListener(this);
		start_resetpw_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signin_bt:
			// 登录方法
			signIn();
			break;
		case R.id.start_regeist:
			Intent intent = new Intent(this, UserRegeist.class);
			startActivity(intent);
			break;
		case R.id.start_resetpw:
			Intent intent1 = new Intent(this, RootPassword.class);
			startActivity(intent1);
			break;
		case R.id.user_head_image:
			UserSignIn.this.finish();
			break;
		default:
			break;
		}
	}

	// 登录方法
	private void signIn() {
		String username = username_et.getText().toString();
		String password = password_et.getText().toString();
		// 检验其是否为空
		if (!username.equals("") && !password.equals("")) {
			signInNet();
		} else {
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(this, R.string.no_username,
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	// 登录上传数据至网络
	private void signInNet() {
		RequestParams params = new RequestParams(
				"https://www.app-server.example/Api/Login/login");
		params.addBodyParameter("telnumber", username_et.getText().toString());
		params.addBodyParameter("password", password_et.getText().toString());
		if (locationSuccess) {
			params.addBodyParameter("lng", String.valueOf(lng));
			params.addBodyParameter("lat", String.valueOf(lat));
		}
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jo = new JSONObject(result);
					// The server signals success with the string "0"; the user data is parsed only
					// in that case.
					if (jo.getString("code").equals("0")) {
						getDataFromJson(jo);
					} else {
						if (toast != null) {
							toast.cancel();
						}
						toast = Toast.makeText(UserSignIn.this,
								jo.getString("msg"), Toast.LENGTH_SHORT);
						toast.show();
					}
				} catch (JSONException e) {
					// A reply that isn't JSON or lacks code or msg only prints a stack trace, and
					// no message appears.
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}
		});
	}

	protected void getDataFromJson(JSONObject jo) {
		try {
			// info is expected to hold at least one key whose value is the user object; only the
			// key the iterator returns first is read, whatever its name.
			JSONObject _info = jo.getJSONObject("info");
			Iterator<String> it = _info.keys();
			String key = it.next();
			JSONObject _index = _info.getJSONObject(key);
			// The new entity is assigned before its fields are set, so if a later getString
			// throws, Constant.listedUser keeps a partly filled entity.
			Constant.listedUser = new UserEntity();
			Constant.listedUser.setIntegral(_index.getString("integral"));
			Constant.listedUser.setLevel(_index.getString("level"));
			Constant.listedUser.setUser_id(_index.getString("user_id"));
			Constant.listedUser.setUser_name(_index.getString("user_name"));
			Constant.listedUser.setUser_portrait(_index
					.getString("user_portrait"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// These steps follow the catch, so the success toast and finish run even when parsing
		// failed.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT);
		toast.show();
		this.finish();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// A failed fix is ignored, and signInNet then sends no coordinates.
			if (amapLocation.getErrorCode() == 0) {
				locationSuccess = true;
				lng = amapLocation.getLongitude();// 获取经度
				lat = amapLocation.getLatitude();// 获取纬度
			}
		}
	}
}
