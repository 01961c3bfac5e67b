/*
 * Shows the timetable settings screen, with the subscription list in a RecyclerView that refreshes
 * each time the screen resumes. The view model comes from the activity's ViewModelProvider, so
 * screens of the same activity share one instance and its selected subscription. setSubscriptions
 * fills the adapter created in setupSubscriptionList. It does nothing until that adapter exists or
 * while the list is null.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.settings;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter;
import com.velsazo.mijnstucommapp.databinding.TimetableSettingsBinding;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijntio.R;

import java.util.List;

public class TimetableSettingsFragment extends BaseFragment<TimetableSettingsBinding, TimetableSettingsViewModel> {

    @Override protected int getLayoutId() { return R.layout.timetable_settings_fragment; }

    public static void setSubscriptions(RecyclerView recyclerView, List<Subscription> subscriptions) {
        if (subscriptions == null || recyclerView == null || recyclerView.getAdapter() == null) return;
        ((GenericAdapter) recyclerView.getAdapter()).setItems(subscriptions);
    }

    @Override protected ViewModelProvider createViewModelProvider() { return new ViewModelProvider(getActivity()); }

    @Override public void onResume() {
        super.onResume();
        // Re-reads the stored display type and reloads the list each time the screen returns to
        // the foreground, for example after the subscription detail or a dialog.
        viewModel.reloadSubscriptions();
    }

    @SuppressWarnings("unchecked")
    private void setupSubscriptionList() {
        // Every row is inflated from timetable_subscription_item and also gets the view model, so
        // row clicks call straight into it.
        final GenericAdapter<Subscription> adapter = new GenericAdapter<>(R.layout.timetable_subscription_item);
        // binding variable id for the view model
        adapter.setExtraVariable(58, viewModel);

        binding.recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off and the list scrolls with its parent instead.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSubscriptionList();
        UiUtils.applyRefreshColors(binding.refreshLayout);
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor());
    }
}
