/*
 * Shows the detail of one subscription from a view model shared at activity level, listing its
 * entries in a RecyclerView through a GenericAdapter. onViewCreated installs the adapter before it
 * starts observing, and each new selectedSubscription value is pushed into the layout binding. The
 * static setSubscriptions helper fills the adapter from a list. The selection lives in the shared
 * view model, so onDestroy clears it when this fragment goes away.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter;
import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.databinding.TimetableSettingsBinding2;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijntio.R;

import java.util.List;

public class TimetableSubscriptionDetailFragment extends BaseFragment<TimetableSettingsBinding2, TimetableSettingsViewModel> {

    /**
     * Returns without change when the view, its adapter or the list is null; otherwise it assumes
     * the adapter is the GenericAdapter of Subscription installed in onViewCreated.
     */
    public static void setSubscriptions(RecyclerView recyclerView, List<Subscription> subscriptions) {
        if (recyclerView == null || recyclerView.getAdapter() == null || subscriptions == null) return;
        //noinspection unchecked
        var adapter = ((GenericAdapter<Subscription>)recyclerView.getAdapter());
        //noinspection unchecked
        adapter.setItems(subscriptions);
    }

    @Override
    protected ViewModelProvider createViewModelProvider() {
        // Scoping to the activity means this fragment uses the same TimetableSettingsViewModel
        // instance as other fragments of that activity, so the selection is read from that shared
        // instance.
        return new ViewModelProvider(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity-scoped view model outlives this fragment, so without this the next detail
        // screen would start with the old selection.
        viewModel.clearSelectedSubscription();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        var adapter =  new GenericAdapter<Subscription>(R.layout.timetable_subscription_detail_item);
        adapter.setExtraVariable(58, viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);

        observeSubscriptions();
    }

    private void observeSubscriptions() {
        viewModel.selectedSubscription.observe(getViewLifecycleOwner(), s -> binding.setSubscription(s));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_subscription_detail_fragment;
    }
}
