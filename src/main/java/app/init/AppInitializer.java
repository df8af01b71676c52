package app.init;

import android.app.Application;

import j.c.a.y.h_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只注册一次初始化器
 */
public final class AppInitializer {
    public static final AtomicBoolean initialized = new AtomicBoolean();

    public static void initialize(Application application) {
        // getAndSet lets only the first caller through, even under concurrency. Later calls return
        // silently.
        if (!initialized.getAndSet(true)) {
            InitializerConfig config = new InitializerConfig(application);
            if (h_2.a.get()) {
                throw new IllegalStateException("Already initialized");
            }
            // This fails if a config was already stored, in which case it throws.
            if (!h_2.b.compareAndSet(null, config)) {
                throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
            }
        }
    }
}
