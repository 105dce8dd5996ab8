package com.example.androidmangshan.business;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.androidmangshan.R;

/**
 * One page of BusinessOrderQuery. Nothing is passed in, so every page shows the same view.
 */
public class BusinessOrderFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.business_order_fragment, container, false);
	}

}
