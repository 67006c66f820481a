/*
 * Sends real requests through OkHttpHelper and okhttputils to an in-process HttpServer on a free
 * loopback port. The server records each arrival into a queue, answers GET with an encrypted
 * envelope and answers every other method with 500. Tests read the queue from the test thread with
 * a timeout, then pump the main looper until a callback counter changes, because results are
 * delivered there. setUp must start the server and initialise OkHttpUtils before the helper is
 * built.
 */
package com.beldevel.eduWp.common.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import server.ApiServer;

/** The app's HTTP path: OkHttpHelper through okhttputils to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpHelperTest {

    /** What the server saw: method, path, query, body, and headers (lower-case names). */
    static class Arrival {
        /**
         * Header names are lower-cased on arrival so that lookups such as "authorization" work
         * whatever case HttpServer reports; only the first value of each header is kept.
         */
        String method, path, query, body;
        Map<String, String> headers = new HashMap<>();
    }

    private HttpServer server;
    private final BlockingQueue<Arrival> arrivals = new LinkedBlockingQueue<>();
    private OkHttpHelper helper;
    /**
     * One-element arrays let the static waitFor poll whichever counter it is given by reference,
     * while the callback updates it from the looper.
     */
    private final int[] started = new int[1];
    private final int[] errors = new int[1];
    private final String[] replies = new String[1];

    /**
     * Counts start and error calls and keeps the latest reply, so every test can assert how many
     * times each fired.
     */
    private final OkHttpHelper.OnOkHttpCallBack callBack = new OkHttpHelper.OnOkHttpCallBack() {
        @Override
        public void start() {
            started[0]++;
        }

        @Override
        public void response(String result) {
            replies[0] = result;
        }

        @Override
        public void error() {
            errors[0]++;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which base reads back for each URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Arrival a = new Arrival();
            a.method = exchange.getRequestMethod();
            a.path = exchange.getRequestURI().getPath();
            a.query = exchange.getRequestURI().getRawQuery();
            a.body = read(exchange.getRequestBody());
            exchange.getRequestHeaders().forEach((k, v) -> a.headers.put(k.toLowerCase(), v.get(0)));
            arrivals.add(a);
            // GET gets 200 with a known body length, while anything else gets 500 with -1, meaning
            // no response body.
            if (a.method.equals("GET")) { // an envelope encrypted as the API stand-in does; else a server error
                byte[] reply = ApiServer.encrypt("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":7}}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
            } else {
                exchange.sendResponseHeaders(500, -1);
            }
            // Closing ends the exchange so the client sees the response complete.
            exchange.close();
        });
        server.start();
        // A fresh plain OkHttpClient for each test, so no state carries over from an earlier
        // test's client.
        OkHttpUtils.initClient(new OkHttpClient());
        helper = new OkHttpHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postSendsHeadersAndFormParams() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13800000000");
        params.put("name", "张三");
        helper.requestPost(base() + "/v1/login", params, callBack);
        // start has already fired when requestPost returns, before any network result arrives.
        assertEquals(1, started[0]);

        // Waits up to five seconds for the request; null means it never reached the server.
        Arrival a = arrivals.poll(5, TimeUnit.SECONDS);
        assertNotNull(a);
        assertEquals("POST", a.method);
        assertEquals("/v1/login", a.path);
        // The POST body is URL-encoded form data, and decoding it as UTF-8 recovers the non-ASCII
        // name unchanged.
        Map<String, String> form = decode(a.body);
        assertEquals("13800000000", form.get("mobile"));
        assertEquals("张三", form.get("name"));
        // Every request carries the signing header with this prefix along with the date header.
        assertTrue(a.headers.get("authorization").startsWith("wp-auth-v1/"));
        assertNotNull(a.headers.get("x-wp-date"));

        // The server answers POST with 500, so the helper must report exactly one error.
        waitFor(errors);
        assertEquals(1, errors[0]);
    }

    @Test
    public void getSendsHeadersAndQueryParams() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("subject_id", "7");
        params.put("page", "2");
        helper.requestGet(base() + "/v1/orders", params, callBack);

        Arrival a = arrivals.poll(5, TimeUnit.SECONDS);
        assertNotNull(a);
        assertEquals("GET", a.method);
        assertEquals("/v1/orders", a.path);
        Map<String, String> query = decode(a.query);
        assertEquals("7", query.get("subject_id"));
        assertEquals("2", query.get("page"));
        assertTrue(a.headers.get("authorization").startsWith("wp-auth-v1/"));

        // The reply must match the plaintext the handler encrypted, which proves the helper
        // decrypts before calling response.
        long end = System.currentTimeMillis() + 10000; // the decrypted reply reaches the callback
        while (replies[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":7}}", replies[0]);
    }


    @Test
    public void failedConnectionReachesError() throws Exception {
        String url = base() + "/v1/login";
        // Stopping the server before the request makes the connection fail, which must still end
        // in one start and one error.
        server.stop(0);
        helper.requestPost(url, new HashMap<>(), callBack);
        waitFor(errors);
        assertEquals(1, started[0]);
        assertEquals(1, errors[0]);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Runs the main looper until the counter moves (callbacks are posted there from OkHttp's thread). */
    private static void waitFor(int[] counter) throws InterruptedException {
        // Gives up silently after ten seconds, so the assert that follows is what reports the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (counter[0] == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Splits on '&' and then on the first '=', so values may contain '='; a pair without '=' maps
     * to "", and null input would throw.
     */
    private static Map<String, String> decode(String s) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        return m;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until end of stream in 4 KB chunks, then decodes the bytes as UTF-8.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
