/*
 * Registers an account from a phone number, an SMS code and a password, adding the device position
 * when a one-shot AMap fix has arrived. Tapping the code button checks the phone format and,
 * unless a countdown is running, posts a code request. A successful reply starts a background
 * thread that sends countdown messages to the handler, which relabels the button and clears isWait
 * at the end. Registration posts the fields and closes the screen when the reply code is "0".
 * onDestroy stops both the countdown thread and the location client.
 */
package com.example.androidmangshan.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册界面
 * 
 * 
 */
public class UserRegeist extends Activity implements OnClickListener,
		AMapLocationListener {
	private EditText username_et, mes_test_et, password_et;
	private TextView back_signIn, mes_test_bt;
	private Button regeist_bt;
	private ImageView back_image;
	private ImageButton ibQQ, ibWeichat, ibSina;
	/**
	 * Holds the last toast shown so the next one can cancel it first instead of queueing behind
	 * it.
	 */
	private Toast toast;
	// ------------地图定位----------------------
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * Filled only by onLocationChanged and meaningful only while locationSuccess is true.
	 */
	private double lng, lat;
	/**
	 * Stays false if no fix with error code 0 arrives, and register then sends no coordinates.
	 */
	private boolean locationSuccess = false;
	/**
	 * Kept so onDestroy can interrupt the countdown that pressGetYzm starts.
	 */
	private Thread updateThread;
	/**
	 * Message codes the countdown thread sends to handler: first label, per-second update, and
	 * reset.
	 */
	private final int STARTUPDATE = 1;
	private final int UPDATE = 2;
	private final int ENDUPDATE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regeist_user);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown and the location client end with the screen.
		if (updateThread != null) {
			updateThread.interrupt();
		}
		locationClient.onDestroy();
	}

	private void init() {
		((TextView) UserRegeist.this.findViewById(R.id.user_head_title_tv))
				.setText(R.string.regeist_layout);
		back_image = (ImageView) findViewById(R.id.user_head_image);
		// 用户名输入框
		username_et = (EditText) findViewById(R.id.username_et);
		// 密码输入框
		password_et = (EditText) findViewById(R.id.password_et);
		// 验证码输入框
		mes_test_et = (EditText) findViewById(R.id.mes_test_et);
		// 验证码获取按钮
		mes_test_bt = (TextView) findViewById(R.id.test_mes_bt);
		// 返回登录按钮
		back_signIn = (TextView) findViewById(R.id.signin_bt);
		// 注册按钮
		regeist_bt = (Button) findViewById(R.id.ok_bt);
		// 微信登录按钮
		ibWeichat = (ImageButton) findViewById(R.id.ib_icon_weixin);
		// QQ登录按钮
		ibQQ = (ImageButton) findViewById(R.id.ib_icon_qq);
		// 微博登录按钮
		ibSina = (ImageButton) findViewById(R.id.ib_icon_sina);
		// 将注册界面返回功能注册
		back_image.setOnClickListener(this);
		// 如果已有账号，在注册界面点击回到登录界面
		back_signIn.setOnClickListener(this);
		// 注册界面获取验证码功能注册
		mes_test_bt.setOnClickListener(this);
		// 注册按钮，注册相关方法监听
		regeist_bt.setOnClickListener(this);

		// 地图开始定位
		locationClient = new AMapLocationClient(this);
		locationOption = new AMapLocationClientOption();
		// One-shot: a single fix is requested, so lng and lat reflect the position near when the
		// screen opened, not when the user submits.
		locationOption.setOnceLocation(true);
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		// 设置定位监听
		locationClient.setLocationListener(this);
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// Location runs asynchronously, so a registration tapped before the fix arrives goes out
		// without coordinates.
		locationClient.startLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 回到登录界面点击，结束此界面
		case R.id.user_head_image:
			UserRegeist.this.finish();
			break;
		case R.id.signin_bt:
			this.finish();
			break;
		case R.id.ok_bt:
			// Password must be at least 6 characters and the code non-empty: "abcdef" passes,
			// "abcde" fails. The phone number is not rechecked here.
			if (password_et.getText().toString().length() > 5
					&& !mes_test_et.getText().toString().equals("")) {
				register();
			} else {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(this, "验证码及密码不符合要求", Toast.LENGTH_SHORT);
				toast.show();
			}
			break;
		case R.id.test_mes_bt:
			if (isMobile(username_et.getText().toString())) {
				// isWait blocks a second code request while the countdown runs; pressGetYzm sets
				// it and the ENDUPDATE message clears it.
				if (!isWait) {
					getMesTest();
				}
			} else {
				Toast.makeText(this, "手机号码格式有误", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void register() {
		RequestParams params = new RequestParams(
				"https://www.app-server.example/Api/Login/doreg");
		params.addBodyParameter("telnumber", username_et.getText().toString());
		params.addBodyParameter("password", password_et.getText().toString());
		params.addBodyParameter("code", mes_test_et.getText().toString());
		// Without a successful fix the server receives only the phone number, password and code.
		if (locationSuccess) {
			params.addBodyParameter("lng", String.valueOf(lng));
			params.addBodyParameter("lat", String.valueOf(lat));
		}

		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				System.out.println(result);
				try {
					JSONObject jo = new JSONObject(result);
					// The server signals success with the string "0" in code. Any other code
					// carries its text in msg, and the screen stays open for another try.
					if (jo.getString("code").equals("0")) {
						if (toast != null) {
							toast.cancel();
						}
						toast = Toast.makeText(UserRegeist.this, "注册成功",
								Toast.LENGTH_SHORT);
						toast.show();
						UserRegeist.this.finish();
					} else {
						Toast.makeText(UserRegeist.this,
								jo.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that isn't JSON or lacks code or msg only prints a stack trace; no
					// message is shown and the screen stays open.
					e.printStackTrace();
				}

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(UserRegeist.this, "网络错误",
						Toast.LENGTH_SHORT);
				toast.show();
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}
		});
	}

	// 判断手机格式是否正确
	public static boolean isMobile(String str) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		// matches() needs the whole string: 11 digits, starting with 1 and then 3, 4, 5, 7, 8 or 9.
		// "13800000000" passes, while "12800000000" or a 12-digit string fails.
		p = Pattern.compile("1[345789]{1}\\d{9}"); // 验证手机号
		// A null input returns false instead of throwing.
		if (str != null) {
			m = p.matcher(str);
			b = m.matches();
		}
		return b;
	}

	private void getMesTest() {
		RequestParams params = new RequestParams(
				"https://www.app-server.example/Api/Login/UserPostCode");
		params.addBodyParameter("telnumber", username_et.getText().toString());

		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jo = new JSONObject(result);
					System.out.println(jo.get("msg"));
					if (jo.getString("code").equals("0")) {
						System.out.println("run");
						// The countdown starts only after the server accepts the request, so a
						// rejected number can be retried at once.
						pressGetYzm();
						isWait = true;
						if (toast != null) {
							toast.cancel();
						}
						toast = Toast.makeText(UserRegeist.this, "获取验证码成功",
								Toast.LENGTH_SHORT);
						toast.show();
					} else {
						Toast.makeText(UserRegeist.this,
								jo.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(UserRegeist.this, "网络错误",
						Toast.LENGTH_SHORT);
				toast.show();
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}
		});

	}

	/**
	 * True while a countdown runs; onClick reads it before sending another code request.
	 */
	private boolean isWait = false;

	private void pressGetYzm() {
		isWait = true;
		// Countdown on a background thread. 60 is shown at once, then 59 down to 1 one second
		// apart, and the label resets one second later, so 60 seconds in all. It stops when
		// interrupted.
		updateThread = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(STARTUPDATE);
				// Each value is sent after a one-second sleep, so 59 arrives about one second
				// after the 60 label and 1 after about 59 seconds.
				for (int i = 59; i > 0; i--) {
					// A new Message and Bundle per tick, because a message handed to the handler
					// must not be reused.
					Bundle bundle = new Bundle();
					Message mes = new Message();
					bundle.putInt("num", i);
					mes.setData(bundle);
					mes.what = UPDATE;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// Returning on interrupt skips ENDUPDATE, so an interrupted countdown
						// sends nothing more to the handler.
						return;
					}
					handler.sendMessage(mes);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				handler.sendEmptyMessage(ENDUPDATE);
			}
		};
		updateThread.start();
	}

	/**
	 * The handler is created while the activity is constructed, so it is bound to that thread's
	 * looper and handleMessage runs there. The countdown thread only sends messages and never
	 * touches the views itself.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTUPDATE:
				mes_test_bt.setText(String.valueOf(60) + "s后重新获取");
				break;
			case UPDATE:
				mes_test_bt.setText(String.valueOf(msg.getData().getInt("num"))
						+ "s后重新获取");
				break;
			case ENDUPDATE:
				mes_test_bt.setText("获取验证码");
				isWait = false;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix with a nonzero error code is ignored, leaving locationSuccess and the coordinates
		// unchanged.
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				locationSuccess = true;
				lng = amapLocation.getLongitude();// 获取经度
				lat = amapLocation.getLatitude();// 获取纬度
			}
		}
	}
}
