/*
 * Stand-in for the device's media decoder behind android.media.MediaPlayer (Robolectric shadow,
 * test scope, extending Robolectric's own ShadowMediaPlayer): a device reads the media
 * information of the app's raw sounds from the files, Robolectric's player knows only what a
 * test gave it per data source, so MediaPlayer.create gave null. Here a data source that no test
 * described plays as a one-second clip, so MediaPlayer.create(context, R.raw.x) gives a prepared
 * player that starts, pauses, loops and answers isPlaying on looper time.
 */
package device;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ShadowMediaDecoder extends ShadowMediaPlayer {

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo());
        }
        super.doSetDataSource(dataSource);
    }
}
