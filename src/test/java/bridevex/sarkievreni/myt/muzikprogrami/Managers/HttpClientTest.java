/*
 * Exercises HttpClientAbstrackt.get, with an HttpClientAna wrapping an HttpDataEntity, against a
 * local server that answers "hello" with status 200 on /ok and 404 on any other path. Each
 * callback is recorded, and the test checks the sequence: start, then success or failure, then
 * finish.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "hello".getBytes();
            // The 404 reply carries the same body, so a failure must come from the status code and
            // not from an empty response.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void get(String path) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        new HttpClientAbstrackt().get(url, null, new HttpClientAna(RuntimeEnvironment.getApplication(), new HttpDataEntity() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess(String responseBody) {
                calls.add("success " + responseBody);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                calls.add("failure " + errCode + " " + errMsg);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        }));
        // The callbacks are posted to the main looper.
        for (int i = 0; i < 400 && !calls.contains("finish"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answered200ReachesOnSuccess() throws Exception {
        get("/ok");
        assertEquals(List.of("start", "success hello", "finish"), calls);
    }

    @Test
    public void answered404ReachesOnFailure() throws Exception {
        get("/missing");
        // The two spaces come from an empty errCode: "failure " + "" + " " + errMsg. The message
        // names a timeout even though the server answered 404.
        assertEquals(List.of("start", "failure  Network connection timeout", "finish"), calls);
    }
}
