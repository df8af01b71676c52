package base.libs.settings.net;

import net.garrobex.HttpClient;

/**
 * The settings library's one client, built on first use.
 */
public class HttpClientHolder {
  /**
   * The feedback server; runs and tests point it at a local server.
   */
  public static String productionUrl = "https://feedback.example/";

  private static HttpClientHolder instance;

  public HttpClient httpClient;

  public static synchronized HttpClientHolder getInstance() {
    if (instance == null) {
      instance = new HttpClientHolder();
    }
    return instance;
  }

  private HttpClientHolder() {
    HttpClient.Config config = new HttpClient.Config();
    config.productionUrl = productionUrl;
    config.proxy = chain -> chain.proceed(chain.request());
    httpClient = new HttpClient(config, new HttpClient.ClientCallback() {});
  }
}
