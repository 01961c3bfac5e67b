package com.velsazo.mijnstucommapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.velsazo.mijnstucommapp.controller.screens.login.LoginActivity;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughActivity;
import com.velsazo.mijntio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a run, as a device's launcher and activity manager would do it: starts the activity that an
 * intent names, starts each activity that the app asks for, and records what a screen shows (its visible texts and a
 * PNG, under target/start-run/).
 */
public final class Host {

  public static final File OUT = new File("target/start-run");

  private static int screens;

  private Host() {
  }

  /**
   * Starts the app as a device's launcher does: the content providers that the manifest declares are created (the
   * system does that when it starts the app's process), then the activity that the launcher intent names.
   */
  public static Activity launch() throws Exception {
    PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
        .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
    for (ProviderInfo provider : info.providers) {
      Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
          .create(provider);
    }
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    return start(intent);
  }

  /** Creates, starts, resumes and shows the activity that the intent names. */
  public static Activity start(Intent intent) {
    try {
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("no activity " + intent.getComponent(), e);
    }
  }

  /**
   * Runs the main looper until the app asks for an activity of the given type, and starts it; the activities that it
   * asked for on the way are started too. Null after 10 seconds without it.
   */
  public static <A extends Activity> A awaitActivity(Class<A> type) {
    Activity[] found = new Activity[1];
    BackendRule.awaitUntil(() -> {
      Intent next;
      while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
        Activity started = start(next);
        if (type.isInstance(started)) {
          found[0] = started;
        }
      }
      return found[0] != null;
    });
    return type.cast(found[0]);
  }

  /**
   * The start run's path as a user takes it: the app started from its launcher, the sample student's name and
   * password typed into the login form and the button pressed, the walkthrough skipped. Each screen is recorded when
   * record is set. Returns the main screen (null when it was not reached).
   */
  public static MainActivity startAndLogIn(boolean record) throws Exception {
    Activity splash = launch();
    if (record) {
      record(splash, "splash");
    }
    LoginActivity login = awaitActivity(LoginActivity.class);
    if (login == null) {
      return null;
    }
    if (record) {
      record(login, "login");
    }
    logIn(login, "student", "student123");
    WalkThroughActivity walkThrough = awaitActivity(WalkThroughActivity.class);
    if (walkThrough != null) {
      if (record) {
        record(walkThrough, "walkthrough");
      }
      walkThrough.findViewById(R.id.btn_walkthrough_skip).performClick();
    }
    MainActivity main = awaitActivity(MainActivity.class);
    if (main != null && record) {
      record(main, "main");
    }
    return main;
  }

  /** Types the name and password into the login screen's LDAP form and presses its button. */
  public static void logIn(Activity login, String name, String password) {
    View form = login.findViewById(R.id.login_card_input);
    ((TextView) form.findViewById(R.id.et_login_username)).setText(name);
    ((TextView) form.findViewById(R.id.et_login_password)).setText(password);
    form.findViewById(R.id.btn_login).performClick();
    idle();
  }

  /** Lets the main looper run what is due (posted work, answers of the stand-in) for a moment. */
  public static void idle() {
    long end = System.currentTimeMillis() + 300;
    BackendRule.awaitUntil(() -> System.currentTimeMillis() > end);
  }

  /**
   * Clicks the first shown view whose text (or, for a bottom-bar item, title) is the given one, as a tap on it would:
   * the view itself or the nearest clickable view around it. False when none shows it.
   */
  public static boolean click(Activity activity, String text) {
    View view = find(activity.getWindow().getDecorView(), text);
    while (view != null && !view.isClickable()) {
      view = view.getParent() instanceof View ? (View) view.getParent() : null;
    }
    if (view == null) {
      return false;
    }
    view.performClick();
    idle();
    return true;
  }

  private static View find(View view, String text) {
    if (!view.isShown()) {
      return null;
    }
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts that the activity's window shows, one a line, in the order of its views. */
  public static List<String> texts(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString().replace('\n', ' '));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  /** Writes the screen's texts and a PNG of its window as target/start-run/NN-name.txt and .png. */
  public static List<String> record(Activity activity, String name) throws IOException {
    OUT.mkdirs();
    String base = String.format("%02d-%s", ++screens, name);
    List<String> texts = texts(activity);
    Files.write(new File(OUT, base + ".txt").toPath(), texts, StandardCharsets.UTF_8);
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(new File(OUT, base + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return texts;
  }
}
