package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Facebook app events (a measurement service, not rebuilt): each logger keeps the
 * events it is given, in order; nothing is sent anywhere.
 */
public class AppEventsLogger {
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(Pair.create(eventName, parameters));
    }
}
