/*
 * Drives the merchant screens under Robolectric through the Screens helpers: sign-in, registration
 * with the code from Backend, order tabs, shop tag entry, and management screens opening and
 * closing. The signed-in merchant is cleared before each test and windows closed after it, so
 * tests start from the same state.
 */
package com.example.androidmangshan.business;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static com.example.androidmangshan.Screens.assertText;
import static com.example.androidmangshan.Screens.click;
import static com.example.androidmangshan.Screens.clickText;
import static com.example.androidmangshan.Screens.follow;
import static com.example.androidmangshan.Screens.next;
import static com.example.androidmangshan.Screens.start;
import static com.example.androidmangshan.Screens.text;
import static com.example.androidmangshan.Screens.toast;
import static com.example.androidmangshan.Screens.type;
import static com.example.androidmangshan.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.androidmangshan.R;
import com.example.androidmangshan.Screens;
import com.example.androidmangshan.tool.Constant;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    @After
    public void closeWindows() {
        Screens.closeWindows();
    }

    @Before
    public void signOut() {
        // listedBusi is static, so it can keep a merchant signed in from an earlier test.
        Constant.listedBusi = null;
    }

    private static Activity signInScreen(Activity mes) {
        // Tapping the avatar on the merchant page asks for the sign-in screen; follow then starts
        // it.
        click(mes, R.id.userImage_iv);
        return follow(mes);
    }

    private static void signIn(Activity screen, String user, String password) {
        // type sets the text directly, with no key events.
        type(screen, R.id.username_et, user);
        type(screen, R.id.password_et, password);
        click(screen, R.id.signin_bt);
    }

    @Test
    public void myPageShowsSignedInMerchant() {
        Activity mes = Screens.merchant();
        Activity signIn = signInScreen(mes);
        assertEquals(BusinessSignIn.class, signIn.getClass());
        signIn(signIn, "mangshan", "123456");
        // The sign-in answer arrives asynchronously, so the test waits until the screen finishes
        // itself.
        waitUntil(signIn::isFinishing);
        // Runs onStart by hand, as on returning to the front, so the merchant page can show the
        // signed-in name.
        getInstrumentation().callActivityOnStart(mes);
        assertText("mangshan", mes, R.id.username);
    }

    @Test
    public void signIn() {
        Activity signIn = signInScreen(Screens.merchant());
        // 12345 is expected to fail the password rule and 1234567 the password match; only 123456
        // signs in.
        signIn(signIn, "mangshan", "12345");
        assertEquals("密码不符合要求", toast());
        signIn(signIn, "mangshan", "1234567");
        assertEquals("密码错误", toast());
        // clickText and next do not start the target, so the sign-in screen stays the one under
        // test.
        clickText(signIn, "商家入驻");
        assertEquals(".business.BusinessRegister", next(signIn));
        clickText(signIn, "忘记密码");
        assertEquals(".business.BusinessRePw", next(signIn));
        signIn(signIn, "mangshan", "123456");
        waitUntil(signIn::isFinishing);
        // Sign-in is expected to set the static merchant, read once the screen has finished.
        assertEquals("mangshan", Constant.listedBusi.getUsername());
    }

    @Test
    public void registerThenSignIn() {
        Activity signIn = signInScreen(Screens.merchant());
        clickText(signIn, "商家入驻");
        Activity join = follow(signIn);
        // Ten digits, one short of a mobile number, so the format check fails.
        type(join, R.id.phone_et, "1351234567");
        click(join, R.id.test_mes_bt);
        assertEquals("手机号码格式有误", toast());
        String phone = "17712345678";
        type(join, R.id.phone_et, phone);
        click(join, R.id.test_mes_bt);
        assertEquals("获取验证码成功", toast());
        // The button turns into a countdown label once a code is sent.
        waitUntil(() -> text(join, R.id.test_mes_bt).endsWith("s后重新获取"));
        type(join, R.id.username_et, "shanke");
        type(join, R.id.password_et, "12345");
        // Backend.smsCode gives the code sent to that phone, so the right code with a too-short
        // password still fails.
        type(join, R.id.mes_test_et, Backend.smsCode(phone));
        click(join, R.id.ok_bt);
        assertEquals("验证码及密码不符合要求", toast());
        type(join, R.id.password_et, "654321");
        // An empty code with a valid password gets the same message, so it covers either fault.
        type(join, R.id.mes_test_et, "");
        click(join, R.id.ok_bt);
        assertEquals("验证码及密码不符合要求", toast());
        type(join, R.id.mes_test_et, Backend.smsCode(phone));
        click(join, R.id.ok_bt);
        assertEquals("注册成功", toast());
        // Success is expected to finish the register screen at once, leaving the sign-in screen
        // beneath.
        assertTrue(join.isFinishing());
        // The new account then signs in on the sign-in screen still open below.
        signIn(signIn, "shanke", "654321");
        waitUntil(signIn::isFinishing);
        assertEquals("shanke", Constant.listedBusi.getUsername());
    }

    @Test
    public void orderTabsFollowPages() {
        Activity orders = start(BusinessOrderQuery.class);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.viewpager);
        RadioGroup tabs = (RadioGroup) orders.findViewById(R.id.order_rg);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs.getChildCount());
        // Dragging left by 80% of the width pulls the next page past halfway, so the pager settles
        // on page 1.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        // Settling is animated, so the test runs the looper until it ends.
        waitUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(R.id.order_waitepay, tabs.getCheckedRadioButtonId());
        // Checked straight after click, which idles the main looper, so the tab moves the pager to
        // page 3 without animation waits.
        click(orders, R.id.order_waiteok);
        assertEquals(3, pager.getCurrentItem());
    }

    /**
     * getChildAt counts only laid-out rows, so the row must be on screen.
     */
    private static void typeRow(ListView list, int row) {
        ((TextView) list.getChildAt(row).findViewById(R.id.tag_et)).setText("标签" + row);
        ((TextView) list.getChildAt(row).findViewById(R.id.suggest_et)).setText("建议" + row);
    }

    /**
     * Captures what the screen prints while OK is tapped, restoring the real stream even if the
     * click throws; carriage returns are dropped so the check holds with either line ending.
     */
    private static String ok(Activity set) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // true flushes the stream on every println, so nothing is lost before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            click(set, R.id.ok_bt);
        } finally {
            System.setOut(out);
        }
        return printed.toString().replace("\r", "");
    }

    @Test
    public void shopTagsOkReadsEveryRow() {
        Activity set = start(BusinessShopSet.class);
        ListView list = (ListView) set.findViewById(R.id.listview);
        // Rows appear only after layout, so the test waits for the single starting row.
        waitUntil(() -> list.getChildCount() == 1);
        typeRow(list, 0);
        // startsWith lets further output follow the tag lines.
        assertTrue(ok(set).startsWith("tag:标签0\nsuggest:建议0\n"));
        // Each tap is expected to add one row, so two taps give three.
        click(set, R.id.add_nav_ll);
        click(set, R.id.add_nav_ll);
        waitUntil(() -> list.getChildCount() == 3);
        typeRow(list, 1);
        typeRow(list, 2);
        // Rows print in list order, each as a tag line then a suggest line.
        assertTrue(ok(set).startsWith("tag:标签0\nsuggest:建议0\ntag:标签1\nsuggest:建议1\ntag:标签2\nsuggest:建议2\n"));
    }

    @Test
    public void manageScreensOpenAndClose() {
        // These screens share the business header; their titles pair with titles by index.
        Class<?>[] titled = {BusinessGoodsManage.class, BusinessMyaccount.class, BusinessRePw.class,
                BusinessRegisterTwo.class};
        String[] titles = {"店铺管理", "我的账户", "重置密码", "商家入驻"};
        for (int i = 0; i < titled.length; i++) {
            Activity screen = start(titled[i].asSubclass(Activity.class));
            assertText(titles[i], screen, R.id.business_head_title_tv);
            // The header back image should finish each screen.
            click(screen, R.id.business_head_image);
            assertTrue(screen.isFinishing());
        }
        // These are only checked for closing, through the back button.
        for (Class<?> type : new Class<?>[] {BusinessAddHotel.class, BusinessAddShop.class, BusinessAddTicket.class,
                BusinessHotelManage.class, BusinessShopManage.class, BusinessTicketManage.class}) {
            Activity screen = start(type.asSubclass(Activity.class));
            // Default back handling finishes the activity.
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }
}
