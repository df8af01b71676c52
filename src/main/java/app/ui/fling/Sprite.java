/*
 * Moves a sprite through a clipped area using constant-acceleration kinematics per axis, where an
 * axis may switch to a fixed velocity at a boundary time. updateBounds must run before draw: it
 * stores the area, turns velocity limits into boundary times and sets timeToStop. computePosition
 * gives position and velocity at a time, while tryStartTouch and trackMovement record dragging.
 * updateBounds and draw cast this to BitmapSprite, so they need that subclass.
 */
package app.ui.fling;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.Interpolator;

public abstract class Sprite {
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float[] point = new float[2];

    public int alpha;
    public long duration;
    public float flingVelocityX;
    public float positionX;
    public float left;
    public float accelerationX;
    /**
     * Velocity limit for the axis, null for none; the matching boundary time is when the velocity
     * reaches it.
     */
    public Float boundaryX;
    public Long boundaryTimeX;
    public float flingVelocityY;
    public float positionY;
    public float top;
    public float accelerationY;
    public Float boundaryY;
    public Long boundaryTimeY;
    public Interpolator interpolator;
    public float scaleStart;
    public float scaleVelocity;
    public float scaleAcceleration;
    public Float boundaryScale;
    public Long boundaryTimeScale;

    public float touchX;
    public float touchY;
    public float trackedVelocityX;
    public float trackedVelocityY;
    public float grabOffsetX;
    public float grabOffsetY;
    public boolean isPressed;
    public VelocityTracker velocityTracker;
    public boolean isFlinging;
    public long startTime;
    public boolean isAnimating;
    public float rotation;
    /**
     * Earliest of the duration and the two edge-exit times.
     */
    public float timeToStop;

    public final void computePosition(float[] point, long time, float position, float velocity,
        float acceleration, Long boundaryTime, Float boundaryValue) {
        // point[1] gets velocity and point[0] position. With position 0, velocity 1, acceleration
        // 0.01, boundary time 100 and value 2, at time 150 the velocity is 2 and the position is
        // 150 + 50·2 = 250.
        point[1] = (float) time * acceleration + velocity;
        if (boundaryTime != null && time >= boundaryTime) {
            point[1] = boundaryValue;
            float boundaryPosition =
                (float) boundaryTime * velocity +
                    position +
                    0.5f * acceleration * (float) boundaryTime * (float) boundaryTime;
            point[0] = (float) (time - boundaryTime) * boundaryValue + boundaryPosition;
        } else {
            point[0] = (float) time * velocity +
                position +
                0.5f * acceleration * (float) time * (float) time;
        }
    }

    public void updateBounds(Rect bounds) {
        this.bounds = bounds;
        // timeToPosition returns null for a null bound, so boundaryValue is non-null whenever a
        // boundary time is, which timeToBoundary relies on.
        boundaryTimeX = timeToPosition(boundaryX, flingVelocityX, accelerationX);
        boundaryTimeY = timeToPosition(boundaryY, flingVelocityY, accelerationY);
        boundaryTimeScale = timeToPosition(boundaryScale, scaleVelocity, scaleAcceleration);
        final BitmapSprite sprite = (BitmapSprite) this;

        // If we chose to cancel the fling at a given time, then set the time at which
        // the fling will stop here.  Otherwise, set the stopping time to be a very long
        // time in the future.  The fling will stop when it hits an edge.
        timeToStop = (duration >= 0 ? duration : (float) Long.MAX_VALUE);
        // Limits are where the sprite is fully outside: the area's start minus the bitmap size,
        // and the area's end. Left 0, right 1080 and width 100 give -100 and 1080.
        timeToStop = Math.min(timeToStop, Sprite
            .timeToBoundary(positionX, flingVelocityX, accelerationX, boundaryTimeX,
                boundaryX, bounds.left - sprite.bitmap.getWidth(), bounds.right));
        timeToStop = Math.min(timeToStop, Sprite
            .timeToBoundary(positionY, flingVelocityY, accelerationY, boundaryTimeY,
                boundaryY, bounds.top - sprite.bitmap.getHeight(), bounds.bottom));
        paint.setAlpha(alpha);
    }

