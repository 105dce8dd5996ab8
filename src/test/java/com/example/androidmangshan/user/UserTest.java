/*
 * Tests the user pages reached from the "mine" tab. Before each test the signed-in user is
 * cleared, a fresh buyer page is built and the mine tab is clicked, so every test starts signed
 * out. The sign-in, register and reset flows type into fields, click a button and return the toast
 * that follows. Codes come from Backend.smsCode once the countdown has started. back replays the
 * lifecycle calls that run when the page comes to the front again. register and resetPassword each
 * use their own phone number, because the backend refuses to send a code to, or register, a number
 * already in its users.
 */
package com.example.androidmangshan.user;

import static com.example.androidmangshan.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.androidmangshan.MainActivity;
import com.example.androidmangshan.R;
import com.example.androidmangshan.Screens;
import com.example.androidmangshan.adapter.ShoppingCarLvAdapter;
import com.example.androidmangshan.entity.ShopEntity;
import com.example.androidmangshan.tool.Constant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @After
    public void closeWindows() {
        Screens.closeWindows();
    }
    private static final String PHONE = "13800000000";
    private MainActivity main;

    @Before
    public void mine() {
        Constant.listedUser = null;
        main = buyer();
        click(main, R.id.rb_mine);
    }

    @Test
    public void myPage() {
        assertText("请点击登录", main, R.id.username_tv);
        click(main, R.id.userImage_iv);
        // Each link is checked by the class name that next reports, relative to the app package.
        assertEquals(".user.UserSignIn", next(main));
        click(main, R.id.user_ticket);
        assertEquals(".user.UserTicketActivity", next(main));
        click(main, R.id.user_shop_iv);
        assertEquals(".user.UserShoppingCar", next(main));
        // Once signed in, the name shows and the portrait opens the account screen instead of
        // sign-in.
        signedIn();
        assertText("莽山游客", main, R.id.username_tv);
        click(main, R.id.userImage_iv);
        assertEquals(".user.UserMesSafeActivity", next(main));
    }

    @Test
    public void signIn() {
        UserSignIn s = signInScreen();
        click(s, R.id.start_regeist);
        assertEquals(".user.UserRegeist", next(s));
        click(s, R.id.start_resetpw);
        assertEquals(".user.RootPassword", next(s));
        // An empty password gives the string resource no_username.
        assertEquals(s.getString(R.string.no_username), signIn(s, PHONE, ""));
        assertEquals("密码错误", signIn(s, PHONE, "654321"));
        assertFalse(s.isFinishing());
        assertEquals("登录成功", signIn(s, PHONE, "123456"));
        // A successful sign-in sets Constant.listedUser and closes the screen. A wrong password
        // left it open.
        assertEquals("莽山游客", Constant.listedUser.getUser_name());
        assertTrue(s.isFinishing());
    }

    @Test
    public void register() {
        UserSignIn s = signInScreen();
        click(s, R.id.start_regeist);
        UserRegeist r = follow(s);
        // A 7-digit number fails the phone format check.
        type(r, R.id.username_et, "1380000");
        click(r, R.id.test_mes_bt);
        assertEquals("手机号码格式有误", toast());
        String code = code(r, "19911110001");
        assertEquals("验证码及密码不符合要求", submit(r, code, "12345"));
        assertEquals("验证码及密码不符合要求", submit(r, "", "123456"));
        // "0" can never match, because sendCode always formats codes as six digits.
        assertEquals("验证码错误", submit(r, "0", "123456"));
        assertFalse(r.isFinishing());
        // The real code works once. Backend.useCode removes it after a match.
        assertEquals("注册成功", submit(r, code, "123456"));
        assertTrue(r.isFinishing());
        assertEquals("登录成功", signIn(s, "19911110001", "123456"));
    }

    @Test
    public void resetPassword() {
        // Registers the number directly so that the reset flow has an account to change.
        UserRegeist r = start(UserRegeist.class);
        assertEquals("注册成功", submit(r, code(r, "13811110002"), "123456"));
        UserSignIn s = signInScreen();
        click(s, R.id.start_resetpw);
        RootPassword p = follow(s);
        String code = code(p, "13811110002");
        assertEquals("请输入新密码及验证码", submit(p, "", ""));
        assertEquals("修改成功", submit(p, code, "654321"));
        assertTrue(p.isFinishing());
        assertEquals("登录成功", signIn(s, "13811110002", "654321"));
    }

    @Test
    public void account() {
        signedIn();
        click(main, R.id.username_tv);
        UserMesSafeActivity m = follow(main);
        assertText("莽山游客", m, R.id.user_name_tv);
        ImageView portrait = m.findViewById(R.id.user_image_iv);
        // xUtils shows a loaded picture in its own BitmapDrawable
        waitUntil(() -> portrait.getDrawable().getClass().getSimpleName().equals("ReusableBitmapDrawable"));
        click(m, R.id.exit_login);
        assertTrue(m.isFinishing());
        // After signing out, main must run onRestart and onStart again before its name field shows
        // the prompt.
        back();
        assertText("请点击登录", main, R.id.username_tv);
    }

    @Test
    public void cartTicketsChangePhone() {
        click(main, R.id.user_shop_iv);
        Activity car = follow(main);
        assertTrue(shows(car, "购物车"));
        click(car, R.id.head_back_image);
        assertTrue(car.isFinishing());
        click(main, R.id.user_ticket);
        Activity ticket = follow(main);
        assertText("我的门票", ticket, R.id.user_head_title_tv);
        click(ticket, R.id.user_head_image);
        assertTrue(ticket.isFinishing());
        // Started directly, because no click on the mine page is used here to reach it.
        Activity phone = start(UserChangePhoneNum.class);
        assertTrue(shows(phone, "更换手机号"));
        phone.onBackPressed();
        assertTrue(phone.isFinishing());
    }

    @Test
    public void cartAdapterSumsCheckedRows() throws Exception {
        // Three items, each with quantity 2 and prices 5, 7 and 11. Rows 0 and 2 are checked
        // below.
        ShoppingCarLvAdapter adapter = new ShoppingCarLvAdapter(main, Arrays.asList(item("莽山野生茶", 5),
                item("莽山土蜂蜜", 7), item("莽山笋干", 11)));
        adapter.setCheck(0);
        adapter.setCheck(2);
        ListView list = new ListView(main);
        // The total is read only after getView has run for all three rows.
        View row = adapter.getView(0, null, list);
        assertEquals("莽山野生茶", ((TextView) row.findViewById(R.id.user_shop_car_lv_title)).getText());
        assertEquals("x2", ((TextView) row.findViewById(R.id.user_shop_car_lv_num)).getText());
        assertEquals("￥5", ((TextView) row.findViewById(R.id.user_shop_car_lv_price)).getText());
        adapter.getView(1, null, list);
        adapter.getView(2, null, list);
        Field total = ShoppingCarLvAdapter.class.getDeclaredField("totalPrice");
        total.setAccessible(true);
        // 5 + 11 = 16: only the checked rows count, and their price is added without the quantity
        // of 2.
        assertEquals(16, total.getDouble(adapter), 0);
    }

    private static ShopEntity item(String title, int price) {
        // The image address is a drawable resource id written as a string.
        return new ShopEntity().setImageAdd(String.valueOf(R.drawable.user_shop_car_select)).setTitle(title)
                .setDish("礼盒").setNum(2).setPrice(price);
    }

    private UserSignIn signInScreen() {
        click(main, R.id.username_tv);
        return follow(main);
    }

    private void signedIn() {
        signIn(signInScreen(), PHONE, "123456");
        back();
    }

    /** Android brings my page back to the front once the screen above it closes. */
    private void back() {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnStop(main);
        i.callActivityOnRestart(main);
        i.callActivityOnStart(main);
    }

    private static String signIn(Activity s, String phone, String password) {
        type(s, R.id.username_et, phone);
        type(s, R.id.password_et, password);
        click(s, R.id.signin_bt);
        // Returns the toast that follows the sign-in click.
        return toast();
    }

    /** Asks for a code, sees the countdown start and tick, and reads the code the stand-in sent. */
    private static String code(Activity a, String phone) {
        type(a, R.id.username_et, phone);
        click(a, R.id.test_mes_bt);
        assertEquals("获取验证码成功", toast());
        // Waiting for 60s and then 59s shows that the countdown started and ticked.
        waitUntil(() -> text(a, R.id.test_mes_bt).equals("60s后重新获取"));
        waitUntil(() -> text(a, R.id.test_mes_bt).equals("59s后重新获取"));
        // Backend stores the code in a system property, so the test can read it even though the
        // backend runs in another class loader.
        return Backend.smsCode(phone);
    }

    /**
     * The register and reset screens share these field and button ids.
     */
    private static String submit(Activity a, String code, String password) {
        type(a, R.id.mes_test_et, code);
        type(a, R.id.password_et, password);
        click(a, R.id.ok_bt);
        return toast();
    }

    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds any view in the window whose rendered text contains the given text.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
