/*
 * Robolectric tests that start the app from its launcher, wait for the login screen and drive each
 * way of signing in against the backend that the BackendRule holds. Every test that needs a
 * non-default setup edits that backend's JSON data before launch(), either changing the login
 * module's attributes or adding the external-access module. The steps go through Host helpers that
 * type, click, await activities and record screens. After a successful login, reachMain skips the
 * walkthrough and returns the main screen. The checks read the stored session from
 * SharedPreferencesLocalStorage, dialog texts through ShadowDialog, and what the backend received
 * from its own data.
 */
package com.velsazo.mijnstucommapp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.identity.common.adal.internal.AuthenticationConstants;
import com.microsoft.identity.common.internal.providers.oauth2.AuthorizationActivity;
import com.microsoft.identity.common.java.providers.microsoft.azureactivedirectory.AzureActiveDirectory;
import com.velsazo.mijnstucommapp.controller.screens.login.LoginActivity;
import com.velsazo.mijnstucommapp.controller.screens.login.sso.SSOActivity;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughActivity;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.host.Host;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijntio.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** J2: the login screen's ways in (LDAP, demo form, parent, SURFconext, MSAL), from the launcher, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

  /**
   * JUnit creates a new test instance, and with it a new rule, for every test method, so one
   * test's edits to the backend data do not carry into the next.
   */
  @Rule
  public final BackendRule backend = new BackendRule();

  @Test
  public void ldapWrongPasswordShowsTheLoginErrorThenTheRightOneReachesTheMainScreen() throws Exception {
    // The default login module type is used here, which the test names treat as LDAP.
    LoginActivity login = launch();
    Host.logIn(login, "student", "wrong");

    List<String> dialog = dialogTexts();
    assertTrue(dialog.toString(), dialog.contains("Inloggen mislukt"));
    assertTrue(dialog.contains("Controleer je gebruikersnaam en wachtwoord en probeer het opnieuw."));
    // An empty access token shows that the refused attempt stored no session. The dialog must then
    // be closed with "Sluiten" before the same screen takes the right password.
    assertEquals("", SharedPreferencesLocalStorage.getInstance().getAccessToken());
    assertTrue(Host.click(login, "Sluiten"));
    Host.logIn(login, "student", "student123");
    assertNotNull(reachMain("J2-ldap-main"));
  }

  @Test
  public void demoFormSendsTheLeadThenLogsInWithTheDemoCredentials() throws Exception {
    // The module's "type" attribute decides which form the login screen shows. It is set before
    // launch() so the screen starts with the demo form.
    loginModule().addProperty("type", "demo");
    LoginActivity login = launch();
    fillDemoForm(login, "eva@example.org");
    Host.record(login, "J2-demo-form");
    assertTrue(Host.click(login, "Bekijk de demo"));

    assertNotNull(reachMain("J2-demo-main"));
    // The lead that the form posts is stored as the first contact in the backend's
    // "active_campaign" data. The job title is filed under a key that keeps its placeholder
    // exactly as written.
    JsonObject lead = contacts().get(0).getAsJsonObject();
    assertEquals("Eva", lead.get("first_name").getAsString());
    assertEquals("Hogeschool Noord", lead.get("customer_acct_name").getAsString());
    assertEquals("Docent", lead.get("field[%JOB_TITLE%,0]").getAsString());
    assertEquals("Demo-app", lead.get("tags").getAsString());
    // After the lead is sent, the app logs in with the demo credentials, so the stored username is
    // "demo" rather than the typed e-mail address.
    assertEquals("demo", SharedPreferencesLocalStorage.getInstance().getUsername());
  }

  @Test
  public void parentLogsInOnTheExternalFormWhereTheConfigAllowsIt() throws Exception {
    // The "Inloggen als ouder of verzorger" button is only reached here once the config lists the
    // external-access module.
    allowExternalAccess();
    LoginActivity login = launch();
    assertTrue(Host.click(login, "Inloggen als ouder of verzorger"));
    Host.record(login, "J2-parent-form");
    Host.type(login, "E-mailadres", "ouder@example.org");
    Host.type(login, "Wachtwoord", "ouder123");
    assertTrue(Host.click(login, "Inloggen"));

    assertNotNull(reachMain("J2-parent-main"));
    // isNotParent() being false is how the stored session marks a parent login. The username is
    // the typed e-mail address.
    assertFalse(SharedPreferencesLocalStorage.getInstance().isNotParent());
    assertEquals("ouder@example.org", SharedPreferencesLocalStorage.getInstance().getUsername());
  }

  @Test
  public void surfConextSignsInThroughTheWebViewAndTheRedirectWithItsToken() throws Exception {
    loginModule().addProperty("type", "surfconext");
    // The endpoint is served by the local backend, and the redirect URI is the address the SSO
    // screen watches for to pick up the token.
    loginModule().addProperty("endpoint", "http://127.0.0.1:8089/sso/authorize");
    loginModule().addProperty("redirect_URI", "com.velsazo.mijntio://auth");
    LoginActivity login = launch();
    assertTrue(Host.click(login, "Inloggen"));
    SSOActivity sso = Host.awaitActivity(SSOActivity.class);
    WebView web = sso.findViewById(R.id.wv_sso_login);
    String page = shadowOf(web).getLastLoadedUrl();
    // The web view has loaded the configured endpoint, with the app's client id as the first query
    // parameter.
    assertTrue(page, page.startsWith("http://127.0.0.1:8089/sso/authorize?client_id=clientapp.example"));

    // The browser: the sign-in page's form sent with the student's name and password, then the redirect it answers.
    String foreign = signIn(page.replaceFirst("nonce=[^&]*", "nonce=other"));
    // The redirect comes from a sign-in whose nonce was swapped. Because the SSO screen stays
    // open, an id_token is only accepted for the nonce that its own request carried.
    shadowOf(web).getWebViewClient().onPageFinished(web, foreign);
    assertFalse("an id_token for another nonce is refused", sso.isFinishing());
    String redirect = signIn(page);
    assertTrue(redirect, redirect.startsWith("com.velsazo.mijntio://auth#id_token="));
    // The client does not stop the web view from loading the redirect; the token is taken up when
    // onPageFinished reports the redirect URL.
    assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
    shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
    assertTrue(sso.isFinishing());
    Host.controller(login).restart().resume(); // the activity manager brings the login screen back
    assertNotNull(reachMain("J2-surfconext-main"));
  }

  @Test
  public void msalSignInGoesOnToMicrosoftsSignInPage() throws Exception {
    loginModule().addProperty("type", "msal");
    // Azure AD's answer to the library's cloud discovery, which would otherwise go to Microsoft
    Map<String, String> discovery = new HashMap<>();
    discovery.put("tenant_discovery_endpoint", "https://login.microsoftonline.com/common/v2.0/.well-known/openid-configuration");
    discovery.put("metadata", "[{\"preferred_network\":\"login.microsoftonline.com\",\"preferred_cache\":"
        + "\"login.windows.net\",\"aliases\":[\"login.microsoftonline.com\",\"login.windows.net\"]}]");
    // The metadata is registered under the authority's host before launch(), so it is already in
    // place when the click starts the sign-in.
    AzureActiveDirectory.initializeCloudMetadata("login.microsoftonline.com", discovery);
    LoginActivity login = launch();
    Host.record(login, "J2-msal-login");
    assertTrue(Host.click(login, "Inloggen"));

    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    // The library starts its activity asynchronously. peekNextStartedActivity waits without taking
    // the intent off the queue, and getNextStartedActivity then takes it.
    BackendRule.awaitUntil(() -> app.peekNextStartedActivity() != null);
    Intent signIn = app.getNextStartedActivity();
    assertNotNull("the library's sign-in activity starts", signIn);
    assertEquals(AuthorizationActivity.class.getName(), signIn.getComponent().getClassName());
    String page = signIn.getStringExtra(AuthenticationConstants.AuthorizationIntentKey.REQUEST_URL);
    assertTrue(page, page.toLowerCase().startsWith("https://login.microsoftonline.com/common/oauth2/v2.0/authorize?"));
    // The redirect URI appears URL-encoded inside the authorize request.
    assertTrue(page, page.contains("redirect_uri=msauth%3A%2F%2Fcom.velsazo.mijntio%2Fplaceholder"));
  }

  @Test
  public void demoFormWithMissingOrWrongFieldsShowsTheirErrorsAndSendsNothing() throws Exception {
    loginModule().addProperty("type", "demo");
    LoginActivity login = launch();
    fillDemoForm(login, "eva-at-example");
    // After the form is filled, "Functie" is emptied so a required field is blank. The e-mail has
    // no "@" and so is invalid, while the phone number stays valid and must show no error.
    Host.type(login, "Functie", "");
    assertTrue(Host.click(login, "Bekijk de demo"));

    List<String> texts = Host.texts(login);
    assertTrue(texts.toString(), texts.contains("Dit veld is verplicht"));
    assertTrue(texts.contains("Vul een geldig e-mailadres in"));
    assertFalse(texts.contains("Vul een geldig telefoonnummer in"));
    // With no contact stored, no lead was posted for the invalid form.
    assertEquals(0, contacts().size());
  }

  @Test
  public void parentLoginIsRefusedRightAfterAStudentLogout() throws Exception {
    allowExternalAccess();
    LoginActivity login = launch();
    // A student logout time of now is stored after the login screen is up and before the parent
    // tries. The refusal shows as a dialog, and the session stays not-parent.
    SharedPreferencesLocalStorage.getInstance().storeStudentLogoutTime(DateTime.now());
    assertTrue(Host.click(login, "Inloggen als ouder of verzorger"));
    Host.type(login, "E-mailadres", "ouder@example.org");
    Host.type(login, "Wachtwoord", "ouder123");
    assertTrue(Host.click(login, "Inloggen"));

    assertTrue(dialogTexts().contains("Inloggen niet mogelijk"));
    assertTrue(SharedPreferencesLocalStorage.getInstance().isNotParent());
  }

  /**
   * Host.launch() starts the app as the launcher would, and the login screen must be the activity
   * that comes up.
   */
  private static LoginActivity launch() throws Exception {
    Host.launch();
    LoginActivity login = Host.awaitActivity(LoginActivity.class);
    assertNotNull(login);
    return login;
  }

  /** The walkthrough that follows a login, skipped, and the main screen. */
  private static MainActivity reachMain(String name) throws Exception {
    // Skipping the walkthrough is the only way to the main screen shown in these tests.
    WalkThroughActivity walkThrough = Host.awaitActivity(WalkThroughActivity.class);
    assertNotNull("the walkthrough follows the login", walkThrough);
    walkThrough.findViewById(R.id.btn_walkthrough_skip).performClick();
    MainActivity main = Host.awaitActivity(MainActivity.class);
    // When no main screen arrives, nothing is recorded and the null goes back for the caller's
    // assertNotNull to report.
    if (main != null) {
      Host.record(main, name);
    }
    return main;
  }

  /**
   * Walks the modules array under "terra" → "config/app" and returns the attributes object of the
   * module named "module_login". Gson hands back the live object, so addProperty on it changes the
   * backend's data. The method throws an AssertionError when no module has that name.
   */
  private JsonObject loginModule() {
    for (JsonElement module : backend.backend().data().getAsJsonObject("terra").getAsJsonObject("config/app")
        .getAsJsonArray("modules")) {
      if ("module_login".equals(module.getAsJsonObject().get("name").getAsString())) {
        return module.getAsJsonObject().getAsJsonObject("attributes");
      }
    }
    throw new AssertionError("no module_login");
  }

  /**
   * The added module carries only a name and a class and no attributes. Its presence alone is what
   * the parent tests need.
   */
  private void allowExternalAccess() {
    JsonObject external = new JsonObject();
    external.addProperty("name", "module_external_access");
    external.addProperty("class", "ExternalAccess");
    backend.backend().data().getAsJsonObject("terra").getAsJsonObject("config/app").getAsJsonArray("modules")
        .add(external);
  }

  /**
   * This is the live array, so its size reflects every lead posted so far; zero means none were.
   */
  private com.google.gson.JsonArray contacts() {
    return backend.backend().data().getAsJsonObject("active_campaign").getAsJsonArray("contacts");
  }

  /**
   * Fills all six fields of the demo form with valid values except the e-mail, which the caller
   * chooses so that one test can make it invalid.
   */
  private static void fillDemoForm(Activity login, String email) {
    Host.type(login, "Voornaam", "Eva");
    Host.type(login, "Achternaam", "Bakker");
    Host.type(login, "Onderwijsinstelling", "Hogeschool Noord");
    Host.type(login, "Functie", "Docent");
    Host.type(login, "Telefoonnummer", "0201234567");
    Host.type(login, "E-mailadres", email);
  }

  /** GET of the stand-in's sign-in page as its form sends it; the Location of its redirect. */
  private static String signIn(String page) throws Exception {
    // Appends the values that the sign-in page's form would send to the authorize URL the web view
    // loaded, then requests it with a GET.
    HttpURLConnection connection =
        (HttpURLConnection) new URL(page + "&username=student&password=student123").openConnection();
    // Redirects are not followed, so the 302 answer and its Location header, the app's redirect
    // URI with the token, come back as they are.
    connection.setInstanceFollowRedirects(false);
    assertEquals(302, connection.getResponseCode());
    return connection.getHeaderField("Location");
  }

  /** The texts of the dialog that the app shows (after waiting for it). */
  private static List<String> dialogTexts() {
    // Waits until the most recent dialog exists and is showing. It then collects the text of every
    // shown TextView in that dialog's window, in view order.
    BackendRule.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    assertNotNull("a dialog shows", ShadowDialog.getLatestDialog());
    return Host.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView).stream()
        .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
  }
}
