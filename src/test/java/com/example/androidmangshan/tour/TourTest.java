/*
 * Opens screens from the buyer home page under Robolectric and checks what each one shows and
 * does. Most tests go through tile, which builds a fresh home page, taps one grid tile and works
 * on the activity that Screens.follow returns. The home field keeps the page the picker reports
 * back to. row waits for list rows to appear before reading their texts, because lists fill only
 * after their data arrives. The tour-line test swaps the proxy port so that a second request
 * fails.
 */
package com.example.androidmangshan.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.androidmangshan.MainActivity;
import com.example.androidmangshan.R;
import com.example.androidmangshan.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TourTest {

    @After
    public void closeWindows() {
        Screens.closeWindows();
    }
    private MainActivity home;

    /**
     * Stores the new home page in the field each time. The grid child at position is clicked with
     * position as both the adapter position and the id.
     */
    private Activity tile(int position) {
        home = Screens.buyer();
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.main_gridView);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return Screens.follow(home);
    }

    /**
     * Returns the texts of the given TextViews in one data row, in the order of ids. Header views
     * come before the data rows, so the child index is position plus the header count.
     */
    private static String[] row(final ListView list, final int position, final int... ids) {
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                // With one header, position 2 waits for at least 4 children and then reads child
                // 3, so getChildAt never returns null.
                return list.getChildCount() > position + list.getHeaderViewsCount();
            }
        });
        View row = list.getChildAt(position + list.getHeaderViewsCount());
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    @Test
    public void noticesFillTheListAndBackCloses() {
        Activity notices = tile(3);
        ListView list = (ListView) notices.findViewById(R.id.mes_lv);
        assertEquals("[景区开放时间调整, 2016-05-01 09:00, 即日起莽山景区开放时间为7:30至17:30。]", java.util.Arrays.toString(
                row(list, 0, R.id.mes_lv_title, R.id.mes_lv_time, R.id.mes_lv_content)));
        assertEquals("端午节门票优惠", row(list, 2, R.id.mes_lv_title)[0]);
        // ListView.getCount includes any header views.
        assertEquals(3, list.getCount());
        Screens.click(notices, R.id.user_head_image);
        assertTrue(notices.isFinishing());
    }

    @Test
    public void tourLinesFillTheListOrToastAFailure() {
        // The pull-to-refresh widget wraps a plain ListView. row skips that list's header when it
        // counts rows.
        ListView list = ((PullToRefreshListView) tile(5).findViewById(R.id.listview)).getRefreshableView();
        assertEquals("[莽山两日深度游, 第一天天台山观云海，第二天鬼子寨探秘，夜宿温泉酒店。]", java.util.Arrays.toString(
                row(list, 1, R.id.tour_line_title, R.id.tour_line_desc)));
        // Uses the image of the first data row. The wait ends only once a drawable has been set on
        // it.
        final ImageView image = (ImageView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tour_line_iv);
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                return image.getDrawable() != null;
            }
        });
        String port = System.setProperty("http.proxyPort", "1"); // nothing listens there: the request fails
        try {
            // A fresh tile opens a new screen whose request goes through the changed port, so the
            // failure toast comes from this second load.
            tile(5);
            assertEquals("网络出错", Screens.toast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void nearbyToursOpenThePanelsUnderTheBar() {
        Activity tours = tile(4);
        Screens.click(tours, R.id.foods_type);
        // The type button shows no popup, unlike the three buttons below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        int[] bar = new int[2];
        tours.findViewById(R.id.view).getLocationOnScreen(bar);
        for (int id : new int[] {R.id.foods_near, R.id.foods_sort, R.id.foods_filter}) {
            Screens.click(tours, id);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            int[] at = new int[2];
            popup.getContentView().getLocationOnScreen(at);
            // Each panel's content starts exactly at the bottom edge of the bar view.
            assertEquals(bar[1] + tours.findViewById(R.id.view).getHeight(), at[1]);
            // The window is dimmed to alpha 0.7 while a panel is open, and dismissing the panel
            // brings it back to 1.
            assertEquals(0.7f, tours.getWindow().getAttributes().alpha, 0.01);
            popup.dismiss();
            assertEquals(1f, tours.getWindow().getAttributes().alpha, 0.01);
        }
    }

    /** A touch on the slide bar at the letter G (the 7th of 26). */
    private static void touchG(View slide, int action) {
        // The bar is split into 26 equal bands, and y is the middle of the band with index 6. With
        // a height of 520, y is 130, which lies inside the band from 120 to 140.
        slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, slide.getHeight() * 6.5f / 26, 0));
    }

    @Test
    public void addressPickerListsCitiesScrollsByLetterAndReturnsATap() {
        home = Screens.buyer();
        home.findViewById(R.id.head_addre_ll).performClick();
        Activity picker = Screens.follow(home);
        AdapterView<?> recent = (AdapterView<?>) picker.findViewById(R.id.address_recently_gv);
        AdapterView<?> hot = (AdapterView<?>) picker.findViewById(R.id.address_hot_gv);
        ListView cities = (ListView) picker.findViewById(R.id.add_lv);
        assertEquals(3, recent.getCount());
        assertEquals(6, hot.getCount());
        // The recent grid has 3 entries, the hot grid 6 and the city list 45.
        assertEquals(45, cities.getCount());

        View slide = picker.findViewById(R.id.slide);
        View overlay = picker.findViewById(R.id.rl_letter);
        touchG(slide, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        Screens.assertText("G", picker, R.id.rl_letter_tv);
        touchG(slide, MotionEvent.ACTION_UP);
        assertEquals("广州", ((TextView) cities.getChildAt(12)).getText().toString()); // the first city under G
        // The city list sits inside a ScrollView. Picking a letter scrolls the outer view to the
        // list's top plus the row's top.
        assertEquals(cities.getTop() + cities.getChildAt(12).getTop(),
                ((ScrollView) picker.findViewById(R.id.scrollview)).getScrollY());
        // Running the main looper 200 ms ahead lets the delayed hide of the letter overlay happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, overlay.getVisibility());

        // Every tap sets result code 1 and an "address" extra on the same picker, so each tap
        // overwrites the last. The last tap (recent item 2, 广州市) is the one delivered at the next
        // step.
        Object[][] taps = {{cities, 12, "广州"}, {hot, 1, "北京市"}, {recent, 2, "广州市"}};
        for (Object[] tap : taps) {
            int position = (Integer) tap[1];
            ((AdapterView<?>) tap[0]).performItemClick(null, position, position);
            assertEquals(1, shadowOf(picker).getResultCode());
            assertEquals(tap[2], shadowOf(picker).getResultIntent().getStringExtra("address"));
            assertTrue(picker.isFinishing());
        }
        shadowOf(home).receiveResult(picker.getIntent(), 1, shadowOf(picker).getResultIntent());
        Screens.assertText("广州市", home, R.id.head_area_text);

        // The hotel screen opens the same picker. Its first hot city comes back into the hotel
        // address field.
        Activity hotel = tile(2);
        Screens.click(hotel, R.id.hotel_address);
        picker = Screens.follow(hotel);
        hot = (AdapterView<?>) picker.findViewById(R.id.address_hot_gv);
        hot.performItemClick(null, 0, 0);
        shadowOf(hotel).receiveResult(picker.getIntent(), 1, shadowOf(picker).getResultIntent());
        Screens.assertText("深圳市", hotel, R.id.hotel_address_tv);
    }
}
