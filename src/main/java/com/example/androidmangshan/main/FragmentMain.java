/*
 * Home screen as a support Fragment: onCreateView inflates the layout, builds the fixed category
 * grid, binds views, starts a one-shot location request and fires four GET requests for banners,
 * hotels, mall goods and nearby food. Each response is parsed into its own entity list. Then a
 * numbered message to the shared handler attaches the adapter and click listener for that section.
 * Banners feed a ViewPager carousel that a background thread advances through message 4 every
 * upTime milliseconds, and onPageSelected keeps the RadioGroup dots in step. The located city
 * reaches the header label through message 5 and setAddress.
 */
package com.example.androidmangshan.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.androidmangshan.R;
import com.example.androidmangshan.adapter.HotelLVAdapter;
import com.example.androidmangshan.adapter.MainGridAdapter;
import com.example.androidmangshan.adapter.MainGridLineAdapter;
import com.example.androidmangshan.adapter.MainNearFoodAdapter;
import com.example.androidmangshan.adapter.MainVPAdapter;
import com.example.androidmangshan.adapter.ShopListLvAdapter;
import com.example.androidmangshan.entity.BannerEntity;
import com.example.androidmangshan.entity.Hotel;
import com.example.androidmangshan.entity.MainGridItem;
import com.example.androidmangshan.entity.MainGridLineEntity;
import com.example.androidmangshan.entity.MallShowEntity;
import com.example.androidmangshan.entity.NearFoodEntity;
import com.example.androidmangshan.farm.FoodsListActivity;
import com.example.androidmangshan.farm.FoodsMesActivity;
import com.example.androidmangshan.hotel.HotelActivity;
import com.example.androidmangshan.hotel.HotelMessageActivity;
import com.example.androidmangshan.inteface.InterSetAddress;
import com.example.androidmangshan.mall.GoodsMesActivity;
import com.example.androidmangshan.mall.ShopActivity;
import com.example.androidmangshan.message.MesActivity;
import com.example.androidmangshan.net.ImageCache;
import com.example.androidmangshan.tool.Constant;
import com.example.androidmangshan.tool.ToolAddressActivity;
import com.example.androidmangshan.tour.NearTourList;
import com.example.androidmangshan.tour.TourLineActivity;
import com.example.androidmangshan.view.MyListView;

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

/**
 * The fragment is its own click listener for the header and category grid, its own page listener
 * for the carousel and its own location listener. It also implements InterSetAddress, so the
 * header city label can be set through setAddress.
 */
public class FragmentMain extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener , InterSetAddress,ViewPager.OnPageChangeListener,AMapLocationListener{

