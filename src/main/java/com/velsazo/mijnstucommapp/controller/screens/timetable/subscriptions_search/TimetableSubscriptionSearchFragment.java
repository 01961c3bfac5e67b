/*
 * Hosts the subscription search screen: sets up the list adapter, keeps the adapter's height value
 * in step with the RecyclerView's layout, and turns view model events into a search-type dropdown
 * and toasts. The dropdown is created in onViewCreated before observeViewModel, since those
 * observers show and dismiss it. Results arrive through the static setResults helper, which hands
 * them to the adapter already attached.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.databinding.FragmentTimetableSubscriptionSearchBinding;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijnstucommapp.views.DropdownDialog;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

public class TimetableSubscriptionSearchFragment extends BaseFragment<FragmentTimetableSubscriptionSearchBinding, TimetableSubscriptionSearchViewModel> {

    private DropdownDialog<String> searchDialog;
    private TimetableSubscriptionSearchAdapter adapter;

    private void listenToHeaderLayout(TimetableSubscriptionSearchAdapter adapter){
        // Each layout pass of the RecyclerView passes its measured height to the adapter, whose
        // last result row is stretched to reach it.
        binding.recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                adapter.setHeaderHeight(v.getMeasuredHeight()));
    }

    private void showDropdownAt(int index) {
        // The index from typeDialogRequest preselects the current type before the dropdown is
        // shown.
        searchDialog.setSelectedIndex(index);
        searchDialog.show();
    }

    public static void setResults(RecyclerViewWithTransparentHeader recyclerView, List<SearchResult> results) {
        // Does nothing when the list, view or adapter is null; otherwise the adapter must be the
        // TimetableSubscriptionSearchAdapter installed in setupRecyclerView.
        if (results == null || recyclerView == null || recyclerView.getAdapter() == null) return;
        ((TimetableSubscriptionSearchAdapter)recyclerView.getAdapter()).setResults(results);
    }

    private void setupRecyclerView() {
        adapter = new TimetableSubscriptionSearchAdapter(viewModel, getViewLifecycleOwner());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    private void observeViewModel() {
        viewModel.typeDialogRequest.observe(getViewLifecycleOwner(), this::showDropdownAt);
        // Any new selected type index closes the dropdown, including a choice made inside it.
        viewModel.selectedTypeIndex.observe(getViewLifecycleOwner(), i -> searchDialog.dismiss());
        viewModel.toastMessage.observe(getViewLifecycleOwner(), message -> UiUtils.showToast(getContext(), message));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchDialog = new DropdownDialog<>(getContext());
        searchDialog.setup(viewModel.getSearchTypeNames(), R.layout.timetable_subscriptions_search_dropdown_dialog_list_item, viewModel);

        setupRecyclerView();
        // Must come after setupRecyclerView, which creates the adapter passed here.
        listenToHeaderLayout(adapter);
        UiUtils.applyRefreshColors(binding.swipeRefresh);
        UiUtils.attachHideKeyboardOnTouch(view, getActivity());
        observeViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_subscriptions_search_fragment;
    }
}
