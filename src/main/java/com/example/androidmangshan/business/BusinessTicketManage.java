/*
 * Shows the merchant ticket screen. It only inflates business_ticket_manage and attaches no
 * listeners or data.
 */
package com.example.androidmangshan.business;

import android.app.Activity;
import android.os.Bundle;

import com.example.androidmangshan.R;

/**
 * 商家的票务相关
 */

public class BusinessTicketManage extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ticket_manage);

    }
}
