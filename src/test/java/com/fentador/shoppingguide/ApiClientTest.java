/*
 * Checks that a non-200 answer from the stub server reaches onFailure with the HTTP code and body
 * joined in ApiClient's message format.
 */
package com.fentador.shoppingguide;

import com.fentador.shoppingguide.util.network.ApiClient;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ApiClientTest extends AppTestBase {

    @Test
    public void anAnswerOtherThan200IsAFailure() throws Exception {
        // A one-element array, so the anonymous callback can store a value that the test reads
        // afterwards.
        final String[] result = new String[1];
        ApiClient.get("no-such-data", new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                result[0] = "success";
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        });
        // The assertion comes after app.start(), which has to let the background request and its
        // posted main-thread callback run.
        app.start();
        assertEquals("HTTP 404 {\"error\":\"not found\"}", result[0]);
    }
}
