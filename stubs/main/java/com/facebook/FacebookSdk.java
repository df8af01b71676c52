package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's setup (a measurement service, not rebuilt): holds the
 * application id and has nothing to start; app events go to the AppEventsLogger stand-in.
 */
public final class FacebookSdk {
    public static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
    }
}
