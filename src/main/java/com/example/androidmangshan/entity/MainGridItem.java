package com.example.androidmangshan.entity;

/**
 * One home grid tile: a drawable id and a title.
 */
public class MainGridItem {
    private int imageRec;
    private String title;

    public int getImageRec() {
        return imageRec;
    }

    public void setImageRec(int imageRec) {
        this.imageRec = imageRec;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
