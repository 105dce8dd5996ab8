package com.example.androidmangshan.entity;

/**
 * One nearby food of the home list. The image field is goods_img here (goods_image in
 * MallShowEntity).
 */
public class NearFoodEntity {
    private String end_time;
    private String goods_id;
    private String goods_img;
    private String goods_name;
    private String goods_thumb;
    private String shop_price;
    private String start_time;

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
