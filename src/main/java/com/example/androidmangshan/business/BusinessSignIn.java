/*
 * Signs a merchant in. The layout's views are bound in init, and the sign-in button first checks
 * the password length, then posts both fields to the merchant login endpoint through xUtils. A
 * success reply fills a BusinessUserEntity, stores it in Constant.listedBusi and closes the
 * screen. Other replies and request errors show a toast.
 */
package com.example.androidmangshan.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.androidmangshan.R;
import com.example.androidmangshan.entity.BusinessUserEntity;
import com.example.androidmangshan.tool.Constant;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BusinessSignIn extends Activity implements View.OnClickListener{

    private TextView headTitle;
    private ImageView head_back;
    private EditText username;
    private EditText password;
    private Button signIn;
    /**
     * Holds the last toast shown. Each new message cancels it first, so repeated taps replace the
     * old message instead of queueing behind it.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.businesses_signin);
        // Runs after setContentView, since findViewById only finds views once the layout is
        // inflated.
        init();
    }

    private void init() {
        headTitle= (TextView) findViewById(R.id.business_head_title_tv);
        head_back= (ImageView) findViewById(R.id.business_head_image);
        username= (EditText) findViewById(R.id.username_et);
        password= (EditText) findViewById(R.id.password_et);
        signIn= (Button) findViewById(R.id.signin_bt);
        headTitle.setText(getResources().getText(R.string.signin));
        head_back.setOnClickListener(this);
        signIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        switch (id){
            case R.id.business_head_image:
                finish();

                break;
            case R.id.signin_bt:
                // The length must be above five, so "12345" shows the toast and "123456" goes on
                // to the request. The username is not checked here.
                if(password.getText().toString().length()>5){
                    signIn();
                }else{
                    if(toast!=null)
                        toast.cancel();
                    toast=Toast.makeText(this,"密码不符合要求",Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
        }
    }

    private void signIn() {
        RequestParams params=new RequestParams("https://www.travel-portal.example//Api/Merchant/login");
        params.addBodyParameter("username",username.getText().toString());
        params.addBodyParameter("password",password.getText().toString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jo=new JSONObject(s);
                    // Success is the string "1". A missing code, info or field throws
                    // JSONException, which is only printed, so the screen stays open with no
                    // message.
                    if(jo.getString("code").equals("1")){
                        BusinessUserEntity busi=new BusinessUserEntity();
                        // The object is published before its fields are set. The setters below
                        // fill the same object, so the shared reference ends up complete.
                        Constant.listedBusi=busi;
                        JSONObject info=jo.getJSONObject("info");
                        busi.setPhone(info.getString("phone"));
                        busi.setShop_id(info.getString("shop_id"));
                        busi.setShop_type(info.getString("shop_type"));
                        busi.setStatus(info.getString("status"));
                        busi.setUsername(info.getString("username"));
                        finish();
                    }else{
                        if(toast!=null)
                            toast.cancel();
                        // Any other code shows the server's msg text. If msg is absent, the
                        // JSONException path runs, the old toast is already cancelled and no new
                        // one appears.
                        toast=Toast.makeText(BusinessSignIn.this,jo.getString("msg"),Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if(toast!=null)
                    toast.cancel();
                toast=Toast.makeText(BusinessSignIn.this,"无法登录",Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    /**
     * Opens the merchant registration screen above this one, and this screen stays open beneath
     * it.
     */
    public void onJoin(View view){
        Intent intent=new Intent(this,BusinessRegister.class);
        startActivity(intent);
    }

    public void onResetPw(View view){
        Intent intent=new Intent(this,BusinessRePw.class);
        startActivity(intent);
    }



}
