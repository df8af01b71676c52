package lib.settings.core;

import oneline.onestroke.curvedrawing.puzzle.freegame.R;

/**
 * View ids of the settings library: the app's own resources.
 */
public final class ViewIds {
  public static final int bFeedback = R.id.bFeedback;
  public static final int tVersion = R.id.tVersion;
  public static final int tBuild = R.id.tBuild;
}
