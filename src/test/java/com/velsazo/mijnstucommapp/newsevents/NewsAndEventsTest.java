/*
 * Logs in before each test through the repositories, then drives NewsViewModel and EventsViewModel
 * directly, without activities, waiting on their LiveData through BackendRule.await. The tests
 * check the order and paging of the lists and follow the navigation Bundle that each click puts in
 * screenEvents. They then bind the chosen item to an inflated detail layout and check what its
 * views show.
 */
package com.velsazo.mijnstucommapp.newsevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType;
import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.databinding.EventsDetailFragmentBinding;
import com.velsazo.mijnstucommapp.databinding.NewsDetailFragmentBinding;
import com.velsazo.mijnstucommapp.host.BackendRule;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.repository.AuthRepository;
import com.velsazo.mijnstucommapp.repository.ConfigRepository;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * News and events of a logged-in student against the stand-in backend (Explorer GET news and events, paged by index
 * and count): the news overview lists the newest first and appends the next page when asked, the events overview
 * lists the events, and a chosen item reaches its detail screen, whose binding shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndEventsTest {

  /**
   * Gives each test its own backend, serving the news and events pages these view models request.
   */
  @Rule
  public final BackendRule backend = new BackendRule();

  @Before
  public void logIn() {
    // The config is loaded and awaited first; the login's data is then stored as a student
    // account, so the view models' requests are made as that user.
    BackendRule.await(new ConfigRepository().getConfig(), resource -> resource.response != null);
    AuthRepository auth = new AuthRepository();
    Resource<Login> login = BackendRule.await(auth.login("student", "student123"), resource -> resource.response != null);
    auth.storeLoginData(login.getData(), AccountType.STUDENT);
  }

  @Test
  public void theNewsListsTheFirstPageNewestFirstAndAppendsTheNextPageWhenAsked() {
    NewsViewModel viewModel = new NewsViewModel();

    // The LiveData may first hold an empty list, so the test waits for a non-empty one.
    List<News> firstPage = BackendRule.await(viewModel.getNewsItems(), list -> !list.isEmpty());
    // The stand-in serves 507 after 506; the overview sorts the page by date published.
    assertEquals(List.of(501, 502, 507, 503, 504, 505, 506, 508, 509, 510), newsIds(firstPage));
    // A predicate that is always true takes the first state delivered.
    assertEquals(ErrorType.DONT_SHOW, BackendRule.await(viewModel.getViewState(), state -> true));

    viewModel.loadMore();
    // The first page holds 10 items, so more than 10 means the second page arrived; its 511 to 513
    // come after the first page without re-sorting it.
    List<News> twoPages = BackendRule.await(viewModel.getNewsItems(), list -> list.size() > 10);
    assertEquals(List.of(501, 502, 507, 503, 504, 505, 506, 508, 509, 510, 511, 512, 513), newsIds(twoPages));
  }

  @Test
  public void theChosenNewsReachesTheDetailWhichShowsIt() {
    NewsViewModel viewModel = new NewsViewModel();
    List<News> news = BackendRule.await(viewModel.getNewsItems(), list -> !list.isEmpty());

    // Index 2 holds 507 after the date sort, so a chosen id of 507 shows that the click used the
    // sorted list.
    viewModel.onNewsClicked(news.get(2));
    Bundle arguments = viewModel.screenEvents.getValue();
    assertEquals(R.id.action_News_to_NewsDetail, arguments.getInt("navigation_screen"));
    News chosen = (News) arguments.getSerializable("news");
    assertEquals(507, chosen.getId());

    // The binding wraps the freshly inflated layout with no data-binding component;
    // executePendingBindings applies the values now instead of on the next frame.
    NewsDetailFragmentBinding binding = new NewsDetailFragmentBinding(null,
        LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.news_detail_fragment, null));
    binding.setViewModel(viewModel);
    binding.setNews(chosen);
    binding.executePendingBindings();

    assertEquals("Open dag op 22 maart", binding.titleText.getText().toString());
    assertEquals("Help mee als ambassadeur", binding.subtitleText.getText().toString());
    assertTrue(binding.descriptionText.getText().toString().startsWith("Op de open dag laten we aankomende studenten"));
    assertTrue(binding.dateText.getText().toString().contains("2025"));
    // Without an image URL the header image is not shown.
    assertEquals(View.GONE, binding.newsDetailImage.getVisibility());

    // Sharing puts the shown item into newsSelected, the same News instance the detail was bound
    // to.
    binding.shareButton.performClick();
    assertEquals(chosen, viewModel.getNewsSelected().getValue());
  }

  @Test
  public void theEventsAreListedAndTheChosenOneReachesTheDetailWhichShowsIt() {
    EventsViewModel viewModel = new EventsViewModel();

    List<Event> events = BackendRule.await(viewModel.getEventsData(), list -> !list.isEmpty());
    // The expected titles fix the order of the list as the view model publishes it.
    assertEquals(List.of("Open dag", "Carrièrebeurs", "Gastcollege duurzaamheid", "Introductieweek"),
        events.stream().map(Event::getTitle).collect(Collectors.toList()));
    assertEquals(ErrorType.DONT_SHOW, BackendRule.await(viewModel.getListState(), state -> true));

    viewModel.openEventDetail(events.get(0));
    Bundle arguments = viewModel.screenEvents.getValue();
    // The navigation action is read from "navigation_screen", and events travel under the key
    // "events", not "news".
    assertEquals(R.id.action_EventCalendar_to_EventsDetail, arguments.getInt("navigation_screen"));
    Event chosen = (Event) arguments.getSerializable("events");

    EventsDetailFragmentBinding binding = new EventsDetailFragmentBinding(null,
        LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.events_detail_fragment, null));
    binding.setViewModel(viewModel);
    binding.setEvent(chosen);
    binding.executePendingBindings();

    assertEquals("Open dag", binding.titleText.getText().toString());
    assertEquals("Laat aankomende studenten de opleiding zien", binding.locationText.getText().toString());
    assertTrue(binding.descriptionText.getText().toString().startsWith("Rondleidingen, proefcolleges"));
    assertTrue(binding.dateText.getText().toString().contains("2025"));
    // The student is registered for it, and its header shows its image.
    assertEquals(View.VISIBLE, binding.statusImage.getVisibility());
    assertEquals(View.VISIBLE, binding.headerLayout.getVisibility());
  }

  /**
   * Keeps the list order, so the asserted id sequences show the sorting and paging.
   */
  private static List<Integer> newsIds(List<News> news) {
    List<Integer> ids = new ArrayList<>();
    news.forEach(item -> ids.add(item.getId()));
    return ids;
  }
}
