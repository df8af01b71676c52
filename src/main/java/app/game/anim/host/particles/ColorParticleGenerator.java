/*
 * Supplies shards to the confetti library. Each call picks one of five polygon outlines and one of
 * the caller's colours, then paints that outline into a new square bitmap and wraps it as a bitmap
 * confetto. Each generator builds its outlines once and scales them so that 15 design units span
 * the bitmap side. That side is the 10dp dimension in pixels. A single static Paint is shared by
 * every instance and is recoloured before each draw.
 */
package app.game.anim.host.particles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;

import java.util.Random;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;
import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class ColorParticleGenerator implements ConfettoGenerator {

    /**
     * Its fill style is set once in the static block below, and renderPath sets the colour before
     * every draw, so no colour carries over from one shard to the next.
     */
    public static final Paint paint = new Paint();
    public final Path[] paths;
    public final int size;
    public final int[] colors;
    static {
        paint.setStyle(Paint.Style.FILL);
    }

    public ColorParticleGenerator(int[] colors) {
        // Side length in pixels of each shard bitmap; the application's static context must
        // already be set when a generator is constructed.
        size =
                MyApplication.appContext.getResources()
                        .getDimensionPixelSize(R.dimen.dp_10);
        // Five closed outlines in design units whose long tips end at y values from 23.3 to 63.3;
        // the fourth is a triangle and the others have four corners.
        paths = new Path[]{
                new Path(){
                    {
                        // Maps 15 design units onto the bitmap side: with a size of 30px the scale
                        // is 2, so the point (12, 6.65) ends up at (24, 13.3).
                        float scale = size/15f;
                        moveTo(0,6.651367F);
                        lineTo(9.517578F, 23.302734F);
                        lineTo(12.0F, 6.651367F);
                        lineTo(7.0031123F, 0.0F);
                        close();
                        // Scaling after the points are added resizes the whole outline about the
                        // origin, so its corner at (0,0) stays put.
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        transform(matrix);
                    }
                },
                new Path(){
                    {
                        float scale = size/15f;
                        moveTo(0,6.651367F);
                        lineTo(9.517578F, 33.302734F);
                        lineTo(7.0031123F, 6.651367F);
                        lineTo(7.0031123F, 0.0F);
                        close();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        transform(matrix);
                    }
                },
                new Path(){
                    {
                        float scale = size/15f;
                        moveTo(0,6.651367F);
                        lineTo(9.517578F, 43.302734F);
                        lineTo(7.0031123F, 6.651367F);
                        lineTo(7.0031123F, 0.0F);
                        close();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        transform(matrix);
                    }
                },
                new Path(){
                    {
                        float scale = size/15f;
                        moveTo(0f, 5.1757812F);
                        lineTo(4.517578F, 53.302734F);
                        lineTo(14.0F, 0.0F);
                        close();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        transform(matrix);
                    }
                },
                new Path(){
                    {

                        float scale = size/15f;
                        moveTo(0,5.1757812F);
                        lineTo(4.517578F, 63.302734F);
                        lineTo(15.0F, 0.0F);
                        lineTo(2.0031123F, 0.0F);
                        close();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        transform(matrix);
                    }
                },
        };
        // Kept by reference, so later changes to the caller's array change the colours picked.
        this.colors = colors;
    }

    /**
     * One shard: a random shape of the five in a random colour of the given ones.
     */
    @Override
    public Confetto generateConfetto(Random random) {
        // An empty colors array makes nextInt(0) throw here.
        int color = colors[random.nextInt(colors.length)];
        // A fresh bitmap is rendered for every shard; nothing is cached between calls.
        return new BitmapConfetto(renderPath(color, paths[random.nextInt(paths.length)], size));
    }

    /**
     * Fills the path with the shared Paint in a new size-by-size ARGB_8888 bitmap; the pixels it
     * does not touch stay transparent.
     */
    public static Bitmap renderPath(int color, Path path, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(color);
        canvas.drawPath(path, paint);
        return bitmap;
    }

}
