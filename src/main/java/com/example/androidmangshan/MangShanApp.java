/*
 * Initializes the xUtils library once at application start, before any activity uses its view
 * injection.
 */
package com.example.androidmangshan;

import android.app.Application;

import org.xutils.x;

public class MangShanApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
