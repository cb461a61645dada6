/*
 * Drives the home tab. Its category tabs, goods list and search suggestion come from the server.
 * Its buttons open web pages whose address appears in tv_page_content. The sign-in and message
 * entries change with login state. Each test starts the app, acts through step strings that name
 * an action and a view id, and then checks views by id.
 */
package com.fentador.shoppingguide;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    /**
     * Index of the page shown in the home ViewPager, where 0 is the first category tab.
     */
    private int tabPage() {
        return ((ViewPager) app.find("viewpager")).getCurrentItem();
    }

    @Test
    public void homeShowsTabsGoodsSuggestionStrategyAndFloatAd() throws Exception {
        app.start();
        assertEquals(Arrays.asList("精选", "女装", "美食", "数码"), app.texts("tv_tab_title"));
        assertEquals("不锈钢保温杯 500ml", app.texts("tv_goods_title").get(0));
        assertEquals("保温杯", app.text("tv_index_home_search_recommend"));
        assertTrue(app.shown("linear_index_home_not_sign_base"));
        assertFalse(app.shown("v_index_home_msg_point"));
        app.step("click:linear_index_home_strategy_btn");
        assertEquals("https://m.example.com/strategy", app.text("tv_page_content"));
        app.step("back");
        app.step("click:image_float_index_ad");
        assertEquals("https://m.example.com/float-ad", app.text("tv_page_content"));
        app.step("back");
        app.step("click:linear_float_close");
        assertFalse(app.shown("image_float_index_ad"));
    }

    @Test
    public void categoryMenuPicksAPageAndClosesByItsCloseArea() throws Exception {
        app.start();
        app.step("click:linear_index_home_category_pick_open");
        assertEquals(Arrays.asList("精选", "女装", "美食", "数码"), app.texts("tv_grid_item"));
        // Picking grid item 3 in the category menu closes the menu and moves the pager to the
        // fourth tab. That tab's goods differ from the first tab's, so the first tab's title is
        // absent.
        app.step("item:index_home_grid_pop_category:3");
        assertFalse(app.shown("index_home_grid_pop_category"));
        assertEquals(3, tabPage());
        assertTrue(app.texts("tv_goods_title").contains("蓝牙耳机"));
        assertFalse(app.texts("tv_goods_title").contains("纯棉短袖T恤"));
        // The fixed pick area brings the pager back to the first tab, whose goods list is shown
        // again.
        app.step("click:linear_index_home_pick_fixation_base");
        assertEquals(0, tabPage());
        assertTrue(app.texts("tv_goods_title").contains("纯棉短袖T恤"));
        app.step("click:linear_index_home_category_pick_open");
        app.step("click:index_home_v_pop_close");
        assertFalse(app.shown("index_home_grid_pop_category"));
        // Selects the third custom tab, then sends a push of type 13 with no address. The
        // assertion expects the pager to be back at tab 0 afterwards.
        app.step("item:index_home_custom_tab:2");
        app.step("push:13:");
        assertEquals(0, tabPage());
    }

    @Test
    public void aFailedHomeLoadShowsTheErrorLayoutAndReloadRetries() throws Exception {
        // Stopping the server before start makes the first home load fail, so the error layout
        // shows. Restarting the server lets the reload button fetch the tabs and hide the error
        // layout.
        app.server.stop();
        app.start();
        assertTrue(app.shown("linear_net_error_reload"));
        app.step("server:start");
        app.step("click:btn_net_error_reload");
        assertFalse(app.shown("linear_net_error_reload"));
        assertEquals(Arrays.asList("精选", "女装", "美食", "数码"), app.texts("tv_tab_title"));
    }

    @Test
    public void searchListsTheGoodsFoundForTheSuggestion() throws Exception {
        app.start();
        // The search bar opens a goods list titled with the suggested word, listing only the two
        // goods whose titles hold it.
        app.step("click:linear_index_home_search_base");
        assertEquals("保温杯", app.text("tv_goods_list_title"));
        assertEquals(Arrays.asList("不锈钢保温杯 500ml", "保温杯 儿童款"), app.texts("tv_goods_title"));
    }

    @Test
    public void signAndMessageOpenTheLoginPageWhenLoggedOut() throws Exception {
        app.start();
        app.step("click:relative_index_home_sign_base");
        assertEquals("UserLoginActivity", page());
        app.step("back");
        app.step("click:linear_index_home_msg_base");
        assertEquals("UserLoginActivity", page());
    }

    @Test
    public void signChecksInAndMessageOpensWhenLoggedIn() throws Exception {
        // Logging in before start makes the home page show the unread dot, and turns the sign
        // entry into a check-in action.
        login("alice");
        app.start();
        assertTrue(app.shown("v_index_home_msg_point"));
        app.step("click:relative_index_home_sign_base");
        // Checking in shows its result as a page. On return, the home header has switched from its
        // not-signed layout to its signed one.
        assertEquals("签到成功，已签到 3 天", app.text("tv_page_content"));
        app.step("back");
        assertTrue(app.shown("linear_index_home_sign_base"));
        assertFalse(app.shown("linear_index_home_not_sign_base"));
        app.step("click:linear_index_home_msg_base");
        assertEquals("MessageActivity", page());
    }
}
