package oneline.onestroke.curvedrawing.puzzle.freegame.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;

import app.game.ui.callbacks.RefreshGameRunnable;
import app.game.ui.callbacks.ShowBonusRunnable;
import app.game.util.PreciseCountdown;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;
import oneline.onestroke.curvedrawing.puzzle.freegame.core.GameActivity.ActivityHandler;

/**
 * The counting bonus: the rewarded-ad icon inside a ring that runs down from a full circle while
 * the offer lasts. CountdownTick shrinks sweepAngle and, at the end, hides the view through the
 * listener.
 */
public class BonusView extends ImageView {
    public float sweepAngle = 360;
    public BonusListener listener;
    public Timer timer;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF ring = new RectF();

    public BonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.ad);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFC22D);
    }

    public void setListener(BonusListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the view with a full ring that runs down in 10 s, one step every 100 ms.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        sweepAngle = 360;
        post(new ShowBonusRunnable((ActivityHandler) listener));
        BonusCountdown countdown = new BonusCountdown(this, 10000, 100, 10000);
        timer = countdown;
        countdown.scheduleAtFixedRate(countdown.task, 0, 100);
    }

    /**
     * Stops the countdown, hides the view and lets the activity offer the bonus again later.
     */
    public void reset() {
        if (timer != null) {
            timer.cancel();
        }
        sweepAngle = 360;
        setVisibility(GONE);
        post(new RefreshGameRunnable((ActivityHandler) listener));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, -90, sweepAngle, false, paint);
    }

    public interface BonusListener {
    }

    public static class BonusCountdown extends PreciseCountdown {
        public final BonusView bonusView;

        public BonusCountdown(BonusView bonusView, long period, long interval, long duration) {
            super(period, interval, duration);
            this.bonusView = bonusView;
        }
    }
}
