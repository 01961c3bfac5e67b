package com.velsazo.mijnstucommapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.network.cache.CacheStore;

import backend.Backend;

import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in backend (stubs/backend) with the sample data on the port that the app's settings name
 * (R.string.terra_url and the served config's url_explorer: 127.0.0.1:8089), and stops it after the test.
 */
public class BackendRule extends ExternalResource {

  public static final int PORT = 8089;

  private static volatile Backend current;

  private Backend backend;

  @Override
  protected void before() throws Throwable {
    restart();
  }

  /**
   * Stops the backend and forgets what the test stored: the app's storage singletons outlive the test's application
   * (one process here for all tests, as on a device for all runs of the app).
   */
  @Override
  protected void after() {
    if (backend != null) {
      backend.stop();
    }
    current = null;
    if (SharedPreferencesLocalStorage.getInstance() != null) {
      SharedPreferencesLocalStorage.getInstance().flush();
    }
    if (CacheStore.getInstance() != null) {
      CacheStore.getInstance().clearAll();
    }
  }

  /** Starts the stand-in again (after a test stopped it) on the same port, with the sample data. */
  public void restart() throws IOException {
    backend = Backend.start(Paths.get("stubs/backend/sample-data.json"), PORT);
    current = backend;
  }

  /** Whether the running stand-in (if any) has answered no call for the given milliseconds and has none open. */
  static boolean quietFor(long millis) {
    Backend running = current;
    return running == null || running.quietFor(millis);
  }

  public Backend backend() {
    return backend;
  }

  /** Runs the main looper until the LiveData emits a value that matches, or 10 seconds pass; null then. */
  public static <T> T await(LiveData<T> liveData, Predicate<T> until) {
    AtomicReference<T> match = new AtomicReference<>();
    androidx.lifecycle.Observer<T> observer = value -> {
      if (match.get() == null && value != null && until.test(value)) {
        match.set(value);
      }
    };
    liveData.observeForever(observer);
    try {
      awaitUntil(() -> match.get() != null);
    } finally {
      liveData.removeObserver(observer);
    }
    return match.get();
  }

  /** Runs the main looper until the condition holds, or 10 seconds pass. */
  public static void awaitUntil(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }
}
