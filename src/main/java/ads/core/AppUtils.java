/*
 * Static helpers for an Android game app, grouped by concern and not joined by one data flow:
 * density and screen-size conversions, analytics events and logging, toasts, package version
 * lookup, alarm scheduling, bitmap building, page-indicator coordinates, RxJava-style hooks with
 * error routing, Kotlin collection and Result helpers, and overflow-checked arithmetic. The shared
 * mutable state is the set of volatile hook fields, which the assemble, schedule and error methods
 * read, plus two lazily filled PackageInfo caches. Remote config values come from AbTestManager
 * and choose the first level path, and analytics events go to Analyze. getAppVersionName fills its
 * own cache on first use, so callers need no setup call first.
 */
package ads.core;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.minovex.common.analyze.Analyze;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;

import app.util.AppHelper;
import app.abtest2.AbTestManager;
import game.calendar.CalendarState;

/**
 * Holds only static members, so every caller shares the same hook fields and package caches.
 */
public class AppUtils {
    /**
     * Hook functions that callers may replace at any time. They are volatile so a write on one
     * thread is seen by the others. The methods that use them copy the field into a local first,
     * then null-check and call that local, so a concurrent reset to null between the check and the
     * call cannot cause a NullPointerException.
     */
    public static volatile Function<Callable<Scheduler>, Scheduler> onInitSchedulerHandler;
    public static volatile Function<Scheduler, Scheduler> onSchedulerHandler;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> onInitComputationHandler;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> onInitIoHandler;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> onInitSingleHandler;
    public static volatile Function<? super Callable<Scheduler>, ? extends Scheduler> onInitNewThreadHandler;
    public static volatile Function<? super Scheduler, ? extends Scheduler> onComputationHandler;
    public static volatile Function<? super Flowable, ? extends Flowable> onFlowableAssembly;
    public static volatile Function<? super Observable, ? extends Observable> onObservableAssembly;
    public static volatile Function<? super Maybe, ? extends Maybe> onMaybeAssembly;
    public static volatile Function<? super Single, ? extends Single> onSingleAssembly;
    public static volatile Function<? super Completable, ? extends Completable> onCompletableAssembly;
    public static volatile Function<? super Runnable, ? extends Runnable> onScheduleHandler;
    public static volatile Consumer<? super Throwable> onErrorHandler;
    /**
     * Two separate caches. packageInfo is filled only by initPackageInfo from a caller's Context,
     * and appPackageInfo only by loadAppPackageInfo from AppHelper's context. Both stay null until
     * a lookup succeeds.
     */
    public static PackageInfo packageInfo;
    public static PackageInfo appPackageInfo;


    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel, so 10 dip at density 1.5 gives 15 and 3 dip at density 1.5
     * gives 5 (from 4.5). A null context gives 0 and does not throw.
     */
    public static int dipToPx(Context ctx, int dip) {
        if (ctx == null) {
            return 0;
        }
        return Math.round(dip * getDensity(ctx));
    }

