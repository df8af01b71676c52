package base.util;

import android.content.Context;

/**
 * The app's label as the launcher shows it.
 */
public class AppMeta {

    public static String appName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
