/*
 * Maps a level number onto repeating colour, drawable and icon choices: the resource lookups cycle
 * every 5 levels and the icon paths every 7. Each method takes the remainder and returns the
 * matching entry. A remainder of 0, and the negative remainders that Java gives for negative
 * inputs, fall through to the first entry. getPaletteColor alone reads a static counter instead of
 * taking an argument.
 */
package app.game.util;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

public class ResourceLookup {
    /**
     * Level 7 gives remainder 2 and gamePoint3, level 9 gives 4 and gamePoint5, and level 10 gives
     * 0 and gamePoint1.
     */
    public static int getGamePointColorRes(int levelIndex) {
        int cycleIndex = levelIndex % 5;
        if (cycleIndex == 1) {
            return R.color.gamePoint2;
        }
        if (cycleIndex == 2) {
            return R.color.gamePoint3;
        }
        if (cycleIndex == 3) {
            return R.color.gamePoint4;
        }
        if (cycleIndex != 4) {
            return R.color.gamePoint1;
        }
        return R.color.gamePoint5;
    }

    /**
     * Uses the same 5-step cycle as the point colours, so a level's top background and its point
     * colour share a number.
     */
    public static int getTopColorRes(int levelIndex) {
        int cycleIndex = levelIndex % 5;
        if (cycleIndex == 1) {
            return R.drawable.bg_game_top_color2;
        }
        if (cycleIndex == 2) {
            return R.drawable.bg_game_top_color3;
        }
        if (cycleIndex == 3) {
            return R.drawable.bg_game_top_color4;
        }
        if (cycleIndex != 4) {
            return R.drawable.bg_game_top_color1;
        }
        return R.drawable.bg_game_top_color5;
    }

    /**
     * A static counter shared by every caller; it starts at 4, so until it changes getPaletteColor
     * returns its case-4 value.
     */
    public static int cycleIndex = 4;

    /**
     * Cycles through seven fixed packed colour ints with modulus 7, not 5; a remainder of 0 or a
     * negative one takes the default.
     */
    public static int getPaletteColor() {
        switch (cycleIndex % 7) {
            case 1:
                return 1769337343;
            case 2:
                return -1050747905;
            case 3:
                return -345990657;
            case 4:
                return -346005249;
            case 5:
                return -6356737;
            case 6:
                return 1070256127;
            default:
                return 1251405567;
        }
    }

    /**
     * A seven-step cycle: level 8 gives remainder 1 and direction2, and level 13 gives 6 and
     * direction7.
     */
    public static String getDirectionIcon(int levelIndex) {
        int cycleIndex = levelIndex % 7;
        if (cycleIndex == 1) {
            return "img/play_icon_direction2.png";
        }
        if (cycleIndex == 2) {
            return "img/play_icon_direction3.png";
        }
        if (cycleIndex == 3) {
            return "img/play_icon_direction4.png";
        }
        if (cycleIndex == 4) {
            return "img/play_icon_direction5.png";
        }
        if (cycleIndex == 5) {
            return "img/play_icon_direction6.png";
        }
        if (cycleIndex != 6) {
            return "img/play_icon_direction1.png";
        }
        return "img/play_icon_direction7.png";
    }

    /**
     * Same remainder mapping as getDirectionIcon, applied to the point_lv images.
     */
    public static String getPointLevelIcon(int level) {
        int cycleIndex = level % 7;
        if (cycleIndex == 1) {
            return "img/point_lv2.png";
        }
        if (cycleIndex == 2) {
            return "img/point_lv3.png";
        }
        if (cycleIndex == 3) {
            return "img/point_lv4.png";
        }
        if (cycleIndex == 4) {
            return "img/point_lv5.png";
        }
        if (cycleIndex == 5) {
            return "img/point_lv6.png";
        }
        if (cycleIndex != 6) {
            return "img/point_lv1.png";
        }
        return "img/point_lv7.png";
    }

    /**
     * The 20-corner point backgrounds, on the same 5-step cycle as getGamePointColorRes.
     */
    public static int getPointColorRes20(int levelIndex) {
        int cycleIndex = levelIndex % 5;
        if (cycleIndex == 1) {
            return R.drawable.bg_point_color2_corner20;
        }
        if (cycleIndex == 2) {
            return R.drawable.bg_point_color3_corner20;
        }
        if (cycleIndex == 3) {
            return R.drawable.bg_point_color4_corner20;
        }
        if (cycleIndex != 4) {
            return R.drawable.bg_point_color1_corner20;
        }
        return R.drawable.bg_point_color5_corner20;
    }

    /**
     * The 25-corner twin of getPointColorRes20, using the same level-to-colour mapping.
     */
    public static int getPointColorRes25(int levelIndex) {
        int cycleIndex = levelIndex % 5;
        if (cycleIndex == 1) {
            return R.drawable.bg_point_color2_corner25;
        }
        if (cycleIndex == 2) {
            return R.drawable.bg_point_color3_corner25;
        }
        if (cycleIndex == 3) {
            return R.drawable.bg_point_color4_corner25;
        }
        if (cycleIndex != 4) {
            return R.drawable.bg_point_color1_corner25;
        }
        return R.drawable.bg_point_color5_corner25;
    }
}
