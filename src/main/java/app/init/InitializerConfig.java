package app.init;

import android.app.Application;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Registers the time-zone rules that ship with ThreeTenBP, on first use of a zone.
 */
final class InitializerConfig extends ZoneRulesInitializer {

    InitializerConfig(Application application) {
    }

    @Override
    protected void initializeProviders() {
        ZoneRulesProvider.registerProvider(new TzdbZoneRulesProvider());
    }
}
