/*
 * Runs one puzzle screen. It turns the launch intent into a LevelConfig, puts the PuzzleGame view
 * into gameContainer, wires the toolbar buttons, and answers the GameCallback events the game
 * sends: edge connected, puzzle set, level completed, passed, wrong direction and board shown.
 * Game actions go to the render thread through Gdx.app.postRunnable, and game callbacks return to
 * the UI thread through runOnUiThread. hintCount is shared by the hint button, the rewarded-ad
 * listener and three Lottie views, and it is saved under SP_KEY_CURRENT_HINT_NUMBER. Two Handler
 * chains run on a timer: bonusRunnable every 30 seconds and guideRunnable every 8 seconds.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.badlogic.gdx.Gdx;

import game.core.PuzzleGame;
import game.core.PuzzleRunnable;
import game.callback.GameCallback;
import game.callback.LevelNameProvider;
import game.callback.unused.PlaceholderHolder;
import app.progress.ProgressRepository;
import app.progress.dao.DailyChallengeDaoImpl;
import app.progress.dao.StageDaoImpl;
import app.level.model.CellState;
import app.level.model.LevelRecord;
import app.core.line.puzzle.game.feature.levellist.model.StageSelection;
import app.trophy.util.TrophyUtils;
import game.state.GameProgress;
import game.state.LevelConfig;
import app.game.ui.callbacks.BonusAnimationCallback;
import app.game.ui.callbacks.HintAdAnimListener;
import app.game.ui.dialogs.CompletionDialog;
import app.game.ui.dialogs.DailyBonusDialog;
import app.game.ui.dialogs.GameGuideDialog;
import app.game.ui.dialogs.UnlockNextLevelDialog;
import app.onestroke.puzzle.game.engine.session.AdManager;
import game.calendar.CalendarState;
import app.game.util.DebouncedClickListener;
import app.game.util.HomeKeyReceiver;
import app.game.util.ResourceLookup;
import app.game.util.SharedText;
import app.sound.SoundManager;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.Period;
import org.threeten.bp.format.DateTimeFormatter;
import ads.core.AdHelper;
import ads.core.AppUtils;
import d.j.b.ads.AdListener;
import d.j.b.ads.error.AdError;
import app.util.AppHelper;
import app.util.HintPrefs;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.base.BaseGameActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Edges;
import oneline.onestroke.curvedrawing.puzzle.freegame.bean.Puzzle;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.dialog.PauseDialog;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.widget.DialyBonusAnimationView;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.LevelListActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.levellist.stagelist.StageListActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.MainActivity;
import oneline.onestroke.curvedrawing.puzzle.freegame.widget.BonusView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends BaseGameActivity implements GameCallback,
        LevelNameProvider {

    /**
     * Screen position of the tap on the daily bonus dialog's reward button. onRewardsClick saves
     * it, and onAdClosed passes it to showDailyBonus so the animation starts from that point.
     */
    public float bonusX = 0.0F, bonusY = 0.0F;
    /**
     * Set by onAdRewarded when rewardType is 3. onAdClosed reads it and clears it, so the daily
     * bonus animation plays after the ad is gone, not under it.
     */
    public boolean pendingDailyBonus = false;
    /**
     * The FROM extra, or -1 when absent. readLaunchIntent sends -1 and any value it does not list
     * (1 and 5 from the starters below) to the default branch.
     */
    public int launchSource = -1;
    /**
     * Set only by readLaunchIntent. Mode 2 comes from FROM 3 and 4 and stores completions through
     * the daily-challenge DAO. Every other source sets mode 1, which uses the stage DAO.
     */
    public int playMode = -1;
    /**
     * openLevel, openStage and openYear are passed to LevelConfig in that order. They stay -1 only
     * when no extra or record gives a value.
     */
    public int openLevel = -1;
    public int openStage = -1;
    public int openYear = -1;
    public boolean showInterAd = false;
    /**
     * Which reward the running rewarded ad pays: 1 for the hint button, 2 for the counting bonus
     * view, 3 for the daily bonus dialog, -1 for none. It is set just before AdHelper.show and
     * reset to -1 by onAdRewarded or onAdError.
     */
    public int rewardType = -1;
    /**
     * Set when the first pass ends first-time play. The next onPuzzleSet shows the banner once and
     * clears the flag, because onResume skips the banner during first-time play.
     */
    public boolean needsBannerRefresh = false;
    /**
     * The config of the level on screen. gameView holds the same object, and onNewIntent hands it
     * a new one after readLaunchIntent rebuilds it.
     */
    public LevelConfig levelData;
    public PuzzleGame gameView;
    public PauseDialog pauseDialog;
    public UnlockNextLevelDialog unlockDialog;
    public GameGuideDialog guideDialog;
    public CompletionDialog passDialog;
    public HomeKeyReceiver homeKeyReceiver;
    /**
     * Analytics bundle for act_game_play. Each exit path (pass, skip, back, challenge button)
     * replaces it before filling it.
     */
    public Bundle playBundle = new Bundle();

    // Hint state kept while a full-screen ad is showing
    public static class AdResumeState {
        /**
         * savedHintCount is taken in onAdShown. rewardedHints and pendingReward are set in
         * onAdRewarded. onAdClosed reads all three to animate from the count before the ad up to
         * the new count.
         */
        public boolean pendingReward = false;
        public int savedHintCount = 0;
        public int rewardedHints = 0;
    }

    // Listeners that the dialogs, views and receivers cast back to, each knowing this activity
    public class ActivityHandler implements BonusView.BonusListener {
        /**
         * The outer activity, kept so the listener can reach the screen's fields.
         */
        public final GameActivity activity = GameActivity.this;
    }

    public class ActivityHomeListener implements HomeKeyReceiver.HomeListener {
        public final GameActivity activity = GameActivity.this;

        /**
         * Recent-apps presses are ignored on this screen.
         */
        public void onRecentApps() {
        }
    }

    public class GuideCallback implements GameGuideDialog.GuideListener {
        public final GameActivity activity = GameActivity.this;
    }

    public abstract class PassDialogListener implements CompletionDialog.CompletionListener {
        public final GameActivity activity = GameActivity.this;

        public abstract void onContinue(boolean animator);

        public abstract void onBack();
    }

    public abstract class RewardCallback implements DailyBonusDialog.RewardListener {
        public abstract void onRewardsClick(float x, float y);

        public abstract void onOkClick(float x, float y);
    }

    /**
     * The pass handling run on the UI thread; the unlock dialog's listener belongs to it.
     */
    public abstract class EvbeFenTask implements Runnable {
        public abstract class UnlockDialogListener implements UnlockNextLevelDialog.UnlockListener {
            public final GameActivity activity = GameActivity.this;

            public abstract void onContinue();

            public abstract void onSelectLevel();
        }
    }

    /**
     * Overlay with the looping ad-loading animation. showInterAdAnimation shows it, and the
     * inter_01 listener hides it.
     */
    public FrameLayout flAdAnimation;
    /**
     * Replaced with a fresh instance on each readLaunchIntent, so reward state does not carry over
     * to a level opened by a new intent.
     */
    public AdResumeState adState = new AdResumeState();
    /**
     * Main-thread handler that carries bonusRunnable and guideRunnable. onDestroy empties it.
     */
    public Handler handler = new Handler();
    public FrameLayout viewTop, viewBottom;
    public FrameLayout scoreBg;
    public FrameLayout newbiewTitle;
    public FrameLayout newbiewBottom;
    public FrameLayout gameContainer;
    public LottieAnimationView animationView, animationView2, animationView3, adAnimationView;
    public FrameLayout adBanner;
    public TextView hintTxt;
    public RelativeLayout trophyIconContainer;
    public ImageView trophyRedIcon;
    public TextView trophyTipBubble;
    public RelativeLayout dcContainer;
    public View dcClickAreaBtn;
    /**
     * Hints the player holds. Every change is written back to HintPrefs at once, and onResume and
     * playRewardHintAnimation read it again from there.
     */
    public int hintCount;
    public ImageView pauseBtn, undoBtn, resetBtn, hintBtn, nextBtn, imgAdHint;
    public ImageView imgAdHintBefore;
    public TextView hintSubOneTxt, tvAdHint, tvSubOneBefore;
    public FrameLayout flHint, flHintBefore;
    public BonusView countingBonus;
    public LinearLayout actionFL;
    public LinearLayout levelTitle, levelInfoView, challengeInfoView;
    public TextView dcTitle, tvLevel, tvStage;
    /**
     * Start time of the current puzzle in milliseconds, or -1 before the first puzzle. Analytics
     * add time_cost only when it is set.
     */
    public long startTimeMillis = -1L;
    /**
     * connectCount counts edges drawn in the current puzzle. resetCount and undoCount pace the
     * hint nudge and return to 0 on each pass.
     */
    public int connectCount = 0, resetCount = 0, undoCount = 0;
    /**
     * True when the screen came from a notification (FROM 4 or 6). It is passed on to MainActivity
     * after a challenge is continued.
     */
    public boolean fromNotification = false;
    public FrameLayout whiteContainer;
    public DialyBonusAnimationView dailybonusAnimContainer;

    /**
     * Turns the launch intent into playMode, the open position and levelData, then sets the title,
     * colours and hint counter to match. It writes view fields, so the views must be bound before
     * it runs, and initView must call it before creating PuzzleGame, which takes levelData.
     */
    public final void readLaunchIntent() {
        launchSource = getIntent().getIntExtra("FROM", -1);
        // A new intent starts with no reward pending from an earlier ad.
        adState = new AdResumeState();
        switch (launchSource) {
            // FROM 2 opens a given stage-mode position taken from the extras.
            case 2:
                playMode = 1;
                openLevel = getIntent().getIntExtra("OPEN_LEVEL", -1);
                openStage = getIntent().getIntExtra("OPEN_STAGE", -1);
                showInterAd = getIntent().getBooleanExtra("IS_SHOW_INTER_AD", false);
                break;
            // FROM 3 opens a given mode-2 position, including the year.
            case 3:
                playMode = 2;
                openLevel = getIntent().getIntExtra("OPEN_LEVEL", -1);
                openStage = getIntent().getIntExtra("OPEN_STAGE", -1);
                openYear = getIntent().getIntExtra("OPEN_YEAR", -1);
                showInterAd = getIntent().getBooleanExtra("IS_SHOW_INTER_AD", false);
                break;
            // FROM 4 is the daily-challenge notification from createDailyChallengeIntent. It opens
            // the same kind of position as FROM 3 and also logs the start-by-notification events.
            case 4:
                playMode = 2;
                openLevel = getIntent().getIntExtra("OPEN_LEVEL", -1);
                openStage = getIntent().getIntExtra("OPEN_STAGE", -1);
                openYear = getIntent().getIntExtra("OPEN_YEAR", -1);
                showInterAd = getIntent().getBooleanExtra("IS_SHOW_INTER_AD", false);
                AppUtils.trackEvent("scr_play_main", new String[]{"show_from", "notice"});
                AppUtils.trackEvent("act_startapp", new String[]{"start_by", "notification"});
                AppUtils.trackEvent("act_startapp", new String[]{"time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))});
                // Logs the position as openStage-openLevel, the same order as the extras.
                AppUtils.trackEvent("act_startapp", new String[]{"num_c", openStage + "-" + openLevel});
                fromNotification = true;
                break;
            // FROM 6 is the stage notification from createStageIntent. It resumes one past the
            // last completed record, or at 0/0 when no record exists.
            case 6: {
                playMode = 1;
                LevelRecord lastRecord = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).getLastCompletedStage();
                openLevel = lastRecord == null ? 0 : lastRecord.level;
                openStage = lastRecord == null ? 0 : lastRecord.stage + 1;
                // Keeps openStage inside the unlocked range of openLevel. For example, with 30
                // unlocked and a record whose stage is 29, stage + 1 = 30 is clamped to 29.
                openStage = openStage >= GameProgress.INSTANCE.unlockedLevels.get(openLevel) ? GameProgress.INSTANCE.unlockedLevels.get(openLevel) - 1 : openStage;
                // FROM 6 carries no IS_SHOW_INTER_AD extra, so this is false unless the intent
                // adds it.
                showInterAd = getIntent().getBooleanExtra("IS_SHOW_INTER_AD", false);
                AppUtils.trackEvent("scr_play_main", new String[]{"show_from", "notice"});
                AppUtils.trackEvent("act_startapp", new String[]{"start_by", "notification"});
                AppUtils.trackEvent("act_startapp", new String[]{"time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))});
                AppUtils.trackEvent("act_startapp", new String[]{"num_s", openStage + "-" + openLevel});
                fromNotification = true;
                break;
            }
            // Logs the newbie event and then falls through to the default resume logic.
            case 7:
                AppUtils.trackEvent("scr_newbie", new String[]{"show_from", "notice"});
            // FROM 1, 5, 7 and unknown values resume after the last completed record, clamped the
            // same way as FROM 6.
            default: {
                playMode = 1;
                LevelRecord lastRecord = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).getLastCompletedStage();
                openLevel = lastRecord == null ? 0 : lastRecord.level;
                openStage = lastRecord == null ? 0 : lastRecord.stage + 1;
                openStage = openStage >= GameProgress.INSTANCE.unlockedLevels.get(openLevel) ? GameProgress.INSTANCE.unlockedLevels.get(openLevel) - 1 : openStage;
                break;
            }
        }
        // Only the daily-challenge notification logs num_date, built from openYear, the month
        // derived from openStage and the 1-based openLevel.
        if (launchSource == 4) {
            playBundle.putString("num_date", "" + openYear + "-" + AppUtils.getMonthAfter(openStage) + "-" + (openLevel + 1));
        }
        // Mode 2 always passes true as the last LevelConfig argument, swaps the stage title for
        // the date title and keeps the default colours.
        if (playMode == 2) {
            levelData = new LevelConfig(playMode, openLevel, openStage, openYear, this, this, true);
            levelTitle.setVisibility(View.GONE);
            dcTitle.setVisibility(View.VISIBLE);
            // The title is a month name plus a 1-based day: month from
            // AppUtils.getMonthAfter(openLevel - 1), day from openStage + 1. For example,
            // openStage 14 shows day 15.
            dcTitle.setText(AppUtils.getMonthName(context, AppUtils.getMonthAfter(openLevel - 1)) + " " + (openStage + 1));
        } else {
            // Stage mode caps openStage at 29. For example, a resumed position of 35 opens at 29.
            // The colour resources are then looked up by this capped index.
            openStage = Math.min(openStage, 29);
            // The last argument is false only during first-time play.
            levelData = new LevelConfig(playMode, openLevel, openStage, openYear, this, this, !AppHelper.isFirstTimePlay());
            scoreBg.setBackgroundResource(ResourceLookup.getTopColorRes(openStage));
            undoBtn.setBackgroundResource(ResourceLookup.getPointColorRes25(openStage));
            resetBtn.setBackgroundResource(ResourceLookup.getPointColorRes25(openStage));
            hintBtn.setBackgroundResource(ResourceLookup.getPointColorRes25(openStage));
            levelTitle.setVisibility(View.VISIBLE);
            dcTitle.setVisibility(View.GONE);
        }
        showHintAddAnimation(hintCount, 0, false);
        // With no saved value, the player starts with 5 hints.
        hintCount = HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", 5);
        if (hintCount > 0) {
            imgAdHint.setVisibility(View.GONE);
            hintTxt.setVisibility(View.VISIBLE);
            // The counter shows at most 99, so 120 hints display as 99.
            int shownCount = hintCount > 99 ? 99 : hintCount;
            hintTxt.setText(String.valueOf(shownCount));
        } else {
            // With no hints left, the ad icon replaces the number. Pressing hint then offers a
            // rewarded ad.
            imgAdHint.setVisibility(View.VISIBLE);
        }
        // Both hint overlays start hidden. updateHintText and showHintBeforeView show them later.
        flHint.setVisibility(View.GONE);
        flHintBefore.setVisibility(View.GONE);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Without an intent there is nothing to open, so the screen closes before any view is
        // wired.
        if (getIntent() == null) {
            finish();
            return;
        }
        // The SDK is initialised again whenever SharedText.text is empty or not exactly 16
        // characters long.
        if (SharedText.text.isEmpty() || SharedText.text.length() != 16) {
            MyApplication.sdk.init();
        }
        readLaunchIntent();
        // The home-key receiver is registered on its own context with its own filter. onDestroy
        // unregisters it under the same null check.
        homeKeyReceiver = new HomeKeyReceiver(this);
        homeKeyReceiver.listener = new ActivityHomeListener();
        homeKeyReceiver.receiver = homeKeyReceiver.new CloseDialogReceiver();
        if (homeKeyReceiver.receiver != null) {
            homeKeyReceiver.context.registerReceiver(homeKeyReceiver.receiver, homeKeyReceiver.filter);
        }
        // readLaunchIntent has already built levelData, which PuzzleGame needs. createGameView
        // wraps the game in a view for the container.
        gameView = new PuzzleGame(levelData, this);
        gameContainer.addView(createGameView(gameView));
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap while the game is not running.
                if (!gameView.running) return;
                pauseDialog = new PauseDialog(getContext(), playMode, levelData.stage);
                pauseDialog.listener = new PauseDialog.PauseDialogCallback() {
                    @Override
                    public void onHome() {
                        // Every analytics bundle on this screen names the position as level-stage,
                        // under num_c in mode 2 and num_s otherwise.
                        Bundle bundle = new Bundle();
                        if (levelData.mode == 2) {
                            bundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                        } else {
                            bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                        }
                        if (playMode == 1) {
                            bundle.putString("click_btn_stage", "1");
                            AppUtils.trackEvent("src_stage", new String[]{"show_from", "pause"});
                            // Back to the stage list, passing the number of completed levels in
                            // the current stage as counted by the DAO.
                            StageListActivity.start(GameActivity.this, levelData.stage, ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).countCompletedInLevel(levelData.stage, GameProgress.INSTANCE.unlockedLevels.get(levelData.stage)));
                        } else {
                            bundle.putString("click_btn_dc", "1");
                            AppUtils.trackEvent("src_challenge", new String[]{"show_from", "pause"});
                            // Mode 2 returns to the main screen on today's date.
                            MainActivity.startWithDate(getContext(), LocalDate.now());
                        }
                        AppUtils.trackEventWithBundle("dlg_stop", bundle);
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                    }

                    @Override
                    public void onResume() {
                        Bundle bundle = new Bundle();
                        if (levelData.mode == 2) {
                            bundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                        } else {
                            bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                        }
                        bundle.putString("click_btn_continue", "1");
                        AppUtils.trackEventWithBundle("dlg_stop", bundle);
                    }

                    @Override
                    public void onDismiss() {
                    }
                };
                if (GameActivity.this != null) {
                    pauseDialog.show();
                    // The 30-second bonus timer stops while the pause dialog is up. The next user
                    // interaction starts it again.
                    cancelBonusTimer();
                }
            }
        });
        // The challenge shortcut is hidden when the game is already in mode 2.
        if (playMode != 2) {
            dcContainer.setVisibility(View.VISIBLE);
        } else {
            dcContainer.setVisibility(View.GONE);
        }
        dcClickAreaBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Leaving for the challenge screen ends the current attempt, so a play result of
                // dc is logged with elapsed seconds and connections.
                playBundle = new Bundle();
                if (levelData.mode == 2) {
                    playBundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    playBundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                if (startTimeMillis != -1) {
                    long timeCost = System.currentTimeMillis() - startTimeMillis;
                    playBundle.putString("time_cost", "" + (timeCost / 1000));
                }
                playBundle.putString("connect", "" + connectCount);
                playBundle.putString("result", "dc");
                AppUtils.trackEventWithBundle("act_game_play", playBundle);
                AppUtils.logAtLevel(2, "act_game_play_bundle", playBundle.toString());
                AppUtils.trackEvent("src_challenge", new String[]{"show_from", "game"});
                Bundle bundle = new Bundle();
                if (levelData.mode == 2) {
                    bundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                bundle.putString("click_btn_dc", "1");
                AppUtils.trackEventWithBundle("act_click_dc", bundle);
                MainActivity.startWithDate(getContext(), LocalDate.now());
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
        });
        actionFL.setOnClickListener(new View.OnClickListener() {
             // An empty listener, so taps on the action bar do not reach the views below it.
             @Override
             public void onClick(View v) {
                 // Consumes clicks on the action bar area
             }
         });
         undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!gameView.running) return;
                // Counts undos, but the count stops at a multiple of 5 while no rewarded ad is
                // ready. For example, if the ad is ready when the count goes from 4 to 5, the hint
                // nudge plays. If not, the count stays at 5 with no nudge, and the next undo with
                // an ad ready moves it to 6 without a nudge.
                if (undoCount == 0 || undoCount % 5 != 0 || AdHelper.isValid("reward_01")) {
                    undoCount++;
                }
                if (undoCount % 5 == 0 && AdHelper.isValid("reward_01")) {
                    playHintAnimation(GameActivity.this);
                }
                if (gameView.board != null) {
                    // The board belongs to the render thread, so the undo is posted there and not
                    // run here.
                    Gdx.app.postRunnable(()-> gameView.undoMove());
                }
                Bundle bundle1 = new Bundle();
                if (levelData.mode == 2) {
                    bundle1.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    bundle1.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                bundle1.putString("click_btn_undo", "1");
                AppUtils.trackEventWithBundle("act_click_undo", bundle1);
                if (HintPrefs.getBoolean("SP_KEY_VOICE_ON", true)) {
                    // The undo sound plays only while the sound-effects setting is on, which it is
                    // by default.
                    SoundManager.INSTANCE.playConnectBackSound();
                }

            }
        });
        resetBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!gameView.running) return;
                // Same pacing as undo, with every third reset instead of every fifth.
                if (resetCount == 0 || resetCount % 3 != 0 || AdHelper.isValid("reward_01")) {
                    resetCount++;
                }
                if (resetCount % 3 == 0 && AdHelper.isValid("reward_01")) {
                    playHintAnimation(GameActivity.this);
                }
                if (gameView.board != null) {
                    // The level restart runs on the render thread.
                    Gdx.app.postRunnable(()-> gameView.resetLevel());
                }
                Bundle bundle1 = new Bundle();
                if (levelData.mode == 2) {
                    bundle1.putString("num_c", "" + levelData.level +"-"+ levelData.stage);
                } else {
                    bundle1.putString("num_s", "" + levelData.level +"-"+ levelData.stage);
                }
                bundle1.putString("click_btn_reset", "1");
                AppUtils.trackEventWithBundle("act_click_reset", bundle1);
                if (HintPrefs.getBoolean("SP_KEY_VOICE_ON", true)) {
                    SoundManager soundManager = SoundManager.INSTANCE;
                    float volume = soundManager.getEffectVolume();
                    // Plays the sound registered at index 6 at effect volume, priority 2, no loop,
                    // normal speed.
                    soundManager.mSoundPool.play(soundManager.mSoundID.get(6), volume, volume, 2, 0, 1.0F);
                }

            }
        });
        adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackEvent("ad_banner", new String[]{"click_from", "game"});
                AppUtils.trackEvent("act_click_ad", new String[]{"click_btn_ad", "1"});
            }
        });
        // Uses one hint when any are left. Otherwise it offers a rewarded ad (rewardType 1), or
        // shows a toast when no ad is ready.
        hintBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!gameView.running) return;
                Bundle bundle1 = new Bundle();
                if (levelData.mode == 2) {
                    bundle1.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    bundle1.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                if (hintCount > 0) {
                    hintCount--;
                    // The new count is saved before the animation, so leaving the screen now
                    // cannot give the hint back.
                    HintPrefs.putInt("SP_KEY_CURRENT_HINT_NUMBER", hintCount);
                    bundle1.putString("click_btn_hint", "1");

                    // animationView2 plays the minus-one effect. image_0 is drawn from the old
                    // counter text, and image_1 is the new number, or the ad icon when this was
                    // the last hint.
                    if (animationView2 != null) {
                        animationView.setVisibility(View.GONE);
                        animationView2.setVisibility(View.VISIBLE);
                        animationView3.setVisibility(View.GONE);
                        flHintBefore.setVisibility(View.GONE);
                        if (hintCount <= 0) {
                                Bitmap bitmap = AppUtils.decodeResourceBitmap(R.drawable.ad, getApplicationContext());
                                animationView2.updateBitmap("image_1", bitmap);
                        } else {
                            int shownCount = hintCount > 99 ? 99 : hintCount;
                            hintSubOneTxt.setText(String.valueOf(shownCount));
                            Bitmap bitmap = AppUtils.createIconBitmap(hintSubOneTxt);
                            animationView2.updateBitmap("image_1", bitmap);
                        }
                        animationView2.updateBitmap("image_0", AppUtils.createIconBitmap(hintTxt));
                        animationView2.addAnimatorListener(new HintAdAnimListener(GameActivity.this));
                        animationView2.playAnimation();
                    }
                    // updateHintText sets the counter and the resting hint view to the new count
                    // after the animation starts.
                    updateHintText(hintCount);
                    if (gameView.board != null) {
                        // The game shows the next hint step on the render thread.
                        Gdx.app.postRunnable(()-> gameView.continueHint());
                    }
                } else {
                    // With no hints, the ad reward is paid later in onAdRewarded, not here.
                    if (AdHelper.isValid("reward_01")) {
                        rewardType = 1;
                        AdHelper.show("reward_01");
                        AppUtils.trackEvent("olad_reward", new String[]{"show_from", "hint"});
                        bundle1.putString("click_btn_hint_reward", "1");
                    } else {
                        AppUtils.showLongToast(getString(R.string.no_valid_ads));
                        bundle1.putString("click_btn_hint_reward", "noAD");
                    }
                }
                AppUtils.trackEventWithBundle("act_click_hint", bundle1);
                if (HintPrefs.getBoolean("SP_KEY_VOICE_ON", true)) {
                    SoundManager soundManager = SoundManager.INSTANCE;
                    float volume = soundManager.getEffectVolume();
                    // The hint sound plays whether a hint was used or an ad was offered.
                    soundManager.mSoundPool.play(soundManager.mSoundID.get(5), volume, volume, 2, 0, 1.0F);
                }
            }
        });

        countingBonus.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                // rewardType 2 makes onAdRewarded add two hints. The countdown view is then reset
                // so it can run again on the next bonus cycle.
                rewardType = 2;
                AdHelper.show("reward_01");
                AppUtils.trackEvent("olad_reward", new String[]{"show_from", "bonus"});
                Bundle bundle = new Bundle();
                if (levelData.mode == 2) {
                    bundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                bundle.putString("click_btn_reward", "1");
                AppUtils.trackEventWithBundle("act_click_reward", bundle);
                countingBonus.reset();
            }
        });
        // Gives the bonus view a listener that knows this activity.
        countingBonus.setListener(new ActivityHandler());
        // Interstitial listener. It pauses music and the bonus timer while the ad is up and
        // restores both on close.
        AdHelper.setAdListener("inter_01", new AdListener() {
            @Override
            public void onAdRequested(String name) {

            }

            @Override
            public void onAdLoaded(String name) {

            }

            @Override
            public void onAdShown(String name) {
                // The looping loading animation started by showInterAdAnimation is stopped here,
                // when the interstitial actually appears, or in onAdError when none can show.
                if (adAnimationView.isAnimating()) adAnimationView.cancelAnimation();
                if (flAdAnimation != null) flAdAnimation.setVisibility(View.GONE);
                // Stored flag that an ad is on screen. onAdClosed clears it.
                HintPrefs.putBoolean("SP_KEY_IS_SHOWING_ADS", true);
                cancelBonusTimer();
                if (SoundManager.INSTANCE.isBgmPlaying()) {
                    SoundManager.INSTANCE.mp.pause();
                }
                // Keeps the hint count from before the ad. Interstitials pay no reward, so
                // pendingReward is cleared as well.
                adState.savedHintCount = hintCount;
                adState.pendingReward = false;
            }

            @Override
            public void onAdError(String name, AdError e) {
                // A load error can come after this screen is destroyed and its views unbound.
                if (flAdAnimation != null) {
                    adAnimationView.cancelAnimation();
                    flAdAnimation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClosed(String name) {
                // Music restarts only if it is stopped and the music setting (SP_KET_MUSIC_ON, off
                // by default) is on.
                if (!SoundManager.INSTANCE.isBgmPlaying() && HintPrefs.getBoolean("SP_KET_MUSIC_ON", false)) {
                    SoundManager.INSTANCE.playBgm();
                }
                HintPrefs.putBoolean("SP_KEY_IS_SHOWING_ADS", false);
                // The bonus timer stopped in onAdShown starts again for 30 seconds.
                scheduleBonusTimer();
            }

            @Override
            public void onAdClicked(String name) {
                AppUtils.trackEvent("ad_innter", new String[]{"click_from", "pass"});
            }

            @Override
            public void onAdRewarded(String name) {

            }
        });
        // Requested once the listener above is set, so that it hears an ad that cannot show.
        if (showInterAd) {
            showInterAdAnimation();
        }
        // Rewarded-ad listener. It shares the pause and resume handling of the interstitial
        // listener and pays out by rewardType.
        AdHelper.setAdListener("reward_01", new AdListener() {
            @Override
            public void onAdClicked(String name) {
                super.onAdClicked(name);
                // Logs the click under the source that requested the ad.
                if (rewardType == 1) {
                    AppUtils.trackEvent("olad_reward", new String[]{"click_from", "hint"});
                } else if (rewardType == 2) {
                    AppUtils.trackEvent("olad_reward", new String[]{"click_from", "bonus"});
                } else if (rewardType == 3) {
                    AppUtils.trackEvent("olad_reward", new String[]{"click_from", "dailybonus"});
                }
            }

            @Override
            public void onAdRequested(String name) {
                super.onAdRequested(name);
            }

            @Override
            public void onAdLoaded(String name) {
                super.onAdLoaded(name);

            }

            @Override
            public void onAdShown(String name) {
                super.onAdShown(name);
                HintPrefs.putBoolean("SP_KEY_IS_SHOWING_ADS", true);
                if (SoundManager.INSTANCE.isBgmPlaying()) {
                    SoundManager.INSTANCE.mp.pause();
                }
                cancelBonusTimer();
                // The count before the ad is the start point of the add-hint animation played on
                // close.
                adState.savedHintCount = hintCount;
                adState.pendingReward = false;
            }

            @Override
            public void onAdError(String name, AdError e) {
                AppUtils.trackEvent("olad_reward", new String[]{"result", "error"});
                // After a failed ad, the next reward click sets its own type again.
                rewardType = -1;
            }

            @Override
            public void onAdClosed(String name) {
                super.onAdClosed(name);
                AppUtils.trackEvent("olad_reward", new String[]{"result", "close"});
                if (!SoundManager.INSTANCE.isBgmPlaying() && HintPrefs.getBoolean("SP_KET_MUSIC_ON", false)) {
                    SoundManager.INSTANCE.playBgm();
                }
                HintPrefs.putBoolean("SP_KEY_IS_SHOWING_ADS", false);
                scheduleBonusTimer();
                // onAdRewarded sets pendingReward. The add animation then runs from the count
                // before the ad, showing +1 or +2.
                if (adState.pendingReward) {
                    showHintAddAnimation(adState.savedHintCount, adState.rewardedHints, true);
                }
                // A daily bonus earned by the ad plays as type 2 once the ad has closed, from the
                // tap point saved in bonusX and bonusY.
                if (pendingDailyBonus && GameActivity.this!=null) {
                    showDailyBonus(GameActivity.this, 2, bonusX, bonusY);
                    pendingDailyBonus = false;
                }
            }

            @Override
            public void onAdRewarded(String name) {
                super.onAdRewarded(name);
                AppUtils.trackEvent("olad_reward", new String[]{"result", "finish"});
                // A hint-button reward adds one hint. For example, at 0 hints the count goes to 1
                // and is saved. showHintBeforeView shows 0, the old value, as the ad icon until
                // onAdClosed plays the +1 animation.
                if (rewardType == 1) {
                    hintCount += 1;
                    HintPrefs.putInt("SP_KEY_CURRENT_HINT_NUMBER", hintCount);
                    if (GameActivity.this!=null) {
                        updateHintText(hintCount);
                        adState.rewardedHints = 1;
                        adState.pendingReward = true;
                        showHintBeforeView(GameActivity.this, hintCount - 1);
                    }
                } else if (rewardType == 2) {
                    // A counting-bonus reward adds two hints. From 3 the count goes to 5, and the
                    // overlay shows 3 until the +2 animation.
                    hintCount += 2;
                    HintPrefs.putInt("SP_KEY_CURRENT_HINT_NUMBER", hintCount);
                    if (GameActivity.this!=null) {
                        updateHintText(hintCount);
                        adState.rewardedHints = 2;
                        adState.pendingReward = true;
                        showHintBeforeView(GameActivity.this, hintCount - 2);
                    }
                } else if (rewardType == 3) {
                    // The daily bonus waits for onAdClosed, which checks this flag.
                    pendingDailyBonus = true;
                }
                // Cleared once per reward so a later reward cannot pay out under an old type.
                rewardType = -1;
            }
        });
        // Skips to the next level. refreshGameInfo shows this button only in stage mode and not on
        // the stage's last unlocked level.
        nextBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!gameView.running) return;

                Bundle bundle = new Bundle();
                bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                bundle.putString("click_btn_skip", "1");
                AppUtils.trackEventWithBundle("act_click_skip", bundle);
                playBundle = new Bundle();
                if (levelData.mode == 2) {
                    playBundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    playBundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                if (startTimeMillis != -1) {
                    long timeCost = System.currentTimeMillis() - startTimeMillis;
                    playBundle.putString("time_cost", "" + (timeCost / 1000));
                }
                playBundle.putString("connect", "" + connectCount);
                playBundle.putString("result", "skip");
                AppUtils.trackEventWithBundle("act_game_play", playBundle);
                AppUtils.logAtLevel(2, "act_game_play_bundle", playBundle.toString());
                // Timing and connections restart for the level that advanceLevel loads.
                startTimeMillis = System.currentTimeMillis();
                connectCount = 0;
                AppUtils.logAtLevel(2, "act_game_play_bundle", playBundle.toString());
                AppUtils.trackEvent("scr_play_main", new String[]{"show_from", "skip"});
                gameView.advanceLevel();
            }
        });

        // No-op listener on the hint-nudge animation.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Three hint animations share one image folder: the nudge (data.json), the use of a hint
        // (data-hint-to-zero) and the gain of hints (data_hint_add_1). The ad overlay has its own
        // file.
        animationView.setImageAssetsFolder("animi/hint/images/");
        animationView.setAnimation("animi/hint/data.json");

        animationView2.setImageAssetsFolder("animi/hint/images/");
        animationView2.setAnimation("animi/hint/data-hint-to-zero.json");

        animationView3.setImageAssetsFolder("animi/hint/images/");
        animationView3.setAnimation("animi/hint/data_hint_add_1.json");

        adAnimationView.setAnimation("animi/adanim/data.json");
    }


    @Override
    public void onBackPressed() {
        // During first-time play, back only closes the screen and logs nothing.
        if (AppHelper.isFirstTimePlay()) {
            finish();
        } else {
            playBundle = new Bundle();
            if (levelData.mode == 2) {
                playBundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
            } else {
                playBundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
            }
            if (startTimeMillis != -1) {
                long timeCost = System.currentTimeMillis() - startTimeMillis;
                playBundle.putString("time_cost", "" + (timeCost / 1000));
            }
            playBundle.putString("connect", "" + connectCount);
            // Leaving by back logs a play result of back with elapsed seconds and connections.
            playBundle.putString("result", "back");
            AppUtils.trackEventWithBundle("act_game_play", playBundle);
            AppUtils.logAtLevel(2, "act_game_play_bundle", playBundle.toString());
            if (playMode == 2) {
                AppUtils.trackEvent("src_challenge", new String[]{"show_from", "back"});
                // Mode 2 returns to the main screen on the day of the current levelData.
                MainActivity.startOnDay(context, levelData.index, levelData.stage, levelData.level);
            } else {
                AppUtils.trackEvent("src_stage", new String[]{"show_from", "play_back"});
                // Picks where the stage list opens by comparing openLevel with levelData.stage.
                // Greater passes the stage's unlocked count, equal passes openStage + 1, and
                // smaller passes 0.
                if (openLevel > levelData.stage) {
                    StageListActivity.start(this, levelData.stage, GameProgress.INSTANCE.unlockedLevels.get(levelData.stage));
                } else if (openLevel == levelData.stage) {
                    StageListActivity.start(this, levelData.stage, openStage + 1);
                } else {
                    StageListActivity.start(this, levelData.stage, 0);
                }
            }
            finish();
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }

    /**
     * Called when the player continues after a pass. On every second pass (passCount 2, 4, 6 …) it
     * may start an interstitial, but only when none is showing, inter_01 is valid, AppHelper
     * reports the interstitial ready, and the last completed record's level is above 0.
     */
    public final void goToNextLevel() {
        if (AdManager.getInstance().passCount > 0 && AdManager.getInstance().passCount % 2 == 0 && !AdManager.getInstance().interShowing && AdHelper.isValid("inter_01") && AppHelper.isInterstitialReady()) {
            LevelRecord lastRecord = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).getLastCompletedStage();
            int levelCount = lastRecord == null ? 0 : lastRecord.level;
            if (levelCount > 0) {
                AppUtils.trackEvent("ad_innter", new String[]{"show_from", "pass"});
                showInterAdAnimation();
                // Saves when this interstitial was requested.
                HintPrefs.putLong("SP_KEY_INTER_ADS_TIME", System.currentTimeMillis());
            }
        }
        // The last unlocked level of the stage sends the player to the level list. For example,
        // with 30 unlocked, level 29 leaves and level 28 advances on the same screen.
        if (levelData.level == GameProgress.INSTANCE.unlockedLevels.get(levelData.stage) - 1) {
            AppUtils.trackEvent("src_level", new String[]{"show_from", "continue_max"});
            LevelListActivity.start(this);
            finish();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else {
            AppUtils.trackEvent("scr_play_main", new String[]{"show_from", "continue"});
            gameView.advanceLevel();
        }
    }

    /**
     * Static entry point used by the unlock dialog's listener.
     */
    public static void openNextLevel(GameActivity activity) {
        activity.goToNextLevel();
    }

    /**
     * Receives PlaceholderHolder events on the main thread between onStart and onStop, the span in
     * which the bus is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnRefreshGameInfoEvent(PlaceholderHolder dataholder) {
        refreshGameInfo();
    }

    public final void refreshGameInfo() {
        // Both info blocks are hidden in mode 2, and only the level block shows in stage mode.
        if (playMode == 2) {
            challengeInfoView.setVisibility(View.GONE);
            levelInfoView.setVisibility(View.GONE);
        } else {
            challengeInfoView.setVisibility(View.GONE);
            levelInfoView.setVisibility(View.VISIBLE);
        }
        // Indices are 0-based, so 1 is added for display. tvLevel shows stage + 1 and tvStage
        // shows level + 1.
        tvLevel.setText(String.valueOf(levelData.stage + 1));
        tvStage.setText(String.valueOf(levelData.level + 1));
        // Skip is offered only in stage mode below the last unlocked level. With 30 unlocked,
        // level 28 shows it and level 29 hides it.
        if (playMode != 2 && levelData.level < GameProgress.INSTANCE.unlockedLevels.get(levelData.stage)-1) {
                nextBtn.setVisibility(View.VISIBLE);
        } else {
            nextBtn.setVisibility(View.GONE);
        }
        if (playMode == 2) {
            // In mode 2 the date title follows the level shown, since advanceLevel changes it.
            dcTitle.setText(AppUtils.getMonthName(context, AppUtils.getMonthAfter(levelData.stage - 1)) + " " + (levelData.level + 1));
        } else {
            // Stage mode colours the top bar, score background and tool buttons by stage index.
            viewTop.setBackgroundResource(ResourceLookup.getGamePointColorRes(levelData.stage));
        }
        if (playMode != 2) {
            scoreBg.setBackgroundResource(ResourceLookup.getTopColorRes(levelData.stage));
            undoBtn.setBackgroundResource(ResourceLookup.getPointColorRes25(levelData.stage));
            resetBtn.setBackgroundResource(ResourceLookup.getPointColorRes25(levelData.stage));
            hintBtn.setBackgroundResource(ResourceLookup.getPointColorRes25(levelData.stage));
        }
    }

    @Override
    public void onWrongDirection() {
        // With no stored time the default is 0, so the first wrong direction always passes the
        // two-hour check.
        long lastTime = HintPrefs.getLong("SP_KEY_LAST_SHOW_DIRECTION_GUIDE_TIME", 0L);
        long currentTime = System.currentTimeMillis();
        // Show the direction guide at most once every two hours
        if (currentTime - lastTime > 7200000L) {
            HintPrefs.putLong("SP_KEY_LAST_SHOW_DIRECTION_GUIDE_TIME", currentTime);
            // This callback comes from the game and may be off the UI thread, so the dialog is
            // posted to it. The time is saved first, which stops a second call from queueing
            // another dialog.
            runOnUiThread(() -> {
                new GameGuideDialog(GameActivity.this, 2, playMode, levelData.stage).show();
                AppHelper.resetDirectionLineTutorial();
            });
        }
    }

    @Override
    public void onAllStagesCleared() {
        // A toast needs the UI thread. The stored flag marks that the last stage was finished.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showLongToast(getResources().getString(R.string.all_stage_cleared));
                HintPrefs.putBoolean("SP_KEY_IS_LAST_STAGE_COMPLETED", true);
            }
        });
    }

    @Override
    public void onLevelCompleted(LevelConfig data) {
        // Mode 2 stores the day as completed. The month is AppUtils.getMonthAfter(stage) - 1, with
        // 0 turned into 12. For example, a result of 1 is stored as month 12, and the day is level
        // + 1.
        if (playMode == 2) {
            int monthOfYear = AppUtils.getMonthAfter(data.stage) - 1;
            monthOfYear = monthOfYear == 0 ? 12 : monthOfYear;
            int dayIndex = data.level + 1;
            CellState dayData = new CellState(data.index, monthOfYear, dayIndex, true);
            ((DailyChallengeDaoImpl) ProgressRepository.INSTANCE.getDailyChallengeDao()).insert(dayData);
        } else {
            // The stage index is copied before the work moves to the database executor thread.
            int stageIndex = levelData.stage;
            ProgressRepository.INSTANCE.database.getQueryExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Counts completed levels in the stage before this one is marked. If the stage
                    // has 30 unlocked levels and 29 are done, this level is the last.
                    int complated = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).countCompletedInLevel(stageIndex, GameProgress.INSTANCE.unlockedLevels.get(stageIndex));
                    LevelRecord data = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).getStage(stageIndex, levelData.level);
                    // When the record is not completed yet and every other level of the stage is
                    // complete, this level is the stage's last one. The stage is then marked
                    // selected, and the selected stage is moved unless a completion is already
                    // pending.
                    if (data != null && complated == GameProgress.INSTANCE.unlockedLevels.get(stageIndex) - 1 && !data.completed) {
                        StageSelection.DEFAULT.selected = true;
                        if (!StageSelection.DEFAULT.completed) {
                            StageSelection.DEFAULT.selectedStage = stageIndex;
                        }
                    }
                    // Marks this level completed and unlocked in the stored record.
                    if (data != null) {
                        data.completed = true;
                        data.locked = false;
                        ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).update(data);
                    }
                }
            });
        }
    }

    @Override
    public void onPuzzleSet(Puzzle data) {
        // Sets up the screen for each new puzzle on the UI thread. The null check on
        // whiteContainer skips all of it once the views are unbound.
        runOnUiThread(() -> {
            if (whiteContainer == null) {
                return;
            }
            whiteContainer.setVisibility(View.GONE);
            if (AppHelper.isFirstTimePlay()) {
                // During first-time play, today's date is saved as the day the new-user bonus
                // applies.
                HintPrefs.putString("SP_KEY_NEW_USER_DAILY_BONUS_HAS_SHOWN", LocalDate.now().toString());
            }
            // The daily bonus dialog shows at most once per LocalDate.now() value, tracked by the
            // key LocalDate.now() + "bonus". When the stored key matches LocalDate.now(), the dialog
            // waits until the play count is exactly 5, and the key is then removed.
            if (LocalDate.now().toString().equalsIgnoreCase(HintPrefs.getString("SP_KEY_NEW_USER_DAILY_BONUS_HAS_SHOWN", null))) {
                if (HintPrefs.getInt(AdManager.getInstance().playCountKey, 0) == 5 && !HintPrefs.getBoolean(LocalDate.now() + "bonus", false)) {
                    showBonusDialog();
                    HintPrefs.remove("SP_KEY_NEW_USER_DAILY_BONUS_HAS_SHOWN");
                    HintPrefs.putBoolean(LocalDate.now() + "bonus", true);
                }
            } else if (!(AppHelper.isFirstTimePlay()) && !HintPrefs.getBoolean(LocalDate.now() + "bonus", false)) {
                showBonusDialog();
                HintPrefs.putBoolean(LocalDate.now() + "bonus", true);
            }
            // Shows the banner that was held back during first-time play, once, after the first
            // pass.
            if (needsBannerRefresh) {
                ads.core.AdManager.getInstance().show("banner_01", adBanner);
                needsBannerRefresh = false;
            }
            if (AppHelper.isFirstTimePlay()) {
                // First-time play restarts the hint every 8 seconds through guideRunnable. Other
                // play uses the 30-second bonus timer instead.
                cancelGuideTimer();
                scheduleGuideTimer();
                newbiewTitle.setVisibility(View.VISIBLE);
                newbiewBottom.setVisibility(View.VISIBLE);
                viewTop.setVisibility(View.GONE);
                viewBottom.setVisibility(View.GONE);
                dcClickAreaBtn.setVisibility(View.GONE);
                trophyRedIcon.setVisibility(View.GONE);
            } else {
                cancelBonusTimer();
                scheduleBonusTimer();
                newbiewTitle.setVisibility(View.GONE);
                newbiewBottom.setVisibility(View.GONE);
                viewTop.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.VISIBLE);
                dcClickAreaBtn.setVisibility(View.VISIBLE);
                // The red trophy mark shows only in stage play, and only while TrophyUtils reports
                // LocalDate.now() as not completed.
                if (playMode != 2 && !TrophyUtils.isDateCompleted(LocalDate.now())) {
                    trophyRedIcon.setVisibility(View.VISIBLE);
                } else {
                    trophyRedIcon.setVisibility(View.GONE);
                }
            }
            // Timing and the connection count restart for each puzzle.
            startTimeMillis = System.currentTimeMillis();
            connectCount = 0;
            boolean hasDirectionLine = false;
            boolean hasMuiltipleLine = false;
            // An edge with repeat above 1 means a multi-stroke line, and a locked edge means a
            // one-way line. Each tutorial shows only while its first-time setting is still true.
            for (Edges e : data.getEdges()) {
                if (e.getRepeat() > 1) {
                    hasMuiltipleLine = true;
                }
                if (e.isLock()) {
                    hasDirectionLine = true;
                }
            }
            hasDirectionLine = hasDirectionLine && (HintPrefs.getBoolean("SP_KEY_FIRSTTIME_DIRECTION_LINE", true));
            hasMuiltipleLine = hasMuiltipleLine && (HintPrefs.getBoolean("SP_KEY_FIRSTTIME_MUTIPLE_LINE", true));
            // Both kinds together show the direction guide (type 2) with GuideCallback. The
            // first-time flag of the multi-stroke guide is not cleared here.
            if (hasDirectionLine && hasMuiltipleLine) {
                guideDialog = new GameGuideDialog(GameActivity.this, 2, playMode, levelData.stage);
                guideDialog.listener = new GuideCallback();
                if (GameActivity.this != null) {
                    guideDialog.show();
                    // Resets the direction-line tutorial through AppHelper once its guide has
                    // shown.
                    AppHelper.resetDirectionLineTutorial();
                }
            } else if (hasDirectionLine) {
                guideDialog = new GameGuideDialog(GameActivity.this, 2, playMode, levelData.stage);
                if (GameActivity.this != null) {
                    guideDialog.show();
                    AppHelper.resetDirectionLineTutorial();
                }
            } else if (hasMuiltipleLine) {
                // Only multi-stroke lines show guide type 1, and that tutorial's first-time flag
                // is then turned off.
                guideDialog = new GameGuideDialog(GameActivity.this, 1, playMode, levelData.stage);
                if (GameActivity.this != null) {
                    guideDialog.show();
                    HintPrefs.putBoolean("SP_KEY_FIRSTTIME_MUTIPLE_LINE", false);
                }
            }
            // Only when the stored play count is exactly 9 does the trophy bubble show and the
            // trophy icon animate. Otherwise both are cleared.
            if (HintPrefs.getInt(AdManager.getInstance().playCountKey, 0) == 9) {
                trophyTipBubble.setVisibility(View.VISIBLE);
                trophyIconContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_trydc));
            } else {
                trophyTipBubble.setVisibility(View.GONE);
                trophyIconContainer.clearAnimation();
            }
        });
    }

    @Override
    public void onEdgeConnected() {

        // connectCount is also read on the UI thread by the exit and pass paths, so it is changed
        // there too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectCount++;
            }
        });
        if (HintPrefs.getBoolean("SP_KEY_VOICE_ON", true)) {
            SoundManager soundManager = SoundManager.INSTANCE;
            float volume = soundManager.getEffectVolume();
            soundManager.mSoundPool.play(soundManager.mSoundID.get(1), volume, volume, 2, 0, 1.0F);
        }
        // When never set, the vibration setting follows whether the device supports amplitude
        // control. Vibration also needs a vibrator.
        if (HintPrefs.getBoolean("SP_KEY_SHAKE_ON", SoundManager.INSTANCE.supportsAmplitudeControl())
                && SoundManager.INSTANCE.mVibrator.hasVibrator()) {
            SoundManager.INSTANCE.vibrate();
        }
    }

    /**
     * Shows a looping overlay and then requests the interstitial. onAdShown or onAdError for
     * inter_01 hides the overlay.
     */
    public final void showInterAdAnimation() {
        flAdAnimation.setVisibility(View.VISIBLE);
        adAnimationView.setVisibility(View.VISIBLE);
        adAnimationView.playAnimation();
        // Infinite looping is set after playback starts. The loop runs until the inter_01 listener
        // cancels it.
        adAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        AdHelper.show("inter_01");
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_game;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending bonusRunnable and guideRunnable so they cannot run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (homeKeyReceiver.receiver != null) {
            homeKeyReceiver.context.unregisterReceiver(homeKeyReceiver.receiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so readLaunchIntent reads its extras. This lets the screen open
        // another level without being recreated.
        setIntent(intent);
        readLaunchIntent();
        gameView.levelConfig = levelData;
        // The game view gets the new config, then PuzzleRunnable runs on the render thread to load
        // it.
        Gdx.app.postRunnable(new PuzzleRunnable(gameView));
    }



    /**
     * Sets the counter and the resting hint animation to the given count. If hintTxt is not bound
     * yet, the work is delayed 50 ms, and it is skipped if the view is still missing then. The
     * Lottie image is set from a layout listener so the counter bitmap is taken after the new text
     * has been laid out.
     */
    public final void updateHintText(int hint) {
        long delay = hintTxt == null ? 50 : 0;
        MyApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hintTxt != null) {
                    // Counts above 99 display as 99, and the minus-one text is one less than the
                    // shown number.
                    int shownHint = hint > 99 ? 99 : hint;
                    hintTxt.setText(String.valueOf(shownHint));
                    hintSubOneTxt.setText(String.valueOf(shownHint - 1));
                    // At zero, the ad icon covers the counter so the button reads as watch an ad.
                    if (hint <= 0) {
                        imgAdHint.setVisibility(View.VISIBLE);
                    } else {
                        tvAdHint.setVisibility(View.GONE);
                        imgAdHint.setVisibility(View.GONE);
                        hintTxt.setVisibility(View.VISIBLE);
                    }
                    // A one-element array lets the listener be removed later from inside the
                    // runnable, which can only capture final variables.
                    final ViewTreeObserver.OnGlobalLayoutListener[] layoutListener = new ViewTreeObserver.OnGlobalLayoutListener[1];
                    layoutListener[0] = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (flHint != null) {
                                flHint.setVisibility(View.GONE);
                                if (hint > 0) {
                                    // With hints left, image_0 is a bitmap of the counter text. At
                                    // zero it is the ad drawable.
                                    animationView.updateBitmap("image_0", AppUtils.createIconBitmap(hintTxt));
                                } else {
                                    animationView.updateBitmap("image_0", AppUtils.decodeResourceBitmap(R.drawable.ad, getApplicationContext()));
                                }

                                MyApplication.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (flHint != null) {
                                            // The listener is added to hintTxt's observer but
                                            // removed from flHint's, 200 ms after the first layout
                                            // pass.
                                            flHint.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener[0]);
                                        }
                                    }
                                }, 200);
                            }
                        }
                    };
                    hintTxt.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener[0]);
                }
            }
        }, delay);
    }

    /**
     * Reads the saved count again and animates the gain from the count before the reward. For
     * example, a saved 7 with added 2 shows a +2 animation starting at 5.
     */
    public final void playRewardHintAnimation(int added) {
        hintCount = HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", 5);
        updateHintText(hintCount);
        showHintAddAnimation(hintCount - added, added, true);
    }

    /**
     * Plays the gain-of-hints animation on animationView3. image_0 is the starting count, or the
     * ad icon at 0 or below. image_1 is the +1 picture when index is 1 and the +2 picture
     * otherwise. With hideAdHint false, the images and counter are updated but nothing plays.
     */
    public final void showHintAddAnimation(int hint, int index, boolean hideAdHint) {
        if (animationView3 == null) return;
        if (hideAdHint) {
            animationView3.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
            animationView2.setVisibility(View.GONE);
        }
        if (hint <= 0) {

                Bitmap bitmap = AppUtils.decodeResourceBitmap(R.drawable.ad, getApplicationContext());
                animationView3.updateBitmap("image_0", bitmap);
        } else {
            int shownHint = hint > 99 ? 99 : hint;
            hintSubOneTxt.setText(String.valueOf(shownHint));
            Bitmap bitmap = AppUtils.createIconBitmap(hintSubOneTxt);
            animationView3.updateBitmap("image_0", bitmap);
        }
        if (index == 1) {
            animationView3.updateBitmap("image_1", AppUtils.decodeResourceBitmap(R.drawable.add_1, getApplicationContext()));
        } else {
            animationView3.updateBitmap("image_1", AppUtils.decodeResourceBitmap(R.drawable.add_2, getApplicationContext()));
        }
        // The overlay from showHintBeforeView is hidden when the gain animation starts, so the two
        // never overlap.
        animationView3.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                flHintBefore.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The counter text is set to the current hintCount (capped at 99) before the delayed step.
        // The delayed step uses this text for the ending image.
        int finalIndex = hintCount;
        finalIndex = finalIndex > 99 ? 99 : finalIndex;
        hintTxt.setText(String.valueOf(finalIndex));
        // After 100 ms, image_3 is set and, when hideAdHint is true, the animation starts.
        // Starting from 0, the ad label first slides left for one second and the animation starts
        // when the slide ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationView3 == null) return;
                animationView3.updateBitmap("image_3", AppUtils.decodeResourceBitmap(R.drawable.ic_oval, getApplicationContext()));
                if (hideAdHint) {
                    if (hint <= 0) {
                        tvAdHint.setVisibility(View.VISIBLE);
                        // Moves the label 28 dp to the left, converted to pixels by the screen
                        // density.
                        TranslateAnimation animation = new TranslateAnimation(0, -28 * AppUtils.getDensity(getApplicationContext()), 0, 0);
                        animation.setDuration(1000);
                        tvAdHint.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (animationView3 != null) {
                                    tvAdHint.setVisibility(View.GONE);
                                    animationView3.updateBitmap("image_2", AppUtils.createIconBitmap(hintTxt));
                                    animationView3.playAnimation();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        tvAdHint.setVisibility(View.GONE);
                        animationView3.updateBitmap("image_2", AppUtils.createIconBitmap(hintTxt));
                        animationView3.playAnimation();
                    }
                }
            }
        }, 100);
    }

    /**
     * Shows the count from before the reward over the hint button while the ad closes. At 0 or
     * below it shows the ad icon instead of a number. The gain animation hides it when it starts.
     */
    public static void showHintBeforeView(GameActivity context, int hint) {
        if (context.flHintBefore != null) {
            context.flHintBefore.setVisibility(View.VISIBLE);
            if (hint <= 0) {
                context.imgAdHintBefore.setVisibility(View.VISIBLE);
                context.tvSubOneBefore.setVisibility(View.GONE);
            } else {
                context.imgAdHintBefore.setVisibility(View.GONE);
                context.tvSubOneBefore.setVisibility(View.VISIBLE);
                context.tvSubOneBefore.setText(String.valueOf(hint));
            }
        }
    }

    /**
     * Runs 30 seconds after the last schedule. It starts the bonus countdown view only if a
     * rewarded ad is ready, the game is running and first-time play is over. It always reschedules
     * itself, so the chain stops only when cancelBonusTimer is called from outside.
     */
    public Runnable bonusRunnable = new Runnable() {
        @Override
        public void run() {
            if (AdHelper.isValid("reward_01")
                    && gameView.running && !AppHelper.isFirstTimePlay()) {
                if (countingBonus != null)
                    countingBonus.startTimer();
            }
            // Cancel before schedule, so only one copy of the runnable is ever queued.
            cancelBonusTimer();
            scheduleBonusTimer();
        }
    };
    /**
     * Restarts the hint every 8 seconds during first-time play while the game runs. Once either
     * condition fails, it stops rescheduling and the chain ends.
     */
    public Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppHelper.isFirstTimePlay() && gameView.running) {
                if (gameView.board != null) {
                    // The hint replay runs on the render thread, where the board lives.
                    Gdx.app.postRunnable(()->gameView.restartHint());
                }
                cancelGuideTimer();
                scheduleGuideTimer();
            }
        }
    };

    public void scheduleBonusTimer() {
        // scheduleBonusTimer and scheduleGuideTimer only post. Callers cancel first so a runnable
        // is not queued twice.
        handler.postDelayed(bonusRunnable, 30 * 1000);
    }

    public void scheduleGuideTimer() {
        handler.postDelayed(guideRunnable, 8 * 1000);
    }

    public void cancelBonusTimer() {
        handler.removeCallbacks(bonusRunnable);
    }
    public void cancelGuideTimer() {
        handler.removeCallbacks(guideRunnable);
    }
    @Override
    public void onUserInteraction() {
        // Outside first-time play, every touch restarts the 30-second wait. The bonus offer
        // appears only after 30 seconds without input.
        if (!AppHelper.isFirstTimePlay()) {
            cancelBonusTimer();
            scheduleBonusTimer();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (!AppHelper.isFirstTimePlay()) {
            // The banner shows only after first-time play. The banner event is logged in both
            // cases.
            ads.core.AdManager.getInstance().show("banner_01", adBanner);
        }
        AppUtils.trackEvent("ad_banner", new String[]{"show_from", "game"});
        refreshGameInfo();
        // The hint count is read again from storage and the puzzle timer restarts, so time spent
        // away is not counted.
        hintCount = HintPrefs.getInt("SP_KEY_CURRENT_HINT_NUMBER", 5);
        updateHintText(hintCount);
        startTimeMillis = System.currentTimeMillis();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The event bus is registered here and unregistered in onStop, so OnRefreshGameInfoEvent
        // runs only while the screen is visible.
        registerEventBus();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
        // The bonus timer stops while the screen is hidden. onResume does not restart it; a later
        // touch, puzzle set or ad close does.
        cancelBonusTimer();
    }

    /**
     * Shows the hint-nudge animation in place of the other two. It starts only if not already
     * playing and runs one pass plus 2 repeats.
     */
    public static void playHintAnimation(GameActivity activity) {
        if (activity.animationView != null) {
            activity.animationView3.setVisibility(View.GONE);
            activity.animationView2.setVisibility(View.GONE);
            activity.animationView.setVisibility(View.VISIBLE);
            activity.flHintBefore.setVisibility(View.GONE);
            if (!activity.animationView.isAnimating()) {
                activity.animationView.playAnimation();
                activity.animationView.setRepeatCount(2);
            }
        }
    }

    /**
     * FROM 2 with these extras opens that stage-mode position. readLaunchIntent reads
     * IS_SHOW_INTER_AD as false here.
     */
    public static void startWithLevel(Context context, int fromWhere, int level, int stage) {
        Intent starter = new Intent(context, GameActivity.class);
        starter.putExtra("FROM", fromWhere);
        starter.putExtra("OPEN_LEVEL", level);
        starter.putExtra("OPEN_STAGE", stage);
        context.startActivity(starter);
    }

    /**
     * With FROM 3 or 4, this opens a mode-2 position with a year and an optional interstitial on
     * entry.
     */
    public static void startWithYearAndAd(Context context, int fromWhere, int level, int stage, int year, boolean showInterAd) {
        Intent starter = new Intent(context, GameActivity.class);
        starter.putExtra("FROM", fromWhere);
        starter.putExtra("OPEN_LEVEL", level);
        starter.putExtra("OPEN_STAGE", stage);
        starter.putExtra("OPEN_YEAR", year);
        starter.putExtra("IS_SHOW_INTER_AD", showInterAd);
        context.startActivity(starter);
    }

    /**
     * FROM 1 and FROM 5 both go to the default resume branch of readLaunchIntent.
     */
    public static void startNormalGame(Context context) {
        Intent starter = new Intent(context, GameActivity.class);
        starter.putExtra("FROM", 1);
        context.startActivity(starter);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, GameActivity.class);
        starter.putExtra("FROM", 5);
        context.startActivity(starter);
    }

    public static Intent createStageIntent(Context context) {
        LevelRecord lastRecord = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).getLastCompletedStage();
        // The notification event reports stage + 1, which matches the openStage that FROM 6
        // derives from the same record (0-0 while no level is completed).
        String position = lastRecord == null ? "0-0" : (lastRecord.stage + 1) + "-" + lastRecord.level;
        AppUtils.trackEvent("notification", new String[]{"num_s", position});
        Intent intent = new Intent(context, GameActivity.class);
        // During first-time play the notification opens the newbie path (FROM 7). Otherwise it
        // resumes stage play (FROM 6).
        if (AppHelper.isFirstTimePlay()) {
            intent.putExtra("FROM", 7);
        } else {
            intent.putExtra("FROM", 6);
        }
        return intent;
    }

    public static Intent createDailyChallengeIntent(Context context) {
        // OPEN_LEVEL is the whole months from the first day of the calendar's year and month to
        // today, and OPEN_STAGE is today's 0-based day. For example, with a calendar start of
        // March 1 and today June 15, level is 3 and stage is 14.
        LocalDate start = LocalDate.of(CalendarState.getInstance().year, CalendarState.getInstance().month, 1);
        LocalDate today = LocalDate.now();
        // The event uses the same values in the order day-month: today's day of month minus one,
        // then the months from Period.between.
        AppUtils.trackEvent("notification", new String[]{"num_c", (today.getDayOfMonth() - 1) + "-" + Period.between(start, today).getMonths()});
        Intent intent = new Intent(context, GameActivity.class);
        if (AppHelper.isFirstTimePlay()) {
            intent.putExtra("FROM", 7);
        } else {
            intent.putExtra("FROM", 4);
            intent.putExtra("OPEN_LEVEL", (int) start.until(today).toTotalMonths());
            intent.putExtra("OPEN_STAGE", today.getDayOfMonth() - 1);
            intent.putExtra("OPEN_YEAR", today.getYear());
        }
        // Sets a fixed action on the intent, next to the FROM extras.
        intent.setAction("oneline.onestroke.curvedrawing.puzzle.freegame.receiver.dailychallenge");
        return intent;
    }

    @Override
    public String getLevelName() {
        // The game view asks for this path to load the first level.
        return AppUtils.getFirstLevelPath();
    }
    
    /**
     * During first-time play, this restarts the hint on the render thread. Otherwise it does
     * nothing.
     */
    @Override
    public void onBoardShown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppHelper.isFirstTimePlay()) {
                    if (gameView.board != null) {
                        Gdx.app.postRunnable(()->gameView.restartHint());
                    }
                }
            }
        });
    }
    
    @Override
    public void onPassed() {
        // Each level starts the undo and reset nudge pacing again.
        resetCount = 0;
        undoCount = 0;
        if (HintPrefs.getBoolean("SP_KEY_VOICE_ON", true)) {
            SoundManager soundManager = SoundManager.INSTANCE;
            float volume = soundManager.getEffectVolume();
            // Plays the sound registered at index 4 when the level is passed.
            soundManager.mSoundPool.play(soundManager.mSoundID.get(4), volume, volume, 2, 0, 1.0F);
        }
        // The rest runs on the UI thread, since it touches dialogs, preferences and the counters
        // the UI reads.
        runOnUiThread(new EvbeFenTask() {
            @Override
            public void run() {
                playBundle = new Bundle();
                // timeCost stays 0 when no start time is set. That 0 goes to the completion
                // dialog, and time_cost is left out of the bundle.
                long timeCost = 0;
                if (startTimeMillis != -1) {
                    long endTime = System.currentTimeMillis();
                    timeCost = (endTime - startTimeMillis);
                    playBundle.putString("time_cost", "" + (timeCost / 1000));
                }
                if (levelData.mode == 2) {
                    playBundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    playBundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                // Passes are counted per mode under the key AdManager gives for that mode.
                if (playMode == 2) {
                    int currentCount = HintPrefs.getInt(AdManager.getInstance().challengeCountKey, 0) + 1;
                    HintPrefs.putInt(AdManager.getInstance().challengeCountKey, currentCount);
                } else {
                    int currentCount = HintPrefs.getInt(AdManager.getInstance().stageCountKey, 0) + 1;
                    HintPrefs.putInt(AdManager.getInstance().stageCountKey, currentCount);
                }
                // The total play count is stored and logged. passCount also goes up in memory, and
                // goToNextLevel uses it to space interstitials.
                int currentCount = HintPrefs.getInt(AdManager.getInstance().playCountKey, 0) + 1;
                playBundle.putString("play_count", "" + currentCount);
                HintPrefs.putInt(AdManager.getInstance().playCountKey, currentCount);
                AdManager.getInstance().passCount+=1;

                playBundle.putString("result", "pass");
                playBundle.putString("connect", "" + connectCount);
                AppUtils.trackEventWithBundle("act_game_play", playBundle);
                AppUtils.logAtLevel(2, "act_game_play_bundle", playBundle.toString());
                // The status string is voice_music_shock, each 1 or 0. Shock is 2 when the device
                // lacks amplitude control.
                int muiscon = HintPrefs.getBoolean("SP_KET_MUSIC_ON", false) ? 1 : 0;
                int voiceon = HintPrefs.getBoolean("SP_KEY_VOICE_ON", true) ? 1 : 0;
                int shockon = 2;
                if (SoundManager.INSTANCE.supportsAmplitudeControl()) {
                    shockon = HintPrefs.getBoolean("SP_KEY_SHAKE_ON", true) ? 1 : 0;
                }
                // While the new-user sound flag is set, the status is logged at play count 2 and
                // the flag is then cleared. Otherwise it is logged only when the play count is 1.
                if (HintPrefs.getBoolean("SP_KEY_NEW_USER_SOUND_FLAG", true)) {
                    if (currentCount == 2) {
                        AppUtils.trackEvent("mus_status", new String[]{"status", "" + voiceon + "_" + muiscon + "_" + shockon});
                        AppUtils.logAtLevel(2, "mus_status", "" + voiceon + "_" + muiscon + "_" + shockon);
                        HintPrefs.putBoolean("SP_KEY_NEW_USER_SOUND_FLAG", false);
                    }
                } else {
                    if (currentCount == 1) {
                        AppUtils.trackEvent("mus_status", new String[]{"status", "" + voiceon + "_" + muiscon + "_" + shockon});
                        AppUtils.logAtLevel(2, "mus_status", "" + voiceon + "_" + muiscon + "_" + shockon);
                    }
                }
                // The first pass ends first-time play. The next puzzle starts on its own, the
                // banner is queued, and the 8-second guide chain stops.
                if (AppHelper.isFirstTimePlay()) {
                    HintPrefs.putBoolean("SP_KEY_USER_FIRST_TIME_PLAY", false);
                    levelData.autoStart = true;
                    needsBannerRefresh = true;
                    cancelGuideTimer();
                }
                // The completion dialog gets the mode, game view, stage, config and elapsed
                // milliseconds. Its two callbacks choose where the player goes next.
                passDialog = new CompletionDialog(GameActivity.this, playMode, gameView, levelData.stage, levelData, timeCost);
                passDialog.completionListener = new PassDialogListener() {
                    @Override
                    public void onContinue(boolean animator) {
                        // The next open day is searched from today's calendar month plus
                        // levelData.stage months, starting after the current day (level + 1).
                        LocalDate start = LocalDate.of(CalendarState.getInstance().year, CalendarState.getInstance().month, 1);
                        CellState nextData = AppHelper.findNearestUnplayedDay(levelData.index, start.plus(Period.ofMonths(levelData.stage)).getMonthValue(), levelData.level + 1);
                        MainActivity.startWithDateAnimation(getContext(), LocalDate.of(nextData.year, nextData.month, nextData.day), fromNotification);
                        AppUtils.trackEvent("src_challenge", new String[]{"show_from", "continue"});
                        finish();
                        if (animator) {
                            // Slides the screen out only when the dialog asks for an animated
                            // exit.
                            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                        } else {
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onBack() {
                        AppUtils.trackEvent("src_stage", new String[]{"show_from", "complete_select"});
                        // Goes to the stage list with the completed count of this stage as the DAO
                        // reports it.
                        StageListActivity.start(GameActivity.this, levelData.stage, ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).countCompletedInLevel(levelData.stage, GameProgress.INSTANCE.unlockedLevels.get(levelData.stage)));
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    }
                };
                unlockDialog = new UnlockNextLevelDialog(getContext(), levelData.stage);
                unlockDialog.listener = new UnlockDialogListener() {
                    @Override
                    public void onContinue() {
                        Bundle bundle = new Bundle();
                        bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                        bundle.putString("click_btn_continue", "1");
                        bundle.putString("progress", AppHelper.getLevelProgressLabel());
                        AppUtils.trackEventWithBundle("dlg_unlock", bundle);
                        // Continuing from the unlock dialog follows the same path as the
                        // completion dialog's continue, including the interstitial check.
                        openNextLevel(GameActivity.this);
                    }

                    @Override
                    public void onSelectLevel() {
                        Bundle bundle = new Bundle();
                        bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                        bundle.putString("click_btn_back", "1");
                        bundle.putString("progress", AppHelper.getLevelProgressLabel());
                        AppUtils.trackEventWithBundle("dlg_unlock", bundle);
                        AppUtils.trackEvent("src_level", new String[]{"show_from", "unlock_select"});
                        LevelListActivity.start(getContext());
                        finish();
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    }
                };
                if (GameActivity.this!=null) {
                    // Mode 2 always shows the completion dialog without the level animation.
                    if (playMode == 2) {
                        passDialog.hasLevelAnim = false;
                        passDialog.show();
                    } else {
                        // Once 15 levels of the stage are completed and the next stage's first
                        // record is still locked, the unlock dialog replaces the completion
                        // dialog. For example, finishing the 15th level of stage index 1 shows the
                        // unlock for level label 3 and selects stage index 2.
                        int complated = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).countCompletedInLevel(levelData.stage, GameProgress.INSTANCE.unlockedLevels.get(levelData.stage));
                        if (complated == 15) {
                            LevelRecord data = ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).getStage(levelData.stage + 1, 0);
                            if (data != null && data.locked) {
                                // The dialog label is 1-based, so the next stage index plus one
                                // gives stage + 2.
                                unlockDialog.level = levelData.stage + 2;
                                unlockDialog.show();
                                StageSelection.DEFAULT.completed = true;
                                StageSelection.DEFAULT.selectedStage = levelData.stage + 1;
                                // The next stage's first record is unlocked after the unlock
                                // dialog, so the dialog appears only once.
                                data.locked = false;
                                ((StageDaoImpl) ProgressRepository.INSTANCE.getStageDao()).update(data);
                            } else {
                                // Every other stage-mode pass shows the completion dialog with the
                                // level animation.
                                passDialog.hasLevelAnim = true;
                                passDialog.show();
                            }
                        } else {
                            passDialog.hasLevelAnim = true;
                            passDialog.show();
                        }
                    }
                }
            }
        });
    }
    
   
    /**
     * Offers the daily bonus. Taking the reward first plays a rewarded ad (rewardType 3). OK plays
     * the bonus animation right away as type 1.
     */
    public final void showBonusDialog() {
        DailyBonusDialog dialog = new DailyBonusDialog(getContext());
        dialog.listener = new RewardCallback() {
            @Override
            public void onRewardsClick(float x, float y) {
                Bundle bundle = new Bundle();
                if (levelData.mode == 2) {
                    bundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                bundle.putString("click_ad_rewarded", "1");
                AppUtils.trackEventWithBundle("dlg_bonus", bundle);
                // The tap point is saved before the ad, because the animation runs later from
                // onAdClosed.
                bonusX = x;
                bonusY = y;
                if (AdHelper.isValid("reward_01")) {
                    rewardType = 3;
                    AdHelper.show("reward_01");
                    AppUtils.trackEvent("olad_reward", new String[]{"show_from", "dailybonus"});
                } else {
                    // With no ad ready, only a toast appears, and neither the bonus nor
                    // pendingDailyBonus is set.
                    AppUtils.showLongToast(getString(R.string.no_valid_ads));
                }

            }

            @Override
            public void onOkClick(float x, float y) {
                Bundle bundle = new Bundle();
                if (levelData.mode == 2) {
                    bundle.putString("num_c", "" + levelData.level + "-" + levelData.stage);
                } else {
                    bundle.putString("num_s", "" + levelData.level + "-" + levelData.stage);
                }
                bundle.putString("click_btn_ok", "1");
                AppUtils.trackEventWithBundle("dlg_bonus", bundle);
                // The plain OK path plays the type-1 animation from the tapped point without an
                // ad.
                showDailyBonus(GameActivity.this, 1, x, y);
            }
        };
        dialog.show();
    }

    /**
     * Plays the daily bonus animation from the given point, if its view is bound. The callback
     * knows the type: 1 for OK, 2 after a rewarded ad. The hint button in the animation uses the
     * stage colours only outside mode 2.
     */
    public static void showDailyBonus(GameActivity context, int type, float x, float y) {
        if (context.dailybonusAnimContainer != null) {
            context.dailybonusAnimContainer.setListener(new BonusAnimationCallback(context,type));
            context.dailybonusAnimContainer.updateHintButton(context.levelData.stage, context.levelData.mode != 2);
            context.dailybonusAnimContainer.setVisibility(View.VISIBLE);
            context.dailybonusAnimContainer.showHintAnimation(type, x, y);
        }
    }
}
