/*
 * Builds a tabbed mall screen whose tabs come from the server. onCreate binds the views, then
 * getNetData requests the category list. getRadioJson turns each entry of its "info" object into a
 * Mall_Na holding the category name, id and a MallFragment for that category, and sorts them.
 * initRadio then adds one RadioButton per item, and initViewPager gives the pager an adapter over
 * the same list. A tab's id equals its list index and its pager position, which lets each listener
 * drive the other.
 */
package com.example.androidmangshan.mall;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.MallRadioAdapter;
import com.example.androidmangshan.entity.Mall_Na;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShopActivity extends FragmentActivity {
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private List<Mall_Na> radioList;
    private MallRadioAdapter adapter;
    private ImageView back_image;

    RequestParams params;
    private ImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mall);
        init();
        getNetData();
    }

    private void getNetData() {
        imageOptions = new ImageOptions.Builder()
                .setUseMemCache(true)
                .setCrop(true)
                .build();
        params = new RequestParams("http://www.mall.example/Api/Mall/getCate");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getRadioJson(result);
            }

            // Errors and cancellation are not handled; tabs are only built from a successful
            // response, so the screen then stays without them.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getRadioJson(String result) {
        radioList = new ArrayList<Mall_Na>();
        try {
            JSONObject _info = new JSONObject(result).getJSONObject("info");
            Iterator<String> it = _info.keys();
            int i = 1;
            while (it.hasNext()) {
                String key = it.next();
                JSONObject _index = _info.getJSONObject(key);
                Mall_Na radioItem = new Mall_Na();
                radioItem.setName(_index.getString("cate_name"));
                // Each category gets its own fragment instance, which fetches that category's
                // goods when its view is created.
                radioItem.setContainer(new MallFragment().setCategory_id(
                        _index.getString("category_id")).setShop_id(
                        String.valueOf(i)));
                radioItem.setId(_index.getString("category_id"));
                radioList.add(radioItem);
            }
            // Sorting uses Mall_Na's own ordering and happens before any button or page exists, so
            // button index, list index and pager position agree for every item.
            Collections.sort(radioList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch too, so buttons and pages are built from whatever items were
        // parsed; without an info object the list is empty and no tabs appear.
        initRadio();
        initViewPager();
    }

    private void initRadio() {
        for (int i = 0; i < radioList.size(); i++) {
            RadioButton rb = new RadioButton(ShopActivity.this);
            // A transparent button drawable hides the radio circle so each tab shows only its
            // text, colored by a state list so the checked tab can look different.
            rb.setButtonDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            rb.setPadding(15, 0, 15, 0);
            // The id is the list index; onCheckedChanged passes it straight to the pager as a page
            // number, e.g. the third button has id 2 and opens page 2.
            rb.setId(i);
            rb.setText(radioList.get(i).getName());
            ColorStateList csl = getResources().getColorStateList(R.drawable.mall_navigation_textcolor);
            rb.setTextColor(csl);
            // 设置RadioButton的大小
            radioGroup.addView(rb, RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);

        }
        // Checks the first tab before the change listener exists, so it does not move the pager,
        // which starts at page 0 anyway.
        radioGroup.check(0);

    }


    private void initViewPager() {
        adapter = new MallRadioAdapter(getSupportFragmentManager(), radioList);
        viewPager.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // false jumps to the page without the swipe animation.
                viewPager.setCurrentItem(checkedId, false);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the checked tab in step with the visible page.
                radioGroup.check(position);
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void init() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        back_image = (ImageView) findViewById(R.id.mall_back_imageview);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopActivity.this.finish();
            }
        });
    }

}
