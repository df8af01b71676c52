package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The libGDX Android backend on the device stand-ins: frames, touches, timers, pause and dispose. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GdxFramesTest {

    public static class BoardActivity extends AndroidApplication {
        final Board board = new Board();
        View view;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            view = initializeForView(board, new AndroidApplicationConfiguration());
            setContentView(view);
        }
    }

    static class Board extends ApplicationAdapter {
        Stage stage;
        int frames;
        int touchX = -1;
        boolean timerRan, paused, disposed;

        @Override
        public void create() {
            stage = new Stage(new FitViewport(1080, 1920), new SpriteBatch());
            stage.addActor(new Image(new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888))));
            Gdx.input.setInputProcessor(new InputAdapter() {
                @Override
                public boolean touchDown(int x, int y, int pointer, int button) {
                    touchX = x;
                    return true;
                }
            });
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    timerRan = true;
                }
            }, 0.5f);
        }

        @Override
        public void render() {
            frames++;
            stage.act();
            stage.draw();
        }

        @Override
        public void pause() {
            paused = true;
        }

        @Override
        public void dispose() {
            disposed = true;
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void framesDrawTheListenerAndTouchesReachGdxInput() {
        ActivityController<BoardActivity> controller = Robolectric.buildActivity(BoardActivity.class).setup();
        Board board = controller.get().board;
        idle(32);
        assertTrue(board.stage != null && board.frames > 1);
        assertEquals(0.016f, Gdx.graphics.getDeltaTime(), 0.001f);

        controller.get().view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
        idle(16);
        assertEquals(300, board.touchX);
        assertTrue(!board.timerRan);
        idle(500);
        assertTrue(board.timerRan);

        controller.get().finish();
        controller.pause();
        assertTrue(board.paused && board.disposed);
    }
}
