/*
 * Shows a full-screen pause dialog with five image buttons: three of them toggle music, voice and
 * vibration flags stored in HintPrefs, while continue and home report to the PauseDialogCallback
 * and then close the dialog. The constructor stores the mode and stage index, and onCreate reads
 * them to recolor the buttons, so both must be set before the dialog is created. Each toggle reads
 * the stored flag, inverts it, writes it back, swaps the icon and logs an analytics event, so the
 * stored preference, not the icon, holds the state. Both button-driven closes go through dismiss,
 * which notifies the callback first.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import ads.core.AppUtils;

import app.util.HintPrefs;

import game.screen.dialog.FullscreenDialog;

import app.game.util.DebouncedClickListener;

import app.sound.SoundManager;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class PauseDialog extends FullscreenDialog {

    public int stageIndex;
    /**
     * Mode 1 is the only value onCreate treats specially; any other value keeps the layout's own
     * home icon and backgrounds.
     */
    public int mode;

    public PauseDialog(Context context, int mode, int stageIndex) {
        super(context, R.style.AppDialog);
        this.mode = mode;
        this.stageIndex = stageIndex;
    }

    /**
     * Calls onDismiss on the callback before the window closes, so a continue or home tap gives
     * the callback onResume or onHome followed by onDismiss; a null listener is skipped.
     */
    @Override
    public void dismiss() {
        if(this.listener != null)
            listener.onDismiss();
        super.dismiss();
    }

    public ImageView imgMusic;
    public ImageView imgVoice;
    public ImageView imgShake;
    public ImageView imgHome;
    public ImageView imgContinue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pause);
        // Fills the five ImageView fields through PauseDialog_ViewBinding; it must follow
        // setContentView because the views are looked up in the inflated layout, and the fields
        // stay null until it runs.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        if(mode == 1) { // stage 일때만
            imgHome.setImageResource(R.drawable.ic_stage);

            // Cycles through five colors by stage: stage 7 gives 7 % 5 = 2 and color3, while stage
            // 5 gives 0 and falls to color1 through default, as does any negative index, since
            // Java's remainder keeps the dividend's sign.
            int colorIndex = stageIndex % 5;
            int resId;
            switch (colorIndex) {
                case 1: resId = R.drawable.bg_point_color2_corner30; break;
                case 2: resId = R.drawable.bg_point_color3_corner30; break;
                case 3: resId = R.drawable.bg_point_color4_corner30; break;
                case 4: resId = R.drawable.bg_point_color5_corner30; break;
                default: resId = R.drawable.bg_point_color1_corner30; break;
            }
            imgHome.setBackgroundResource(resId);
            imgContinue.setBackgroundResource(resId);

            imgShake.setBackgroundResource(resId);
            imgMusic.setBackgroundResource(resId);
            imgVoice.setBackgroundResource(resId);
        }

        // These defaults (voice on, music off, shake from amplitude support) match the ones in the
        // click handlers, so the first tap flips from the same state the icon shows.
        boolean voiceOn = HintPrefs.getBoolean("SP_KEY_VOICE_ON", true);
        imgVoice.setImageResource(voiceOn ? R.drawable.ic_voice_on : R.drawable.ic_voice_off);

        boolean bgmOn = HintPrefs.getBoolean("SP_KET_MUSIC_ON", false);
        imgMusic.setImageResource(bgmOn ? R.drawable.ic_music_on : R.drawable.ic_music_off);

        // With no stored choice, vibration starts on only when SoundManager reports amplitude
        // control support.
        boolean shakeOn = HintPrefs.getBoolean("SP_KEY_SHAKE_ON", SoundManager.INSTANCE.supportsAmplitudeControl());

        imgShake.setImageResource(shakeOn ? R.drawable.ic_shake_on : R.drawable.ic_shake_off);
        imgMusic.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onMusicClick();
            }
        });
        imgVoice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onVoiceClick();
            }
        });
        imgShake.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                onShakeClick();
            }
        });

        // Continue and home both notify the callback before calling dismiss, which then adds
        // onDismiss.
        imgContinue.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if(listener != null)
                    listener.onResume();
                dismiss();

            }
        });

        imgHome.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                if(listener != null)
                    listener.onHome();

                dismiss();
            }
        });
    }

    /**
     * Toggles background music: turning it off pauses the SoundManager player, and turning it on
     * calls playBgm.
     */
    private void onMusicClick() {
        AppUtils.trackEvent("dlg_stop", new String[]{"click_btn_music", "1"});
        boolean newState = !HintPrefs.getBoolean("SP_KET_MUSIC_ON", false);
        HintPrefs.putBoolean("SP_KET_MUSIC_ON", newState);
        imgMusic.setImageResource(newState ? R.drawable.ic_music_on : R.drawable.ic_music_off);

        if(!newState)
            SoundManager.INSTANCE.mp.pause();
        else
            SoundManager.INSTANCE.playBgm();
    }

    /**
     * Toggles vibration and vibrates once when it becomes on; turning it off changes only the
     * stored flag and the icon.
     */
    private void onShakeClick() {
        AppUtils.trackEvent("dlg_stop", new String[]{"click_btn_vibration", "1"});
        boolean newState = !HintPrefs.getBoolean("SP_KEY_SHAKE_ON",
                SoundManager.INSTANCE.supportsAmplitudeControl());
        HintPrefs.putBoolean("SP_KEY_SHAKE_ON", newState);
        imgShake.setImageResource(newState ? R.drawable.ic_shake_on : R.drawable.ic_shake_off);

        if(newState)
            SoundManager.INSTANCE.vibrate();
    }

    /**
     * Toggles the voice setting and plays the connect-back sound only when the setting turns on.
     */
    private void onVoiceClick() {
        AppUtils.trackEvent("dlg_stop", new String[]{"click_btn_sound", "1"});
        boolean newState = !HintPrefs.getBoolean("SP_KEY_VOICE_ON", true);
        HintPrefs.putBoolean("SP_KEY_VOICE_ON", newState);
        imgVoice.setImageResource(newState ? R.drawable.ic_voice_on : R.drawable.ic_voice_off);

        if(newState)
            SoundManager.INSTANCE.playConnectBackSound();
    }

    /**
     * Never assigned inside this class; each use checks it for null, so the dialog works without a
     * callback.
     */
    public PauseDialogCallback listener;

    public interface PauseDialogCallback {
        void onDismiss();

        void onResume();

        void onHome();
    }
}
