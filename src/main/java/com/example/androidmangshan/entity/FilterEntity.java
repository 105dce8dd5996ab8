/*
 * Holds a filter's title and its list of values. Each setter returns this, so calls can chain, as
 * in new FilterEntity().setTitle(t).setData(list).
 */
package com.example.androidmangshan.entity;

import java.util.List;

public class FilterEntity {
    //标题
    private String title;
    //实际数据
    private List<String> data;

    public String getTitle() {
        return title;
    }

    public FilterEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public List<String> getData() {
        return data;
    }

    public FilterEntity setData(List<String> data) {
        this.data = data;
        return this;
    }
}
