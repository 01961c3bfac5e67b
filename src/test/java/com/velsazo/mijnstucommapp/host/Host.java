package com.velsazo.mijnstucommapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import com.velsazo.mijnstucommapp.controller.screens.login.LoginActivity;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughActivity;
import com.velsazo.mijnstucommapp.services.connection.ConnectionStatus;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijntio.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The host's part of a run, as a device's launcher and activity manager would do it: starts the activity that an
 * intent names, starts each activity that the app asks for, and records what a screen shows (its visible texts and a
 * PNG, under target/start-run/).
 */
public final class Host {

  public static final File OUT = new File("target/start-run");

  private static int screens;

  private static final List<Activity> UNCLAIMED = new ArrayList<>();

  private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

  /** The lifecycle of a started activity, for the host's part in leaving it and coming back to it. */
  public static ActivityController<? extends Activity> controller(Activity activity) {
    return CONTROLLERS.get(activity);
  }

  private Host() {
  }

  /**
   * Starts the app as a device's launcher does: the content providers that the manifest declares are created (the
   * system does that when it starts the app's process), then the activity that the launcher intent names.
   */
  public static Activity launch() throws Exception {
    PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
        .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
    Field fileProviderRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    fileProviderRoots.setAccessible(true);
    ((Map<?, ?>) fileProviderRoots.get(null)).clear(); // a new process: file roots of this run's app
    Field nightModeDelegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
    nightModeDelegates.setAccessible(true);
    ((Collection<?>) nightModeDelegates.get(null)).clear(); // nor the earlier runs' activities, which a theme change recreates
    for (ProviderInfo provider : info.providers) {
      Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
          .create(provider);
    }
    Field connectionStatus = ConnectionStatus.class.getDeclaredField("instance");
    connectionStatus.setAccessible(true);
    connectionStatus.set(null, null); // a new process: the connectivity listener registers with this run's app
    setNetwork(true);
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    return start(intent);
  }

  /**
   * Creates, starts, resumes and shows the activity that the intent names; a single-task activity (manifest) that
   * runs already gets the intent and comes back instead, the activities over it finished; an intent that clears the
   * task (a notification's deep link) finishes every other activity.
   */
  public static Activity start(Intent intent) {
    try {
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
      boolean singleTask = !clearTask
          && RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
              .launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
      CONTROLLERS.keySet().removeIf(old -> old.getApplication() != RuntimeEnvironment.getApplication());
      ActivityController<? extends Activity> running = CONTROLLERS.values().stream()
          .filter(old -> singleTask && type.isInstance(old.get()) && !old.get().isFinishing() && !old.get().isDestroyed())
          .findFirst().orElse(null);
      ActivityController<? extends Activity> controller =
          running != null ? running : Robolectric.buildActivity(type, intent);
      // As the activity manager does: the shown activity pauses, the new one comes up, and the covered one stops
      // (and is destroyed when it finished itself).
      List<ActivityController<? extends Activity>> covered = new ArrayList<>();
      for (ActivityController<? extends Activity> shown : new ArrayList<>(CONTROLLERS.values())) {
        if (shown != running
            && ((ComponentActivity) shown.get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
          shown.pause();
          covered.add(shown);
        }
      }
      CONTROLLERS.put(controller.get(), controller);
      if (running != null) {
        running.newIntent(intent).restart().resume();
      } else {
        controller.setup();
      }
      for (ActivityController<? extends Activity> shown : covered) {
        shown.stop();
        if (running != null) {
          shown.get().finish();
        }
        if (shown.get().isFinishing()) {
          shown.destroy();
        }
      }
      if (clearTask) {
        CONTROLLERS.keySet().stream().filter(other -> other != controller.get()).forEach(Activity::finish);
      }
      return controller.get();
    } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
      throw new IllegalStateException("no activity " + intent.getComponent(), e);
    }
  }

  /** True when every activity of this run has finished or is finishing: the user has left the app. */
  public static boolean left() {
    return CONTROLLERS.keySet().stream().filter(activity -> activity.getApplication() == RuntimeEnvironment.getApplication())
        .allMatch(activity -> activity.isFinishing() || activity.isDestroyed());
  }

  /**
   * Runs the main looper until the app asks for an activity of the given type, and starts it; the activities that it
   * asked for on the way are started too, and what it loads first is answered. Null after 10 seconds without it.
   */
  public static <A extends Activity> A awaitActivity(Class<A> type) {
    BackendRule.awaitUntil(() -> {
      startRequested();
      return latest(type) != null;
    });
    A found = latest(type);
    UNCLAIMED.removeIf(type::isInstance);
    if (found != null) {
      idle();
    }
    return found;
  }

