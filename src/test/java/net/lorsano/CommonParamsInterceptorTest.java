/*
 * Sends requests through CommonParamsInterceptor inside a real OkHttpClient. A second interceptor
 * captures the rewritten request and answers 200 without a network. A GET gets headers plus query
 * parameters added to its own, while a POST gets only the headers and no query.
 */
package net.lorsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonParamsInterceptorTest {

    /** Sends the request through the interceptor; the next interceptor keeps what arrives and answers. */
    private static Request send(Request request, int interval) throws Exception {
        // A one-element array lets the lambda store the request, since it can only capture
        // effectively final locals.
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor("app.pkg", "1.2", "12", "DE", "de", "g7", "", interval, 29))
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        // execute runs the chain synchronously, so the request is captured by the time it returns;
        // close releases the response body.
        client.newCall(request).execute().close();
        return seen[0];
    }

    @Test
    public void getCarriesHeadersAndQueryParameters() throws Exception {
        Request r = send(new Request.Builder().url("http://127.0.0.1/cfg?x=1").build(), 3);
        // The User-Agent joins the OkHttp agent with the package name and version name given to
        // the interceptor.
        assertEquals("okhttp/3.12.0 app.pkg/1.2", r.header("User-Agent"));
        assertEquals("DE", r.header("country"));
        assertEquals("1", r.url().queryParameter("x"));
        assertEquals("app.pkg", r.url().queryParameter("app"));
        assertEquals("g7", r.url().queryParameter("abTestGroupId"));
        // The interval argument, 3 here, is sent as a query parameter.
        assertEquals("3", r.url().queryParameter("interval"));
        assertEquals("29", r.url().queryParameter("platform_version"));
        // The empty string passed to the constructor leaves no media_source parameter at all.
        assertNull(r.url().queryParameter("media_source"));
    }

    @Test
    public void postCarriesHeadersOnly() throws Exception {
        Request r = send(new Request.Builder().url("http://127.0.0.1/cfg")
                .post(RequestBody.create(MediaType.parse("text/plain"), "b")).build(), 0);
        assertEquals("12", r.header("versionNum"));
        assertEquals("Android", r.header("platform"));
        // A null query means nothing was added to the URL, not even an empty query string.
        assertNull(r.url().query());
    }
}
