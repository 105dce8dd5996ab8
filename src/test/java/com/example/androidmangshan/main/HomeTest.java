/*
 * Robolectric tests for the buyer home screen: the bottom tabs, the auto-advancing banner pager,
 * the tile grid, the hot hotel, goods and food lists, and the city picker in the header. Each test
 * starts from a fresh home built by Screens.buyer, and JUnit's After hook closes windows between
 * tests. loaded waits for an AdapterView to lay out rows, tap clicks a row and follows the started
 * screen, and texts flattens a view tree into its TextView strings in child order. The banner test
 * also finds threads by their class name to check that destroying the home ends its banner thread.
 */
package com.example.androidmangshan.main;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.androidmangshan.MainActivity;
import com.example.androidmangshan.R;
import com.example.androidmangshan.Screens;
import com.example.androidmangshan.farm.FoodsMesActivity;
import com.example.androidmangshan.hotel.HotelMessageActivity;
import com.example.androidmangshan.mall.GoodsMesActivity;
import com.example.androidmangshan.tool.ToolAddressActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void closeWindows() {
        Screens.closeWindows();
    }
    private MainActivity main;

    @Before
    public void setUp() {
        main = Screens.buyer();
    }

    @Test
    public void tabsSwitchFragmentsOrOpenScreens() {
        View home = main.findViewById(R.id.main_gridView);
        View mine = main.findViewById(R.id.user_ticket);
        assertTrue(home.isShown());
        assertFalse(mine.isShown());
        // The mine tab swaps fragments in place, so the grid is hidden and no screen is started.
        Screens.click(main, R.id.rb_mine);
        assertTrue(mine.isShown());
        assertFalse(home.isShown());
        int[] tabs = {R.id.rb_shop, R.id.rb_hotel, R.id.rb_mes};
        String[] screens = {".mall.ShopActivity", ".hotel.HotelActivity", ".message.MesActivity"};
        for (int i = 0; i < tabs.length; i++) {
            // These three tabs start screens instead of swapping fragments, so the checked tab and
            // the shown fragment must stay on mine.
            Screens.click(main, tabs[i]);
            assertEquals(screens[i], Screens.next(main));
            assertEquals(R.id.rb_mine, ((RadioGroup) main.findViewById(R.id.main_raidogroup)).getCheckedRadioButtonId());
            assertTrue(mine.isShown());
        }
        // Returning to the home tab must show the grid again and hide the mine fragment.
        Screens.click(main, R.id.rb_main);
        assertTrue(home.isShown());
        assertFalse(mine.isShown());
    }

    @Test
    public void bannersBecomePagesThatMoveOnEvery3s() {
        final ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        final RadioGroup dots = (RadioGroup) main.findViewById(R.id.main_slider_radiogroup);
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                return pager.getAdapter() != null;
            }
        });
        int dotCount = 0;
        // Counts only RadioButton children, so any other views inside the dot group do not raise
        // the count.
        for (int i = 0; i < dots.getChildCount(); i++) {
            dotCount += dots.getChildAt(i) instanceof RadioButton ? 1 : 0;
        }
        assertEquals(3, dotCount);
        // Only the page index modulo 3 is checked, so any start page that maps to the first banner
        // passes.
        assertEquals(0, pager.getCurrentItem() % 3);
        // The dot ids are used as banner indices, so id 0 marks the first banner.
        assertEquals(0, dots.getCheckedRadioButtonId());
        long[] moved = new long[3];
        for (int step = 1; step <= 2; step++) {
            // The wait target is one past the current page; for example, from page 3 it waits for
            // page 4 and then expects dot 4 % 3 = 1.
            final int page = pager.getCurrentItem() + 1;
            Screens.waitUntil(new Screens.Condition() {
                public boolean holds() {
                    return pager.getCurrentItem() == page;
                }
            });
            // Wall-clock times of the first and second advances; slot 0 is never written.
            moved[step] = System.currentTimeMillis();
            assertEquals(page % 3, dots.getCheckedRadioButtonId());
        }
        long interval = moved[2] - moved[1];
        // Accepts 2.5 to 4.5 seconds between two advances, a margin around the 3 s period.
        assertTrue("moved after " + interval + " ms", interval > 2500 && interval < 4500);
        // Closing home stops its banner thread.
        final Set<Thread> running = bannerThreads();
        getInstrumentation().callActivityOnDestroy(main);
        // Passes once at least one of the threads seen before the destroy has ended.
        Screens.waitUntil(() -> !bannerThreads().containsAll(running));
    }

    @Test
    public void gridTilesOpenTheirScreens() {
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.main_gridView);
        // All eight tile labels, in grid order.
        assertEquals(Arrays.asList("线上商城", "当地美食", "酒店", "信息公告", "周边游", "线路推荐", "关于我们", "更多"), texts(grid));
        // Only the first six tiles are tapped; their expected screens follow the grid's order.
        String[] screens = {".mall.ShopActivity", ".farm.FoodsListActivity", ".hotel.HotelActivity",
                ".message.MesActivity", ".tour.NearTourList", ".tour.TourLineActivity"};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(screens[i], Screens.next(main));
        }
    }

    @Test
    public void hotHotelOpensItsDetail() {
        // Each hotel row gives three texts in order: name, address and price.
        assertEquals(Arrays.asList("莽山森林山庄", "莽山国家森林公园南门", "￥298", "莽山温泉酒店", "莽山乡温泉路8号", "￥358"),
                texts(loaded(R.id.main_hotel_lv)));
        Activity hotel = tap(R.id.main_hotel_lv, 1);
        assertEquals(HotelMessageActivity.class, hotel.getClass());
        Screens.assertText("莽山温泉酒店", hotel, R.id.title_tv);
    }

    @Test
    public void hotGoodsOpenItsDetail() {
        assertEquals(Arrays.asList("莽山野生茶", "￥68.00", "莽山土蜂蜜", "￥45.00", "莽山竹雕笔筒", "￥88.00"),
                texts(loaded(R.id.main_shop_lv)));
        Activity goods = tap(R.id.main_shop_lv, 1);
        assertEquals(GoodsMesActivity.class, goods.getClass());
        assertEquals("莽山土蜂蜜 ￥45.00 莽山特产店", detail(goods));
    }

    @Test
    public void nearbyFoodOpensItsDetail() {
        assertEquals(Arrays.asList("东江鱼", "￥58.00", "瑶家腊肉", "￥42.00"), texts(loaded(R.id.main_food_lv)));
        Activity food = tap(R.id.main_food_lv, 1);
        assertEquals(FoodsMesActivity.class, food.getClass());
        assertEquals("瑶家腊肉 ￥42.00 莽山农家乐", detail(food));
    }

    @Test
    public void pickedCityShowsInHeader() {
        Screens.click(main, R.id.head_addre_ll);
        // The request is read before follow, so that its intent can be passed back with the
        // picker's result.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        ToolAddressActivity picker = Screens.follow(main);
        AdapterView<?> hot = (AdapterView<?>) picker.findViewById(R.id.address_hot_gv);
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        assertTrue(picker.isFinishing());
        // The shadow does not route the result on its own; receiveResult hands the picker's result
        // to main's onActivityResult.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.assertText("北京市", main, R.id.head_area_text);
    }

    private AdapterView<?> loaded(int id) {
        final AdapterView<?> list = (AdapterView<?>) main.findViewById(id);
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                return list.getChildCount() > 0;
            }
        });
        return list;
    }

    /**
     * The index serves as both the child index and the adapter position, so it must point to a row
     * that is laid out.
     */
    private Activity tap(int id, int row) {
        AdapterView<?> list = loaded(id);
        list.performItemClick(list.getChildAt(row), row, row);
        return Screens.follow(main);
    }

    private static String detail(final Activity goods) {
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                // The detail screen fills its title once its data arrives, so reading waits until
                // the title text is non-empty.
                return Screens.text(goods, R.id.title_tv).length() > 0;
            }
        });
        return Screens.text(goods, R.id.title_tv) + " " + Screens.text(goods, R.id.price_tv) + " "
                + Screens.text(goods, R.id.shop_name_tv);
    }

    private static Set<Thread> bannerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches only threads whose class is nested in FragmentMain, such as an anonymous
            // Thread subclass; a plain Thread running a Runnable would not match.
            if (thread.getClass().getName().startsWith(FragmentMain.class.getName() + "$")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /**
     * Depth first in child order; only TextViews, Buttons included, add text, and other leaf views
     * add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