  /** Starts the activities that the app asked for, in order; they wait in UNCLAIMED until a test awaits them. */
  private static void startRequested() {
    UNCLAIMED.removeIf(old -> old.getApplication() != RuntimeEnvironment.getApplication());
    Intent next;
    while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
      UNCLAIMED.add(start(next));
    }
  }

  private static <A extends Activity> A latest(Class<A> type) {
    for (int i = UNCLAIMED.size() - 1; i >= 0; i--) {
      if (type.isInstance(UNCLAIMED.get(i))) {
        return type.cast(UNCLAIMED.get(i));
      }
    }
    return null;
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
    BackendRule.awaitUntil(() -> {
      startRequested();
      return latest(WalkThroughActivity.class) != null || latest(MainActivity.class) != null;
    });
    WalkThroughActivity walkThrough = latest(WalkThroughActivity.class) == null ? null
        : awaitActivity(WalkThroughActivity.class);
    if (walkThrough != null) {
      if (record) {
        record(walkThrough, "walkthrough");
      }
      walkThrough.findViewById(R.id.btn_walkthrough_skip).performClick();
    }
    MainActivity main = awaitActivity(MainActivity.class);
    // the main screen's first dialog (time zone, status message or survey) follows its user info: let it come first
    BackendRule.awaitUntil(() -> SharedPreferencesLocalStorage.getInstance().getStudentNumber() != null);
    idle();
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

  /**
   * The device's network goes (no transport) or comes back (Wi-Fi), with the sticky broadcast that the system sends
   * (a receiver registered later gets the last one at once).
   */
  public static void setNetwork(boolean connected) {
    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    if (connected) {
      shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    }
    shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The device is online (Wi-Fi), as it is when launch() starts the app. */
  public static void online() {
    setNetwork(true);
  }

  /**
   * Lets the main looper run what is due (posted work, answers of the stand-in) for a moment, and on until the
   * stand-in has been quiet for as long (a slow machine answers later), 10 seconds at most.
   */
  public static void idle() {
    long end = System.currentTimeMillis() + 300;
    BackendRule.awaitUntil(() -> System.currentTimeMillis() > end && BackendRule.quietFor(300));
  }

  /**
   * Clicks a shown view whose text (or, for a bottom-bar item, title) is the given one, as a tap on it would: the
   * first such view that takes clicks, else the nearest clickable view around the first one. The activity's window is
   * searched, then a shown dialog's. False when none shows it.
   */
  public static boolean click(Activity activity, String text) {
    List<View> found = shown(activity.getWindow().getDecorView(), showing(text));
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      found.addAll(shown(dialog.getWindow().getDecorView(), showing(text)));
    }
    return tap(found);
  }

  /** Clicks, within the given view, a shown view whose text is the given one, as click(Activity, text) does. */
  public static boolean click(View root, String text) {
    return tap(shown(root, showing(text)));
  }

  private static boolean tap(List<View> found) {
    View view = null;
    for (View candidate : found) {
      if (candidate.isClickable()) {
        view = candidate;
        break;
      }
    }
    if (view == null && !found.isEmpty()) {
      view = found.get(0);
      while (view != null && !view.isClickable()) {
        view = view.getParent() instanceof View ? (View) view.getParent() : null;
      }
    }
    if (view == null) {
      return false;
    }
    view.performClick();
    idle();
    return true;
  }

  /** A text view that shows the text. */
  public static Predicate<View> showing(String text) {
    return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
  }

  /** The shown views within the root, the root included, that match, in the order of the views. */
  public static List<View> shown(View root, Predicate<View> match) {
    List<View> found = new ArrayList<>();
    if (root.isShown()) {
      if (match.test(root)) {
        found.add(root);
      }
      for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
        found.addAll(shown(((ViewGroup) root).getChildAt(i), match));
      }
    }
    return found;
  }

  /** Clicks the first shown view of the activity's window whose content description is the given one (an icon). */
  public static boolean clickDescribed(Activity activity, String description) {
    return tap(shown(activity.getWindow().getDecorView(),
        view -> description.contentEquals(String.valueOf(view.getContentDescription()))));
  }

  /** Types into the shown text field with the hint, as the keyboard would. */
  public static void type(Activity activity, String hint, String text) {
    List<View> fields = shown(activity.getWindow().getDecorView(),
        view -> view instanceof EditText && hint.contentEquals(((EditText) view).getHint()));
    if (fields.isEmpty()) {
      throw new AssertionError("no field " + hint);
    }
    ((EditText) fields.get(0)).setText(text);
    idle();
  }

  /** Flips the switch (or check box) of the row that shows the text; false when no shown view has the text. */
  public static boolean toggle(Activity activity, String text) {
    List<View> rows = shown(activity.getWindow().getDecorView(), showing(text));
    if (rows.isEmpty()) {
      return false;
    }
    View row = rows.get(0);
    List<View> switches;
    while ((switches = shown(row, CompoundButton.class::isInstance)).isEmpty()) {
      row = (View) row.getParent();
    }
    switches.get(0).performClick();
    idle();
    return true;
  }

  /** Runs the main looper until the activity's window shows the text; false after 10 seconds without it. */
  public static boolean awaitText(Activity activity, String text) {
    BackendRule.awaitUntil(() -> texts(activity).contains(text));
    return texts(activity).contains(text);
  }

  /** The texts that the activity's window shows, one a line, in the order of its views. */
  public static List<String> texts(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      collect(dialog.getWindow().getDecorView(), texts);
    }
    return texts;
  }

  /** The texts that the view and those within it show, one a line, in the order of the views. */
  public static List<String> texts(View root) {
    List<String> texts = new ArrayList<>();
    collect(root, texts);
    return texts;
  }

  /** The dialog shown last of those still showing; null when none shows. */
  public static Dialog topDialog() {
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      if (shown.get(i).isShowing()) {
        return shown.get(i);
      }
    }
    return null;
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

  /** The current screen: the primary fragment of the activity's navigation host. */
  public static Fragment screen(Activity activity) {
    return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The device gets an app that answers the action (for the scheme, where one is given), as a phone's browser or mail app. */
  public static void handles(String action, String scheme) {
    ComponentName app = new ComponentName("org.example.device", "org.example.device." + action);
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    if (scheme != null) {
      filter.addDataScheme(scheme);
    }
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
  }
}
