package lib.settings.core;

import android.content.Context;

/**
 * Init state of the settings library; the app initialises it with its context at start.
 */
public class SettingsLib {
  private static final SettingsLib INSTANCE = new SettingsLib();

  public boolean initialized;
  public Context context;

  public static SettingsLib getInstance() {
    return INSTANCE;
  }

  public static void init(Context context) {
    INSTANCE.context = context.getApplicationContext();
    INSTANCE.initialized = true;
  }
}
