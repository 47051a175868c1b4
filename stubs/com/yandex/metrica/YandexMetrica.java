/*
 * Stand-in for the YandexMetrica analytics SDK (com.yandex.metrica), which is not served on Maven
 * Central. Only the member the app calls: each event is written to the log, nothing is sent.
 */
package com.yandex.metrica;

import android.util.Log;

public final class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    private YandexMetrica() {
    }

    public static void reportEvent(String eventName) {
        Log.i(TAG, "event: " + eventName);
    }
}
