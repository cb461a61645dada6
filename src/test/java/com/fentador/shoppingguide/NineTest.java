/*
 * Tests the nine tab and its gather list page. The tab shows gathers and category tabs from the
 * server and switches category. It shows an error layout when a refresh fails and opens a gather
 * in NineGatherGoodsListActivity. That activity is also opened directly to catch its loading,
 * error and reload states.
 */
package com.fentador.shoppingguide;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.dataoke.shoppingguide.app716408.R;

import com.fentador.shoppingguide.page.index.nine.NineGatherGoodsListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NineTest extends AppTestBase {

    @Test
    public void nineShowsGathersAndCategoryPagesRefreshesAndOpensAGather() throws Exception {
        app.start();
        app.step("click:tv_index_tab_nine");
        assertEquals(Arrays.asList("9.9包邮", "好货专场"), app.texts("tv_grid_item"));
        assertEquals(Arrays.asList("精选", "女装", "美食", "数码"), app.texts("tv_tab_title"));
        assertEquals("不锈钢保温杯 500ml", app.texts("tv_goods_title").get(0));
        // Switching to the second category narrows the goods list to that category's single good.
        app.step("item:custom_smart_text_tab:1");
        assertEquals(Arrays.asList("发圈 十个装"), app.texts("tv_goods_title"));
        app.step("server:stop");
        app.step("refresh:swipeToLoadLayout");
        assertTrue(app.shown("linear_net_error_reload"));
        app.step("server:start");
        app.step("click:btn_net_error_reload");
        // Opening the second gather shows its name as the page title. The list holds only goods
        // tagged with that gather.
        app.step("item:recycler_nine_new_top_navigation:1");
        assertEquals("好货专场", app.text("tv_goods_list_title"));
        assertEquals(Arrays.asList("坚果礼盒 750g", "雪纺连衣裙", "蓝牙耳机", "速溶咖啡 30条"), app.texts("tv_goods_title"));
        app.step("click:linear_left_back");
        assertEquals("IndexActivity", page());
    }

    @Test
    public void gatherPageShowsLoadingThenErrorAndReloads() throws Exception {
        // The activity is started directly with extras for its title, tag and goods query. The
        // title extra is what later appears in tv_goods_list_title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "9.9包邮").putExtra("intent_tag", "baoyou").putExtra("intent_query", "gather=baoyou");
        // A listening socket that never answers keeps the first request pending, so the loading
        // layout can be caught while still visible. Closing the socket at the end of the try lets
        // that request fail, so after settle() the error layout shows.
        try (ServerSocket silent = new ServerSocket(0)) {
            app.pointAt(silent.getLocalPort());
            assertEquals(View.VISIBLE, app.open(intent).findViewById(R.id.linear_loading).getVisibility());
        }
        app.settle();
        assertTrue(app.shown("linear_net_error_reload"));
        assertFalse(app.shown("linear_loading"));
        // Points the app back at the driver's own server port, so the reload below succeeds.
        app.pointAt(app.port());
        app.step("click:tv_net_error_go_net_setting");
        // The network-settings link does not open a page of the app. Its intent is recorded among
        // the driver's other intents and carries the wireless-settings action.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app.otherIntents.get(0).getAction());
        app.step("click:btn_net_error_reload");
        assertEquals("不锈钢保温杯 500ml", app.texts("tv_goods_title").get(0));
        assertEquals("9.9包邮", app.text("tv_goods_list_title"));
    }
}
