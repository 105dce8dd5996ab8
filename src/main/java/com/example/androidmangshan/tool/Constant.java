/*
 * Holds app-wide static state (the signed-in user and merchant, shared image options) and static
 * helpers: a phone check passed to UserRegeist, lowercase MD5 hex also used as a disk cache key,
 * cache directory and version lookups, and height setters that size a GridView or ListView to all
 * its rows. The static fields start null and stay shared by every screen until reassigned.
 */
package com.example.androidmangshan.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.androidmangshan.entity.BusinessUserEntity;
import com.example.androidmangshan.entity.UserEntity;
import com.example.androidmangshan.user.UserRegeist;

import org.xutils.image.ImageOptions;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 全局常量与工具方法
 */
public class Constant {
    /** 图片缓存目录名 */
    public static final String IAMGEDIRNAME = "images";
    /** 已登录的用户，未登录时为null */
    public static UserEntity listedUser;
    /** 已登录的商家，未登录时为null */
    public static BusinessUserEntity listedBusi;
    /** 首页设置的图片参数 */
    public static ImageOptions imageOptions;

    public static boolean isMobile(String str) {
        return UserRegeist.isMobile(str);
    }

    /** 小写十六进制的MD5 */
    public static String MD5(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            // Hashes the UTF-8 bytes, so the same text gives the same key on every device; 16
            // bytes become 32 hex characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
                // b & 0xff turns a negative byte such as -1 into 255, printed as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Java platforms must provide both MD5 and UTF-8, so these exceptions are rethrown
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        return new File(context.getCacheDir(), uniqueName);
    }

    public static String hashKeyForDisk(String url) {
        return MD5(url);
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** 四列的GridView在ScrollView中显示全部行 */
    public static void setGridViewHeight(GridView gridView) {
        setGridViewHeight(gridView, 4);
    }

    /** 三列的GridView在ScrollView中显示全部行 */
    public static void setGridViewHeightthree(GridView gridView) {
        setGridViewHeight(gridView, 3);
    }

    private static void setGridViewHeight(GridView gridView, int columns) {
        ListAdapter adapter = gridView.getAdapter();
        int totalHeight = 0;
        // Measures only the first item of each row and takes it as the row height: 10 items in 4
        // columns measure positions 0, 4 and 8.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The total is the sum of row heights only; grid spacing is not added.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /** ListView在ScrollView中显示全部行 */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 50 px with 2 px dividers give 154.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
