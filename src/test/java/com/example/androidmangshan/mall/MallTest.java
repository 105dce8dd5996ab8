/*
 * Robolectric tests for the mall screen opened from the home shop tab: category tabs tied to pager
 * pages, pull-up paging and pull-down reload on a pull-to-refresh list, the scroll position kept
 * across a load, a refresh that fails on the network, and the goods detail opened from the home
 * hot list. openMall sets the tabs and pager fields, so tests that use them call it first. drag
 * replays a straight touch gesture and then advances the main looper by 100 ms so that the tasks
 * the gesture posted run.
 */
package com.example.androidmangshan.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.androidmangshan.MainActivity;
import com.example.androidmangshan.R;
import com.example.androidmangshan.Screens;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @After
    public void closeWindows() {
        Screens.closeWindows();
    }
    private MainActivity main;
    private RadioGroup tabs;
    private ViewPager pager;

    @Before
    public void setUp() {
        main = Screens.buyer();
    }

    @Test
    public void categoriesBecomeTabsAndPages() {
        openMall();
        // One radio button is created per category, and the ids equal the indices, so 0 is the
        // first tab.
        assertEquals(2, tabs.getChildCount());
        assertEquals("土特产", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("纪念品", ((TextView) tabs.getChildAt(1)).getText());
        assertEquals(0, tabs.getCheckedRadioButtonId());
        assertEquals(Arrays.asList("莽山野生茶 ￥68.00", "莽山土蜂蜜 ￥45.00"), rows(0));
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("莽山竹雕笔筒 ￥88.00"), rows(1));
        // Dragging right by 280 px from x = 20 returns to page 0, which must also check tab 0
        // again.
        drag(pager, 20, 100, 280, 0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void pullUpLoadsNextPagesAndPullDownReloads() {
        openMall();
        // Waits for the first page to load before dragging, so the pull starts on a filled list.
        rows(0);
        View list = page(0);
        // An upward drag of 300 px from y = 300 pulls up, which loads the next page and appends
        // one item.
        drag(list, 100, 300, 0, -300);
        assertEquals(Arrays.asList("莽山野生茶 ￥68.00", "莽山土蜂蜜 ￥45.00", "莽山笋干 ￥32.00"), rows(0));
        drag(list, 100, 300, 0, -300);
        // A second pull-up with nothing left to load only shows the "no more goods" toast.
        assertTrue(ShadowToast.showedToast("没有更多商品了"));
        drag(list, 100, 20, 0, 300);
        // A downward drag reloads from the first page, so the appended item is gone.
        assertEquals(Arrays.asList("莽山野生茶 ￥68.00", "莽山土蜂蜜 ￥45.00"), rows(0));
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void pullUpKeepsTheScroll() {
        openMall();
        rows(0);
        final ListView rows = ((PullToRefreshListView) page(0)).getRefreshableView();
        // A 130 px upward drag scrolls without passing the end, leaving row 1 at the top.
        drag(page(0), 100, 140, 0, -130);
        assertEquals(1, rows.getFirstVisiblePosition());
        drag(page(0), 100, 140, 0, -300);
        // the two loading rows and three goods
        Screens.waitUntil(() -> rows.getAdapter().getCount() == 5);
        // After the next page is appended, the top row must still be row 1 and not jump.
        assertEquals(1, rows.getFirstVisiblePosition());
    }

    @Test
    public void pullDownWithoutNetworkEnds() {
        openMall();
        rows(0);
        final PullToRefreshListView list = (PullToRefreshListView) page(0);
        String port = System.getProperty("http.proxyPort");
        // Sets the proxy port property to 1 during the pull; finally restores the earlier value
        // even if an assertion fails.
        System.setProperty("http.proxyPort", "1");
        try {
            drag(list, 100, 20, 0, 300);
            // The refresh must end by itself, and the expected toast is the network error.
            Screens.waitUntil(() -> !list.isRefreshing());
            assertEquals("网络错误", Screens.toast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void goodsDetailFromHomeHotGoods() {
        final AdapterView<?> hot = (AdapterView<?>) main.findViewById(R.id.main_shop_lv);
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                // The home hot list must show exactly three goods before the third one is tapped.
                return hot.getChildCount() == 3;
            }
        });
        hot.performItemClick(hot.getChildAt(2), 2, 2);
        final GoodsMesActivity goods = Screens.follow(main);
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                // Waits until the image view holds a BitmapDrawable, meaning the goods picture has
                // loaded.
                return ((ImageView) goods.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable;
            }
        });
        Screens.assertText("莽山竹雕笔筒", goods, R.id.title_tv);
        Screens.assertText("￥88.00", goods, R.id.price_tv);
        Screens.assertText("莽山纪念品店", goods, R.id.shop_name_tv);
        Screens.click(goods, R.id.goods_mes_head_back);
        // The back button finishes the detail screen.
        assertTrue(goods.isFinishing());
    }

    private void openMall() {
        Screens.click(main, R.id.rb_shop);
        ShopActivity shop = Screens.follow(main);
        tabs = (RadioGroup) shop.findViewById(R.id.radioGroup);
        pager = (ViewPager) shop.findViewById(R.id.viewpager);
        // Categories load asynchronously, and tabs are added only once they arrive.
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                return tabs.getChildCount() > 0;
            }
        });
    }

    private View page(int i) {
        // Reaches the page's list through the adapter's fragment for that index, so that
        // fragment's view must already be created.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.mall_item_lv);
    }

    private List<String> rows(final int i) {
        final List<String> rows = new ArrayList<>();
        Screens.waitUntil(new Screens.Condition() {
            public boolean holds() {
                rows.clear();
                // The wrapped ListView has the platform list id inside the pull-to-refresh view.
                ListView list = (ListView) page(i).findViewById(android.R.id.list);
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView name = (TextView) list.getChildAt(c).findViewById(R.id.shop_item_name);
                    // Loading rows have no name view and are skipped, so only goods rows are
                    // collected.
                    if (name != null) {
                        rows.add(name.getText() + " " + ((TextView) list.getChildAt(c).findViewById(R.id.shop_item_price)).getText());
                    }
                }
                // The list is rebuilt on every poll, and the wait ends once at least one goods row
                // appears.
                return !rows.isEmpty();
            }
        });
        return rows;
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart, each one tenth of the way; for a dy of -300, y drops by 30 px per
        // step.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        // The gesture lifts at 220 ms at the full offset.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
