package com.example.androidmangshan.entity;

/**
 * One tag row of the shop settings: the tag and its suggestion, as typed. Both start empty.
 */
public class BusinessShopTagEntity {
    private String tag = "";
    private String suggest = "";

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    @Override
    public String toString() {
        return "tag:" + tag + ",suggest:" + suggest;
    }
}
