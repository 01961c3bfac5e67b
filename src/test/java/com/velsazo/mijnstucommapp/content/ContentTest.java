/*
 * Checks the dynamic content, education and FAQ view models by setting them up as their fragments
 * do and awaiting their LiveData. The config is fetched before each test; only the education test
 * also logs in. The screen helper sets the connection, the content type and the page id in that
 * order. Navigation is checked through the bundle posted to screenEvents, whose page id then opens
 * the child screen.
 */
package com.velsazo.mijnstucommapp.content;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.controller.screens.faq.FaqViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Institution pages against the stand-in: a dynamic content screen opens the root page its menu module configures
 * and, through a "page" item, a child page (whose entries the dropdown offers); the education screen reads its pages
 * from Explorer; a page without entries shows the no-data state; the FAQ screen lists the questions of its root page.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void fetchConfig() {
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
  }

  @Test
  public void theRootPageOpensAndItsPageItemOpensTheChildPage() {
    // A null page id opens the root page; this one has ten items and a single entry, so there is
    // no dropdown.
    DynamicContentViewModel root = screen("dynamicContent", null);
    DynamicContent page = BackendRule.await(root.getCurrentDynamicContent(), content -> true);
    assertEquals("Over de school", page.getTitle());
    assertEquals(10, page.getItems().size());
    assertEquals(Boolean.FALSE, root.getHasMultipleContent().getValue());

    // Item 8 is the sample page's page-type item.
    DynamicContentItem pageItem = page.getItems().get(8);
    assertEquals("page", pageItem.getType());
    root.onDynamicContentItemClicked(pageItem);
    // Clicking a page item navigates instead of loading in place: the bundle names the child
    // action and carries the page id, here 200.
    Bundle navigation = BackendRule.await(root.screenEvents, bundle -> true);
    assertEquals(R.id.action_CustomerDynamicContent_child, navigation.getInt("navigation_screen"));
    String childPageId = navigation.getString("dynamic_content_page_id");
    assertEquals("200", childPageId);

    DynamicContentViewModel child = screen("dynamicContent", childPageId);
    // The child page has two entries; the first, Bachelor, is shown before any choice, and the
    // dropdown is enabled.
    List<DynamicContent> entries = BackendRule.await(child.getDynamicContentList(), list -> !list.isEmpty());
    assertEquals(List.of("Bachelor", "Master"), titles(entries));
    assertEquals("Bachelor", child.getCurrentDynamicContent().getValue().getTitle());
    assertEquals(Boolean.TRUE, child.getHasMultipleContent().getValue());

    // Choosing the second entry swaps the current content at once, so its first item is read
    // without waiting.
    child.selectDynamicContent(entries.get(1));
    assertEquals("Masteropleidingen", child.getCurrentDynamicContent().getValue().getItems().get(0).getTitle());
  }

  @Test
  public void theEducationScreenReadsItsPagesFromExplorer() {
    // Only this test logs in, as the education pages are read from Explorer.
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"),
        resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);

    DynamicContentViewModel education = screen("education", null);
    DynamicContent page = BackendRule.await(education.getCurrentDynamicContent(), content -> true);

    assertEquals("Onderwijs", page.getTitle());
    // The third item links to page 410.
    assertEquals("410", page.getItems().get(2).getLink());
  }

  @Test
  public void aPageWithoutEntriesShowsTheNoDataState() {
    // Page 999 has no entries in the data.
    DynamicContentViewModel missing = screen("dynamicContent", "999");
    LiveData<ErrorType> emptyState = missing.getEmptyStateLiveData();

    // Waits for the empty list first, then for the empty state, which reports NO_DATA.
    BackendRule.await(missing.getDynamicContentList(), List::isEmpty);

    assertEquals(ErrorType.NO_DATA, BackendRule.await(emptyState, state -> true));
  }

  @Test
  public void theFaqListsTheQuestionsOfItsRootPage() {
    // The FAQ view model needs neither a login nor the screen helper here.
    FaqViewModel faq = new FaqViewModel();

    List<DynamicContent> content = BackendRule.await(faq.getFaqItems(), list -> !list.isEmpty());

    List<String> questions = new ArrayList<>();
    // Only text items count as questions; items of other types on the page are skipped.
    for (DynamicContentItem item : content.get(0).getItems()) {
      if ("text".equals(item.getType())) {
        questions.add(item.getTitle());
      }
    }
    assertEquals(List.of("Waar vind ik mijn rooster?", "Hoe meld ik me af voor een tentamen?",
        "Wat doe ik als mijn studentenpas kwijt is?"), questions);
    // The menu module's title in the device language (English here).
    assertEquals("Frequently asked questions", BackendRule.await(faq.getTitle2(), title -> true));
  }

  /**
   * A screen's view model as its fragment sets it up: online (isConnected holds the connection state), the content
   * type first, then the page id of the fragment's arguments (null opens the configured root page).
   */
  private static DynamicContentViewModel screen(String contentType, String pageId) {
    DynamicContentViewModel viewModel = new DynamicContentViewModel();
    viewModel.isConnected.setValue(true);
    viewModel.getContentType().setValue(contentType);
    viewModel.getPageId().setValue(pageId);
    return viewModel;
  }

  private static List<String> titles(List<DynamicContent> entries) {
    // Keeps the entries' order, so the comparison checks the ordering too.
    List<String> titles = new ArrayList<>();
    for (DynamicContent entry : entries) {
      titles.add(entry.getTitle());
    }
    return titles;
  }
}
