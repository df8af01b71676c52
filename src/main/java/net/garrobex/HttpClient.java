package net.garrobex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import g.v;
import g.y;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k.a0;
import k.b0.a.j_2;

public class HttpClient {

  public y okHttpClient;
  public Gson gson;

  public k.y retrofit;
  public String baseUrl;
  public HashMap<Class, Object> serviceCache;

  /**
   * Builds okHttpClient, gson and retrofit from config. A null config throws NullPointerException
   * at the first timeout read.
   */
  public HttpClient(Config config, final ClientCallback callback) {
    y.b_2 clientBuilder = new y.b_2();
    clientBuilder.a(true);

    // Timeouts are in seconds, and Config defaults each one to 15.
    clientBuilder.a(config.connectTimeout, TimeUnit.SECONDS);
    clientBuilder.b(config.readTimeout, TimeUnit.SECONDS);
    clientBuilder.c(config.writeTimeout, TimeUnit.SECONDS);

    clientBuilder.a(config.proxy);

    // Extra interceptors are only installed outside debug mode
    if (!Config.isDebug(config)) {
      if (config.appInterceptor != null) clientBuilder.a(config.appInterceptor);
      if (config.networkInterceptor != null) clientBuilder.f.add(config.networkInterceptor);
    }

    okHttpClient = new y(clientBuilder);

    gson = new GsonBuilder().create();

    // Debug mode picks testUrl, otherwise productionUrl. The same flag decides the interceptors
    // above.
    baseUrl = Config.isDebug(config) ? config.testUrl : config.productionUrl;

    k.y.b_2 retroBuilder = new k.y.b_2();
    retroBuilder.a(baseUrl);
    retroBuilder.a(okHttpClient);
    retroBuilder.a(new j_2(null, false));
    k.c0.a.a_2 converterFactory = k.c0.a.a_2.a(gson);
    // The Gson converter is added directly to the builder's list field rather than through a
    // builder method.
    List<k.j_2.a_2> converterFactories = retroBuilder.d;
    a0.a(converterFactory, "factory == null");
    converterFactories.add(converterFactory);

    retrofit = retroBuilder.a();

    // Starts empty, and nothing in this class fills it.
    serviceCache = new HashMap<>();
  }

  public static class Config {
    public v networkInterceptor;
    public v appInterceptor;
    public v proxy;

    public String testUrl;
    public String productionUrl;

    public long readTimeout = 15;
    public long writeTimeout = 15;
    public long connectTimeout = 15;
    public boolean debug = false;

    /**
     * Throws NullPointerException on a null config.
     */
    public static boolean isDebug(Config config) {
      return config.debug;
    }
  }

  /**
   * Told of client events; the client keeps none yet.
   */
  public interface ClientCallback {}
}
