package com.example.androidmangshan.adapter;

import android.content.Context;

import com.example.androidmangshan.entity.NearFoodEntity;

import org.xutils.image.ImageOptions;

import java.util.List;

/**
 * Nearby food rows of the home screen: a nearby food shows as a goods row.
 */
public class MainNearFoodAdapter extends ShopListLvAdapter {

    public MainNearFoodAdapter(Context context, List<NearFoodEntity> list, ImageOptions imageOptions) {
        super(list, context, imageOptions);
    }
}
