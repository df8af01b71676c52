/*
 * onCreate sets up the process in a fixed order. The global context and main-thread handler come
 * first, then the helpers, settings, activity tracking, progress and calendar state, sounds, the
 * A/B test and analytics. Last come the ad SDK with its config updater, the daily alarms and the
 * watchdog service. Later steps read what earlier ones stored, so reordering can leave them with
 * null or default values.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.game.util.LevelCounter;
import app.game.util.SharedText;
import app.init.AppInitializer;
import app.progress.ProgressRepository;
import app.sound.SoundManager;
import app.util.AppHelper;
import app.util.HintPrefs;

import ads.core.AdManager;

import com.minovex.common.analyze.Analyze;

import d.j.b.config.ConfigEventSender;
import d.j.b.config.ConfigUpdater;

import daily.alarm.DailyChallengeScheduler;

import game.calendar.CalendarState;
import game.core.ActivityTracker;
import game.core.TextConstants;

import lib.settings.core.SettingsLib;

import net.lorsano.AdConfig;

import oneline.onestroke.curvedrawing.puzzle.freegame.service.WatchDogService;

/**
 * The process: sets up, in order, everything the screens rely on.
 */
public class MyApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static MyApplication instance;
    public static Handler handler;
    public static Handler mainHandler;
    public static final Sdk sdk = new Sdk();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both static contexts point at the application; other code, such as the particle
        // generator, reads appContext, so it must be set before anything builds those objects.
        appContext = context = this;
        // The handler is bound to the main looper, so work posted to it runs on the UI thread.
        handler = mainHandler = new Handler(Looper.getMainLooper());
        sdk.init();
        AppHelper.init(this);
        SettingsLib.init(this);
        // The tracker counts started activities for getStartedCount and calls AppStateCallback
        // when the app moves to the foreground or background.
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance().setListener(new AppStateCallback()));
        AppInitializer.initialize(this);
        LevelCounter.getInstance().loadLevelCounts();
        ProgressRepository.getInstance().init(this);
        CalendarState.getInstance().setYear(AppHelper.getChallengeStartYear());
        CalendarState.getInstance().setMonth(AppHelper.getChallengeStartMonth());
        AppHelper.migrateData();
        SoundManager.INSTANCE.loadSounds();
        // The A/B test is initialised before the analytics builder reads its group id and tag; the
        // debug flag comes from FLAG_DEBUGGABLE.
        app.abtest2.AbTestManager.getInstance().init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        Analyze.Builder analyze = new Analyze.Builder();
        analyze.setFacebookId(getString(R.string.facebook_app_id));
        analyze.setAbTestGroupID(app.abtest2.AbTestManager.getInstance().getAbTestInfo());
        analyze.setAbTestTag(app.abtest2.AbTestManager.getInstance().getAbTestTag());
        analyze.enableFirebase();
        analyze.build(this);
        Analyze.appLaunch();
        // The ad SDK must hold the Application before any config arrives, since onChanged
        // initialises the adapters with it.
        AdManager.getInstance().init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        ConfigUpdater adConfig = new ConfigUpdater.Builder(this).setAppInfo(new AdConfig.Builder(this).build())
                .setEventListener(new AdConfigEventSender()).build();
        // The listener is added before loadConfig so the first delivered config reaches AdManager.
        adConfig.addListener(AdManager.getInstance());
        adConfig.loadConfig();
        DailyChallengeScheduler.getInstance().scheduleAlarms(this);
        WatchDogService.startWatchDog(this);
    }

    /**
     * Activities started and not yet stopped: above 0 while the app is in use.
     */
    public static int getStartedCount() {
        return ActivityTracker.getInstance().getActivityCount();
    }

    /**
     * The level files' key, joined at run time from the program's constants.
     */
    public static class Sdk {
        public void init() {
            SharedText.text = TextConstants.labelSecond;
        }
    }

    public static class AdConfigEventSender implements ConfigEventSender {
        public void sendEvent(String name, Bundle bundle) {
            // Config updater events are sent to analytics as UI events.
            Analyze.trackUI(name, bundle);
        }
    }

    /**
     * Background music pauses with the app and resumes with it when music is on.
     */
    public static class AppStateCallback implements ActivityTracker.ForegroundListener {
        public void onForeground() {
            // Music stays off unless the flag stored under this key is true.
            if (HintPrefs.getBoolean("SP_KET_MUSIC_ON", false)) {
                SoundManager.INSTANCE.playBgm();
            }
        }

        public void onBackground() {
            // mp is checked for null first and paused only while it is playing.
            if (SoundManager.INSTANCE.mp != null && SoundManager.INSTANCE.mp.isPlaying()) {
                SoundManager.INSTANCE.mp.pause();
            }
        }
    }
}
