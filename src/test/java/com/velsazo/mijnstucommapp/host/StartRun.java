package com.velsazo.mijnstucommapp.host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start run: the stand-in backend with the sample data, the app started from its launcher intent, the sample
 * student logging in on the login screen, the walkthrough (skipped), the main screen. Each screen's texts and PNG go
 * to target/start-run/. Run alone with {@code mvn -B -Dkotlin.compiler.daemon=false test -Dtest=StartRun}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Test
  public void theStudentLogsInAndReachesTheMainScreen() throws Exception {
    MainActivity main = Host.startAndLogIn(true);

    assertNotNull("the main screen follows the login", main);
    File[] png = Host.OUT.listFiles((dir, name) -> name.endsWith("-main.png"));
    assertTrue(png != null && png.length > 0 && png[0].length() > 0);
    assertTrue(Host.texts(main).contains("Dashboard"));
  }
}