    public static int dipToPxBySystem(int dip) {
        // Uses the system display metrics, so no Context is needed, and the cast truncates where
        // dipToPx rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Builds the request target from the already-encoded path and query, so nothing is encoded
     * twice. A URL with no query gives only the path, with no trailing '?'.
     */
    public static String buildPathWithQuery(HttpUrl url) {
        final String ret = url.encodedPath();
        final String query = url.encodedQuery();
        if (query != null) {
            return ret + "?" + query;
        }
        return ret;
    }

    /**
     * Every method other than GET and HEAD counts as carrying a body. The comparison is case
     * sensitive, and a null method throws.
     */
    public static boolean requiresBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Decodes the Base64 input and uses the UTF-8 bytes of the key string directly as the AES key,
     * so the key string must encode to a valid AES key length. The IV comes from a fixed
     * 16-character literal.
     */
    public static String decryptAes(String encryptedData, String encryptionKey) {
        byte[] decrypt;
        try {
            byte[] decodeEncryptedData = Base64.decode(encryptedData, Base64.DEFAULT);
            byte[] decodeEncryptionKey = encryptionKey.getBytes("UTF-8");
            try {
                SecretKeySpec keySpec = new SecretKeySpec(decodeEncryptionKey, "AES");
                IvParameterSpec iv = new IvParameterSpec("A-16-Byte-String".getBytes("UTF-8"));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // If key setup or decryption throws, decrypt is left null. The String constructor
                // then throws on it, and the outer catch returns null. Bad Base64 also ends in
                // null.
                cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
                decrypt = cipher.doFinal(decodeEncryptedData);
            } catch (Exception ex) {
                decrypt = null;
                ex.printStackTrace();
            }
            return new String(decrypt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Logs the key and value joined with no separator, then falls back to def only when the config
     * has no value. An empty string is returned as is.
     */
    public static String getConfigOrDefault(String key, String def) {
        String config = AbTestManager.getInstance().getConfigValue(key);
        logAtLevel(2, "AppUtils", key + config);
        return config == null ? def : config;
    }

    public static String getFirstLevelPath() {
        // Config "1" picks "abtest/l0b" and "2" picks "abtest/l0c". Matching ignores case. The
        // default "0", or any other value, picks "level/lp0/l0".
        String stage = getConfigOrDefault("ol_stage1", "0");
        return "1".equalsIgnoreCase(stage) ? "abtest/l0b" : "2".equalsIgnoreCase(stage) ? "abtest/l0c" : "level/lp0/l0";
    }

    /**
     * Null-tolerant equality: two nulls are equal, one null is unequal to anything, and otherwise
     * the first object's equals decides.
     */
    public static boolean objectsEqual(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        }
        if (obj2 == null) {
            return false;
        }
        return obj1.equals(obj2);
    }

    /**
     * Reads pairs as alternating key and value. No pairs sends a bare event, and exactly two send
     * one key-value pair. Longer arrays are packed into a Bundle. A single-element array matches
     * no branch and sends nothing. Only the first two paths write a debug log.
     */
    public static void trackEvent(String eventName, String... pairs) {
        if (pairs == null || pairs.length == 0) {
            Analyze.trackUI(eventName);
            logAtLevel(2, "OL-NETWORK", "eventName: " + eventName);
            return;
        }
        if (pairs.length == 2) {
            Analyze.trackUI(eventName, pairs[0], pairs[1]);
            logAtLevel(2, "OL-NETWORK", "eventName: " + eventName);
            logAtLevel(2, "OL-NETWORK", "pairs[0], pairs[1]: " + pairs[0] + " , " + pairs[1]);
            return;
        }
        if (pairs.length > 1) {
            Bundle bundle = new Bundle();
            // Steps by two, so index i is a key and i + 1 its value. For example,
            // {"a","1","b","2"} becomes a Bundle holding a=1 and b=2.
            for (int i = 0; i < pairs.length; i += 2) {
                bundle.putString(pairs[i], pairs[i + 1]);
            }
            Analyze.trackUI(eventName, bundle);
        }
    }

    /**
     * Calls bundle.toString() for the log, so a null bundle throws after the event is sent.
     */
    public static void trackEventWithBundle(String eventName, Bundle bundle) {
        Analyze.trackUI(eventName, bundle);
        logAtLevel(2, "OL-NETWORK", "eventName: " + eventName);
        logAtLevel(2, "OL-NETWORK", "bundle: " + bundle.toString());
    }

    /**
     * logInfo, logWarning and logError do nothing while AdHelper.silent is set. logAtLevel and
     * logBoxBorder do not check that flag.
     */
    public static void logInfo(String tag, String msg) {
        if (AdHelper.silent) return;
        Log.i(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (AdHelper.silent) return;
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (AdHelper.silent) return;
        Log.e(tag, msg);
    }

    /**
     * Appends the last part to a message built from parts and logs it as info.
     */
    public static void appendAndLog(StringBuilder message, String part, String tag) {
        // Mutates the caller's builder, so the appended part stays in it after logging.
        logInfo(tag, message.append(part).toString());
    }

    /**
     * Levels 1 to 6 map from verbose to wtf in rising severity. Any other level is dropped without
     * output.
     */
    public static void logAtLevel(int level, String tag, String msg) {
        switch (level) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Picks between the two fixed debug strings by isTop, so a caller can wrap other log lines
     * between a top and a bottom border.
     */
    public static void logBoxBorder(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        } else {
            Log.d(tag, "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }
    }

    public static void showShortToast(CharSequence text) {
        // Both toast helpers use the context from AppHelper, not one passed in.
        Toast.makeText(AppHelper.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(CharSequence text) {
        Toast.makeText(AppHelper.getContext(), text, Toast.LENGTH_LONG).show();
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Looks up the package only while the cache is null. A failed lookup stores null, so the next
     * call tries again.
     */
    public static void loadAppPackageInfo() {
        if (appPackageInfo == null) {
            try {
                PackageManager pm = AppHelper.getContext().getPackageManager();
                appPackageInfo = pm.getPackageInfo(AppHelper.getContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                appPackageInfo = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lazy pattern as loadAppPackageInfo, but on the caller's context and into packageInfo,
     * and it drops the failure without logging.
     */
    public static void initPackageInfo(Context context) {
        if (packageInfo == null) {
            try {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
        }
    }

    /**
     * Returns an empty string when the package lookup failed, never null from the cache path.
     */
    public static String getAppVersionName() {
        loadAppPackageInfo();
        return appPackageInfo == null ? "" : appPackageInfo.versionName;
    }

    /**
     * Queries the package manager on every call with no caching. Any failure gives an empty
     * string.
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns -1 when the lookup fails, so a caller can tell failure apart from any real version
     * code.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Expects a 1-based month, 1 for January through 12 for December. Zero and every value outside
     * 1 to 12 give an empty string.
     */
    public static String getMonthName(Context context, int month) {
        String monthName = "";
        switch (month) {
            case 0:
                monthName = "";
                break;
            case 1:
                monthName = context.getResources().getString(R.string.January);
                break;
            case 2:
                monthName = context.getResources().getString(R.string.February);
                break;
            case 3:
                monthName = context.getResources().getString(R.string.March);
                break;
            case 4:
                monthName = context.getResources().getString(R.string.April);
                break;
            case 5:
                monthName = context.getResources().getString(R.string.May);
                break;
            case 6:
                monthName = context.getResources().getString(R.string.June);
                break;
            case 7:
                monthName = context.getResources().getString(R.string.July);
                break;
            case 8:
                monthName = context.getResources().getString(R.string.August);
                break;
            case 9:
                monthName = context.getResources().getString(R.string.September);
                break;
            case 10:
                monthName = context.getResources().getString(R.string.October);
                break;
            case 11:
                monthName = context.getResources().getString(R.string.November);
                break;
            case 12:
                monthName = context.getResources().getString(R.string.December);
                break;
        }
        return monthName;
    }

    /**
     * Returns null for a null activity or when the lookup throws. It also returns null when
     * findViewById finds no view.
     */
    public static <T extends View> T findViewByIdSafe(Activity activity, int id) {
        if (activity == null) {
            return null;
        }
        try {
            return activity.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        // getRealSize reports the full display, including areas such as system bars, so this can
        // be larger than the app window width.
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        return screenSize.x;
    }

    /**
     * Builds an explicit broadcast Intent for cls, with eventName as its action and each params
     * entry as an extra. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app while it
     * is in the stopped state.
     */
    public static void scheduleBroadcastAlarm(Context context, Class<?> cls, int notificationId, long triggerAtMillis, String eventName, final Map<String, Serializable> params) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setClass(context, cls);
        intent.setAction(eventName);
        if (params != null) {
            for (String key : params.keySet()) {
                intent.putExtra(key, params.get(key));
            }
        }

        // notificationId is the request code, so each id gets its own PendingIntent. Scheduling
        // again with the same id and an equal intent reuses it, and FLAG_UPDATE_CURRENT swaps in
        // the new extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        try {
            // Picks the strongest exact-timing API each platform level offers. API 23 and up can
            // fire during Doze, 21 to 22 register an alarm clock, 19 to 20 use setExact, and older
            // levels use set. Any exception is printed and the alarm is not set.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 21) {
                AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(triggerAtMillis, pendingIntent);
                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap decodeResourceBitmap(int resId, Context context) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        // With inScaled off, the bitmap keeps the pixel size stored in the resource, and its
        // density is marked as the resource's density instead of the screen's.
        bitmapOptions.inTargetDensity = value.density;
        bitmapOptions.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, bitmapOptions);
    }

    public static Bitmap createIconBitmap(View view) {
        // Sizes the icon at 24 dip, capped at 72 pixels. Density 2 gives 48, and density 3.5 would
        // give 84, which is capped to 72.
        int size = (int) (getDensity(MyApplication.appContext) * 24.0F);
        if (size > 72) {
            size = 72;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        // Width and height both use the measured height, which equals the width here because both
        // measure specs are EXACTLY the same size.
        view.layout(0, 0, view.getMeasuredHeight(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Copies the drawing cache before it is destroyed, so the returned bitmap outlives it. The
        // copy is always scaled to 72 by 72 pixels, whatever the measured size.
        Bitmap bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(view.getDrawingCache()), 72, 72, true);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Treats CalendarState.month as a 0-based Calendar month and returns a 1-based month add
     * months later. For example, month index 11 with add 1 wraps to index 0 and returns 1.
     */
    public static int getMonthAfter(int add) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, CalendarState.getInstance().year);
        c.set(Calendar.MONTH, CalendarState.getInstance().month);
        // Setting the day to 1 keeps today's day of month from pushing the date into a later month
        // when the stored month is shorter.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, add);
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns the coordinate along the indicator's main axis: x for a horizontal indicator, y
     * otherwise. A null indicator gives 0.
     */
    public static int getCoordinate(com.rd.draw.data.Indicator indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        if (indicator.getOrientation() == com.rd.draw.data.Orientation.HORIZONTAL) {
            return getXCoordinate(indicator, position);
        }
        return getYCoordinate(indicator, position);
    }

    /**
     * For a horizontal indicator, x moves along the row. For a vertical one, x is the fixed center
     * of the column, equal to the radius, or three radii for DROP animation, which leaves room for
     * the drop. Left padding is added either way.
     */
    public static int getXCoordinate(com.rd.draw.data.Indicator indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        int coordinate;
        if (indicator.getOrientation() == com.rd.draw.data.Orientation.HORIZONTAL) {
            coordinate = getHorizontalPosition(indicator, position);
        } else {
            coordinate = indicator.getRadius();
            if (indicator.getAnimationType() == com.rd.animation.type.AnimationType.DROP) {
                coordinate *= 3;
            }
        }
        return coordinate + indicator.getPaddingLeft();
    }

    /**
     * Mirror of getXCoordinate with the axes swapped and top padding added.
     */
    public static int getYCoordinate(com.rd.draw.data.Indicator indicator, int position) {
        if (indicator == null) {
            return 0;
        }
        int coordinate;
        if (indicator.getOrientation() == com.rd.draw.data.Orientation.HORIZONTAL) {
            coordinate = indicator.getRadius();
            if (indicator.getAnimationType() == com.rd.animation.type.AnimationType.DROP) {
                coordinate *= 3;
            }
        } else {
            coordinate = getHorizontalPosition(indicator, position);
        }
        return coordinate + indicator.getPaddingTop();
    }

    /**
     * Walks the items from the start, adding one item's width plus spacing each step. With radius
     * 6, stroke 2 and padding 4, item 0 is centered at 7, the next start is 18, and item 1 is
     * centered at 25, so centers sit 18 apart.
     */
    public static int getHorizontalPosition(com.rd.draw.data.Indicator indicator, int position) {
        int count = indicator.getCount();
        int size = indicator.getRadius();
        int stroke = indicator.getStroke();
        int spacing = indicator.getPadding();
        int coordinate = 0;
        for (int i = 0; i < count; i++) {
            int halfStroke = stroke / 2;
            int center = size + halfStroke + coordinate;
            if (position == i) {
                return center;
            }
            coordinate = size + spacing + halfStroke + center;
        }
        // A position that matches no item, for example one at or beyond count, returns the total
        // length walked, plus one diameter for DROP. Unlike the wrappers, this method expects a
        // non-null indicator.
        return indicator.getAnimationType() == com.rd.animation.type.AnimationType.DROP ? coordinate + size * 2 : coordinate;
    }

    /**
     * Routes an error that has nowhere else to go. Null becomes a NullPointerException. Any type
     * outside the listed ones is wrapped in UndeliverableException, so a handler can tell it was
     * not delivered.
     */
    public static void reportError(Throwable error) {
        Consumer<? super Throwable> errorHandler = onErrorHandler;
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(error instanceof OnErrorNotImplementedException
                || error instanceof IllegalStateException
                || error instanceof NullPointerException
                || error instanceof IllegalArgumentException
                || error instanceof CompositeException)) {
            error = new UndeliverableException(error);
        }
        // If the handler returns, handling ends there. If the handler throws, that throwable goes
        // to the thread's uncaught handler, and then execution falls through, so the original
        // error is reported too.
        if (errorHandler != null) {
            try {
                errorHandler.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
            }
        }

        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Lets the onScheduleHandler hook wrap or replace a task before scheduling. A null run is
     * rejected even when no hook is set.
     */
    public static Runnable applyScheduleHandler(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        Function<? super Runnable, ? extends Runnable> f = onScheduleHandler;
        if (f == null) {
            return run;
        }
        return callFunction(f, run);
    }

    /**
     * ExceptionHelper.wrapOrThrow rethrows an Error as is, returns a RuntimeException unchanged
     * and wraps a checked exception in a RuntimeException, so callers need no throws clause.
     * invokeFunction behaves the same way.
     */
    public static <T, R> R callFunction(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public static <T, R> R invokeFunction(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Flowable<T> assembleFlowable(Flowable<T> source) {
        Function<? super Flowable, ? extends Flowable> f = onFlowableAssembly;
        if (f != null) {
            return callFunction(f, source);
        }
        return source;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Observable<T> assembleObservable(Observable<T> source) {
        Function<? super Observable, ? extends Observable> f = onObservableAssembly;
        if (f != null) {
            return callFunction(f, source);
        }
        return source;
    }

    /**
     * Creates the scheduler from the Callable and rejects a null result. A checked exception from
     * call() comes back wrapped in a RuntimeException.
     */
    public static Scheduler initScheduler(Callable<Scheduler> s) {
        try {
            Scheduler scheduler = s.call();
            ObjectHelper.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Lets the hook build the scheduler from the Callable instead of calling it directly, with the
     * same null check on the result.
     */
    public static Scheduler applyInitSchedulerHandler(Function<? super Callable<Scheduler>, ? extends Scheduler> f, Callable<Scheduler> s) {
        Object next = callFunction(f, s);
        ObjectHelper.requireNonNull(next, "Scheduler Callable result can't be null");
        return (Scheduler) next;
    }

    /**
     * The message names the value, so "config" produces "config must not be null".
     */
    public static <T> T requireNonNullMessage(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message + " must not be null");
        } else {
            return object;
        }
    }

    /**
     * Always throws. The RuntimeException return type lets callers write throw propagate(e), so
     * the compiler treats the call as ending the method.
     */
    public static RuntimeException propagate(Throwable error) {
        throw ExceptionHelper.wrapOrThrow(error);
    }

    /**
     * Rethrows the three RxJava 1 terminal-failure types and JVM-fatal errors. Any other throwable
     * returns normally so the caller can handle it.
     */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof rx.exceptions.OnErrorNotImplementedException) {
            throw (rx.exceptions.OnErrorNotImplementedException) error;
        }
        if (error instanceof rx.exceptions.OnErrorFailedException) {
            throw (rx.exceptions.OnErrorFailedException) error;
        }
        if (error instanceof rx.exceptions.OnCompletedFailedException) {
            throw (rx.exceptions.OnCompletedFailedException) error;
        }
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    /**
     * The JVM-only subset of throwIfFatal: VirtualMachineError, ThreadDeath and LinkageError.
     */
    public static void throwIfJvmFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    /**
     * Does nothing for null or empty. One error is rethrown directly when unchecked or wrapped in
     * a RuntimeException when checked. Two or more are combined in a CompositeException.
     */
    public static void throwIfAny(List<? extends Throwable> errors) {
        if (errors != null && !errors.isEmpty()) {
            if (errors.size() != 1) {
                throw new rx.exceptions.CompositeException(errors);
            }
            Throwable error = errors.get(0);
            if (error instanceof RuntimeException) {
                throw (RuntimeException) error;
            }
            if (error instanceof Error) {
                throw (Error) error;
            }
            throw new RuntimeException(error);
        }
    }

    /**
     * Rethrows the failure held in a Kotlin Result object without wrapping it, and returns
     * normally for a success value.
     */
    public static final void throwOnFailure(Object result) {
        try {
            kotlin.ResultKt.throwOnFailure(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so a checked exception passes through without a
        // throws clause. The method never returns normally.
        throw (T) thrown;
    }

    /**
     * The returned list is immutable, so add or set on it throws.
     */
    public static final <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }

    // Windows are produced lazily by a coroutine that drives the sequence iterator
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final <T> Iterator<List<T>> windowedIterator(Iterator<? extends T> iterator, int size, int step, boolean partialWindows, boolean reuseBuffer) {
        if (!iterator.hasNext()) {
            return Collections.emptyIterator();
        }
        // An empty iterator returns at once without building a sequence. Otherwise size, step and
        // partialWindows go to Kotlin's windowed. With size 2 and step 1 over a, b, c it yields
        // [a,b] and [b,c], plus [c] when partialWindows is true.
        return (Iterator) kotlin.sequences.SequencesKt.windowed(kotlin.sequences.SequencesKt.asSequence(iterator), size, step, partialWindows).iterator();
    }

    /**
     * Returns the exact size only when the iterable is a Collection. Otherwise it returns the
     * caller's guess, typically used to presize a list.
     */
    public static final <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final <T> Class<T> getJavaObjectType(kotlin.reflect.KClass<T> kClass) {
        // A non-primitive class comes back unchanged. A primitive is swapped for its wrapper by
        // name, so int becomes Integer and void becomes Void.
        Class type = kotlin.jvm.JvmClassMappingKt.getJavaClass(kClass);
        if (!type.isPrimitive()) {
            return type;
        }
        switch (type.getName()) {
            case "double":
                type = Double.class;
                break;
            case "int":
                type = Integer.class;
                break;
            case "byte":
                type = Byte.class;
                break;
            case "char":
                type = Character.class;
                break;
            case "long":
                type = Long.class;
                break;
            case "void":
                type = Void.class;
                break;
            case "boolean":
                type = Boolean.class;
                break;
            case "float":
                type = Float.class;
                break;
            case "short":
                type = Short.class;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Copies every inner iterable in order into one new ArrayList, so [[1,2],[3]] becomes [1,2,3].
     */
    public static final <T> List<T> flatten(Iterable<? extends Iterable<? extends T>> iterable) {
        ArrayList<T> list = new ArrayList<>();
        for (Iterable<? extends T> element : iterable) {
            addAll(list, element);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public static final <T> boolean addAll(Collection<? super T> collection, Iterable<? extends T> elements) {
        // A Collection goes through the target's bulk addAll. Any other Iterable is added one
        // element at a time, and the result is true if any single add changed the target.
        if (elements instanceof Collection) {
            return collection.addAll((Collection<? extends T>) elements);
        }
        boolean changed = false;
        for (T element : elements) {
            if (collection.add(element)) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Throws unless both values are positive. When size equals step, the message names only size,
     * so 0 and 0 give "size 0 must be greater than zero.", while 3 and 0 give "Both size 3 and
     * step 0 must be greater than zero.".
     */
    public static final void checkWindowSizeStep(int size, int step) {
        if (!(size > 0 && step > 0)) {
            String message = size != step ? "Both size " + size + " and step " + step + " must be greater than zero."
                    : "size " + size + " must be greater than zero.";
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is lifted once by the divisor.
     * For -7 and 3 the remainder is -1, returned as 2.
     */
    public static final int positiveMod(int value, int divisor) {
        int remainder = value % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    public static final int differenceModulo(int a, int b, int modulus) {
        // Reduces both operands first, so their difference stays strictly between -modulus and
        // modulus before the final reduction. For 1, 3 and 5 that is 1 - 3 = -2, returned as 3.
        return positiveMod(positiveMod(a, modulus) - positiveMod(b, modulus), modulus);
    }

    public static int nextPowerOfTwo(int value) {
        // Addition binds tighter than the shift, so this is 1 << (32 - leading zeros of value -
        // 1). For 5, 4 has 29 leading zeros, giving 1 << 3 = 8. An exact power such as 8 returns
        // itself. For 0, the shift count 32 is masked to 0, giving 1.
        return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
    }

    public static int safeAdd(int value1, int value2) {
        int sum = value1 + value2;
        // Overflow occurs only when both operands share a sign and the sum's sign differs.
        // Integer.MAX_VALUE + 1 wraps negative and throws.
        if ((value1 ^ sum) < 0 && (value1 ^ value2) >= 0) {
            throw new ArithmeticException("Addition overflows an int: " + value1 + " + " + value2);
        }
        return sum;
    }

    public static long safeAddLong(long value1, long value2) {
        long sum = value1 + value2;
        if ((value1 ^ sum) < 0L && (value1 ^ value2) >= 0L) {
            throw new ArithmeticException("Addition overflows a long: " + value1 + " + " + value2);
        }
        return sum;
    }

    public static long safeSubtract(long value1, long value2) {
        long diff = value1 - value2;
        // Subtraction overflows only when the operands differ in sign and the result's sign
        // differs from value1. Long.MIN_VALUE - 1 wraps positive and throws.
        if ((value1 ^ diff) < 0L && (value1 ^ value2) < 0L) {
            throw new ArithmeticException("Subtraction overflows a long: " + value1 + " - " + value2);
        }
        return diff;
    }

    public static long safeMultiply(long value1, long value2) {
        // The 1 and 0 cases return early. The general case checks overflow by dividing back.
        // MIN_VALUE times -1 needs its own test because it wraps to MIN_VALUE, and MIN_VALUE / -1
        // also yields MIN_VALUE, so the divide-back check alone would pass it.
        if (value2 == 1L) {
            return value1;
        }
        if (value1 == 1L) {
            return value2;
        }
        if (value1 != 0L && value2 != 0L) {
            long total = value1 * value2;
            if (total / value2 != value1 || value1 == Long.MIN_VALUE && value2 == -1L || value2 == Long.MIN_VALUE && value1 == -1L) {
                throw new ArithmeticException("Multiplication overflows a long: " + value1 + " * " + value2);
            }
            return total;
        }
        return 0L;
    }

    public static long safeMultiplyByInt(long value, int scalar) {
        // The scalar -1 is handled as negation, which overflows only for Long.MIN_VALUE. The
        // scalars 0 and 1 return directly. Any other scalar is checked by dividing the product
        // back.
        if (scalar != -1) {
            if (scalar != 0) {
                if (scalar != 1) {
                    long longScalar = scalar;
                    long total = value * longScalar;
                    if (total / longScalar != value) {
                        throw new ArithmeticException("Multiplication overflows a long: " + value + " * " + scalar);
                    }
                    return total;
                }
                return value;
            }
            return 0L;
        }
        if (value == Long.MIN_VALUE) {
            throw new ArithmeticException("Multiplication overflows a long: " + value + " * " + scalar);
        }
        return -value;
    }

    public static int safeToInt(long value) {
        // Throws when the long falls outside the int range, instead of letting the cast drop its
        // high bits.
        if (value > Integer.MAX_VALUE || value < Integer.MIN_VALUE) {
            throw new ArithmeticException("Calculation overflows an int: " + value);
        }
        return (int) value;
    }

    public static long floorDiv(long dividend, long divisor) {
        // Division truncates toward zero, so a negative dividend is shifted by one and then
        // lowered by one to round down. For -7 and 2 that is -6 / 2 - 1 = -4. This branch gives
        // the floor for a positive divisor.
        return dividend >= 0L ? dividend / divisor : (dividend + 1L) / divisor - 1L;
    }

    public static int floorMod(int dividend, int divisor) {
        // Adds the divisor once to move a negative remainder into range. For -7 and 3 that is (-1
        // + 3) % 3 = 2. The long and int-returning variants below use the same steps.
        return (dividend % divisor + divisor) % divisor;
    }

    public static long floorModLong(long dividend, long divisor) {
        return (dividend % divisor + divisor) % divisor;
    }

    public static int floorModToInt(long dividend, int divisor) {
        long longDivisor = divisor;
        // The divisor is widened so the sum is done in long. The result is below the divisor, so
        // it fits back into an int.
        return (int) ((dividend % longDivisor + longDivisor) % longDivisor);
    }

    /**
     * Returns exactly -1, 0 or 1 rather than a difference, which could overflow. compareInts does
     * the same for ints.
     */
    public static int compareLongs(long value1, long value2) {
        if (value1 < value2) {
            return -1;
        }
        if (value1 > value2) {
            return 1;
        }
        return 0;
    }

    public static int compareInts(int value1, int value2) {
        if (value1 < value2) {
            return -1;
        }
        if (value1 > value2) {
            return 1;
        }
        return 0;
    }

    public static final int minOf(int value1, int value2) {
        // When the values are equal, value1 is returned.
        return value1 > value2 ? value2 : value1;
    }

    public static boolean equalsOne(int value) {
        return value == 1;
    }
}
