/*
 * A daemon timer that holds the countdown state its CountdownTick reads and writes: the interval
 * and total that set the arc step, a start time of -1 until the first tick, and a finished flag.
 * The constructor builds the task but does not schedule it.
 */
package app.game.util;

import java.util.Timer;
import java.util.TimerTask;

public abstract class PreciseCountdown extends Timer {

    public long interval;

    public long total;
    public long startTime = -1;
    public TimerTask task;
    public boolean finished = false;

    public PreciseCountdown(long period, long interval, long duration) {
        super("PreciseCountdown", true);
        this.total = duration;
        this.interval = interval;
        task = new CountdownTick(this, period);
    }
}
