/*
 * Base for the Robolectric UI tests. A new AppDriver is built before each test and closed after
 * it, so no state carries from one test to the next. Subclasses call login before app.start() to
 * begin logged in, and call page() to get the name of the top activity.
 */
package com.fentador.shoppingguide;

import com.fentador.shoppingguide.util.common.LoginChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each test gets a fresh stub server (fresh data) and drives the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    protected AppDriver app;

    @Before
    public void startServer() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    protected void login(String userName) {
        LoginChecker.login(RuntimeEnvironment.getApplication(), userName);
    }

    protected String page() {
        return app.top().getClass().getSimpleName();
    }
}
