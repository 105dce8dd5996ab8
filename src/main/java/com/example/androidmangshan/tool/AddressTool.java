/*
 * Scrolls an enclosing ScrollView to the first list row whose letter matches. getPosition finds
 * that row's 1-based index, and getListItemHeight adds up the measured heights of the rows above
 * it. ScrollListView adds a fixed offset and scrolls. Nothing happens when the letter is absent.
 */
package com.example.androidmangshan.tool;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.example.androidmangshan.entity.AddressEntity;

import java.util.List;

/**
 * 按字母滚动地址列表：
 * 获取指定字母在列表中的位置\getPosition
 * 获取该位置之前的item的总高度\getListItemHeight
 */
public class AddressTool {
    public static void ScrollListView(int scrollHeight, ScrollView scrollView,
	    List<AddressEntity> list, ListView listview, String letter) {
	int h = getListItemHeight(list, listview, letter);
	if (h != -1) {
	    // For example, scrollHeight 200 with rows above totalling 300 scrolls to y=500.
	    h = scrollHeight + h;
	    scrollView.scrollTo(0, h);
	}
    }

    /**
     * 获取listview中指定字母的上面有多少个item的高度
     * 
     * @return
     */
    private static int getListItemHeight(List<AddressEntity> list,
	    ListView listview, String letter) {
	int position = getPosition(list, letter);
	int h = 0;
	if (position != -1) {
	    ListAdapter adapter = listview.getAdapter();
	    if (position == 1) {
		return h;
	    }
	    // position is 1-based, so rows 0..position-2 lie above the letter's first row.
	    for (int i = 0; i < position - 1; i++) {
		View view = adapter.getView(i, null, listview);
		// With measure specs of 0 (UNSPECIFIED), each freshly built row reports its natural
		// height.
		view.measure(0, 0);
		h = h + view.getMeasuredHeight();
	    }
	} else {
	    h = -1;
	}
	return h;
    }

    /**
     * 获取指定字母位置（从1开始，找不到返回-1）
     * 
     * @return
     */
    private static int getPosition(List<AddressEntity> list, String letter) {
	int position = -1;
	for (int i = 0; i < list.size(); i++) {
	    // Returns at the first match. For example, a letter first found at index 2 gives position
	    // 3, so two rows are measured.
	    if (list.get(i).getLetter().equals(letter)) {
		position = i + 1;
		return position;
	    }
	}
	return position;
    }
}
