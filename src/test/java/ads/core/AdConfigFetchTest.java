/*
 * Checks how the ad config reaches AdManager through ConfigUpdater. A config fetched from an
 * AdConfigServer must take effect and be saved to the app's files. When the server cannot be
 * reached, the bundled config must be used instead. Each test first resets AdManager's shared
 * singleton state. load() then points the updater at a URL and pumps the main looper until the
 * expected config name shows up.
 */
package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import d.j.b.config.ConfigUpdater;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import net.lorsano.AdConfigServer;

import oneline.onestroke.curvedrawing.puzzle.freegame.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad config as the app gets it: ConfigUpdater fetches it from the config server (its stand-in
 * here) and hands it to AdManager; without the server the bundled assets/config.json is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdConfigFetchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // AdManager is a process-wide singleton, so the config left by an earlier test is cleared
        // here. Otherwise that old config could end the wait in load() before the new one arrives.
        AdManager.getInstance().networkConfig = false;
        AdManager.getInstance().config = null;
        AdManager.getInstance().init(app, true);
    }

    void load(String serverUrl, String expectedName) throws InterruptedException {
        // The URL is set as the adconfig.url system property before the updater is built.
        System.setProperty("adconfig.url", serverUrl);
        ConfigUpdater updater = new ConfigUpdater.Builder(app).setAppInfo(new net.lorsano.AdConfig.Builder(app).build())
                .setEventListener(new MyApplication.AdConfigEventSender()).build();
        // AdManager is registered as a listener, so a config the updater loads reaches it.
        updater.addListener(AdManager.getInstance());
        updater.loadConfig();
        // The loads run on background threads and report on the main looper.
        for (int i = 0; i < 500 && !expectedName.equals(AdManager.getInstance().getConfigName()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Both sources (saved file or assets, and the server) load; let the slower one land too.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void configFromTheServerIsUsedAndSaved() throws Exception {
        File file = folder.newFile("ad_config.json");
        Files.write(file.toPath(), ("{\"configName\":\"server\",\"configVersion\":7,\"placements\":[{\"placementId\":\"reward_02\","
                + "\"adType\":\"reward\",\"optionAdUnits\":[{\"adUnitId\":\"r2\",\"adUnitPlatform\":\"unity\"}]}],"
                + "\"platformCfg\":[{\"platform\":\"unity\",\"appID\":\"g\"}]}").getBytes(StandardCharsets.UTF_8));
        // Try-with-resources closes the server once load returns.
        try (AdConfigServer server = new AdConfigServer(file)) {
            load(server.url(), "server");
        }
        assertEquals("server", AdManager.getInstance().getConfigName());
        assertEquals(7, AdManager.getInstance().getConfigVersion());
        assertTrue(AdManager.getInstance().placements.containsKey("reward_02"));
        // The saved copy goes to minovex_ad_config.json in the files dir. The server's name inside
        // it shows that the fetched config was written, not just applied.
        String saved = new String(Files.readAllBytes(new File(app.getFilesDir(), "minovex_ad_config.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("\"server\""));
    }

    @Test
    public void bundledConfigIsUsedWhenTheServerIsDown() throws Exception {
        // The server is opened only to get a usable URL and then closed at once, so the fetch at
        // that address fails.
        AdConfigServer server = new AdConfigServer(folder.newFile());
        String url = server.url();
        server.close();
        load(url, "default");
        assertEquals("default", AdManager.getInstance().getConfigName());
        // The bundled config must provide at least these three placements.
        assertTrue(AdManager.getInstance().placements.keySet().containsAll(java.util.Arrays.asList("reward_01", "inter_01", "banner_01")));
    }
}
