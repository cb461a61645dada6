/*
 * Checks IndexActivity and its five bottom tabs. Each tab shows its own page and marks its label
 * selected. Back first closes an open popup and only then finishes the activity. Destroying the
 * activity leaves the tab fragments' static view getters returning null. A pushed address is shown
 * inside the home tab, or in a WebPageActivity when the nine tab is current.
 */
package com.fentador.shoppingguide;

import com.fentador.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.fentador.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.fentador.shoppingguide.page.index.nine.IndexNineNewFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class IndexActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeAndEachBottomTabShowsItsPage() throws Exception {
        login("alice");
        app.start();
        assertTrue(app.shown("index_home_new_top_base"));
        // Each pair is a bottom-tab label and a view expected on that tab's page. Home comes last,
        // so the final check can see that the personal page is hidden again.
        String[][] tabs = {{"tv_index_tab_ddq", "recycler_indicator"}, {"tv_index_tab_nine", "recycler_nine_new_top_navigation"},
                {"tv_index_tab_collect", "linear_collect_manage"}, {"tv_index_tab_personal", "scroll_personal"},
                {"tv_index_tab_home", "index_home_new_top_base"}};
        for (String[] tab : tabs) {
            app.step("click:" + tab[0]);
            assertTrue(tab[1], app.shown(tab[1]));
            assertTrue(app.find(tab[0]).isSelected());
        }
        assertFalse(app.shown("scroll_personal"));
    }

    @Test
    public void backKeyGoesToTheTabFirstThenLeaves() throws Exception {
        app.start();
        app.step("click:linear_index_home_category_pick_open");
        // The first back only closes the category menu and the activity stays. The second back
        // finishes it.
        app.step("back");
        assertFalse(app.shown("index_home_grid_pop_category"));
        assertFalse(app.top().isFinishing());
        app.step("back");
        assertTrue(app.top().isFinishing());
    }

    @Test
    public void leavingTheAppLetsGoOfTheTabsViews() throws Exception {
        app.start();
        app.step("click:tv_index_tab_ddq");
        app.step("click:tv_index_tab_nine");
        app.destroy();
        // The ddq and nine tabs were opened first so their fragments exist before destroy(). The
        // test then expects all three getters to be cleared.
        assertNull(IndexHomeNewFragment.getFloatBtn());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexNineNewFragment.getFloatBtnLayout());
    }

    @Test
    public void pushedUrlReachesTheShownTab() throws Exception {
        app.start();
        app.step("push:6:https://m.example.com/home-push");
        assertEquals("https://m.example.com/home-push", app.text("tv_page_content"));
        app.step("back");
        app.step("click:tv_index_tab_nine");
        // On the nine tab the same kind of push opens a WebPageActivity instead, and that page
        // shows the pushed address.
        app.step("push:6:https://m.example.com/nine-push");
        assertEquals("WebPageActivity", page());
        assertEquals("https://m.example.com/nine-push", app.text("tv_page_content"));
    }
}
