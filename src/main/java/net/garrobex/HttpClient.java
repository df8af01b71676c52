/*
 * Builds one OkHttp client, one Gson instance and one Retrofit instance from a Config, and exposes
 * them with the chosen base URL as public fields. The Config debug flag decides which URL Retrofit
 * uses and whether the app and network interceptors are installed. The proxy interceptor is
 * installed in both modes. Retrofit sends calls through this OkHttp client, adapts them to RxJava
 * and converts bodies with this Gson.
 */
package net.garrobex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

  public OkHttpClient okHttpClient;
  public Gson gson;

  public Retrofit retrofit;
  public String baseUrl;
  /**
   * Starts empty; nothing shown here adds to it.
   */
  public HashMap<Class, Object> serviceCache;

  public HttpClient(Config config, final ClientCallback callback) {
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    clientBuilder.retryOnConnectionFailure(true);

    // Each timeout is in seconds, 15 by default; OkHttp treats 0 as no timeout.
    clientBuilder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
    clientBuilder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
    clientBuilder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);

    // Added first, so it runs before appInterceptor. OkHttp 3 throws IllegalArgumentException for
    // a null interceptor, so proxy must be set.
    clientBuilder.addInterceptor(config.proxy);

    // Extra interceptors are only installed outside debug mode
    if (!Config.isDebug(config)) {
      if (config.appInterceptor != null) clientBuilder.addInterceptor(config.appInterceptor);
      if (config.networkInterceptor != null) clientBuilder.addNetworkInterceptor(config.networkInterceptor);
    }

    okHttpClient = clientBuilder.build();

    gson = new GsonBuilder().create();

    // Retrofit's baseUrl throws if this URL is null or unparseable, and rejects a path that does
    // not end in a slash.
    baseUrl = Config.isDebug(config) ? config.testUrl : config.productionUrl;

    Retrofit.Builder retroBuilder = new Retrofit.Builder();
    retroBuilder.baseUrl(baseUrl);
    retroBuilder.client(okHttpClient);
    retroBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
    // The builder returns its own list, so adding to it registers Gson just as addConverterFactory
    // would.
    List<Converter.Factory> converterFactories = retroBuilder.converterFactories();
    Objects.requireNonNull(converterFactory, "factory == null");
    converterFactories.add(converterFactory);

    retrofit = retroBuilder.build();

    serviceCache = new HashMap<>();
  }

  public static class Config {
    public Interceptor networkInterceptor;
    public Interceptor appInterceptor;
    public Interceptor proxy;

    public String testUrl;
    public String productionUrl;

    public long readTimeout = 15;
    public long writeTimeout = 15;
    public long connectTimeout = 15;
    public boolean debug = false;

    public static boolean isDebug(Config config) {
      return config.debug;
    }
  }

  /**
   * Told of client events; the client keeps none yet.
   */
  public interface ClientCallback {}
}
