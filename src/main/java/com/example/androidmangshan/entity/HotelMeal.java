/*
 * Holds one meal in a hotel's details: its name and its price, both as text with no currency sign.
 */
package com.example.androidmangshan.entity;

/**
 * 酒店详情里的一个套餐：名称和价格（价格不带货币符号）。
 */
public class HotelMeal {
	private String shop_name;
	private String shop_price;

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}
}
