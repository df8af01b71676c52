/*
 * Loads the layouts, Lottie files, strings, images and ad config that the screens use, through a
 * context themed with AppTheme, without running the screens. A load that fails throws or returns
 * null, which fails the test. Native graphics mode makes BitmapFactory decode the actual image
 * data.
 */
package oneline.onestroke.curvedrawing.puzzle.freegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import java.io.InputStream;
import java.util.Scanner;

import ads.core.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The resources and assets that the screens load: layouts inflate with the AppCompat theme, the
 * Lottie files parse with the image ids the game updates, the literal app_name id holds, the
 * decoded images are real bitmaps and the bundled ad config parses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {

    /**
     * Layouts that use theme attributes resolve them through this AppTheme wrapper rather than the
     * bare application.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void layoutsInflate() {
        // Layouts holding custom views that are not built yet (BottomTabView, BonusView,
        // DialyBonusAnimationView, LevelAnimationView, LevelProgressBar, CalendarView) are left out.
        int[] layouts = {R.layout.activity_splash, R.layout.activity_levellist, R.layout.activity_stagelist,
                R.layout.activity_obvinex, R.layout.activity_setting, R.layout.activity_debug,
                R.layout.settings_lib_activity_rate_us, R.layout.settings_lib_activity_about,
                R.layout.fragment_home, R.layout.dialog_pause, R.layout.dialog_level_locked,
                R.layout.dialog_game_guide, R.layout.dialog_dailybonus, R.layout.dialog_help_dc,
                R.layout.view_day_animation, R.layout.view_month_animation, R.layout.pager_help_dc,
                R.layout.pager_trophy_dc, R.layout.item_levelset, R.layout.item_level_footer,
                R.layout.item_stagelist, R.layout.item_trophylist, R.layout.notification_push,
                R.layout.calendar_day, R.layout.calendar_header};
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int layout : layouts) {
            // Each layout is inflated with a parent for its layout params but not attached, so
            // merge layouts, which need attaching, are left out of this list.
            assertNotNull(inflater.inflate(layout, new FrameLayout(context), false));
        }
        // Merge layouts attach to their custom view's base class.
        inflater.inflate(R.layout.view_bottom_tab_item, new RelativeLayout(context), true);
        inflater.inflate(R.layout.view_dailybonus_animation, new RelativeLayout(context), true);
        inflater.inflate(R.layout.view_level_progress, new FrameLayout(context), true);
        // LevelListActivity moves lottie_perfect by FrameLayout margins.
        View levelList = inflater.inflate(R.layout.activity_levellist, null);
        // Fails if lottie_perfect is moved under a parent of another layout type, which would
        // break the margins set on it.
        assertTrue(levelList.findViewById(R.id.lottie_perfect).getLayoutParams() instanceof FrameLayout.LayoutParams);
    }

    @Test
    public void lottieFilesDeclareTheUpdatedImages() {
        String[] files = {"hint/data.json", "hint/data-hint-to-zero.json", "hint/data_hint_add_1.json",
                "adanim/data.json", "perfect/data.json", "levelItemTouchDown/data.json", "unlockLevelList/data.json",
                "tabanim/data.json", "daystaranim/data.json", "monthtrophy/data.json", "trophy/data.json",
                "trophyUnFinish/data.json", "daystarpreanim/data.json", "direction/data.json", "muti/data.json",
                "unlocklevel/data.json", "giftboxbg/data.json", "giftboxmove/data.json", "giftboxopen/data.json"};
        for (String file : files) {
            // Every file is read from under animi/; getValue is null when parsing fails, and a
            // positive duration shows that frames were parsed.
            LottieComposition composition = LottieCompositionFactory.fromAssetSync(context, "animi/" + file).getValue();
            assertNotNull(file, composition);
            assertTrue(file, composition.getDuration() > 0);
        }
        // Each row names a file followed by the image ids in it that the game replaces; a missing
        // id would leave such a replacement with nothing to target.
        String[][] updated = {{"hint/data.json", "image_0"}, {"hint/data-hint-to-zero.json", "image_0", "image_1"},
                {"hint/data_hint_add_1.json", "image_0", "image_1", "image_2", "image_3"}};
        for (String[] u : updated) {
            LottieComposition composition = LottieCompositionFactory.fromAssetSync(context, "animi/" + u[0]).getValue();
            // Starts at 1 because index 0 holds the file name.
            for (int i = 1; i < u.length; i++) {
                assertTrue(u[0] + " " + u[i], composition.getImages().containsKey(u[i]));
            }
        }
    }

    @Test
    public void literalAppNameIdResolves() {
        // PushChannels names its notification channel through this compile-time literal.
        assertEquals(context.getString(R.string.app_name),
                context.getString(com.minovex.common.analyze.R.string.app_name));
    }

    @Test
    public void decodedImagesAndAdConfigLoad() throws Exception {
        for (int id : new int[]{R.drawable.ad, R.drawable.add_1, R.drawable.add_2, R.drawable.ic_oval}) {
            // decodeResource returns null when a drawable cannot be decoded into a bitmap.
            assertNotNull(BitmapFactory.decodeResource(context.getResources(), id));
        }
        String[] textures = {"playing_icon_shoushi", "point_lv1", "point_lv7", "play_icon_direction1", "play_icon_direction7"};
        for (String texture : textures) {
            // Textures are read as raw PNG assets under img/, not through resource ids.
            try (InputStream in = context.getAssets().open("img/" + texture + ".png")) {
                assertNotNull(texture, BitmapFactory.decodeStream(in));
            }
        }
        // The \A delimiter makes a single next() call return the whole stream as one string.
        try (Scanner in = new Scanner(context.getAssets().open("config.json"), "UTF-8")) {
            // Checks that parsing produced placements, not only that it did not throw.
            assertNotNull(AdConfig.parseConfig(in.useDelimiter("\\A").next()).placements);
        }
    }
}
