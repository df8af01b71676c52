package lib.settings.core;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * Layouts of the settings library: the app's own resources.
 */
public final class LayoutIds {
  public static final int settings_lib_activity_about = R.layout.settings_lib_activity_about;
}
