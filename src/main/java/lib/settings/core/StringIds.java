package lib.settings.core;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * Strings of the settings library: the app's own resources.
 */
public final class StringIds {
  public static final int settings_lib_about = R.string.settings_lib_about;
  public static final int settings_lib_app_name = R.string.settings_lib_app_name;
  public static final int settings_lib_suggest = R.string.settings_lib_suggest;
  public static final int settings_lib_version = R.string.settings_lib_version;
}
