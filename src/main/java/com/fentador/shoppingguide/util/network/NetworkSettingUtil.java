/*
 * Opens the system wireless settings screen through an implicit intent that names no component of
 * the app.
 */
package com.fentador.shoppingguide.util.network;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NetworkSettingUtil {

    public static void openNetworkSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
