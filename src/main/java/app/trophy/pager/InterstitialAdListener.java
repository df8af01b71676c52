/*
 * Keeps the ads-showing flags and background music in step with an interstitial ad. Opening sets
 * the SP_KEY_IS_SHOWING_ADS preference and AdManager's interShowing to true and pauses music that
 * is playing. Closing clears both and restarts music only if the music preference is on and
 * nothing is playing. Clicks are tracked, and the fragment passed in is not kept.
 */
package app.trophy.pager;

import app.onestroke.puzzle.game.engine.session.AdManager;
import app.sound.SoundManager;

import ads.core.AppUtils;
import d.j.b.ads.AdListener;
import d.j.b.ads.error.AdError;
import app.util.HintPrefs;

import oneline.onestroke.curvedrawing.puzzle.freegame.fun.main.tab.challenge.ChallengeFragment;

/**
 * Interstitial ad listener
 */
public class InterstitialAdListener
    extends AdListener {

  public InterstitialAdListener(ChallengeFragment fragment) {
  }

  @Override public void onAdClosed(String id) {
    if (!SoundManager.INSTANCE.isBgmPlaying() && HintPrefs.getBoolean(
        "SP_KET_MUSIC_ON", false)) {
      SoundManager.INSTANCE.playBgm();
    }
    HintPrefs.putBoolean("SP_KEY_IS_SHOWING_ADS", false);
    AdManager.getInstance().interShowing = false;
  }

  @Override public void onAdLoadFailed(String id, AdError error) {
  }

  @Override public void onAdRequested(String id) {
  }

  @Override public void onAdClicked(String id) {
    AppUtils.trackEvent("ad_innter", new String[]{"click_from", "dc"});
  }

  @Override public void onAdOpened(String id) {
    HintPrefs.putBoolean("SP_KEY_IS_SHOWING_ADS", true);
    AdManager.getInstance().interShowing = true;
    if (SoundManager.INSTANCE.isBgmPlaying()) {
      SoundManager.INSTANCE.mp.pause();
    }
  }

  @Override public void onAdImpression(String id) {
  }

  @Override public void onAdLoaded(String id) {
  }
}
