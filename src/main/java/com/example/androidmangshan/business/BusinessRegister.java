/*
 * Merchant sign-up screen that posts the form to a remote register endpoint with xUtils and
 * handles SMS verification codes. Tapping the code button checks the phone format, asks the server
 * for a code and, when the reply code is "1", starts a background thread that counts down 60
 * seconds through the Handler. isWait blocks repeat code requests until the ENDUPDATE message
 * clears it. The confirm button sends username, password, phone and code, and a successful reply
 * closes the screen.
 */
package com.example.androidmangshan.business;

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

public class BusinessRegister extends Activity implements OnClickListener {
	private ImageView head_back;
	private TextView head_title;
	private EditText username;
	private EditText password;
	private EditText phoneNum;
	private EditText testmes;
	private TextView getTestBt;
	private Button registerBt;
	/**
	 * Holds the phone number read from the input when a code request last succeeded.
	 */
	private String yzmPhone;

	/**
	 * One shared toast: each new message cancels the previous one first, so repeated taps replace
	 * the text instead of queueing more toasts.
	 */
	private Toast toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_join);
		init();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown ends with the screen.
		if(updateThread!=null){
			// Interrupting makes the current or next sleep throw InterruptedException, and the
			// thread returns without posting more messages to the handler.
			updateThread.interrupt();
		}
	}
	private void init() {
		head_back = (ImageView)findViewById(R.id.business_head_image);
		head_title = (TextView)findViewById(R.id.business_head_title_tv);
		username = (EditText)findViewById(R.id.username_et);
		password = (EditText)findViewById(R.id.password_et);
		phoneNum = (EditText)findViewById(R.id.phone_et);
		testmes = (EditText)findViewById(R.id.mes_test_et);
		getTestBt = (TextView)findViewById(R.id.test_mes_bt);
		registerBt = (Button)findViewById(R.id.ok_bt);
		head_title.setText(getResources().getText(R.string.business_join));
		head_back.setOnClickListener(BusinessRegister.this);
		getTestBt.setOnClickListener(BusinessRegister.this);
		registerBt.setOnClickListener(BusinessRegister.this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_head_image:
			finish();
			break;
		case R.id.test_mes_bt:
			// A code is requested only for a number Constant.isMobile accepts and only while no
			// countdown runs; taps during a countdown are silently ignored.
			if(isMobile(phoneNum.getText().toString())){
				if(!isWait){
					getMesTest();
				}
			}else{
				Toast.makeText(BusinessRegister.this, "手机号码格式有误",Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.ok_bt:
			// The password needs at least six characters and the code must be non-empty: "abc123"
			// passes, "abc12" is rejected. Username and phone are not checked again here.
			if( password.getText().toString().length()>5&&!testmes.getText().toString().equals("")){
				register();
			}else{
				if(toast!=null){
					toast.cancel();
		 		}
		 		toast=Toast.makeText(BusinessRegister.this, "验证码及密码不符合要求", Toast.LENGTH_SHORT);
		 		toast.show();
			}
			break;
		default:
			break;
		}	
	}
	
	private void register(){
		RequestParams params = new RequestParams("https://www.merchant-api.example/Api/Merchant/register");
		params.addBodyParameter("username", username.getText().toString());
		params.addBodyParameter("password", password.getText().toString());
		params.addBodyParameter("phone", phoneNum.getText().toString());
		params.addBodyParameter("code", testmes.getText().toString());
		// The post is asynchronous: register returns at once and the outcome arrives in one of the
		// callbacks below, of which cancel and finish do nothing.
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {	
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {	
				if(toast!=null){
					toast.cancel();
				}
				toast=Toast.makeText(BusinessRegister.this, "网络错误", Toast.LENGTH_SHORT);
				toast.show();
			}

			@Override
			public void onFinished() {	
			}

			@Override
			public void onSuccess(String arg0) {
				System.out.println("register:"+arg0);
				JSONObject jo;
				try {
					jo = new JSONObject(arg0);
					// Success is the string "1" in the reply's code field; any other value shows
					// the server's msg text as is. A reply that is not JSON or lacks these fields
					// throws JSONException, which is only printed.
					if(jo.getString("code").equals("1")){
						if(toast!=null){
							toast.cancel();
						}
						toast=Toast.makeText(BusinessRegister.this, "注册成功", Toast.LENGTH_SHORT);
						toast.show();
						// Finishing returns to the previous screen once registration succeeds.
						finish();
					}else{
						Toast.makeText(BusinessRegister.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	private void getMesTest(){	
		RequestParams params = new RequestParams("https://www.merchant-api.example/Api/Merchant/sendSms");
		params.addBodyParameter("phone", phoneNum.getText().toString());
		// token = MD5(salt + phone)
		params.addBodyParameter("token", Constant.MD5("<TOKEN_SALT>"+phoneNum.getText().toString()));
		// The purpose value tells the endpoint this code is for registration.
		params.addBodyParameter("purpose", "register");
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String arg0) {
				JSONObject jo;
				try {
					jo = new JSONObject(arg0);
					if(jo.getString("code").equals("1")){
						// The countdown starts only after the server accepts the request, so a
						// failed or rejected send leaves the button usable at once.
						pressGetYzm();
						isWait = true;
						if(toast!=null){
							toast.cancel();
				 		}
				 		toast=Toast.makeText(BusinessRegister.this, "获取验证码成功", Toast.LENGTH_SHORT);
				 		// The field is read when the reply arrives, so a number edited while the
				 		// request was pending is the one stored.
				 		yzmPhone = phoneNum.getText().toString();
				 		toast.show();
						
					}else{
						Toast.makeText(BusinessRegister.this, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				if(toast!=null){
		 			toast.cancel();
		 		}
		 		toast=Toast.makeText(BusinessRegister.this, "网络错误", Toast.LENGTH_SHORT);
		 		toast.show();
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
			}

			@Override
			public void onFinished() {				
			}
			
		});
	
	}
	
	/**
	 * Message codes: STARTUPDATE shows 60 seconds, UPDATE shows the remaining seconds carried
	 * under "num", ENDUPDATE restores the button text and clears isWait.
	 */
	private final int STARTUPDATE = 1;
	private final int UPDATE = 2;
	private final int ENDUPDATE = 3;
	/**
	 * The countdown worker, kept so onDestroy can interrupt it.
	 */
	private Thread updateThread;
	/**
	 * True while a countdown runs; it stops the code button from sending another request.
	 */
	private boolean isWait = false;

	private void pressGetYzm() {
		isWait = true;
		updateThread = new Thread(){
			public void run() {
				handler.sendEmptyMessage(STARTUPDATE);
				// Timeline: STARTUPDATE shows 60 at once, then each one-second sleep is followed
				// by 59, 58 and so on down to 1 at about 59 s, and one more second later ENDUPDATE
				// resets the button. Each message is built before its sleep but sent after it.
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
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				handler.sendEmptyMessage(ENDUPDATE);
			};
		};
		updateThread.start();
		
	}
	private Handler handler = new Handler(){
		// The handler is created with the activity on the main thread, so these view updates run
		// there even though the countdown thread posts the messages.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STARTUPDATE:
				
				// 60 is written here because the loop starts at 59, so the button shows every
				// value from 60 down to 1.
				getTestBt.setText(60 + "s" + "后重新获取");
				break;
			case UPDATE:
				int displayNum = msg.getData().getInt("num");
				getTestBt.setText(displayNum + "s" + "后重新获取");
						break;
			case ENDUPDATE:
				getTestBt.setText("获取验证码");
				isWait = false;
				break;
			default:
			break;
			}
		};
	};
	
	/**
	 * 判断是否为手机号
	 */
	public static boolean isMobile(String str){
		return Constant.isMobile(str);
	}
}
