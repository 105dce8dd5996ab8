/*
 * Provides the user tab, whose header shows the signed-in user's name and portrait from the static
 * Constant.listedUser, or a sign-in prompt. Tapping the name or avatar opens sign-in when
 * listedUser is null and the profile screen otherwise; the ticket row and cart icon open their own
 * activities. onStart redraws the header each time the fragment starts, so a sign-in completed in
 * another activity shows on return.
 */
package com.example.androidmangshan.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.tool.Constant;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FragmentUser extends Fragment implements OnClickListener {
	private RelativeLayout user_ticket;
	private RelativeLayout user_collection;
	private RelativeLayout user_rate;
	private RelativeLayout user_order;
	private RelativeLayout user_purse;
	private RelativeLayout about_us;
	/**
	 * Root of the inflated layout; init looks up every child view through it, so it must be set
	 * first.
	 */
	private View view;

	private ImageOptions imageOptions;

	private ImageView shop_car_iv;
	private ImageView mes_iv;

	private ImageView user_iv;

	private TextView username_tv;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_user, container, false);
		init();

		return view;
	}

	private void init() {
		shop_car_iv = (ImageView) view.findViewById(R.id.user_shop_iv);
		mes_iv = (ImageView) view.findViewById(R.id.user_mes_iv);
		user_iv = (ImageView) view.findViewById(R.id.userImage_iv);

		username_tv = (TextView) view.findViewById(R.id.username_tv);

		user_ticket = (RelativeLayout) view.findViewById(R.id.user_ticket);
		user_collection = (RelativeLayout) view
				.findViewById(R.id.user_collection);
		user_rate = (RelativeLayout) view.findViewById(R.id.user_rate);
		user_order = (RelativeLayout) view.findViewById(R.id.user_order);
		user_purse = (RelativeLayout) view.findViewById(R.id.user_purse);
		about_us = (RelativeLayout) view.findViewById(R.id.about_us);


		user_iv.setOnClickListener(this);
		username_tv.setOnClickListener(this);
		shop_car_iv.setOnClickListener(this);
		user_ticket.setOnClickListener(this);

		// Shared options for the portrait: auto-rotated, cropped, stretched to fill the image
		// view, and cached in memory.
		imageOptions = new ImageOptions.Builder().setAutoRotate(true)
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setUseMemCache(true).setCrop(true).build();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The name text and the avatar image take the same branch on whether a user is signed in.
		case R.id.username_tv:
			if (Constant.listedUser == null) {
				startSignIn();
			} else {
				startUserMes();
			}
			break;
		case R.id.userImage_iv:
			if (Constant.listedUser == null) {
				startSignIn();
			} else {
				startUserMes();
			}
			break;
		case R.id.user_ticket:
			Intent intentTicket = new Intent(getActivity(),
					UserTicketActivity.class);
			startActivity(intentTicket);
			break;
		case R.id.user_shop_iv:
			Intent intent = new Intent(getActivity(), UserShoppingCar.class);
			startActivity(intent);
			break;
		}

	}

	private void startUserMes() {
		Intent intent = new Intent(getActivity(), UserMesSafeActivity.class);
		startActivity(intent);
	}

	private void startSignIn() {
		Intent intent = new Intent(getActivity(), UserSignIn.class);
		startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (Constant.listedUser != null) {
			username_tv.setText(Constant.listedUser.getUser_name());
			// The portrait is loaded only when its URL string is non-empty; otherwise the avatar
			// keeps whatever image it already shows.
			if (!Constant.listedUser.getUser_portrait().equals("")) {
				x.image().bind(user_iv, Constant.listedUser.getUser_portrait(),
						imageOptions);
			}
		} else {
			// With no user, the name text becomes a prompt to tap and sign in; an already bound
			// portrait is not cleared.
			username_tv.setText("请点击登录");
		}
	}
}