    //主页面
    private GridView gridView,lineGridView;
    private View view;
    private MyListView hotel_lv,nearFoodLv,hotMallLv;
    private List<MainGridItem> list;
    private List<Hotel> hotelList;
    private MainGridLineAdapter gridLineAdapter;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    //网络访问
    private ImageOptions imageOptions;
    private Constant constant;
    private ImageCache imageCache;
    private List<BannerEntity> bannerList;
    private BannerEntity banner;
    private List<MallShowEntity> mallList;
    private List<NearFoodEntity> foodList;
    //轮播
    private final long upTime=3000;
    /**
     * One ImageView per parsed banner, in sorted order. Its size is also the dot count and the
     * modulus that maps a carousel page back to a banner.
     */
    private List<ImageView> imageList;
    //列表适配器
    private MainGridAdapter gridAdapter;
    private HotelLVAdapter hotelAdapter;
    private ShopListLvAdapter shopAdapter;
    private MainNearFoodAdapter foodAdapter;
    //地址部分
    private EditText editText;
    private TextView addreTv;
    private ImageView addreIv;
    private LinearLayout headaddre;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * City name from the last successful location fix; written in onLocationChanged and read when
     * the handler gets message 5.
     */
    private String posiStr;
    //初始化轮播总适配器
    private MainVPAdapter VpAdapter;
    //轮播所用线程
    private Thread upBannerThr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view itself.
        view=inflater.inflate(R.layout.fragment_main, container ,false);
        // Order matters. Image options and the static grid data exist before views are bound, and
        // views are bound before any handler message or initGridView touches them. initGridView
        // needs both the data from initData and the views from initView.
        initOptions();
        initData();
        initView();
        initNetData();
        initGridView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner thread and the location client end with the view; onCreateView makes new ones.
        if(upBannerThr!=null){
            // Interrupting wakes the thread from sleep, and its catch returns, which ends the
            // loop. If the interrupt lands between sleeps, the flag stays set and the next sleep
            // throws at once.
            upBannerThr.interrupt();
        }
        // Releases the location client that initView created for this view.
        locationClient.onDestroy();
    }

    private void initFoodListener() {
        // Position indexes foodList directly, which holds because the food adapter was built on
        // that same list in getNetFoodJson.
        nearFoodLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),FoodsMesActivity.class);
                intent.putExtra("goods_id",foodList.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    private void initShopListener() {
        hotMallLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),GoodsMesActivity.class);
                // Same position-to-list mapping as the food list: mallList is the list
                // ShopListLvAdapter was built on in the handler.
                intent.putExtra("goods_id",mallList.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    private void initOptions() {
        // FIT_XY stretches each image to fill its view and setCrop crops it to the view size. This
        // instance goes to every adapter and to the banner loader in this fragment.
        imageOptions=new ImageOptions.Builder().setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .setCrop(true)
                .build();
        // Constant.imageOptions is a static slot with identical settings, assigned here so code
        // that reads it from Constant gets the same look.
        Constant.imageOptions=new ImageOptions.Builder().setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .setCrop(true)
                .build();

    }

    /**
     * Builds the carousel once banners are loaded but only creates the auto-advance thread; the
     * handler starts it right after. The first page is imageList.size()*50, a multiple of the
     * banner count, so the page modulo the size is 0 and the first banner and dot line up. With 4
     * banners it opens at page 200, and 200 % 4 = 0. imageList must not be empty once pages
     * change, because onPageSelected takes the page modulo its size.
     */
    private void changeSlider(){
        //初始化轮播的适配器
        VpAdapter=new MainVPAdapter(imageList);
        //我们这里把 对应的加载 到轮播这里去 这样我们的轮播图去 就有图片了
        viewPager.setAdapter(VpAdapter);

        //viewpager 左右跳转没有边界 我们让它从中间开始
        viewPager.setCurrentItem(imageList.size()*50,false);
        // The listener is attached after the jump, so the jump to the first banner fires no
        // onPageSelected. The first dot comes from check(0) below.
        viewPager.setOnPageChangeListener(this);
        //初始化RadioButton组

        initRadioGroup();//初始化设置RadioGroup

        // Dot ids equal banner indexes from initRadioGroup, so id 0 is the first banner's dot.
        radioGroup.check(0);

        //创建线程 定时跳转
        upBannerThr=new Thread(){
            // Sleeps upTime, then posts message 4 so the handler advances the ViewPager by one
            // page. The loop exits only on an interrupt.
            @Override
            public void run() {
                //使用循环是为了 我们的自动换页
                while (true) {
                    try {
                        //睡眠3秒
                        sleep(upTime);
                    } catch (InterruptedException e) {
                        // The interrupt from onDestroyView ends the thread here.
                        return;
                    }
                    //发送消息 告诉viewpager该转下一个了
                    handler.sendEmptyMessage(4);
                }
            }
        };
    }
    private void initRadioListener() {

    }

    private void initRadioGroup() {
        // Adds one dot per banner, each followed by a spacer, so the group holds twice as many
        // children as banners. With 3 banners the children are dot 0, spacer, dot 1, spacer, dot
        // 2, spacer. Dots get ids 0..n-1 so check(index) selects by banner index, while spacers
        // keep no id. Sizes passed to addView are raw pixels.
        for(int i=0;i<imageList.size();i++){
            //创建RadioButton
            RadioButton radioButton=new RadioButton(getActivity());
            //设置样式 将按钮变圆圈点 android.R.color.transparent
            radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            //设置背景
            radioButton.setBackground(getActivity().getResources().getDrawable(R.drawable.main_slider_bg));
            //设置id
            radioButton.setId(i);
            //将radioButton加入radioGroup
            radioGroup.addView(radioButton,20,20);

            View view=new View(getActivity());
            // A 10 px gap between dots; the 1 px height stays below the 20 px dots, so it does not
            // raise the row.
            view.setLayoutParams(new ViewGroup.LayoutParams(10,1));
            radioGroup.addView(view);
        }
    }

    /**
     * Expects an "info" object whose keys are numeric strings, one entry per banner, and rebuilds
     * bannerList from scratch on each call.
     */
    private void getNetBanner(String result){
        bannerList=new ArrayList<BannerEntity>();
        try {
            JSONObject json=new JSONObject(result);
            JSONObject _info=json.getJSONObject("info");
            // org.json returns keys in no fixed order, which is why the list is sorted afterwards
            // by BannerEntity's own ordering.
            Iterator<String> iterator=_info.keys();
            while (iterator.hasNext()){
                String key=iterator.next();
                JSONObject _index=_info.getJSONObject(key);
                BannerEntity banner=new BannerEntity();
                banner.setBanner(_index.getString("banner"));
                banner.setBanner_name(_index.getString("banner_name"));
                banner.setLink(_index.getString("link"));
                banner.setSort(_index.getString("sort"));
                // A non-numeric key throws NumberFormatException, which the broad catch below
                // handles along with JSON errors. Entries added before the failure remain.
                banner.setIndex(Integer.valueOf(key));
                bannerList.add(banner);
            }
            Collections.sort(bannerList);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs even after a parse failure, so the carousel is built from whatever entries were
        // parsed, possibly none.
        initSlider();
    }

    private void initNetData(){
        imageCache=new ImageCache(getActivity());
        //首页轮播图接口
        RequestParams bannerParams=new RequestParams("http://www.tourapp.example/Api/Index/banner");
        // The four requests are independent, and their callbacks may finish in any order; each
        // touches only its own list and handler code. On error or cancel nothing is posted, so
        // that section gets no adapter.
        x.http().get(bannerParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getNetBanner(result);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });
        //首页酒店接口
        RequestParams hotelParams=new RequestParams("http://www.tourapp.example/Api/Index/hotHotel");
        // Hotel response; parsed by getNetHotel, which then posts message 1.
        x.http().get(hotelParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getNetHotel(result);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });

        RequestParams mallParams=new RequestParams("http://www.tourapp.example/Api/Index/hotMall");
        // Mall response; parsed by getNetMallJson, which then posts message 2, and that handler
        // branch builds the adapter.
        x.http().get(mallParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getNetMallJson(result);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });

        RequestParams nearParams=new RequestParams("http://www.tourapp.example/Api/Index/nearByFood");
        // Nearby-food response; parsed by getNetFoodJson, which then posts message 3.
        x.http().get(nearParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getNetFoodJson(result);
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same "info" layout as the other parsers, with each value becoming a NearFoodEntity. A
     * missing field or bad JSON throws JSONException, which keeps the entries read so far and
     * still goes on to the adapter.
     */
    private void getNetFoodJson(String result) {
        foodList=new ArrayList<>();
        try {
            JSONObject json=new JSONObject(result);
            JSONObject _info = json.getJSONObject("info");
            Iterator<String> iterator = _info.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject _index = _info.getJSONObject(key);
                NearFoodEntity food=new NearFoodEntity();
                food.setEnd_time(_index.getString("end_time"));
                food.setGoods_id(_index.getString("goods_id"));
                food.setGoods_img(_index.getString("goods_img"));
                food.setGoods_name(_index.getString("goods_name"));
                food.setGoods_thumb(_index.getString("goods_thumb"));
                food.setShop_price(_index.getString("shop_price"));
                food.setStart_time(_index.getString("start_time"));
                foodList.add(food);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is built here but attached only when the handler receives message 3, which
        // also sets the click listener.
        foodAdapter=new MainNearFoodAdapter(getActivity(),foodList,imageOptions);
        handler.sendEmptyMessage(3);
    }

    /**
     * Parses the hot-goods response into mallList. Unlike the food and hotel parsers, it leaves
     * adapter creation to the handler's message 2 branch.
     */
    private void getNetMallJson(String result) {
        mallList=new ArrayList<>();
        try {
            JSONObject json=new JSONObject(result);
            JSONObject _info = json.getJSONObject("info");
            Iterator<String> iterator = _info.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject _index = _info.getJSONObject(key);
                MallShowEntity entity=new MallShowEntity();
                entity.setGoods_id(_index.getString("goods_id"));
                // The server field goods_img maps to the entity's goods_image property.
                entity.setGoods_image(_index.getString("goods_img"));
                entity.setGoods_name(_index.getString("goods_name"));
                entity.setGoods_sn(_index.getString("goods_sn"));
                entity.setGoods_thumb(_index.getString("goods_thumb"));
                entity.setShop_price(_index.getString("shop_price"));
                mallList.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Parses the hotel response into hotelList, using the same per-key loop as the other parsers.
     * On a JSONException the list stays partial.
     */
    private void getNetHotel(String result){
        hotelList=new ArrayList<Hotel>();
        try {
            JSONObject json=new JSONObject(result);
            JSONObject _info = json.getJSONObject("info");
            Iterator<String> iterator = _info.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject _index = _info.getJSONObject(key);
                Hotel hotel = new Hotel();
                hotel.setShop_addr(_index.getString("shop_addr"));
                hotel.setShop_id(_index.getString("shop_id"));
                hotel.setShop_image(_index.getString("shop_image"));
                hotel.setShop_logo(_index.getString("shop_logo"));
                hotel.setShop_name(_index.getString("shop_name"));
                hotel.setShop_price(_index.getString("shop_price"));
                hotel.setShop_state(_index.getString("shop_state"));
                hotel.setShop_type(_index.getString("shop_type"));
                hotelList.add(hotel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // hotelList is the list behind this adapter, and the hotel click listener set in
        // initGridView indexes it by position.
        hotelAdapter=new HotelLVAdapter(getActivity(),hotelList,imageOptions);
        handler.sendEmptyMessage(1);
    }

    private void initGridView() {
        //页面顶部的GridView
        gridAdapter=new MainGridAdapter(getActivity(),list);
        gridView.setAdapter(gridAdapter);
        Constant.setGridViewHeight(gridView);  // 设置GridView高度
        //页面轮播下方的GridView
        lineGridView.setAdapter(gridLineAdapter);
        // The hotel list gets its listener before any data arrives. It has items only after
        // message 1 sets the adapter, so hotelList is filled by the time a click comes.
        hotel_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),HotelMessageActivity.class);
                // Hotel is passed through the Intent as a Serializable.
                intent.putExtra("hotel",hotelList.get(position));
                startActivity(intent);
            }
        });

        // Grid item clicks go to onItemClick, which switches on position.
        gridView.setOnItemClickListener(this);
    }

    /**
     * Builds the eight fixed entries of the category grid and the adapter for the route grid below
     * the carousel.
     */
    private void initData() {
        list=new ArrayList<>();
        // imageId and title are parallel arrays read by the same index. Their order must match the
        // position cases in onItemClick; for example, index 2 is the hotel tile and position 2
        // opens HotelActivity.
        int[] imageId={
                R.drawable.main_grid_lineshop,R.drawable.main_grid_localfood,R.drawable.main_grid_hotel,
                R.drawable.main_grid_info,R.drawable.main_grid_nobytourism,R.drawable.main_grid_route,
                R.drawable.main_grid_movie,R.drawable.main_grid_more
        };
        String[] title={
                "线上商城","当地美食","酒店","信息公告","周边游","线路推荐","关于我们","更多"
        };
        for(int i=0;i<imageId.length;i++){
            MainGridItem data=new MainGridItem();
            data.setImageRec(imageId[i]);
            data.setTitle(title[i]);
            list.add(data);
        }


        List<MainGridLineEntity> glist=new ArrayList<>();
        // The image is stored as the drawable resource id converted to a decimal string.
        glist.add(new MainGridLineEntity().setImageAdd(String.valueOf(R.drawable.ic_launcher)).setTitle("线路推荐"));
        glist.add(new MainGridLineEntity().setImageAdd(String.valueOf(R.drawable.ic_launcher)).setTitle("线路推荐线路推荐"));


        gridLineAdapter=new MainGridLineAdapter(getActivity(),glist);
    }

    /**
     * Builds one ImageView per banner, in sorted bannerList order, so view index i shows banner i.
     */
    private void initSlider() {
        //初始化ImageList轮播图集合
        imageList=new ArrayList<>();
        // One params object is shared by all banner views, filling the page in both directions.
        ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        for(int i=0;i<bannerList.size();i++){
            ImageView imageView=new ImageView(getActivity());
            imageView.setLayoutParams(lp);
            x.image().bind(imageView,"http://"+bannerList.get(i).getBanner(),imageOptions);
            imageList.add(imageView);
        }
        // Message 0 makes the handler build the carousel and start the advance thread.
        handler.sendEmptyMessage(0);
    }
    /**
     * Binds all views of the inflated layout and starts a single location request.
     */
    private void initView() {
        gridView=(GridView)view.findViewById(R.id.main_gridView);
        editText=(EditText)view.findViewById(R.id.main_find_head_edit);
        addreIv=(ImageView)view.findViewById(R.id.choose_addre_iv);
        headaddre=(LinearLayout)view.findViewById(R.id.head_addre_ll);
        lineGridView=(GridView)view.findViewById(R.id.main_runte_gv);
        hotel_lv=(MyListView)view.findViewById(R.id.main_hotel_lv);
        addreTv=(TextView)view.findViewById(R.id.head_area_text);
        viewPager=(ViewPager)view.findViewById(R.id.main_viewpager);
        radioGroup=(RadioGroup)view.findViewById(R.id.main_slider_radiogroup);
        hotMallLv =(MyListView)view.findViewById(R.id.main_shop_lv);
        nearFoodLv =(MyListView) view.findViewById(R.id.main_food_lv);
        headaddre.setOnClickListener(this);
        locationClient=new AMapLocationClient(getActivity());
        locationOption=new AMapLocationClientOption();
        // One-shot mode: the client delivers a single result to onLocationChanged and then stops.
        locationOption.setOnceLocation(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The listener and options are set before startLocation, so the first result has a
        // receiver.
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        // Dispatches on msg.what: 0 builds and starts the carousel, 1 to 3 attach the hotel, mall
        // and food adapters, 4 advances the carousel, and 5 shows the located city.
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                changeSlider();//轮播图的切换在这里
                // Must follow changeSlider, which creates the thread.
                upBannerThr.start();//轮播线程启动
            }else if(msg.what==1){
                hotel_lv.setAdapter(hotelAdapter);
            }else if(msg.what==2){
                // mallList was filled in getNetMallJson before this message was sent, so the
                // adapter sees the full parsed list.
                shopAdapter=new ShopListLvAdapter(mallList,getActivity(),imageOptions);
                hotMallLv.setAdapter(shopAdapter);
                initShopListener();
            }else if(msg.what==3){
                nearFoodLv.setAdapter(foodAdapter);
                initFoodListener();
            }else if(msg.what==4){
                // One page forward; onPageSelected then moves the dot to match.
                viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
            }else if(msg.what==5){
                setAddress(posiStr);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_addre_ll:
                Intent it_addre=new Intent(getActivity(),ToolAddressActivity.class);
                // Opens the address picker with request code 1.
                startActivityForResult(it_addre,1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 5 follow the tile order built in initData.
        switch (position){
            case 0:
                Intent it_shop=new Intent(getActivity(), ShopActivity.class);
                startActivity(it_shop);
                break;
            case 1:
                Intent it_food=new Intent(getActivity(), FoodsListActivity.class);
                startActivity(it_food);
                break;
            case 2:
                Intent it_hotel=new Intent(getActivity(), HotelActivity.class);
                startActivity(it_hotel);
                break;
            case 3:
                Intent it_mes=new Intent(getActivity(), MesActivity.class);
                startActivity(it_mes);
                break;
            case 4:
                Intent it_tour=new Intent(getActivity(), NearTourList.class);
                startActivity(it_tour);
                break;
            case 5:
                Intent it_line=new Intent(getActivity(), TourLineActivity.class);
                startActivity(it_line);
                break;
        }
    }


    @Override
    public void setAddress(String addre) {
        // Runs from handler message 5 after a location fix, and from any caller through
        // InterSetAddress.
        addreTv.setText(addre);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Maps the absolute page back to a banner index. With 4 banners, page 201 gives 201 % 4 = 1,
     * so dot id 1 is checked.
     */
    @Override
    public void onPageSelected(int arg0) {
        //改变radiogroup的选择
        radioGroup.check(arg0%imageList.size());
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is the success case. A null result or any other code shows a failure
        // toast instead.
        if(null!=aMapLocation&&aMapLocation.getErrorCode()==0){
            // Only the city is kept, and it reaches the header through message 5.
            posiStr =aMapLocation.getCity();
            handler.sendEmptyMessage(5);
        }else{
            Toast.makeText(getActivity(),"定位失败",Toast.LENGTH_SHORT).show();
        }
    }
}
