/*
 * Robolectric tests for the hotel list screen and its detail screen, with each test reaching the
 * list by building the buyer home through Screens and clicking the hotel radio button. The helpers
 * check that a popup panel opens directly under the filter bar, dims the window to 0.7 and flips
 * its arrow, and assertClosed checks that these are undone. Month calendars are driven by
 * simulated flings on the ViewFlipper's first grid, and a day number is mapped to its adapter
 * position. The `now` field holds the expected dates and is shifted a month forward where a test
 * pages ahead.
 */
package com.example.androidmangshan.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.androidmangshan.MainActivity;
import com.example.androidmangshan.R;
import com.example.androidmangshan.Screens;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    /**
     * JUnit runs this after every test, failed ones included, so windows a test leaves open are
     * closed before the next test.
     */
    @After
    public void closeWindows() {
        Screens.closeWindows();
    }
    private MainActivity main;
    private HotelActivity hotel;
    /**
     * JUnit builds a fresh instance per test, so this is the current date for each test; tests
     * read today's values from it before calling add on it.
     */
    private final Calendar now = Calendar.getInstance();

    /**
     * Runs before every test: the hotel tab on main starts HotelActivity, and follow returns that
     * started screen as `hotel`.
     */
    @Before
    public void open() {
        main = Screens.buyer();
        ((RadioButton) main.findViewById(R.id.rb_hotel)).performClick();
        hotel = Screens.follow(main);
    }

    @Test
    public void listOpensTheTappedHotel() {
        ((GridView) main.findViewById(R.id.main_gridView)).performItemClick(null, 2, 2);
        // Replaces the screen opened in open with the one the grid tile at position 2 started, so
        // detail(1) below taps a row in this second list.
        hotel = Screens.follow(main);
        View row = rows(hotel.findViewById(R.id.hotel_listview)).getChildAt(1);
        // Row 1 is the second child view, the same row that detail(1) taps for the title check.
        assertEquals("莽山温泉酒店 ￥358", text(row, R.id.hotel_item_name) + " " + text(row, R.id.hotel_item_price));
        Screens.assertText("莽山温泉酒店", detail(1), R.id.title_tv);
    }

    @Test
    public void checkInThenCheckOut() {
        // Asking for a check-out date before a check-in date only raises a toast, with no panel
        // opened.
        Screens.click(hotel, R.id.hotel_finish_time);
        assertEquals("请先选择入住日期", Screens.toast());
        Screens.click(hotel, R.id.hotel_begin_time);
        PopupWindow pw = panel(R.id.hotel_begin_time_iv);
        GridView grid = grid(pw);
        // The grid position holding today's number, found by scanning the adapter's items for its
        // text.
        int today = day(grid, now.get(Calendar.DAY_OF_MONTH));
        // The cell just before today, whether an earlier day or a leading cell, must leave the
        // panel showing.
        grid.performItemClick(null, today - 1, today - 1);
        assertTrue(pw.isShowing());
        grid.performItemClick(null, today, today);
        // label gives an unpadded month-day pair, so 7 March is expected as "3-7" followed by the
        // check-in suffix.
        Screens.assertText(label(now) + "入住", hotel, R.id.hotel_begin_time_tv);
        assertClosed(pw, R.id.hotel_begin_time_iv);
        Screens.click(hotel, R.id.hotel_finish_time);
        pw = panel(R.id.hotel_finish_time_iv);
        // A drag of -200 px goes left, moving the check-out calendar to the next month.
        fling(grid(pw), -200);
        // Fetched again after the fling so that day() searches the adapter now at index 0 of the
        // flipper.
        grid = grid(pw);
        grid.performItemClick(null, day(grid, 1), 0);
        // add runs before set because Calendar.add clamps the day: from 31 January, adding a month
        // gives 28 February, and setting the day to 1 then gives "2-1".
        now.add(Calendar.MONTH, 1);
        now.set(Calendar.DAY_OF_MONTH, 1);
        Screens.assertText(label(now) + "离店", hotel, R.id.hotel_finish_time_tv);
        assertClosed(pw, R.id.hotel_finish_time_iv);
    }

    @Test
    public void typeTabsSwapLooks() {
        // A second click on the already selected tab must not switch the selection back.
        Screens.click(hotel, R.id.hourroom_rl);
        Screens.click(hotel, R.id.hourroom_rl);
        // With hourly rooms selected, the left tab takes the green background and the right tab
        // the white one, and their text colours swap to match.
        assertTab(R.id.fullhouse_rl, R.drawable.hotel_left_green, R.color.app_write);
        assertTab(R.id.hourroom_rl, R.drawable.hotel_right_write, R.color.app_theme);
        Screens.click(hotel, R.id.fullhouse_rl);
        assertTab(R.id.fullhouse_rl, R.drawable.hotel_left_write, R.color.app_theme);
        assertTab(R.id.hourroom_rl, R.drawable.hotel_right_green, R.color.app_write);
    }

    @Test
    public void nearSortAndFilterPanels() {
        Screens.click(hotel, R.id.hotel_near);
        PopupWindow pw = panel(R.id.hotel_near_iv);
        View near = pw.getContentView();
        near.findViewById(R.id.hotel_near_real).performClick();
        // Choosing the real-time option moves the theme colour to the second underline and greys
        // the first one.
        assertEquals(color(R.color.app_drak_gray) + " " + color(R.color.app_theme), line(near, R.id.fir_line) + " " + line(near, R.id.sec_line));
        near.findViewById(R.id.hotel_near_mall).performClick();
        assertEquals(color(R.color.app_theme) + " " + color(R.color.app_drak_gray), line(near, R.id.fir_line) + " " + line(near, R.id.sec_line));
        pw.dismiss();
        assertClosed(pw, R.id.hotel_near_iv);

        Screens.click(hotel, R.id.hotel_sort);
        pw = panel(R.id.hotel_sort_iv);
        // Each sort option is a plain TextView row, so rowTexts joins their texts as they are.
        assertEquals("综合排序 高价优先 低价优先 好评优先 预订优先 团购优先", rowTexts(pw, R.id.listView));
        pw.dismiss();
        assertClosed(pw, R.id.hotel_sort_iv);

        Screens.click(hotel, R.id.hotel_filter);
        pw = panel(R.id.hotel_filter_iv);
        // Filter rows are built as title, colon and checked option, so each default shows its "not
        // limited" choice.
        assertEquals("价格:价格不限 品牌:品牌不限 类型:所有类型", rowTexts(pw, R.id.hotel_filter_lv));
        // A row scrolled off and reused for the next filter shows that filter's options.
        ListView filters = (ListView) pw.getContentView().findViewById(R.id.hotel_filter_lv);
        // Passing the view built for position 0 as convertView is how ListView gives a recycled
        // row to the adapter for reuse.
        View brand = filters.getAdapter().getView(1, filters.getAdapter().getView(0, null, filters), filters);
        RadioGroup options = (RadioGroup) brand.findViewById(R.id.hotel_filter_item_rg);
        // The brand group must hold five options, rebuilt for this row instead of keeping position
        // 0's price options.
        assertEquals("品牌不限 5", ((TextView) options.getChildAt(0)).getText() + " " + options.getChildCount());
        pw.dismiss();
        assertClosed(pw, R.id.hotel_filter_iv);
    }

    @Test
    public void pickedCityShows() {
        Screens.click(hotel, R.id.hotel_address);
        Activity picker = Screens.follow(hotel);
        ((GridView) picker.findViewById(R.id.address_hot_gv)).performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        ShadowActivity result = shadowOf(picker);
        // The shadow does not route the picker's result on its own; receiveResult hands the result
        // code and intent to the hotel screen's onActivityResult.
        shadowOf(hotel).receiveResult(picker.getIntent(), result.getResultCode(), result.getResultIntent());
        Screens.assertText("北京市", hotel, R.id.hotel_address_tv);
    }

    @Test
    public void detailShowsMealsThatOpenTheOrder() {
        final HotelMessageActivity detail = detail(0);
        Screens.assertText("莽山森林山庄", detail, R.id.title_tv);
        // The title is set before the picture arrives, so the meal list is read only after the
        // image view has a drawable.
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                return ((ImageView) detail.findViewById(R.id.imageView)).getDrawable() != null;
            }
        });
        ListView meals = rows(detail.findViewById(R.id.hotel_mes_listview));
        View meal = meals.getChildAt(0);
        // The expected string is the meal count first, then the first meal's title and price.
        assertEquals("2 标准间含早餐 ￥298", meals.getCount() + " " + text(meal, R.id.hotel_meal_title) + " "
                + text(meal, R.id.hotel_meal_price));
        // The order button inside a meal row and a tap on the row itself must each start
        // HotelOrderActivity.
        meal.findViewById(R.id.hotel_meal_bt).performClick();
        assertEquals(".hotel.HotelOrderActivity", Screens.next(detail));
        meals.performItemClick(meal, 0, 0);
        assertEquals(".hotel.HotelOrderActivity", Screens.next(detail));

        // Started directly rather than from a list row, the detail screen shows only the data
        // error toast.
        Screens.start(HotelMessageActivity.class);
        assertEquals(detail.getString(R.string.data_error), Screens.toast());
    }

    @Test
    public void stayDatesMarkAndPage() {
        HotelMessageActivity detail = detail(0);
        Screens.click(detail, R.id.choose_date_rl);
        // The date panel is the newest popup the application has shown.
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The panel's root window is bottom-anchored, unlike the filter panels, which drop down
        // under the bar.
        assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) pw.getContentView().getRootView().getLayoutParams()).gravity);
        TextView month = (TextView) pw.getContentView().findViewById(R.id.current_month_tv);
        String thisMonth = month.getText().toString();
        // Calendar months are 0-based, so March is expected as year, then 3 and the month
        // character.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", thisMonth);
        assertTrue(grid(pw).isShown());
        // Dragging right from the current month must leave the heading unchanged, since earlier
        // months cannot be reached.
        fling(grid(pw), 200);
        assertEquals(thisMonth, month.getText().toString());
        fling(grid(pw), -200);
        now.add(Calendar.MONTH, 1);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", month.getText().toString());
        GridView grid = grid(pw);
        // Each entry in marks is the expected coloured-day string after the tap at the same index:
        // 10 starts a stay, 15 ends it, a second tap on 15 leaves only 10, and 5 leaves only 5.
        int[] taps = {10, 15, 15, 5};
        String[] marks = {"10", "10 15", "10", "5"};
        for (int i = 0; i < taps.length; i++) {
            grid.performItemClick(null, day(grid, taps[i]), 0);
            // Only the two ends of a stay are coloured, so after 10 and 15 the days 11 to 14 are
            // not listed.
            assertEquals(marks[i], marked(grid));
        }
        // One right drag from the next month returns to the month the panel opened on.
        fling(grid, 200);
        assertEquals(thisMonth, month.getText().toString());
    }

    /**
     * Waits until the list has at least one child view, meaning its adapter has loaded and the
     * rows are laid out.
     */
    private static ListView rows(View list) {
        final ListView listView = (ListView) list;
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                return listView.getChildCount() > 0;
            }
        });
        return listView;
    }

    /**
     * Taps the row at this index, which is both its child index and its adapter position, and
     * returns the detail screen the tap started.
     */
    private HotelMessageActivity detail(int position) {
        ListView list = rows(hotel.findViewById(R.id.hotel_listview));
        list.performItemClick(list.getChildAt(position), position, position);
        return Screens.follow(hotel);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads only child views that are laid out, so rows scrolled out of view are skipped.
     */
    private static String rowTexts(PopupWindow pw, int id) {
        ListView list = (ListView) pw.getContentView().findViewById(id);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Sort panels use bare TextView rows; any other row is treated as a filter row and
            // reported as its title, a colon and the text of its checked radio button.
            if (row instanceof TextView) {
                s.append(((TextView) row).getText());
            } else {
                RadioGroup group = (RadioGroup) row.findViewById(R.id.hotel_filter_item_rg);
                s.append(text(row, R.id.hotel_filter_item_title)).append(':')
                        .append(((TextView) group.findViewById(group.getCheckedRadioButtonId())).getText());
            }
            s.append(' ');
        }
        // Every row appends a trailing space, and trim removes the last one.
        return s.toString().trim();
    }

    /** The panel just opened: under the bar, window dimmed, its arrow turned. */
    private PopupWindow panel(int arrow) {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pw.isShowing());
        View bar = hotel.findViewById(R.id.hotel_view);
        // Compares on-screen y values: the panel's top must equal the bar's top plus its height,
        // which is the bar's bottom edge.
        assertEquals(top(bar) + bar.getHeight(), top(pw.getContentView()));
        // The window alpha must be exactly 0.7, since the delta is 0.
        assertEquals(0.7f, hotel.getWindow().getAttributes().alpha, 0);
        // A cosine of -1 means the arrow has turned 180 degrees.
        assertEquals(-1, turn(arrow), 0.01);
        return pw;
    }

    private void assertClosed(PopupWindow pw, int arrow) {
        assertFalse(pw.isShowing());
        assertEquals(1f, hotel.getWindow().getAttributes().alpha, 0);
        // An alpha of 1 means the dimming is gone, and a cosine of 1 means the arrow is back at 0
        // degrees.
        assertEquals(1, turn(arrow), 0.01);
    }

    private static int top(View view) {
        int[] at = new int[2];
        // getLocationOnScreen fills x at index 0 and y at index 1.
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** Cosine of the arrow's angle once its animation ends: -1 turned over, 1 upright. */
    private float turn(int arrow) {
        Animation animation = hotel.findViewById(arrow).getAnimation();
        Transformation end = new Transformation();
        // With a start time of 0, sampling at 10 000 ms reads the end state of any animation
        // shorter than ten seconds, without waiting on the clock.
        animation.setStartTime(0);
        animation.getTransformation(10000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // For a pure rotation the matrix's X scale is cos θ, giving -1 at 180 degrees and 1 at 0
        // degrees.
        return m[Matrix.MSCALE_X];
    }

    private void assertTab(int tab, int background, int textColor) {
        View view = hotel.findViewById(tab);
        // Checks the resource id the background drawable was inflated from, not how it looks when
        // drawn.
        assertEquals(background, shadowOf(view.getBackground()).getCreatedFromResId());
        // Each tab's first child is taken to be its TextView label.
        assertEquals(color(textColor), ((TextView) ((android.view.ViewGroup) view).getChildAt(0)).getCurrentTextColor());
    }

    private int color(int id) {
        return hotel.getResources().getColor(id);
    }

    private static int line(View panel, int id) {
        // The underline's background must be a ColorDrawable, and its colour is returned as an int
        // so it can be compared with color().
        return ((ColorDrawable) panel.findViewById(id).getBackground()).getColor();
    }

    private static GridView grid(PopupWindow pw) {
        // Always the flipper's child at index 0, so callers must call this again after paging.
        return (GridView) ((ViewFlipper) pw.getContentView().findViewById(R.id.flipper)).getChildAt(0);
    }

    private static int day(AdapterView<?> grid, int day) {
        int position = 0;
        // Returns the first position whose item equals the day's decimal text, so 5 matches "5";
        // if a number appears twice, the earlier cell wins.
        while (!String.valueOf(day).equals(grid.getAdapter().getItem(position))) {
            position++;
        }
        return position;
    }

    private static String label(Calendar date) {
        return (date.get(Calendar.MONTH) + 1) + "-" + date.get(Calendar.DAY_OF_MONTH);
    }

    private static String marked(GridView grid) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            // Builds each cell fresh from the adapter, so cells scrolled out of view are checked
            // too.
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
            // A colour of 0 is fully transparent and counts as not marked; every cell background
            // must be a ColorDrawable for this cast.
            if (((ColorDrawable) cell.getBackground()).getColor() != 0) {
                s.append(cell.getText()).append(' ');
            }
        }
        return s.toString().trim();
    }

    /** A quick horizontal drag over the grid: negative dx to the left. */
    private static void fling(View grid, int dx) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 10 ms apart along y = 100; with dx = -200 and integer division, x runs
            // 250, 184, 117, 50.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 250 + dx * i / 3, 100, 0));
        }
    }
}
