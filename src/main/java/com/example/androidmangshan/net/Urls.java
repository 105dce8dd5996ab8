/*
 * Holds the server endpoint strings as constants. For example, MesActivity passes NOTICESHOW to an
 * xUtils GET. The content endpoints use http, and the login, registration and password-reset
 * endpoints use https. The detail endpoints end in a path segment and a slash so that an id can be
 * appended.
 */
package com.example.androidmangshan.net;

/**
 * Has only static final Strings. They are compile-time constants, so callers use them directly.
 */
public class Urls {
    /** 轮播图url */
    public static final String URLSLIDER = "http://www.scenic.example/Api/Index/banner";
    /** 附近美食url */
    public static final String URLFOOD = "http://www.scenic.example/Api/Index/nearByFood";
    /** 热门酒店的url */
    public static final String URLHOTEL = "http://www.scenic.example/Api/Index/hotHotel";
    /** 热门商城的url */
    public static final String URLMALL = "http://www.scenic.example/Api/Index/hotMall";
    /** 登录的url */
    public static final String SIGNIN = "https://www.scenic.example/Api/Login/login";
    /** 注册时的验证码url */
    public static final String MESTEST = "https://www.scenic.example/Api/Login/UserPostCode";
    /**
     * An https endpoint under the Login path, next to the code-request and login endpoints.
     */
    public static final String REGISTER = "https://www.scenic.example/Api/Login/doreg";

    /** 获取手机验证码用于重置密码 */
    public static final String RPWGETMES = "https://www.scenic.example/Api/Login/Userfindpass";
    /** 重置密码 */
    public static final String RESETPW = "https://www.scenic.example/Api/Login/findPass";
    /** 旅游路线 */
    public static final String TOURLINE = "http://www.scenic.example/Api/Line/line";
    /** 获取消息 */
    public static final String NOTICESHOW = "http://www.scenic.example/Api/Notice/notice";
    /** 酒店的列表页面url */
    public static final String HOTELLIST = "http://www.scenic.example/Api/Hotel/hotelList";
    /** 菜单详情url，需要拼接一个商家id */
    public static final String HOTELMEALMES = "http://www.scenic.example/Api/HotelDetail/getHotelDetail/shop_id/";
    /** 商城分类url */
    public static final String MALLRADIO = "http://www.scenic.example/Api/Mall/getCate";
    /** 商城商品列表 */
    public static final String SHOPLIST = "http://www.scenic.example/Api/Mall/goodsList";
    /** 商城商品详细url */
    public static final String GOODSMES = "http://www.scenic.example/Api/GoodsDetail/detail/id/";

    /** Business */
    /** 商家登录 */
    public static final String BUSISIGNIN = "https://www.scenic.example//Api/Merchant/login";
    /** 商家注册 */
    public static final String BUSIREGISTER = "https://www.scenic.example/Api/Merchant/register";
    /** 商家token */
    public static final String BUSITOKEN = "YOUR_BUSI_TOKEN";
    /** 商家获取短信验证码 */
    public static final String BUSIGETTEST = "https://www.scenic.example/Api/Merchant/sendSms";
}
