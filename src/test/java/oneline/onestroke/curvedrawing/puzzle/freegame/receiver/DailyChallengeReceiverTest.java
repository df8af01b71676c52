/*
 * Tests the daily-challenge alarms and pushes under Robolectric. App start, a boot broadcast and a
 * watchdog broadcast must each leave twelve ACTION_DAILY alarms aimed at DailyChallengeReceiver
 * and start WatchDogService. An alarm or a direct onReceive must post one notification; the tests
 * inflate its content view, read its texts and tap it to get the GameActivity intent and its
 * extras. The receiver's work completes later, so tests poll with await. The @Before hook zeroes
 * ActivityTracker so the app counts as not in use, and the last test starts an activity to show
 * that no push is posted then.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.level.model.CellState;
import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDaoImpl;
import app.util.AppHelper;
import app.util.HintPrefs;

import game.calendar.CalendarState;
import game.core.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.threeten.bp.LocalDate;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.service.WatchDogService;

/**
 * Daily alarms from start, boot and watchdog; the notification an alarm posts while the app is
 * not in use, and where tapping it leads.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyChallengeReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the application's alarm service, read by dailyAlarms and used to fire alarms.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void appNotInUse() {
        // the tracker is one per process; activities that earlier tests left started count in it
        ActivityTracker.getInstance().activityCount = 0;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Keeps only alarms whose saved intent has action ACTION_DAILY and targets
     * DailyChallengeReceiver by class name; any other scheduled alarm is left out of the count.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> dailyAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> daily = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("ACTION_DAILY".equals(intent.getAction())
                    && DailyChallengeReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                daily.add(alarm);
            }
        }
        return daily;
    }

    /** Waits for the receivers' background work. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds. Each round drains the main looper so
        // posted callbacks run. The final assert fails the test if the condition never became
        // true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The notification's view as the system shows it. */
    private View show(Notification notification) {
        // Applying the RemoteViews inflates them into a real view tree, whose texts and click
        // handler the tests can then use.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    /** The activity that tapping the notification starts. */
    private Intent tap(View view) {
        // Clicking the root runs the click intent set on it. Idling delivers the start, and
        // getNextStartedActivity returns the intent that was started.
        view.findViewById(R.id.ralel_NotifyRoot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void alarmsAfterStartBootAndWatchdog() throws Exception {
        // six days ahead at 12:01 and 18:01
        assertEquals(12, dailyAlarms().size());
        // The service start from app launch is consumed here, so each later getNextStartedService
        // returns the start caused by that round's broadcast.
        assertEquals(WatchDogService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent[] broadcasts = {new Intent(Intent.ACTION_BOOT_COMPLETED), new Intent(app, WatchDogReceiver.class)};
        for (Intent broadcast : broadcasts) {
            // All alarms are cancelled first, so the twelve counted afterwards can only come from
            // this broadcast.
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
            }
            assertEquals(0, dailyAlarms().size());
            app.sendBroadcast(broadcast);
            shadowOf(Looper.getMainLooper()).idle();
            await(() -> dailyAlarms().size() == 12);
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(WatchDogService.class.getName(), service.getComponent().getClassName());
        }
    }

    @Test
    public void alarmPostsTheStagePushToANewPlayer() throws Exception {
        // Fires the first daily alarm as the alarm service would.
        alarms.fireAlarm(dailyAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> notifications().getAllNotifications().size() == 1);

        // no challenge played yet: the come-back push, and its tap opens the newbie game
        Notification notification = notifications().getNotification(101);
        assertNotNull(notification);
        View view = show(notification);
        assertEquals(app.getString(R.string.push_title_splash), ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        // The stored index picks the text: 4 to 7 map to push_content5 to push_content8 through
        // index - 4; for example, 6 gives push_content7.
        int index = HintPrefs.getInt("LAST_NOTIFICATION_ID", -1);
        assertTrue(index >= 4 && index <= 7);
        int[] texts = {R.string.push_content5, R.string.push_content6, R.string.push_content7, R.string.push_content8};
        assertEquals(app.getString(texts[index - 4]), ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
        Intent game = tap(view);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // This push opens the game with FROM 7; the challenge push below uses 4.
        assertEquals(7, game.getIntExtra("FROM", -1));
    }

    @Test
    public void dailyChallengePushOpensTodaysChallenge() throws Exception {
        // Clearing the first-time flag and storing one played challenge cell move the player out
        // of the no-challenge case of the previous test.
        HintPrefs.putBoolean(AppHelper.SP_KEY_USER_FIRST_TIME_PLAY, false);
        LocalDate today = LocalDate.now();
        // The range starts eleven months back, so today's month is its twelfth. For example, if
        // today is in March, the range starts in April of the year before.
        LocalDate start = today.minusMonths(11);
        CalendarState.getInstance().setYear(start.getYear());
        CalendarState.getInstance().setMonth(start.getMonthValue());
        ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao()).insert(new CellState(start.getYear(), start.getMonthValue(), 1, true));

        // the push is drawn at random; a challenge push comes within a few alarms
        Notification notification = null;
        DailyChallengeReceiver receiver = new DailyChallengeReceiver();
        // At most 40 draws. All notifications are cancelled before each, so await sees only the
        // new one, and the loop stops once the push with id 100 is posted.
        for (int i = 0; i < 40 && notification == null; i++) {
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            receiver.onReceive(app, new Intent("ACTION_DAILY"));
            await(() -> notifications().getAllNotifications().size() == 1);
            notification = notifications().getNotification(100);
        }
        assertNotNull(notification);
        View view = show(notification);
        assertEquals(app.getString(R.string.push_title_dc), ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        Intent game = tap(view);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(4, game.getIntExtra("FROM", -1));
        // the twelfth month of the challenge range, today's day
        assertEquals(11, game.getIntExtra("OPEN_LEVEL", -1));
        assertEquals(today.getDayOfMonth() - 1, game.getIntExtra("OPEN_STAGE", -1));
        assertEquals(today.getYear(), game.getIntExtra("OPEN_YEAR", -1));
    }

    @Test
    public void noPushWhileTheAppIsInUse() throws Exception {
        // A started and not yet destroyed activity makes the app count as in use.
        ActivityController<android.app.Activity> controller = Robolectric.buildActivity(android.app.Activity.class).setup();
        new DailyChallengeReceiver().onReceive(app, new Intent("ACTION_TODAY"));
        // A fixed wait, since there is no posted notification to await; the activity stays alive
        // throughout, so the receiver runs while the app is in use.
        Thread.sleep(300);
        controller.pause().stop().destroy();
        assertEquals(0, notifications().getAllNotifications().size());
        // The -1 default comes back, so the receiver stored no notification index.
        assertEquals(-1, HintPrefs.getInt("LAST_NOTIFICATION_ID", -1));
    }
}
