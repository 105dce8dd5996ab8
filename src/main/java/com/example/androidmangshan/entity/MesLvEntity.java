/*
 * Plain holder for one notice: five string fields set one by one, of which only time, content and
 * title can be read back. Values are kept exactly as given, with no parsing or checks.
 */
package com.example.androidmangshan.entity;

/**
 * 公告列表的一条公告
 */
public class MesLvEntity {
    /**
     * Kept as text rather than a date, so its format is whatever the setter was given.
     */
    private String add_time;
    private String notice_content;
    private String notice_id;
    private String notice_title;
    private String notice_type;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }
}
