/*
 * Plain holder for a user's five string fields (integral, level, id, name, portrait); all can be
 * set but only name and portrait can be read back. Values are stored as given.
 */
package com.example.androidmangshan.entity;

/**
 * 已登录的用户（Constant.listedUser），由登录返回的info填充。
 */
public class UserEntity {
    private String integral;
    private String level;
    private String user_id;
    private String user_name;
    private String user_portrait;

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /** 头像地址，""表示没有头像 */
    public String getUser_portrait() {
        // Returns null, not "", until the setter has run, so a caller testing for no portrait must
        // allow for both.
        return user_portrait;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }
}
