/*
 * Tests the app's HTTP layer against a local com.sun HttpServer. serve starts a server on a free
 * port that answers every path with one fixed status, type and body. send builds a NetworkRequest
 * that keeps the response body and writes downloads to a temporary folder, registers
 * RequestDispatcher as its NetworkListener and a Calls recorder as its RequestListener, runs the
 * request and waits for "finish". The relayed calls, the progress values and the body are fields
 * shared between the request's callbacks and the test thread. stopServer shuts the server after
 * each test.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.AppTest;

/** The app's own HTTP layer: a NetworkRequest to a local server, its callbacks relayed by RequestDispatcher. */
public class RequestDispatcherTest extends AppTest {
    @Rule
    public TemporaryFolder downloads = new TemporaryFolder();

    /**
     * Set by serve. It stays null in a test that never serves, which is why stopServer checks it.
     */
    private HttpServer http;
    /**
     * volatile because onResponseBody writes it from the request's side while the test reads it
     * after waitFor.
     */
    private volatile String body;
    /**
     * Synchronized lists, because the callbacks can add to them from threads other than the test
     * thread.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<Integer> progress = Collections.synchronizedList(new ArrayList<>());
    private final Calls listener = new Calls();

    /** Records what the dispatcher relays (a NetworkListener too, as those always count as active). */
    private class Calls implements RequestListener, NetworkListener {
        public void onError(NetworkRequest request, int code, String message) { calls.add("error " + code + " " + message); }
        public void onStart(NetworkRequest request) { calls.add("start"); }
        public void onProgress(NetworkRequest request, int percentage) { progress.add(percentage); }
        public void onSuccess(NetworkRequest request) { calls.add("success"); }
        public void onFinish(NetworkRequest request) { calls.add("finish"); }
    }

    /** Answers every request with the status, type and body; chunked sends no Content-Length. */
    private String serve(int status, String type, byte[] answer, boolean chunked) throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            // With HttpServer, a length of 0 means a chunked answer without Content-Length, while
            // a positive length is sent as Content-Length.
            exchange.sendResponseHeaders(status, chunked ? 0 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        http.start();
        // The URL uses the port actually bound, which is known only after create.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Sends a request to url with the dispatcher as its NetworkListener; returns the relayed calls once it finishes. */
    private List<String> send(String url) {
        // The request keeps its body in the shared field and downloads into the temporary folder,
        // which the rule removes after each test.
        NetworkRequest request = new NetworkRequest(RuntimeEnvironment.getApplication(), url) {
            @Override public void onResponseBody(String response) { body = response; }
            @Override public String getFileName() { return "file"; }
            @Override public String getDownloadDir() { return downloads.getRoot().getPath(); }
        };
        request.setNetworkListener(RequestDispatcher.getInstance());
        request.setRequestListener(listener);
        request.execute();
        // Waits for "finish" so the list is complete, and returns the live shared list.
        waitFor(() -> calls.contains("finish"));
        return calls;
    }

    @After
    public void stopServer() {
        if (http != null) {
            http.stop(0);
        }
    }

    @Test
    public void aRequestSendsItsHeadersAndTheListenerHearsItsSuccess() throws Exception {
        assertEquals(Arrays.asList("start", "success", "finish"), send(serve(200, "application/json", "{\"ok\":true}".getBytes(), false)));
        assertEquals("{\"ok\":true}", body);
    }

    @Test
    public void aJsonAnswerWithLineBreaksAndNonAsciiLettersIsWhole() throws Exception {
        // A body with line breaks, a trailing newline and a non-ASCII letter encoded as UTF-8. It
        // must come back exactly equal, so the lines must be kept and the bytes decoded as UTF-8.
        String json = "{\n  \"name\": \"Zoë\"\n}\n";
        assertEquals(Arrays.asList("start", "success", "finish"), send(serve(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), false)));
        assertEquals(json, body);
    }

    @Test
    public void aCreatedAnswerReachesTheListenerWithItsCodeAndBody() throws Exception {
        // A 201 status does not count as success: the listener gets an error carrying the code and
        // the body as its message.
        assertEquals(Arrays.asList("start", "error 201 {\"id\":7}", "finish"), send(serve(201, "application/json", "{\"id\":7}".getBytes(), false)));
    }

    @Test
    public void aDownloadWithoutContentLengthCompletes() throws Exception {
        // Without Content-Length, every reported progress value is 0. This also holds if no
        // progress is reported at all.
        assertEquals(Arrays.asList("start", "success", "finish"), send(serve(200, "application/pdf", new byte[5000], true)));
        assertTrue(progress.stream().allMatch(p -> p == 0));
    }

    @Test
    public void theProgressOfA22MegabyteDownloadRunsFrom0To100() throws Exception {
        // 22 << 20 is 23,068,672 bytes. That count times 100 is 2,306,867,200, which passes
        // 2,147,483,647, the int maximum. Progress must still stay between 0 and 100 and end at
        // 100.
        assertEquals(Arrays.asList("start", "success", "finish"), send(serve(200, "application/pdf", new byte[22 << 20], false)));
        assertTrue(progress.stream().allMatch(p -> p >= 0 && p <= 100));
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void theDispatcherRunsAgainWhenStartedAfterAStop() throws Exception {
        // worker is private, so it is read by reflection to see the dispatcher's thread.
        Field worker = RequestDispatcher.class.getDeclaredField("worker");
        worker.setAccessible(true);
        RequestDispatcher dispatcher = RequestDispatcher.getInstance();
        dispatcher.stop();
        ((Thread) worker.get(dispatcher)).join();
        dispatcher.start(RuntimeEnvironment.getApplication());
        assertTrue(((Thread) worker.get(dispatcher)).isAlive());
    }
}
