/*
 * Holds an image address and a title for one grid entry. Each setter returns this for chaining,
 * except that there is no id setter here.
 */
package com.example.androidmangshan.entity;

public class MainGridLineEntity {
    private String imageAdd;
    private String title;

    public String getImageAdd() {
        return imageAdd;
    }

    public MainGridLineEntity setImageAdd(String imageAdd) {
        this.imageAdd = imageAdd;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MainGridLineEntity setTitle(String title) {
        this.title = title;
        return this;
    }
}
