/*
 * Holds one goods item with all fields as strings. ShopListLvAdapter reads the name, thumbnail and
 * price for each row, and the id is also readable. The image and serial-number fields can only be
 * set.
 */
package com.example.androidmangshan.entity;

/**
 * One goods item of the home hot list or a mall category page.
 */
public class MallShowEntity {
    private String goods_id;
    private String goods_image;
    private String goods_name;
    private String goods_sn;
    private String goods_thumb;
    /**
     * Text, not a number, so it is displayed unchanged after the yuan sign and is never parsed
     * here.
     */
    private String shop_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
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
}
