/*
 * Exercises the favourites tab. Opening it while logged out leads to the login page. Once logged
 * in, the list mixes valid goods with ones marked invalid. The manage mode selects the invalid
 * ones and deletes them, and a refresh shows the deletion kept.
 */
package com.fentador.shoppingguide;

import com.fentador.shoppingguide.util.common.LoginChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavoriteTest extends AppTestBase {

    @Test
    public void loggedOutOpensLoginRefusesAnEmptyNameThenListsTheUsersFavourites() throws Exception {
        app.start();
        app.step("click:tv_index_tab_collect");
        assertEquals("UserLoginActivity", page());
        app.step("click:btn_login");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginChecker.isLoggedIn(RuntimeEnvironment.getApplication()));
        // Backing out of the login page returns to the tab, which now shows its not-logged-in
        // layout with its own login button.
        app.step("back");
        assertTrue(app.shown("linear_not_login"));
        app.step("click:btn_to_login");
        app.step("text:edit_login_user_name=alice");
        app.step("click:btn_login");
        assertEquals("IndexActivity", page());
        assertEquals(Arrays.asList("不锈钢保温杯 500ml", "雪纺连衣裙", "针织开衫（已下架）", "袜子 五双装（已下架）"),
                app.texts("tv_goods_title"));
        // Two of the four favourites carry the invalid marker, which matches the two titles listed
        // last.
        assertEquals(2, app.texts("tv_goods_invalid").size());
    }

    @Test
    public void manageSelectsAndDeletesTheInvalidOnes() throws Exception {
        login("alice");
        app.start();
        app.step("click:tv_index_tab_collect");
        app.step("click:linear_collect_manage");
        assertEquals("完成", app.text("tv_collect_manage"));
        assertEquals("4", app.text("tv_collect_all_num"));
        assertEquals("2", app.text("tv_collect_invalid_num"));
        // Select-all checks the box on every row. Picking only the invalid ones afterwards must
        // clear the overall select-all box again.
        app.step("click:linear_all_cbx");
        assertEquals(4, app.all("cbx_goods_select").size());
        app.step("click:linear_invalid_cbx");
        assertFalse(((android.widget.CheckBox) app.find("checkbox_collect_all")).isChecked());
        app.step("click:linear_collect_delete");
        assertEquals("管理", app.text("tv_collect_manage"));
        assertEquals(Arrays.asList("不锈钢保温杯 500ml", "雪纺连衣裙"), app.texts("tv_goods_title"));
        // A refresh reloads the list from the server, so seeing the same two titles proves the
        // deletion was stored there and not only removed from the shown list.
        app.step("refresh:swipeToLoadLayout");
        assertEquals(Arrays.asList("不锈钢保温杯 500ml", "雪纺连衣裙"), app.texts("tv_goods_title"));
    }
}
