/*
 * Shows one category's goods as a pull-to-refresh list that loads page by page. The category comes
 * from setCategory_id. onCreateView binds the list and its adapter over the list field, then
 * fetches page 1. Each response goes through getFromJson, which records the page count, appends
 * one MallShowEntity per entry, then messages the handler to refresh the adapter and end the pull
 * indicator. Pulling down resets to page 1 and clears the list; pulling up asks for the next page
 * until page reaches the page count.
 */
package com.example.androidmangshan.mall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.ShopListLvAdapter;
import com.example.androidmangshan.entity.MallShowEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MallFragment extends Fragment {
    /**
     * 1-based page number sent in the request URL; only upDataLV resets it and only addDataLV
     * advances it.
     */
    private int page = 1;
    private String category_id;
    private String shop_id;
    private String url;//网络请求地址
    private ImageOptions imageOptions;//Xutils的图片属性设置
    private RequestParams requestParams;// 网络请求
    private PullToRefreshListView listView;//下拉刷新框
    private MallShowEntity entity;
    private List<MallShowEntity> list;
    private Toast toast;
    private Callback.Cancelable cancelable;
    private ShopListLvAdapter adapter;
    /**
     * Total pages reported by the last parsed response; 0 until a response arrives, so a pull-up
     * before then ends at the no-more-goods toast.
     */
    private int pagecount;
    private View view;
    /**
     * Adapter updates and the end of the refresh go through this handler, so they run on the
     * thread whose looper it was created with rather than inside the parsing code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Tells the adapter over the shared list that it changed, so the list keeps its
                    // scroll, and ends the refresh indicator.
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mallfragment, container, false);
        init();
        initnet();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running ends with the view; onCreateView sends a new one.
        cancelable.cancel();
    }

    private void init() {
        listView = (PullToRefreshListView) view.findViewById(R.id.mall_item_lv);
        // BOTH enables pull-down (reload) and pull-up (next page), routed by the listener below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        list = new ArrayList<MallShowEntity>();
        // The list handed to the adapter here is later only changed in place, by getFromJson and
        // upDataLV, with notifyDataSetChanged after each change.
        adapter = new ShopListLvAdapter(list, getActivity(), imageOptions);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                upDataLV();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                addDataLV();
            }
        });
    }

    protected void addDataLV() {
        // Example: with pagecount 3, pulls from page 1 request pages 2 and 3; at page 3 the toast
        // shows and the indicator is stopped here, since no request will end it.
        if (page < pagecount) {
            page++;
            initnet();
        } else {
            if (toast == null) {
                // Created once and reused, so repeated pulls show the same toast rather than new
                // ones.
                toast = Toast
                        .makeText(getActivity(), "没有更多商品了", Toast.LENGTH_SHORT);
            }
            toast.show();
            listView.onRefreshComplete();
        }
    }

    protected void upDataLV() {
        // The page is reset and the list cleared (and the adapter told) before the request, so the
        // response replaces the rows instead of appending to them.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        initnet();
    }

    private void initnet() {
        url = "http://www.mall.example/Api/Mall/goodsList/cate_id/"
                + category_id + "/page/" + String.valueOf(page);
        requestParams = new RequestParams(url);
        // Each call overwrites cancelable, so onDestroyView cancels only the latest request.
        cancelable = x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                //加载json
                getFromJson(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Ends the pull indicator although no data arrived, and reports the failure.
                listView.onRefreshComplete();
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void getFromJson(String result) {
        //解析网络获取的json
        try {
            JSONObject jo = new JSONObject(result);
            // Read before the entries, so a page count is kept even if an entry later fails to
            // parse; entities added before such a failure stay in the list.
            pagecount = jo.getInt("pagecount");
            JSONObject _info = jo.getJSONObject("info");
            Iterator<String> it = _info.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONObject _index = _info.getJSONObject(key);
                entity = new MallShowEntity();
                entity.setGoods_id(_index.getString("goods_id"));
                entity.setGoods_name(_index.getString("goods_name"));
                entity.setGoods_sn(_index.getString("goods_sn"));
                entity.setGoods_thumb(_index.getString("goods_thumb"));
                entity.setShop_price(_index.getString("shop_price"));
                list.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent after the try block, so the list is refreshed and the indicator ended even when
        // parsing failed.
        handler.sendEmptyMessage(0);
    }

    /**
     * Returns this so ShopActivity can chain the setters when creating one fragment per category;
     * call before the view is created, since initnet reads category_id there.
     */
    public MallFragment setCategory_id(String category_id) {
        this.category_id = category_id;
        return this;
    }

    public MallFragment setShop_id(String shop_id) {
        this.shop_id = shop_id;
        return this;
    }
}
