/*
 * Holds one shop item's image address, title, dish text, count and price. The count and price are
 * plain ints, defaulting to zero until set. Every setter returns this so calls can chain.
 */
package com.example.androidmangshan.entity;

public class ShopEntity {
    private String imageAdd;
    private String title;
    private String dish;
    private int num;
    private int price;

    public String getImageAdd() {
        return imageAdd;
    }

    public ShopEntity setImageAdd(String imageAdd) {
        this.imageAdd = imageAdd;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShopEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDish() {
        return dish;
    }

    public ShopEntity setDish(String dish) {
        this.dish = dish;
        return this;
    }

    public int getNum() {
        return num;
    }

    public ShopEntity setNum(int num) {
        this.num = num;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public ShopEntity setPrice(int price) {
        this.price = price;
        return this;
    }
}
