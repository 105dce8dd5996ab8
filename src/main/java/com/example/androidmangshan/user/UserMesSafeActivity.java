/*
 * Shows the signed-in user's name and portrait, both read from the shared Constant.listedUser, and
 * offers a sign-out button. onCreate must call init before initMes, because initMes writes into
 * views and uses image options that only init sets up. Signing out clears the same static field
 * that the sign-in screen fills, then closes the screen. The back image just closes it.
 */
package com.example.androidmangshan.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidmangshan.R;
import com.example.androidmangshan.tool.Constant;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 用户信息界面
 *
 */
public class UserMesSafeActivity extends Activity implements OnClickListener {
	/**
	 * These row containers are looked up but get no click listener here; only the back image and
	 * the exit button respond to taps.
	 */
	private RelativeLayout user_image_rl, user_name_rl, user_repwd_rl,
			user_phone_rl, user_addre_rl;
	private ImageView user_image_iv, head_back_iv;
	private TextView user_name_tv, user_phone_tv, head_title;
	/**
	 * Built once in init and reused for the portrait load: auto-rotated, stretched to the view
	 * bounds, cropped and memory-cached.
	 */
	private ImageOptions imageOptions;
	private Button exit_bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_mes_safe);
		// Order matters: initMes reads the views and imageOptions that init assigns, so swapping
		// these calls would hit null fields.
		init();

		initMes();
	}

	private void initMes() {
		if (Constant.listedUser != null) {
			user_name_tv.setText(Constant.listedUser.getUser_name());
			// An empty portrait string means no image is loaded, so the view keeps whatever the
			// layout gives it.
			if (!Constant.listedUser.getUser_portrait().equals("")) {
				x.image().bind(user_image_iv,
						Constant.listedUser.getUser_portrait(), imageOptions);
			}
		} else {
			// With no signed-in user the name and portrait stay as the layout defines them, and
			// only this short error toast appears.
			Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	private void init() {
		head_back_iv = (ImageView) findViewById(R.id.user_head_image);
		head_title = (TextView) findViewById(R.id.user_head_title_tv);
		head_title.setText("账户与安全");

		user_image_rl = (RelativeLayout) findViewById(R.id.user_image_rl);
		user_image_iv = (ImageView) findViewById(R.id.user_image_iv);

		user_name_rl = (RelativeLayout) findViewById(R.id.user_name_rl);
		user_name_tv = (TextView) findViewById(R.id.user_name_tv);

		user_repwd_rl = (RelativeLayout) findViewById(R.id.user_repwd_rl);

		user_phone_rl = (RelativeLayout) findViewById(R.id.user_phone_rl);
		user_phone_tv = (TextView) findViewById(R.id.user_phone_tv);

		user_addre_rl = (RelativeLayout) findViewById(R.id.user_addre_rl);

		exit_bt = (Button) findViewById(R.id.exit_login);

		// 加载图片
		imageOptions = new ImageOptions.Builder().setAutoRotate(true)
				.setImageScaleType(ScaleType.FIT_XY).setUseMemCache(true)
				.setCrop(true).build();
		// 监听事件
		head_back_iv.setOnClickListener(this);
		exit_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_head_image:
			UserMesSafeActivity.this.finish();
			break;
		case R.id.exit_login:
			// Clearing the shared field signs the user out for every screen that reads
			// Constant.listedUser, including initMes here the next time this screen opens.
			Constant.listedUser = null;
			UserMesSafeActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
