package com.example.androidmangshan.farm;

import com.example.androidmangshan.mall.GoodsMesActivity;

/**
 * Detail of a nearby food: the goods detail screen, for the "goods_id" extra the home list puts.
 */
public class FoodsMesActivity extends GoodsMesActivity {
}
