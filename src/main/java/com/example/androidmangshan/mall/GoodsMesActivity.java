/*
 * Shows one product's detail screen. The product id arrives as the "goods_id" intent extra;
 * onCreate reads it and binds the views in init, then getNetData requests the detail endpoint for
 * that id. The response string goes to getGoodsMes, which parses the "info" object into a
 * GoodsHolder kept in the goods field. initLayout then copies that holder's image, name, price and
 * shop name into the views. The back arrow closes the activity.
 */
package com.example.androidmangshan.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.androidmangshan.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GoodsMesActivity extends Activity {
    private TextView goodsTitle;//商品标题
    private TextView shopTitle;//店铺名
    private TextView goodsPrice;//现价
    private ImageView goodsImage;
    private ImageView head_back;
    private String goods_id;
    private ImageOptions imageOptions;
    private GoodsHolder goods;
    private RequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goods_mes_layout);
        // Options for the product image: stretched to fill the view (FIT_XY), rotated as needed,
        // cropped and cached in memory.
        imageOptions = new ImageOptions.Builder()
                .setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .setCrop(true)
                .build();
        // init runs first because getNetData builds its URL from goods_id, which init reads from
        // the intent.
        init();
        getNetData();
    }

    private void getNetData() {
        // The id is appended as the last path segment, e.g. id 42 gives .../detail/id/42.
        params = new RequestParams("http://www.mall.example/Api/GoodsDetail/detail/id/" + goods_id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getGoodsMes(result);
            }

            // Errors, cancellation and completion are not handled, so a failed request leaves the
            // views as the layout defines them.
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

    private void getGoodsMes(String result) {
        try {
            // Each field is read with getString, which throws when its key is absent; fields
            // assigned before that point stay set and the rest stay null.
            JSONObject _info = new JSONObject(result).getJSONObject("info");
            goods = new GoodsHolder();
            goods.goods_id = _info.getString("goods_id");
            goods.goods_name = _info.getString("goods_name");
            goods.goods_sn = _info.getString("goods_sn");
            goods.goods_thumb = _info.getString("goods_thumb");
            goods.shop_id = _info.getString("shop_id");
            goods.shop_name = _info.getString("shop_name");
            goods.shop_price = _info.getString("shop_price");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing throws, so the views show whatever was parsed; without the info
        // object there is nothing to show.
        if (goods != null) {
            initLayout();
        }

    }

    private void initLayout() {
        x.image().bind(goodsImage, "http://"+goods.goods_thumb, imageOptions);
        goodsTitle.setText(goods.goods_name);
        // The price is shown with a yuan sign in front, e.g. "12.50" shows as ￥12.50.
        goodsPrice.setText("￥" + goods.shop_price);
        shopTitle.setText(goods.shop_name);
    }

    private void init() {
        // Null when the starting intent carries no "goods_id" extra.
        goods_id = getIntent().getStringExtra("goods_id");
        head_back = (ImageView) findViewById(R.id.goods_mes_head_back);
        goodsImage = (ImageView) findViewById(R.id.imageView);
        goodsTitle = (TextView) findViewById(R.id.title_tv);
        shopTitle = (TextView) findViewById(R.id.shop_name_tv);
        goodsPrice = (TextView) findViewById(R.id.price_tv);
        head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoodsMesActivity.this.finish();
            }
        });
    }

    /**
     * Plain holder for the strings of one parsed "info" object; only the name, thumbnail, price
     * and shop name reach the screen.
     */
    class GoodsHolder {
        String goods_id;
        String goods_name;
        String goods_sn;
        String goods_thumb;
        String shop_id;
        String shop_name;
        String shop_price;
    }

}
