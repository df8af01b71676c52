/*
 * Plays the game's audio and haptic feedback through one shared instance: a SoundPool of up to
 * five music-stream effects, a looping MediaPlayer for background music, and the system vibrator.
 * Both effect and music volume come from getEffectVolume, which lowers the sound as the device
 * music volume rises. loadSounds must run before playConnectBackSound, because that method looks
 * up a sample loaded there. The load listener in loadSounds starts or pauses the background music
 * depending on the music setting and on whether any activity is counted as open.
 */
package app.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import game.core.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

import app.util.HintPrefs;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class SoundManager {

    public SoundPool mSoundPool;
    public Vibrator mVibrator;
    public Map<Integer, Integer> mSoundID = new HashMap<Integer, Integer>();
    public MediaPlayer mp;
    public int nLoop = 0;
    // Stream of the last connect-back sound, which the next one stops.
    public int connectBackStream;

    public boolean isBgmPlaying() {
        return mp != null && mp.isPlaying();
    }

    /**
     * Reads MyApplication.appContext and runs when the static INSTANCE is built at class load, so
     * that context must be set before SoundManager is first used.
     */
    public SoundManager() {
        //初始化声音池
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(5);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            //第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音品质
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }

        //初始化震动
        mVibrator = (Vibrator) MyApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);

        mp = MediaPlayer.create(MyApplication.appContext, R.raw.bgm);
    }

    //SoundManager的单例对象
    public static final SoundManager INSTANCE = new SoundManager();

    //获取SoundManager的单例对象
    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each device volume step above 60% of the maximum multiplies the factor by 0.75. With a
     * maximum of 15 the threshold is 9, so volume 12 gives 0.75 cubed, about 0.42, and volume 9 or
     * lower gives 1.
     */
    public float getEffectVolume() {
        AudioManager mAudioManager = (AudioManager) MyApplication.appContext.getSystemService(Context.AUDIO_SERVICE);
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的音乐音量
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的最大音乐音量


        float factor = 1;
        double threshold = 0.6d * maxVolume;
        // The cast truncates the threshold, so a maximum of 16 gives 9.6 and steps are counted
        // from 9.
        if (volume > (int) threshold) { //代表超过音量0.6 则特殊处理
            for (int x = (int) threshold; x < volume; x++) {
                factor = (float) (factor * 0.75);
            }
        }

        return factor;
    }

    public boolean supportsAmplitudeControl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return mVibrator.hasAmplitudeControl();
        }
        return false;
    }

    //加载游戏里需要的声音
    public void loadSounds() {
        Context context = MyApplication.context;
        //音频对应的id存储起来（以便Map中取出），音频资源，优先级
        mSoundID.put(1, mSoundPool.load(context, R.raw.connect, 2));
        mSoundID.put(2, mSoundPool.load(context, R.raw.bgm, 1));
        mSoundID.put(3, mSoundPool.load(context, R.raw.connect_back, 1));
        mSoundID.put(4, mSoundPool.load(context, R.raw.connect_complete, 1));
        mSoundID.put(5, mSoundPool.load(context, R.raw.hint, 1));
        mSoundID.put(6, mSoundPool.load(context, R.raw.reset, 1));


        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Reacts only to the sample whose pool id is 2; the background music that follows
                // is played by the MediaPlayer, not by the pool.
                if (sampleId == 2) {
                    if (HintPrefs.getBoolean("SP_KET_MUSIC_ON", false)) {
                        if (ActivityTracker.getInstance().activityCount > 0) {
                            playBgm();
                        }
                    } else {
                        if (ActivityTracker.getInstance().activityCount > 0) {
                            // With music off, the player is started and then paused at once rather
                            // than left unstarted.
                            playBgm();
                            mp.pause();
                        }
                    }
                }

            }
        });
    }

    public void playBgm() {
        float volume = getEffectVolume();
        // Recreates the player if it was cleared; if creation also fails, the method does nothing.
        if (mp == null) {
            mp = MediaPlayer.create(MyApplication.appContext, R.raw.bgm);
        }
        if (mp != null) {
            mp.start();
            mp.setLooping(true);
            mp.setVolume(volume, volume);
        }
    }

    public void playConnectBackSound() {
        // Stops the previous connect-back stream first so repeated calls never overlap; the first
        // call passes the initial value 0.
        mSoundPool.stop(connectBackStream);
        float volume = getEffectVolume();
        //播放ID为CONNECT_BACK的音乐，两边音量，优先级，是否循环（0为不循环），音调
        connectBackStream = mSoundPool.play(mSoundID.get(3), volume, volume, 2, 0, 2f);
    }

    public void vibrate() {
        // Devices with amplitude control get a 5 ms pulse at amplitude 100 out of 255. Other
        // devices get a pattern of no delay and then 1 ms on, where -1 means no repeat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && supportsAmplitudeControl()) {
            mVibrator.vibrate(VibrationEffect.createOneShot(5, 100));
        } else {
            long[] pattern = {0, 1};
            mVibrator.vibrate(pattern, -1);
        }
    }

}
