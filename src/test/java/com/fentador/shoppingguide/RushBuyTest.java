/*
 * Tests the rush-buy tab. Its round tabs come from the server, and each round lists its own goods
 * or shows the empty layout. A float button appears after scrolling and shows the position and
 * total. A failed refresh shows the error layout until a reload succeeds.
 */
package com.fentador.shoppingguide;

import android.provider.Settings;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RushBuyTest extends AppTestBase {

    @Test
    public void roundsListTheirGoodsAndAnEmptyRoundShowsTheEmptyLayout() throws Exception {
        app.start();
        app.step("click:tv_index_tab_ddq");
        // Each round tab title is the round's time and its state, on two lines.
        assertEquals(Arrays.asList("08:00\n已开抢", "12:00\n抢购中", "20:00\n即将开抢"), app.texts("tv_tab_title"));
        assertEquals("不锈钢保温杯 500ml", app.texts("tv_goods_title").get(0));
        app.step("item:recycler_indicator:1");
        assertEquals(Arrays.asList("手机支架 桌面款", "雪纺连衣裙", "牛肉干 250g"), app.texts("tv_goods_title"));
        // The third round has no goods, so the empty layout replaces the list.
        app.step("item:recycler_indicator:2");
        assertTrue(app.shown("relative_empty_base"));
        assertFalse(app.shown("tv_goods_title"));
    }

    @Test
    public void floatButtonShowsPositionAndGoesBackToTopAndPullRefreshes() throws Exception {
        app.start();
        app.step("click:tv_index_tab_ddq");
        assertFalse(app.shown("relative_float_btn"));
        // After a 600 px scroll the float button appears. The assertions expect 7 goods in the
        // round, with position 2 reached.
        app.step("scroll:swipe_target:600");
        assertEquals("7", app.text("tv_float_btn_num_total"));
        assertEquals("2", app.text("tv_float_btn_num_current"));
        // Tapping the float button scrolls back to the first good and hides the button again.
        app.step("click:relative_float_btn");
        assertEquals("不锈钢保温杯 500ml", app.texts("tv_goods_title").get(0));
        assertFalse(app.shown("relative_float_btn"));
        app.step("server:stop");
        app.step("refresh:swipeToLoadLayout");
        assertTrue(app.shown("linear_net_error_reload"));
        app.step("click:tv_net_error_go_net_setting");
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app.otherIntents.get(0).getAction());
        app.step("server:start");
        app.step("click:btn_net_error_reload");
        assertEquals("不锈钢保温杯 500ml", app.texts("tv_goods_title").get(0));
    }
}
