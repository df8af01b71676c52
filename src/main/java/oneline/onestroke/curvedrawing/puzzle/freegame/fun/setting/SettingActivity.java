/*
 * The settings screen. It shows the sound, music and vibration switches from stored preferences.
 * Each switch change flips the stored flag and then plays a sound, plays or pauses music, or
 * vibrates. It also opens the policy and terms pages with ACTION_VIEW, closes with a slide when
 * done is tapped, and shows a toast after rapid taps on the version label. Every user action is
 * logged through AppUtils.trackEvent. initView dereferences the bound view fields, so binding must
 * fill them before it runs.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.fun.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.util.HintPrefs;
import ads.core.AppUtils;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.base.BaseActivity;
import app.sound.SoundManager;

public class SettingActivity extends BaseActivity {

  /**
   * Works from any Context. The caller sets its own transition, as HomeFragment does.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    context.startActivity(intent);
  }

  public TextView doneTxt;
  public TextView versionTxt;
  public Switch soundSW;
  public Switch musicSW;
  public Switch shakeSW;
  public RelativeLayout rlPrivatepolicy;
  public RelativeLayout rlTerms;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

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
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    versionTxt.setText("v1.6.3");
    doneTxt.setOnClickListener((view) -> {
      SettingActivity.this.finish();
      // Calling this right after finish sets the animation used for the closing activity.
      overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    });

    // The switches are set before their listeners are attached, so these setChecked calls trigger
    // no listener and log no event. The defaults are sound on and music off.
    soundSW.setChecked(HintPrefs.getBoolean("SP_KEY_VOICE_ON", true));
    musicSW.setChecked(HintPrefs.getBoolean("SP_KET_MUSIC_ON", false));
    // Vibration defaults to on only where SoundManager reports amplitude control. The listener
    // below reuses the same default.
    shakeEnabled = SoundManager.INSTANCE.supportsAmplitudeControl();
    shakeSW.setChecked(HintPrefs.getBoolean("SP_KEY_SHAKE_ON", shakeEnabled));

    soundSW.setOnCheckedChangeListener((buttonView, isChecked) -> {
      AppUtils.trackEvent("dlg_setting", new String[]{"click_btn_sound", "1"});
      // The new value is the stored flag inverted, and isChecked is not read. With nothing stored,
      // the default true becomes false on the first toggle.
      boolean newIsValue = !HintPrefs.getBoolean("SP_KEY_VOICE_ON", true);
      HintPrefs.putBoolean("SP_KEY_VOICE_ON", newIsValue);
      if (newIsValue) SoundManager.INSTANCE.playConnectBackSound();
    });

    musicSW.setOnCheckedChangeListener((buttonView, isChecked) -> {
      AppUtils.trackEvent("dlg_setting", new String[]{"click_btn_music", "1"});
      // This uses the same inversion, but the default is false, so the first toggle with nothing
      // stored turns music on.
      boolean newIsValue = !HintPrefs.getBoolean("SP_KET_MUSIC_ON", false);
      HintPrefs.putBoolean("SP_KET_MUSIC_ON", newIsValue);

      if (!newIsValue) {
        SoundManager.INSTANCE.mp.pause();
      } else {
        SoundManager.INSTANCE.playBgm();
      }

    });

    shakeSW.setOnCheckedChangeListener((buttonView, isChecked) -> {
      AppUtils.trackEvent("dlg_setting", new String[]{"click_btn_vibration", "1"});
      // The default comes from shakeEnabled, which matches the switch's initial state when nothing
      // is stored.
      boolean newIsValue = !HintPrefs.getBoolean("SP_KEY_SHAKE_ON", shakeEnabled);
      HintPrefs.putBoolean("SP_KEY_SHAKE_ON", newIsValue);

      if (newIsValue) {
        SoundManager.INSTANCE.vibrate();
      }
    });

    rlPrivatepolicy.setOnClickListener((view) -> {
      AppUtils.trackEvent("dlg_setting", new String[]{"click_btn_private", "1"});
      // startActivity throws ActivityNotFoundException when no installed app can view the link.
      // That case shows a toast instead of crashing.
      try {
        Uri uri = Uri.parse("https://docs.example/pp.html");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
      } catch (ActivityNotFoundException e) {
        AppUtils.showLongToast(context.getResources().getString(R.string.no_browser_error));
        e.printStackTrace();
      }
    });

    rlTerms.setOnClickListener((view) -> {
      AppUtils.trackEvent("dlg_setting", new String[]{"click_btn_terms", "1"});
      // The terms row follows the same flow as the policy row.
      try {
        Uri uri = Uri.parse("https://docs.example/tos.html");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
      } catch (ActivityNotFoundException e) {
        AppUtils.showLongToast(context.getResources().getString(R.string.no_browser_error));
        e.printStackTrace();
      }
    });

    versionTxt.setOnClickListener(v -> {
      long curTm = System.currentTimeMillis();
      // lastVersionClickTime is not moved by later taps, so the window is 3000 ms from its first
      // tap. It starts at 0, so the very first tap always opens a window. Tap 1 sets the count to
      // 0, and taps 2 to 9 raise it to 1 through 8. The ninth tap within the window therefore
      // shows the toast, and a tenth does not.
      if (curTm - lastVersionClickTime > 3000) {
        lastVersionClickTime = curTm;
        versionClickCount = 0;
      } else {
        versionClickCount += 1;
      }

      if (versionClickCount == 8) {
        // Quick repeated taps on the version reveal the build stamp
        AppUtils.showLongToast("2020-02-23 12:32:12 2fd22d64");
      }
    });
  }

  /**
   * initView sets this before any switch listener can read it.
   */
  public boolean shakeEnabled = false;
  public long lastVersionClickTime;
  /**
   * Counts the taps after the first one in the current 3-second window.
   */
  public long versionClickCount = 0;
}
