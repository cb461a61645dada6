/*
 * Stores the Application object in a static field during onCreate; getInstance returns null before
 * that.
 */
package com.fentador.shoppingguide;

import android.app.Application;

public class ShoppingGuideApplication extends Application {
    private static ShoppingGuideApplication instance;

    public static ShoppingGuideApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
