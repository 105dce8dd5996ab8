/*
 * Checks that each launcher menu button asks for its own next screen and finishes the menu;
 * windows are closed after the test.
 */
package com.example.androidmangshan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void closeWindows() {
        Screens.closeWindows();
    }

    @Test
    public void menuOpensBuyerOrMerchantSideAndCloses() {
        IndexActivity index = Screens.choose("我是买家");
        // next only reads the requested intent, so the buyer home is never created here.
        assertEquals(".MainActivity", Screens.next(index));
        assertTrue(index.isFinishing());

        index = Screens.choose("我是商家");
        assertEquals(".business.BusinessMyMes", Screens.next(index));
        assertTrue(index.isFinishing());
    }
}
