/*
 * Tests the personal tab logged out and logged in. Logged out, it hides points and asks the user
 * to log in. Logged in, it shows points, earnings estimates, menus and sign status from the
 * server. Its title bar fades in as the page scrolls.
 */
package com.fentador.shoppingguide;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PersonalTest extends AppTestBase {

    @Test
    public void loggedOutShowsTheLoginTextAndNoPoints() throws Exception {
        app.start();
        app.step("click:tv_index_tab_personal");
        assertEquals("登录/注册", app.text("tv_personal_login_register"));
        assertFalse(app.shown("linear_personal_point_info"));
        assertEquals("登录后签到领积分", app.text("tv_not_sign_remind"));
        app.step("click:tv_personal_login_register");
        app.step("text:edit_login_user_name=bob");
        app.step("click:btn_login");
        // After logging in from this tab, the user name replaces the login text. A name the server
        // has not seen before starts with 0 points.
        assertEquals("bob", app.text("tv_personal_login_register"));
        assertEquals("0", app.text("tv_personal_module_point_info_num"));
    }

    @Test
    public void loggedInShowsPointsSignMenusSettingsAndTheTitleFades() throws Exception {
        login("alice");
        app.start();
        app.step("click:tv_index_tab_personal");
        assertEquals("1280", app.text("tv_personal_module_point_info_num"));
        assertEquals("¥36.50", app.text("tv_personal_module_point_info_estimate_this_month"));
        assertEquals("¥128.00", app.text("tv_personal_module_point_info_estimate_last_month"));
        assertTrue(app.texts("tv_grid_item").contains("每日红包"));
        assertTrue(app.shown("img_personal_center_config_act"));
        // The second item of the tools grid opens a web page, which shows its address.
        app.step("item:grid_personal_center_tk_tools:1");
        assertEquals("https://m.example.com/faq", app.text("tv_page_content"));
        app.step("back");
        app.step("click:relative_sign_base");
        assertEquals("SignInActivity", page());
        app.step("back");
        // Back from the sign-in page, the remind text now carries the day count of the logged-in
        // user.
        assertEquals("已签到 3 天", app.text("tv_sign_remind"));
        app.step("click:linear_personal_to_setting");
        assertEquals("当前用户：alice", app.text("tv_page_content"));
        app.step("back");
        // At the top of the scroll the title bar is fully transparent. Scrolling 100 px gives a
        // partial alpha, and 2000 px, past the fade range, gives full opacity.
        assertEquals(0f, app.find("linear_personal_title_base").getAlpha(), 0f);
        app.step("scroll:scroll_personal:100");
        float alpha = app.find("linear_personal_title_base").getAlpha();
        assertTrue(alpha > 0f && alpha < 1f);
        app.step("scroll:scroll_personal:2000");
        assertEquals(1f, app.find("linear_personal_title_base").getAlpha(), 0f);
    }
}
