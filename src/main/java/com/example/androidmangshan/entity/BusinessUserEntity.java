/*
 * Holds the merchant account's fields as strings set one by one. Only username can be read back;
 * the other fields are write-only here.
 */
package com.example.androidmangshan.entity;

/**
 * The signed-in merchant, filled from the login reply's info (see BusinessSignIn) and kept in
 * Constant.listedBusi.
 */
public class BusinessUserEntity {
    private String phone;
    private String shop_id;
    private String shop_type;
    private String status;
    /**
     * The only field with a getter, so the only one other code can read from this object.
     */
    private String username;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
