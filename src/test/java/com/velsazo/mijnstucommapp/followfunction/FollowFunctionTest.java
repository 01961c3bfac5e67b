/*
 * Drives the follow function's add, login code, edit and overview view models, each after the
 * login in setup, and checks the backend's list of persons under explorer user/external_access.
 * Adding posts a navigation bundle carrying the login details, which are then fed to the login
 * code view model that splits the code in two. Renaming and removing are confirmed by reading the
 * backend list; removal happens only after the confirm dialog's positive action runs.
 */
package com.velsazo.mijnstucommapp.followfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person.FollowFunctionAddPersonViewModel;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person_login_code.FollowFunctionAddPersonLoginCodeViewModel;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.edit_person.FollowFunctionEditPersonViewModel;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.overview.FollowFunctionOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The follow function through its view models against the stand-in: adding a person gets the login code the
 * stand-in made and the login code screen shows it in two rows; renaming (edit screen) and removing (overview,
 * confirmed in the dialog) change the stand-in's list of persons.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFunctionTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"),
        resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  @Test
  public void addingAPersonShowsTheLoginCodeTheStandInMade() {
    FollowFunctionAddPersonViewModel add = new FollowFunctionAddPersonViewModel();
    // The screen's two-way binding observes the name; the request is a source of it.
    add.name.observeForever(name -> { });
    add.name.setValue("Tante Ans");
    // Saving sends the request; the test then waits for the bundle that opens the login code
    // screen.
    add.onSaveClicked();

    Bundle next = BackendRule.await(add.screenEvents,
        bundle -> bundle.getInt("navigation_screen") == R.id.FollowFunctionAddPersonLoginCode);
    assertNotNull(next);
    ExternalDeviceLoginDetails details = (ExternalDeviceLoginDetails) next.getSerializable("loginCode");
    // The stored person holds the security token, which must equal the code handed to the next
    // screen.
    JsonObject stored = person("Tante Ans");
    assertNotNull(stored);
    String code = stored.get("security_token").getAsString();
    // The code is twelve characters long.
    assertEquals(12, code.length());
    assertEquals(code, details.getLoginCode());

    FollowFunctionAddPersonLoginCodeViewModel shown = new FollowFunctionAddPersonLoginCodeViewModel();
    shown.setLoginDetails(details);
    // The code is split at six: characters 0 to 5 form the first row, 6 to 11 the second.
    assertEquals(code.substring(0, 6), BackendRule.await(shown.getFirstHalf(), half -> true));
    assertEquals(code.substring(6), BackendRule.await(shown.getSecondHalf(), half -> true));
    // The name travels with the login details.
    assertEquals("Tante Ans", shown.name.getValue());
  }

  @Test
  public void renamingAPersonChangesTheStandInsList() {
    FollowFunctionEditPersonViewModel edit = new FollowFunctionEditPersonViewModel();
    // The edit screen observes the error messages; the request is a source of them.
    edit.errorMessageId.observeForever(message -> { });
    // Device 41, with its current name, is the one being renamed.
    edit.setDevice(new ExternalDevice(41, "Mijn ouders"));
    edit.name.setValue("Papa en mama");
    // Saving runs asynchronously, so the backend list is polled until the new name appears.
    edit.saveChanges();

    BackendRule.awaitUntil(() -> person("Papa en mama") != null);
    // The renamed person keeps id 41, so the entry was updated rather than replaced.
    assertEquals(41, person("Papa en mama").get("id").getAsInt());
    assertNoPerson("Mijn ouders");
  }

  @Test
  public void removingAPersonChangesTheStandInsList() {
    FollowFunctionOverviewViewModel overview = new FollowFunctionOverviewViewModel();
    // The overview loads two persons; the second one is removed.
    ArrayList<ExternalDevice> devices = BackendRule.await(overview.getDevices(), list -> list.size() == 2);
    assertNotNull(devices);
    ExternalDevice grandparents = devices.get(1);
    assertEquals("Opa en oma", grandparents.getName());

    // onDeleteClicked returns true and only opens the confirm dialog; the removal waits for its
    // positive action.
    assertTrue(overview.onDeleteClicked(grandparents));
    Bundle dialog = BackendRule.await(overview.screenEvents,
        bundle -> bundle.getInt("navigation_screen") == R.id.action_FollowFunction_to_ModalDialog);
    ((ModalDialogData) dialog.getSerializable("modal_dialog")).getPositiveAction().run();

    // The list reloads down to the single remaining person.
    ArrayList<ExternalDevice> left = BackendRule.await(overview.getDevices(), list -> list.size() == 1);
    assertNotNull(left);
    assertEquals("Mijn ouders", left.get(0).getName());
    assertNoPerson("Opa en oma");
    assertEquals(1, persons().size());
  }

  private JsonArray persons() {
    return backend.backend().data().getAsJsonObject("explorer").getAsJsonArray("user/external_access");
  }

  private JsonObject person(String name) {
    // Searches by exact name and returns null when none matches, which assertNoPerson relies on.
    for (JsonElement person : persons()) {
      if (name.equals(person.getAsJsonObject().get("name").getAsString())) {
        return person.getAsJsonObject();
      }
    }
    return null;
  }

  private void assertNoPerson(String name) {
    assertFalse(name + " is still in the stand-in's list", person(name) != null);
  }
}
