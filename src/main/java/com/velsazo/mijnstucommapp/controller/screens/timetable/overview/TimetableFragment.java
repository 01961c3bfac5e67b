/*
 * Shows the timetable screen: a calendar header driven by TimetableCalendarPresenter and an event
 * list driven by TimetableAdapter, both bound to TimetableViewModel. The adapter is built only
 * after the first layout pass, because it needs the calendar's measured height, and building it is
 * also what registers all view-model observers, so every observer that calls the adapter runs
 * after the adapter exists. onViewCreated builds the presenter and restores the saved date,
 * onResume refreshes the timetable, and onPause collapses the calendar. When no display type has
 * been chosen, it opens a modal dialog that offers week or day.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.overview;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.databinding.TimetableFragmentBinding;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;

public class TimetableFragment extends BaseFragment<TimetableFragmentBinding, TimetableViewModel>
{
    private TimetableAdapter eventAdapter;
    private TimetableCalendarPresenter eventScroller;
    /**
     * Mirrors the header's expand icon and is flipped on each reload signal.
     */
    private boolean isToggled;

    public TimetableFragment()
    {
        isToggled = false;
    }

    private void loadTimetable()
    {
        viewModel.restoreSavedDate();
    }

    /**
     * Gives the adapter the calendar's measured height, then starts observing, so observers never
     * see a null adapter.
     */
    private void setupAdapter(int headerHeight)
    {
        eventAdapter = new TimetableAdapter(viewModel);
        eventAdapter.setHeaderHeight(headerHeight);
        binding.eventList.setAdapter(eventAdapter);

        observeViewModel();
    }

    private void updateDisplayType(CalendarDisplayType displayType)
    {
        // Passes the current selected date so the presenter can place the calendar for the new
        // mode.
        eventScroller.setDisplayType(displayType, viewModel.selectedDate.getValue());
    }

    private void showEvents(LinkedHashMap<String, List<TimetableEvent>> events)
    {
        eventAdapter.setEvents(events);
    }

    private void addLayoutListener()
    {
        ViewTreeObserver viewTreeObserver = binding.calendarView.getViewTreeObserver();

        if (viewTreeObserver.isAlive())
        {
            // The adapter needs the calendar height, which is only known after layout
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    // Removing the listener first makes setup run once; otherwise each later
                    // layout pass would build a new adapter and add duplicate observers.
                    binding.calendarView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int calendarHeight = binding.calendarView.getHeight();
                    setupAdapter(calendarHeight);
                }
            });
        }
    }

    private void observeViewModel()
    {
        LifecycleOwner lifecycle;

        // getViewLifecycleOwner throws when the fragment has no view, and in that case no
        // observers are registered.
        try
        {
            lifecycle = getViewLifecycleOwner();
        }
        catch(Exception exception)
        {
            return;
        }

        viewModel.getHeaderState().observe(lifecycle, this::handleStatus);
        viewModel.eventsByDate.observe(lifecycle, this::showEvents);
        // The emitted value is ignored; each emission only flips the expand icon.
        viewModel.reloadSignal.observe(lifecycle, __ -> toggleFilterVisibility());
        viewModel.refreshSignal.observe(lifecycle, __ -> eventAdapter.refreshSelectedHolder());
        viewModel.selectedDate.observe(lifecycle, this::onDateChanged);
        viewModel.scrollToDate.observe(lifecycle, this::onSelectedDateChanged);
        viewModel.calendarExpanded.observe(lifecycle, eventAdapter::setHeaderVisible);
        viewModel.displayType.observe(lifecycle, this::updateDisplayType);
        viewModel.isDisplayTypeUnselected().observe(lifecycle, this::showCalendarTypeDialog);
    }

    private void updateReturnButton(DateTime date)
    {
        FrameLayout returnButton = binding.cardView;
        Resources resources = binding.cardView.getContext().getResources();
        CalendarDisplayType displayType = viewModel.displayType.getValue();

        // Hides the button when the date is already in the current period for the mode, e.g. today
        // in DAY mode or any day of this week in WEEK mode.
        if((DateTimeUtil.isToday(date) && displayType != null && displayType.equals(CalendarDisplayType.DAY)) ||
                (DateTimeUtil.isCurrentWeek(date) && displayType != null && displayType.equals(CalendarDisplayType.WEEK)))
        {
            // Slide the return button off screen, below the bottom navigation
            float translationY = resources.getDimension(R.dimen.timetable_return_button_height) +
                    resources.getDimension(R.dimen.timetable_return_button_margin_bottom) +
                    resources.getDimension(R.dimen.bottom_navigation_height);

            // The button slides down over 325 ms and stays visible, only moved off screen.
            returnButton.animate().translationY(translationY).setDuration(325).start();
            return;
        }

        // In every other case it slides back to 0, unless the mode is null or UNSELECTED.
        if(displayType != null && !displayType.equals(CalendarDisplayType.UNSELECTED))
        {
            returnButton.setVisibility(View.VISIBLE);
            returnButton.animate().translationY(0).setDuration(325).start();
        }
    }

    private void onSelectedDateChanged(DateTime dateTime)
    {
        if(dateTime != null)
        {
            eventAdapter.scrollToDate(dateTime);
        }
    }

    private void handleStatus(BaseViewModel.ErrorType status)
    {
        // NO_DATA shows loading and moves the calendar to today; other statuses change nothing
        // here.
        if(status == BaseViewModel.ErrorType.NO_INTERNET)
        {
            eventAdapter.showNoInternet();
        }
        else if(status == BaseViewModel.ErrorType.NO_DATA)
        {
            eventAdapter.showLoading();
            eventScroller.showToday();
        }
    }

    private void showCalendarTypeDialog(Boolean isUnselected)
    {
        // Boolean.TRUE.equals treats null as false.
        if(Boolean.TRUE.equals(isUnselected))
        {
            ModalDialogData modalDialogData = new ModalDialogData();
            modalDialogData.setTitleResId(R.string.timetable_calendar_type_selection_dialog_title);
            modalDialogData.setMessageResId(R.string.timetable_calendar_type_selection_dialog_message);
            modalDialogData.setPositiveButtonTextResId(R.string.timetable_calendar_type_selection_dialog_button_week);
            // The positive button picks the week view and the negative button picks the day view.
            modalDialogData.setPositiveAction(() -> viewModel.setDisplayType(CalendarDisplayType.WEEK));
            modalDialogData.setNegativeButtonTextResId(R.string.timetable_calendar_type_selection_dialog_button_day);
            modalDialogData.setNegativeAction(() -> viewModel.setDisplayType(CalendarDisplayType.DAY));
            viewModel.navigateToScreen(R.id.action_Timetable_to_ModalDialog, false, "modal_dialog", modalDialogData);
        }
    }

    private void toggleFilterVisibility()
    {
        isToggled = !isToggled;
        binding.header.animateExpandIcon(isToggled);
    }

    private void onDateChanged(DateTime dateTime)
    {
        if(dateTime != null)
        {
            eventScroller.showDate(dateTime);

            // The return button is updated only when the view model allows it.
            if(viewModel.shouldShowGoBackButton())
            {
                updateReturnButton(dateTime);
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The calendar is collapsed on pause, so the screen comes back collapsed.
        viewModel.setCalendarExpanded(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        viewModel.refreshTimetable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A rebuilt view shows the filter hidden, so the tracked state starts hidden too.
        isToggled = false;

        addLayoutListener();
        // The layout callback runs after this method returns, so eventScroller is set before the
        // observers that use it are registered.
        eventScroller = new TimetableCalendarPresenter(binding.calendarView, viewModel);

        // SwipeRefreshLayout reads this distance in pixels.
        binding.refreshLayout.setDistanceToTriggerSync(100);
        UiUtils.applyRefreshColors(binding.refreshLayout);
        loadTimetable();
    }

    @Override
    protected void onCustomEventReceived()
    {
        // A custom event sends the timetable back to today.
        viewModel.goToToday();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.timetable_fragment;
    }
}
