/*
 * Resets a forgotten password by phone number and SMS code. Tapping the code button posts the
 * number to one endpoint; when the reply's code is "0", it starts a background thread that counts
 * down about sixty seconds through the handler while isWait blocks further requests. The confirm
 * button posts the number, new password and code to a second endpoint. It closes the screen when
 * that reply's code is "0" and shows the server's msg otherwise. onDestroy interrupts the
 * countdown thread.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidmangshan.R;
import com.example.androidmangshan.tool.Constant;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RootPassword extends Activity implements OnClickListener {
	private EditText username_et;
	private EditText mes_test_et;
	private EditText password_et;
	private TextView getMes;
	private ImageView head_back;
	private TextView head_text;
	private Button ok_bt;

	private Toast toast;

	/**
	 * Message kinds the countdown thread sends: start shows 60, update shows the number in the
	 * message's "num" extra, and end restores the label and clears isWait.
	 */
	private final int STARTUPDATE = 1;
	private final int UPDATE = 2;
	private final int ENDUPDATE = 3;
	/**
	 * True from a successful code request until ENDUPDATE; while it is set, taps on the code
	 * button are ignored.
	 */
	private boolean isWait = false;
	private Thread updateThread;

	// Updates the verification-code button text during the resend countdown
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case STARTUPDATE:
				getMes.setText(String.valueOf(60) + "s后重新获取");
				break;
			case UPDATE:
				getMes.setText(String.valueOf(msg.getData().getInt("num"))
						+ "s后重新获取");
				break;
			case ENDUPDATE:
				getMes.setText("获取验证码");
				isWait = false;
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_password);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown ends with the screen.
		if (updateThread != null) {
			updateThread.interrupt();
		}
	}

	private void init() {
		head_back = (ImageView) findViewById(R.id.user_head_image);
		head_text = (TextView) findViewById(R.id.user_head_title_tv);
		head_text.setText(R.string.forget_password);
		username_et = (EditText) findViewById(R.id.username_et);
		mes_test_et = (EditText) findViewById(R.id.mes_test_et);
		password_et = (EditText) findViewById(R.id.password_et);
		getMes = (TextView) findViewById(R.id.test_mes_bt);
		ok_bt = (Button) findViewById(R.id.ok_bt);

		head_back.setOnClickListener(this);
		getMes.setOnClickListener(this);
		ok_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.user_head_image:
			finish();
			break;
		case R.id.test_mes_bt:
			// A second request is ignored during the countdown, and a request is sent only when
			// Constant.isMobile accepts the typed number.
			if (!isWait) {
				if (Constant.isMobile(username_et.getText().toString())) {
					getMesTest();
				}
			}
			break;
		case R.id.ok_bt:
			// Both the new password and the code must be non-empty before the reset request is
			// sent.
			if (password_et.getText().toString().equals("")
					|| mes_test_et.getText().toString().equals("")) {
				if (toast != null) {
					toast.cancel();
				}
				toast = Toast.makeText(this, "请输入新密码及验证码",
						Toast.LENGTH_SHORT);
				toast.show();
			} else {
				resetPasswordNet();
			}
			break;
		}
	}

	private void resetPasswordNet() {
		RequestParams rp = new RequestParams(
				"https://www.service.example/Api/Login/findPass");
		rp.addBodyParameter("telnumber", username_et.getText()
				.toString());
		rp.addBodyParameter("password", password_et.getText().toString());
		rp.addBodyParameter("code", mes_test_et.getText().toString());
		x.http().post(rp, new CommonCallback<String>() {

			@Override
			public void onSuccess(String arg0) {
				JSONObject jo;
				try {
					jo = new JSONObject(arg0);
					// The server signals success with code "0"; any other value shows its msg text
					// instead.
					if (jo.getString("code").equals("0")) {
						if (toast != null) {
							toast.cancel();
						}
						toast = Toast.makeText(RootPassword.this, "修改成功",
								Toast.LENGTH_SHORT);
						toast.show();
						// Closing on success also leads to onDestroy, which stops a countdown
						// still in progress.
						finish();
					} else {
						if (toast != null) {
							toast.cancel();
						}
						toast = Toast.makeText(RootPassword.this, jo
								.getString("msg"),
								Toast.LENGTH_SHORT);
						toast.show();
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
				toast = Toast
						.makeText(RootPassword.this, "网络错误",
								Toast.LENGTH_SHORT);
				toast.show();
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}
		});
	}

	private void getMesTest() {
		RequestParams rp = new RequestParams(
				"http://www.service.example/Api/Login/Userfindpass");
		rp.addBodyParameter("telnumber", username_et.getText()
				.toString());
		x.http().post(rp, new CommonCallback<String>() {

			@Override
			public void onSuccess(String arg0) {
				JSONObject jo;
				try {
					jo = new JSONObject(arg0);
					if (jo.getString("code").equals("0")) {
						System.out.println("run");
						// The countdown starts only after the server confirms the code was sent,
						// not on the tap itself.
						pressGetYzm();
						isWait = true;
						if (toast != null) {
							toast.cancel();
						}
						toast = Toast.makeText(RootPassword.this,
								"获取验证码成功", Toast.LENGTH_SHORT);
						toast.show();
					} else {
						Toast.makeText(
								RootPassword.this,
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
				toast = Toast
						.makeText(RootPassword.this, "网络错误",
								Toast.LENGTH_SHORT);
				toast.show();
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}
		});
	}

	/**
	 * Runs the resend countdown on its own thread, which only posts messages, so the handler
	 * changes the label on the thread it was created on. Timeline: 60 at once, then 59 after one
	 * second, down to 1 after 59 seconds, and the original label after 60. An interrupt during any
	 * sleep makes run return without ENDUPDATE, so isWait then stays true.
	 */
	private void pressGetYzm() {
		isWait = true;
		updateThread = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(STARTUPDATE);
				// The message is built before the sleep but sent after it, so each number appears
				// one second after the previous one.
				for (int i = 59; i > 0; i--) {
					Bundle bundle = new Bundle();
					Message mes = new Message();

					bundle.putInt("num", i);
					mes.setData(bundle);
					mes.what = UPDATE;

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					handler.sendMessage(mes);
				}
				// One extra second keeps 1 on screen for a full second before the label resets.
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
}
