package net.lorsano;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the maker's ad config server (AdConfigApi's GET /matrix/v3/adconfig/getADConfig and
 * its v2 path), on 127.0.0.1. It serves the config file it is given, read at each request, as
 * {"status":{"code":0,"message":"ok"},"data":<config>}; when the request's configVersion and
 * configName already match the file's, data is null (nothing new). Point the app at url() through
 * the system property adconfig.url.
 */
public class AdConfigServer implements Closeable {
    private final HttpServer server;
    private final File configFile;

    public AdConfigServer(File configFile) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String path : new String[]{"/matrix/v3/adconfig/getADConfig", "/matrix/v2/adconfig/getADConfig"}) {
            server.createContext(path, exchange -> {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String pair : raw == null ? new String[0] : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
                byte[] body;
                try {
                    String config = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
                    JSONObject json = new JSONObject(config);
                    boolean same = String.valueOf(json.optInt("configVersion", 0)).equals(query.get("configVersion"))
                            && json.optString("configName", "").equals(query.get("configName"));
                    body = ("{\"status\":{\"code\":0,\"message\":\"ok\"},\"data\":" + (same ? "null" : config) + "}")
                            .getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    body = ("{\"status\":{\"code\":500,\"message\":\"" + e.getMessage() + "\"}}").getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
    }

    /** The base URL to set as adconfig.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
