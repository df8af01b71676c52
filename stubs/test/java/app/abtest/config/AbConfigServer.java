package app.abtest.config;

import com.google.gson.Gson;
import com.minovex.abtest.model.AbExperiment;
import com.minovex.abtest.model.AbExperimentGroup;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's A/B config server (ConfigFetchTask's GET /matrix/v4/abtest/getConfig),
 * on 127.0.0.1. It is given experiments (JSON list of {countries, groups:[{tag, data}]}); each
 * request gets, from every experiment open to its country (none listed = all), the group its
 * abTestGroupId falls in: the tags joined as abTestTag and the data merged, as
 * {"data":{"abTestTag":…,"data":{…}}}. Point ConfigFetchTask.releaseHost/debugHost at url().
 */
public class AbConfigServer implements Closeable {
    private final HttpServer server;
    private final List<AbExperiment> experiments;
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    public AbConfigServer(String experimentsJson) throws IOException {
        Gson gson = new Gson();
        experiments = new ArrayList<>();
        Collections.addAll(experiments, gson.fromJson(experimentsJson, AbExperiment[].class));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/matrix/v4/abtest/getConfig", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            requests.add(query);
            byte[] body = ("{\"data\":" + gson.toJson(answer(query)) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private Map<String, Object> answer(Map<String, String> query) {
        Map<String, Object> data = new HashMap<>();
        StringBuilder tag = new StringBuilder();
        String groupId = String.valueOf(query.get("abTestGroupId"));
        for (AbExperiment experiment : experiments) {
            List<String> countries = experiment.getCountries();
            if (countries != null && !countries.isEmpty() && !countries.contains(query.get("country"))) {
                continue;
            }
            List<AbExperimentGroup> groups = experiment.getGroups();
            AbExperimentGroup group = groups.get(Math.floorMod(groupId.hashCode(), groups.size()));
            if (group.getTag() != null) {
                tag.append(group.getTag());
            }
            data.putAll(group.getData());
        }
        Map<String, Object> result = new HashMap<>();
        result.put("abTestTag", tag.toString());
        result.put("data", data);
        return result;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
