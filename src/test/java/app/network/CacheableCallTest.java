/*
 * Checks how a CacheableCall built through ApiClient answers: from the network, from
 * CacheManager's cache, or with an error. It runs against a local HttpServer on a free port, and
 * each test stops that server partway through. setUp starts the server, clears the cache and
 * builds the Api proxy for the server's port. Every request raises the shared hits counter, so a
 * test can tell whether a load reached the network. Each load goes through the load helper, which
 * drives the Robolectric main looper until the callback has delivered a response.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import app.network.annotation.Fallback;
import app.network.annotation.MaxAge;
import app.network.call.CacheableCall;
import app.network.callback.NetworkError;
import app.network.callback.NetworkResponse;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;

/** CacheableCall through ApiClient against a server on 127.0.0.1 that goes away. */
@RunWith(RobolectricTestRunner.class)
public class CacheableCallTest {

  interface Api {
    @MaxAge(60) @GET("fresh") CacheableCall<List<String>> fresh();
    @Fallback @GET("fallback") CacheableCall<List<String>> fallback();
    @GET("plain") CacheableCall<List<String>> plain();
    @Fallback @GET("broken") CacheableCall<List<String>> broken();
  }

  private HttpServer server;
  /**
   * Counts the requests the server received, so a count that stays the same after the server stops
   * shows that the cache answered rather than the network.
   */
  private final AtomicInteger hits = new AtomicInteger();
  private Api api;

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, and getAddress().getPort() reads it back when the
    // base URL is built.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      hits.incrementAndGet();
      // A path ending in "broken" gets status 500 with body "{}". Any other path gets 200 with a
      // one-element JSON array holding the request path, so GET /fresh answers ["/fresh"], which
      // is what the assertions compare against.
      boolean broken = exchange.getRequestURI().getPath().endsWith("broken");
      byte[] body = (broken ? "{}" : "[\"" + exchange.getRequestURI().getPath() + "\"]")
          .getBytes(StandardCharsets.UTF_8);
      // The declared length is the byte count of the UTF-8 body, which matches what is written
      // below.
      exchange.sendResponseHeaders(broken ? 500 : 200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    // The cache is cleared so that entries stored by an earlier test cannot answer in this test's
    // place.
    CacheManager.init(RuntimeEnvironment.getApplication());
    CacheManager.getInstance().clearCache();
    api = new ApiClient.Builder()
        .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
        .setGson(new Gson())
        .build()
        .create(Api.class);
  }

  @After
  public void tearDown() {
    server.stop(0);
  }

  @Test
  public void answersFromTheNetworkThenFromTheCacheWhenTheServerIsGone() throws Exception {
    assertEquals(List.of("/fresh"), load(api.fresh()).getData());
    assertEquals(List.of("/fallback"), load(api.fallback()).getData());
    assertEquals(List.of("/plain"), load(api.plain()).getData());
    // In the first round all three calls reached the server, one request each.
    assertEquals(3, hits.get());

    // From here on any network request fails, so hits must still read 3 at the end.
    server.stop(0);

    // within @MaxAge the cache answers without asking the network
    assertEquals(List.of("/fresh"), load(api.fresh()).getData());
    // @Fallback: the network fails, the stored copy answers
    assertEquals(List.of("/fallback"), load(api.fallback()).getData());
    // neither: the failure reaches the caller
    NetworkResponse<List<String>> failed = load(api.plain());
    assertNull(failed.getData());
    // The plain call has neither a fresh entry nor a fallback, so the connection failure surfaces
    // as NO_CONNECTION.
    assertEquals(NetworkError.NO_CONNECTION, failed.getNetworkingError().getStatusCode());
    assertEquals(3, hits.get());
  }

  @Test
  public void anHttpErrorReachesTheCallerWithItsStatusAndNothingIsStored() throws Exception {
    // The 500 reaches the caller as a NetworkError carrying both the status and the raw body, with
    // no data.
    NetworkResponse<List<String>> response = load(api.broken());
    assertNull(response.getData());
    assertEquals(500, response.getNetworkingError().getStatusCode());
    assertEquals("{}", response.getNetworkingError().getBody());
    server.stop(0);
    // a stored error would answer here as the fallback
    assertEquals(NetworkError.NO_CONNECTION,
        load(api.broken()).getNetworkingError().getStatusCode());
  }

  /**
   * Starts the asynchronous load and polls. Each round idles the main looper for 10 ms so that
   * callbacks posted there run, then sleeps 5 ms. It gives up after 10 seconds and then returns
   * null.
   */
  private <T> NetworkResponse<T> load(CacheableCall<T> call) throws InterruptedException {
    // Holds whatever the callback delivers, and null means nothing has arrived yet.
    AtomicReference<NetworkResponse<T>> result = new AtomicReference<>();
    call.load(result::set);
    long end = System.currentTimeMillis() + 10_000;
    while (result.get() == null && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(5);
    }
    return result.get();
  }
}
