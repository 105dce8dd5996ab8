/*
 * Plain holder for one route: four string fields set one by one, with description, image and title
 * readable back and the id only settable. Nothing is parsed or checked.
 */
package com.example.androidmangshan.entity;

/**
 * 推荐线路的一条线路
 */
public class TourLineEntity {
    private String line_desc;
    private String line_id;
    /** 图片地址，不带"http://" */
    private String line_img;
    private String line_title;

    public String getLine_desc() {
        return line_desc;
    }

    public void setLine_desc(String line_desc) {
        this.line_desc = line_desc;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getLine_img() {
        return line_img;
    }

    public void setLine_img(String line_img) {
        this.line_img = line_img;
    }

    public String getLine_title() {
        return line_title;
    }

    public void setLine_title(String line_title) {
        this.line_title = line_title;
    }
}
