/*
 * Runs HTTP requests on a shared cached thread pool and hands each result exactly once to a
 * Callback on the main thread. Each call builds the URL from the current base setting plus the
 * path and reads the whole response body. Only a 200 becomes a parsed JSONObject; every other
 * code, and any exception, becomes a failure message. The executor is public and typed as
 * ThreadPoolExecutor, so callers can use getActiveCount to see whether requests are still running.
 */
package com.fentador.shoppingguide.util.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dataoke.shoppingguide.app716408.R;
import com.fentador.shoppingguide.ShoppingGuideApplication;
import com.fentador.shoppingguide.util.common.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 导购接口：后台线程请求，结果回到主线程。接口地址取设置 api_base_url（默认见 strings.xml）。
 */
public class ApiClient {
    /**
     * Threads are created as needed and reused, with no limit on queued work.
     */
    public static final ThreadPoolExecutor EXECUTOR = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(String message);
    }

    public static String getBaseUrl() {
        // The setting is read on every request, so a new api_base_url applies from the next call.
        // The string resource is the fallback.
        Context context = ShoppingGuideApplication.getInstance();
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("api_base_url", context.getString(R.string.api_base_url));
    }

    public static String encode(String value) {
        try {
            // Null encodes as an empty string, and an encoding exception also gives "".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void get(String path, Callback callback) {
        request("GET", path, callback);
    }

    public static void post(String path, Callback callback) {
        request("POST", path, callback);
    }

    private static void request(final String method, final String path, final Callback callback) {
        // Base and path are joined with no separator, so the base must end with "/": base a/ plus
        // path b gives a/b.
        final String url = getBaseUrl() + path;
        // The handler is bound to the main looper, so callbacks run on the main thread whichever
        // thread called request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    // Connect and read each time out after 5 s; a timeout surfaces as an exception
                    // message.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    // Codes of 400 and above carry their body on the error stream. That stream can
                    // be null, which is why the loop checks for null.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    connection.disconnect();
                    // Only exactly 200 succeeds. A 204, or a redirect code that gets this far, is
                    // reported as a failure together with its body.
                    if (code == 200) {
                        // A body that is not a JSON object throws here and becomes a failure whose
                        // message is the exception's text.
                        data = new JSONObject(body.toString("UTF-8"));
                    } else {
                        // Example: a 404 with body {"error":"not found"} gives the message HTTP
                        // 404 {"error":"not found"}.
                        error = "HTTP " + code + " " + body.toString("UTF-8");
                    }
                } catch (Exception e) {
                    error = e.toString();
                }
                // Each request logs one debug line with the method, the full URL and either ok or
                // the error.
                LogUtil.log("api " + method + " " + url + " -> " + (error == null ? "ok" : error));
                final JSONObject result = data;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // result is non-null only on success, so exactly one of the two callbacks
                        // runs.
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        });
    }
}
