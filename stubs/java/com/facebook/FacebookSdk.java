package com.facebook;

import android.content.Context;

/**
 * Stand-in for the sign-in service SDK's FacebookSdk: it only keeps the application context that
 * App hands it, for the callers that read it back. No sign-in service is reached.
 */
public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Gives null before sdkInitialize; the real SDK throws instead.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
