/*
 * Checks app.abtest2.AbTestManager's A/B config path. A first start reads the bundled defaults. A
 * fetched config must be merged and stored in the disk cache for the next start. Layers and
 * experiments are chosen by country and app version. Tests call serve() before start(), so
 * ConfigFetchTask fetches from the local AbConfigServer, and tearDown closes that server.
 */
package app.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.abtest.config.AbConfigServer;
import app.abtest.config.ConfigFetchTask;
import app.abtest.config.ConfigStore;

import com.minovex.abtest.model.AbFinalData;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The A/B config: app.abtest2.AbTestManager.init reads the bundled defaults, fetches from the
 * A/B server (the local stand-in) and caches the merged config for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbTestConfigTest {
    private Context context;
    private AbConfigServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
    }

    private void serve(String experiments) throws Exception {
        server = new AbConfigServer(experiments);
        // releaseHost is static, so it stays pointed at this server until the next serve call.
        ConfigFetchTask.releaseHost = server.url();
    }

    private app.abtest2.AbTestManager start() {
        app.abtest2.AbTestManager manager = new app.abtest2.AbTestManager();
        // Passing false turns off the debug mode for this manager.
        manager.init(context, false);
        return manager;
    }

    @Test
    public void firstStartReadsTheBundledDefaults() throws Exception {
        serve("[]");
        app.abtest2.AbTestManager manager = start();
        assertEquals("0", manager.getConfigValue("ol_stage1"));
        assertEquals("1", manager.getConfigValue("ol_dcdlg_release"));
        // With an empty experiments list, no group is joined and the tag stays empty.
        assertEquals("", manager.getAbTestTag());
    }

    @Test
    public void serverConfigIsMergedAndCachedForTheNextStart() throws Exception {
        // The first experiment is limited to country ZZ and must not apply, so ol_dcdlg_release
        // keeps its default of 1. The second has no country list and sets ol_stage1 to 2 under tag
        // b.
        serve("[{\"countries\":[\"ZZ\"],\"groups\":[{\"tag\":\"zz\",\"data\":{\"ol_dcdlg_release\":0}}]},"
                + "{\"groups\":[{\"tag\":\"b\",\"data\":{\"ol_stage1\":2}}]}]");
        start();
        // The fetch runs in the background, so this polls the disk cache every 20 ms for up to 10
        // s until it holds tag b.
        long end = System.currentTimeMillis() + 10000;
        while (!String.valueOf(ConfigStore.readDiskCache(context)).contains("\"b\"") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The first request to the server must carry the group id of the app.abtest.AbTestManager
        // singleton, which is a different class from the one under test.
        assertEquals(AbTestManager.getInstance().getGroupId(), server.requests.get(0).get("abTestGroupId"));

        // A fresh manager reads the cached config during init, so the merged values are visible
        // right after start().
        app.abtest2.AbTestManager next = start();
        assertEquals("2", next.getConfigValue("ol_stage1"));
        assertEquals("1", next.getConfigValue("ol_dcdlg_release"));
        assertEquals("b", next.getAbTestTag());
    }

    @Test
    public void layersTargetByCountryAndVersion() {
        // One entry plus 99 copies gives 100 buckets that all name the same experiment. Whichever
        // bucket the id 42 falls into, the layer picks that experiment.
        String bucket = "\"e\"" + String.join("", Collections.nCopies(99, ",\"e\""));
        // Layer 1 holds experiment c, layer 2 holds v, and layer 3 holds e.
        String assets = "{\"layers\":[{\"id\":\"1\",\"buckets\":[" + bucket.replace("e", "c") + "]},"
                + "{\"id\":\"2\",\"buckets\":[" + bucket.replace("e", "v") + "]},"
                + "{\"id\":\"3\",\"buckets\":[" + bucket + "]}],\"exps\":["
                + "{\"id\":\"c\",\"countries\":[\"ZZ\"],\"groups\":[{\"tag\":\"C\",\"data\":{\"k\":\"country\"}}]},"
                + "{\"id\":\"v\",\"countries\":[],\"version\":\"1.0.1\",\"method\":\">=\",\"groups\":[{\"tag\":\"V\",\"data\":{\"k\":\"version\"}}]},"
                + "{\"id\":\"e\",\"countries\":[],\"version\":\"1.0.0\",\"method\":\">=\",\"groups\":[{\"tag\":\"E\",\"data\":{\"k\":\"e\"}}]}]}";
        // The manifest's version 1.0 is below 1.0.1 and equal to 1.0.0.
        AbFinalData data = AbFinalData.createFromAssetsData(context, ConfigStore.gson, "42", assets);
        // Only e qualifies: c requires country ZZ, and v requires at least version 1.0.1. So tag E
        // and k=e come from layer 3.
        assertEquals("E", data.abTestTag);
        assertEquals("e", data.data.get("k"));
    }
}
