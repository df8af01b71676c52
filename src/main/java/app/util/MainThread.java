/*
 * Shares one Handler on the main looper for posting work to the UI thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
