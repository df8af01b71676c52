/*
 * Registers the time-zone rules initializer, built from the application, at most once; getAndSet
 * lets only the first call through, even across threads.
 */
package app.init;

import android.app.Application;

import org.threeten.bp.zone.ZoneRulesInitializer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只注册一次初始化器
 */
public final class AppInitializer {
    public static final AtomicBoolean initialized = new AtomicBoolean();

    public static void initialize(Application application) {
        if (!initialized.getAndSet(true)) {
            InitializerConfig config = new InitializerConfig(application);
            ZoneRulesInitializer.setInitializer(config);
        }
    }
}
