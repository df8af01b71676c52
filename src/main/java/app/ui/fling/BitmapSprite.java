/*
 * Sprite backed by a bitmap whose size gives the width and height, and whose center, (50, 30) for
 * a 100×60 bitmap, is the pivot Sprite.draw rotates around.
 */
package app.ui.fling;

import android.graphics.Bitmap;

public class BitmapSprite extends Sprite {
    public final Bitmap bitmap;
    public final float  pivotX;
    public final float  pivotY;

    public BitmapSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
        pivotX = bitmap.getWidth() / 2f;
        pivotY = bitmap.getHeight() / 2f;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }
}
