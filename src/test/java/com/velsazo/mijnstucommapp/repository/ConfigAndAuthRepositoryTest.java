/*
 * Tests the repository path from config fetch through login to an authenticated call, against the
 * backend run by BackendRule. The login tests fetch the config first. A successful login sends the
 * token on later calls only after storeLoginData has written it to SharedPreferencesLocalStorage.
 * The failure test checks that the HTTP status reaches the caller through the Resource, and that
 * local storage and the backend's device list stay untouched.
 */
package com.velsazo.mijnstucommapp.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.config.ConfigHandler;
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.authentication.UserInfo;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.resource.Resource;

import app.network.callback.NetworkResponse;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core's data path against the stand-in backend: config, login, the token on later calls. */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndAuthRepositoryTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Test
  public void theFetchedConfigIsStoredAndAnswersTheMenu() {
    Resource<Config> fetched = BackendRule.await(new ConfigRepository().getConfig(),
        resource -> resource.response != null);

    assertNotNull(fetched.getData());
    // Fetching stores the config in the ConfigHandler singleton, so the explorer URL here comes
    // from the fetched response.
    assertEquals("http://127.0.0.1:8089/explorer/", ConfigHandler.getInstance().getExplorerUrl());
    // The menu items are built from the stored config without another request; the first bottom
    // item is the dashboard.
    List<NavigationItem> items = new ConfigProviderMenuItems().getBottomNavigationItems();
    assertEquals("Dashboard", items.get(0).getClassName());
  }

  @Test
  public void aRightPasswordStoresTheTokenThatTheNextCallSends() {
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();

    Resource<Login> login = BackendRule.await(auth.login("student", "student123"),
        resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
    // The stored token equals the one returned by the login.
    assertEquals(login.getData().getAccessToken(), SharedPreferencesLocalStorage.getInstance().getAccessToken());

    AtomicReference<NetworkResponse<UserInfo>> info = new AtomicReference<>();
    // fetchUserInfo reports through a callback. The AtomicReference carries the response to the
    // test thread, which polls until it is set.
    auth.fetchUserInfo(info::set);
    BackendRule.awaitUntil(() -> info.get() != null);
    assertEquals("1234567", info.get().getData().getStudentNumber());
  }

  @Test
  public void aWrongPasswordReachesTheCallerAndStoresNothing() {
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);

    Resource<Login> login = BackendRule.await(new AuthRepository().login("student", "wrong"),
        resource -> resource.response != null);

    assertNull(login.getData());
    // The 401 status comes through the response's networking error while the data stays null.
    assertEquals(401, login.response.getNetworkingError().getStatusCode());
    // A failed login leaves the user needing a login and registers no device on the backend.
    assertTrue(SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin());
    JsonObject explorer = backend.backend().data().getAsJsonObject("explorer");
    assertEquals(0, explorer.getAsJsonArray("devices").size());
  }
}
