/*
 * Main screen with two pages, home at index 0 and the daily challenge at index 1, in a pager the
 * user cannot swipe and that switches through the bottom tabs. The static start methods open it
 * with CLEAR_TOP and can pass a SELECTED_DATE and a SHOW_ANIMATION flag. initView hands these to
 * the ChallengeFragment, opens the challenge page and may prepare the day-unlock overlay. While
 * started, it receives ChallengeEvent posts on the main thread. It also inflates the day and month
 * unlock overlays, whose animation steps run through the listener classes beside it.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import ads.core.AppUtils;

import game.calendar.CalendarState;
import app.core.line.puzzle.game.feature.main.challenge.ChallengePagerAdapter;
import app.challenge.event.ChallengeEvent;
import app.trophy.pager.SelectedDateHolder;
import app.trophy.util.TrophyUtils;

import org.greenrobot.eventbus.Subscribe;
import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;

import java.util.ArrayList;
import java.util.List;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.base.BaseActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.ChallengeFragment;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.home.HomeFragment;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.widget.BottomTabView;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.widget.ScrollableViewPager;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Pager pages in tab order, built in initView.
     */
    public List<Fragment> fragments;
    public HomeFragment homeFragment;
    public ChallengeFragment challengeFragment;

    public ScrollableViewPager mViewPager;
    public BottomTabView tabContainer;
    public ChallengePagerAdapter pagerAdapter;
    /**
     * Lottie view of the current day-unlock overlay; it stays null until showDayUnlockAnimation
     * runs.
     */
    public LottieAnimationView dayAnimationView;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so ChallengeEvent posts arrive only while the
        // activity is started.
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the overlay prepared by showDayUnlockAnimation, which only loads the animation.
     * Calling this first leaves dayAnimationView null and throws.
     */
    public void playDayAnimation() {

        dayAnimationView.playAnimation();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
        // stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithDate(Context context, LocalDate localDate) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SELECTED_DATE", localDate);
        context.startActivity(intent);
    }

    public static void startWithDateAnimation(Context context, LocalDate localDate, boolean skipAnimation) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SELECTED_DATE", localDate);
        // Stored inverted: SHOW_ANIMATION is true when skipAnimation is false, and initView reads
        // it with false as the default.
        intent.putExtra("SHOW_ANIMATION", !skipAnimation);
        context.startActivity(intent);
    }

    /**
     * With the calendar on month 11, monthOffset 2 and dayIndex 0, the month becomes 1 and the day
     * 1, giving January 1 of the given year. The year stays as passed, and LocalDate.of throws
     * when dayIndex + 1 is past the month's length.
     */
    public static void startOnDay(Context context, int year, int monthOffset, int dayIndex) {

        // Month is taken relative to the first day of the current calendar month
        LocalDate selected = LocalDate.of(year, LocalDate.of(CalendarState.getInstance().year, CalendarState.getInstance().month, 1).plus(Period.ofMonths(monthOffset)).getMonthValue(), dayIndex + 1);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SELECTED_DATE", selected);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Switches to the challenge page even for a null event. A date after today is clamped to today
     * before the calendar is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChallengeEvent challengeEvent) {
        mViewPager.setCurrentItem(1);
        if (challengeEvent != null && challengeEvent.date != null) {
            ChallengeFragment challengeFragment = this.challengeFragment;
            challengeFragment.selectedDate = challengeEvent.date;
            if (challengeFragment.selectedDate.isAfter(LocalDate.now())) {
                challengeFragment.selectedDate = LocalDate.now();
            }
            challengeFragment.refreshCalendar();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The Bundle parameter is ignored; the date and the flag come from the launching Intent.
     * Without SELECTED_DATE, the ChallengeFragment gets no arguments.
     */
    @Override
    public void initView(Bundle ignored) {
        Bundle bundle = null;
        if (!getIntent().hasExtra("SELECTED_DATE")) {
            homeFragment = new HomeFragment();
            challengeFragment = new ChallengeFragment();
        } else {
            homeFragment = new HomeFragment();
            // getExtras() is not null here, because hasExtra returned true; threetenbp's LocalDate
            // is Serializable, so the cast matches what the start methods put.
            LocalDate date = (LocalDate) getIntent().getExtras().getSerializable("SELECTED_DATE");
            boolean showAnimation = getIntent().getExtras().getBoolean("SHOW_ANIMATION", false);
            {
                ChallengeFragment challengeFragment = new ChallengeFragment();
                bundle = new Bundle();
                bundle.putSerializable("SELECTED_DATE", date);
                bundle.putBoolean("SHOW_ANIMATION", showAnimation);
                challengeFragment.setArguments(bundle);
                this.challengeFragment = challengeFragment;
            }
        }
        // The list order fixes the page indices that the tab positions and the setCurrentItem
        // calls rely on.
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(challengeFragment);

        pagerAdapter = new ChallengePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setScrollable(false);
        mViewPager.setAdapter(pagerAdapter);
        // Events are logged before the early return, so tapping the tab already shown still logs
        // them; only the page switch is skipped.
        tabContainer.setOnTabSelectListener((v, position) -> {
            if (position == 0) {
                if (mViewPager.getCurrentItem() == 1) {
                    AppUtils.trackEvent("scr_home", new String[]{"show_from", "dc"});
                }
                AppUtils.trackEvent("src_challenge", new String[]{"click_tab_main", "1"});
                AppUtils.logAtLevel(2, "OL-UI", "click_tab_main");
            } else if (position == 1) {
                AppUtils.trackEvent("scr_home", new String[]{"click_tab_dc", "1"});
                AppUtils.trackEvent("src_challenge", new String[]{"show_from", "tab"});
                AppUtils.logAtLevel(2, "OL-UI", "click_tab_dc");
            }
            if (mViewPager.getCurrentItem() == position) {
                return;
            }
            mViewPager.setCurrentItem(position);
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom tabs in step when the page changes from code, such as
                // onMessageEvent moving to page 1.
                tabContainer.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        if (!getIntent().hasExtra("SELECTED_DATE")) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }


        // The day animation needs SHOW_ANIMATION true, a date that SelectedDateHolder marks as
        // not completed before it was played, and a non-zero touchX. A touchX of 0 skips it.
        boolean showDayAnim = getIntent().getBooleanExtra("SHOW_ANIMATION", false) && !SelectedDateHolder.getInstance().alreadyCompleted;
        if (showDayAnim && SelectedDateHolder.getInstance().touchX != 0) {
            showDayUnlockAnimation();
        }

    }

    /**
     * Inflates the overlay without a parent and adds it on top of the first child of the content
     * frame. The inflated view goes to the listener chain so that DayAnimationEndListener can
     * remove it. Here the animation only gets its assets and listener; playDayAnimation starts it.
     */
    public void showDayUnlockAnimation() {
        // Logs the held date as text, or the word null when SelectedDateHolder has none.
        AppUtils.trackEvent("act_unlock_day", new String[]{"unlock_day", SelectedDateHolder.getInstance().selectedDate != null ? SelectedDateHolder.getInstance().selectedDate.toString() : "null"});

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_day_animation, null);
        this.dayAnimationView = inflate.findViewById(R.id.dayAnimationView);
        RelativeLayout starContainer = inflate.findViewById(R.id.starContainer);
        View bg = inflate.findViewById(R.id.animationbg);
        View unclickBlockView = inflate.findViewById(R.id.unclickBlockView);
        ViewGroup animationRoot = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        animationRoot.addView(inflate);
        // Swallow touches while the animation overlay is shown
        unclickBlockView.setOnClickListener(view -> {
        });
        dayAnimationView.setVisibility(View.VISIBLE);
        dayAnimationView.setImageAssetsFolder("animi/daystaranim/images/");
        dayAnimationView.setAnimation("animi/daystaranim/data.json");
        dayAnimationView.addAnimatorListener(new DayUnlockAnimationListener(this, bg, starContainer, animationRoot, inflate));

    }

    /**
     * Builds and plays the trophy overlay for localDate's month. MonthUnlockAnimationListener,
     * then MonthTrophyScaleListener, MonthTrophyMoveListener and MonthAnimationEndListener grow
     * and move the trophy, then remove the overlay.
     */
    public void showMonthUnlockAnimation(LocalDate localDate) {
        // The logged month comes from SelectedDateHolder, not from localDate, and is the text null
        // when no date is held.
        AppUtils.trackEvent("act_unlock_month", new String[]{"unlock_month", SelectedDateHolder.getInstance().selectedDate != null ? (SelectedDateHolder.getInstance().selectedDate.getMonthValue()) + "" : "null"});

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_month_animation, null);
        LottieAnimationView monthAnimationView = inflate.findViewById(R.id.monthAnimationView);
        RelativeLayout trophyContainer = inflate.findViewById(R.id.trophyContainer);
        ImageView trophyImg = inflate.findViewById(R.id.trophyImg);
        ImageView trophyEmptyImg = inflate.findViewById(R.id.trophyEmptyImg);
        View bg = inflate.findViewById(R.id.animationbg);
        View unClickBlockView = inflate.findViewById(R.id.unclickBlockView);
        // The filled trophy is picked by the month value as is; the empty image set below is faded
        // out by MonthUnlockAnimationListener when the Lottie animation starts.
        trophyImg.setImageResource(TrophyUtils.getFinishTrophy(localDate.getMonthValue()));
        // getMonthValue() is used as a 1-based index: 1 picks the first entry of undoTrophies. Values below 1
        // or beyond its size throw.
        trophyEmptyImg.setImageResource(TrophyUtils.undoTrophies.get(localDate.getMonthValue() - 1));
        ViewGroup animationRoot = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        animationRoot.addView(inflate);
        // Swallow touches while the animation overlay is shown
        unClickBlockView.setOnClickListener(view -> {
        });
        monthAnimationView.setVisibility(View.VISIBLE);
        monthAnimationView.setImageAssetsFolder("animi/monthtrophy/images/");
        monthAnimationView.setAnimation("animi/monthtrophy/data.json");
        monthAnimationView.addAnimatorListener(new MonthUnlockAnimationListener(this, trophyContainer, trophyEmptyImg, bg, animationRoot, inflate, monthAnimationView));
        // Unlike the day overlay, this one starts playing at once.
        monthAnimationView.playAnimation();
    }

}
