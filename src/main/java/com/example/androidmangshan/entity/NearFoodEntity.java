package com.example.androidmangshan.entity;

/**
 * One nearby food of the home list: a goods item with opening times. Its image field is goods_img
 * (goods_image in MallShowEntity).
 */
public class NearFoodEntity extends MallShowEntity {
    private String end_time;
    private String goods_img;
    private String start_time;

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
