package com.example.androidmangshan.farm;

import com.example.androidmangshan.tour.NearTourList;

/**
 * The local food list (home tile 1): the list screen NearTourList builds from farm_goods_list.
 */
public class FoodsListActivity extends NearTourList {
}
