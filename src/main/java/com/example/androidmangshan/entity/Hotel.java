/*
 * Holds one hotel's shop data, all of it text except index. The setters fill every field, but only
 * the address, id, image, name and price have getters, which is what the hotel rows read.
 */
package com.example.androidmangshan.entity;

import java.io.Serializable;

/**
 * One hotel of the home list or the hotel list. Serializable, so it travels in an Intent as
 * "hotel".
 */
public class Hotel implements Serializable {
    private String shop_addr;
    private String shop_id;
    private String shop_image;
    private String shop_logo;
    private String shop_name;
    /**
     * Kept as text, so the price is shown exactly as it arrived, for example "288" becomes "￥288"
     * in a row.
     */
    private String shop_price;
    private String shop_state;
    private String shop_type;
    private String location_x;
    /**
     * Write-only here: set from outside, with no getter and no ordering use in this class.
     */
    private int index;

    public String getShop_addr() {
        return shop_addr;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public void setShop_state(String shop_state) {
        this.shop_state = shop_state;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