    // Uses the kinematic equations to figure out how long an object undergoing constant
    // acceleration (like in a fling) will take to travel from "position" to the "bound" and
    // hit the boundary.  If "boundaryTime" is specified, the object moves at the constant
    // velocity "boundaryValue" after that time.  Returns Long.MAX_VALUE if bound is never hit.
    public static long timeToBoundary(float position, float velocity, float acceleration,
        Long boundaryTime, Float boundaryValue,
        int greaterBound, int lesserBound) {
        if (acceleration != 0) {
            // v = sqrt(v0^2 + 2*a*boundaryDeltaP)
            int bound = (acceleration > 0 ? lesserBound : greaterBound);
            // Positive acceleration heads for the end limit and negative for the start limit.
            // Solving p + v·t + a·t²/2 = bound, the first positive root wins: p 0, v 0, a 0.002
            // and bound 1080 give root 2.078 and t 1039.
            if (boundaryTime == null || boundaryTime < 0) {
                float doubledAcceleration = 2f * acceleration;
                double root = Math.sqrt(velocity * velocity +
                    (bound * doubledAcceleration - doubledAcceleration * position));
                double t = (-root - velocity) / acceleration;
                if (t > 0) {
                    return (long) t;
                }
                t = (root - velocity) / acceleration;
                if (t > 0) {
                    return (long) t;
                }
                // A negative discriminant makes root NaN, so both checks fail and the bound counts
                // as never reached.
                return Long.MAX_VALUE;
            } else {
                // The bound is taken to be reached after the boundary time, so the position at
                // that time plus boundaryValue·(t − boundaryTime) is solved for the absolute t.
                double t = ((double) (bound - position - velocity * boundaryTime) -
                    acceleration * 0.5 * boundaryTime * boundaryTime +
                    (double) (boundaryValue * boundaryTime)) / (double) boundaryValue;
                return t > 0 ? (long) t : Long.MAX_VALUE;
            }
        } else {
            // With zero acceleration, timeToPosition only returns 0, so any fixed velocity holds
            // from the start.
            if (boundaryTime != null) {
                velocity = boundaryValue;
            }
            int bound;
            if (velocity > 0) {
                bound = lesserBound;
            } else {
                bound = greaterBound;
            }
            if (velocity != 0) {
                double t = (bound - position) / velocity;
                if (t > 0) {
                    return (long) t;
                }
            }
            return Long.MAX_VALUE;
        }
    }

    /**
     * Returns when velocity v + a·t reaches bound, clamped to 0: bound 2, velocity 1 and
     * acceleration 0.01 give 100. With no acceleration, a bound below the velocity applies at
     * once.
     */
    public static Long timeToPosition(Float bound, float velocity, float acceleration) {
        if (bound != null) {
            if (acceleration != 0) {
                long bt = (long) ((bound - velocity) / acceleration);
                return (bt <= 0 ? 0 : bt);
            } else {
                if (bound < velocity) {
                    return 0L;
                }
            }
        }
        return null;
    }

    public final void draw(Canvas canvas, float x, float y, float rotation, float scaleLeft) {
        Matrix matrix = this.matrix;
        Paint paint = this.paint;
        final BitmapSprite sprite = (BitmapSprite) this;

        // save and restore keep the clip to bounds from affecting later drawing.
        canvas.save();
        canvas.clipRect(bounds);
        matrix.reset();
        paint.setAlpha(alpha);
        // Pre-concatenating rotates the bitmap around its pivot first and then moves it to (x, y).
        matrix.preTranslate(x, y);
        matrix.preRotate(rotation, sprite.pivotX, sprite.pivotY);
        canvas.drawBitmap(sprite.bitmap, matrix, paint);
        canvas.restore();
    }

    public boolean tryStartTouch(MotionEvent event) {
        final float eventX = event.getX();
        final float eventY = event.getY();
        // Edges count as hits. With left 200 and touch 230 the offset is -30, so left = touch +
        // offset keeps the grabbed point under the finger.
        boolean containsTouch = (left <= eventX && eventX <= (left + getWidth())) &&
            (top <= eventY && eventY <= (top + getHeight()));
        if (containsTouch) {
            this.isPressed = true;
            this.touchX = eventX;
            this.touchY = eventY;
            this.grabOffsetX = left - touchX;
            this.grabOffsetY = top - touchY;
            // The tracker of an earlier touch goes back to the pool before a new one is taken.
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
            }
            this.velocityTracker = VelocityTracker.obtain();
            this.velocityTracker.addMovement(event);
            return true;
        }
        return false;
    }

    /**
     * Needs the tracker from tryStartTouch; units of 1 give pixels per millisecond.
     */
    public void trackMovement(MotionEvent event) {
        this.touchX = event.getX();
        this.touchY = event.getY();
        this.velocityTracker.addMovement(event);
        this.velocityTracker.computeCurrentVelocity(1);
        this.trackedVelocityX = this.velocityTracker.getXVelocity();
        this.trackedVelocityY = this.velocityTracker.getYVelocity();
    }

    public Rect bounds;
    public float damping;

    public abstract int getHeight();

    public abstract int getWidth();
}
