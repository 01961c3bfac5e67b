/*
 * Hosts the lecturer overview list: it creates a LecturerOverviewAdapter bound to the view model
 * and the view lifecycle, keeps the adapter's headerHeight in step with the list's measured
 * height, and styles the refresh layout and progress bar. New grouped staff data reaches the
 * adapter through the static submitStaffMembers, and a custom event scrolls the list back to the
 * top.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview;

import android.os.Bundle;
import android.view.View;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.databinding.LecturerOverviewFragmentBinding;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;
import java.util.Map;

public class LecturerOverviewFragment extends BaseFragment<LecturerOverviewFragmentBinding, LecturerOverviewViewModel> {
    /**
     * Does nothing if the map, the view or its adapter is null; the adapter must be a
     * LecturerOverviewAdapter or the cast throws.
     */
    public static void submitStaffMembers(RecyclerViewWithTransparentHeader recyclerView, Map<Character,List<StaffMember>> staffMembers) {
        if(staffMembers != null && recyclerView != null && recyclerView.getAdapter() != null) {
            ((LecturerOverviewAdapter)recyclerView.getAdapter()).setStaffMembers(staffMembers);
        }
    }
    /**
     * Passes the measured height of the recycler view to the adapter on every layout change.
     * @param adapter the adapter to notify about height changes to the header
     */
    private void bindHeightListener(LecturerOverviewAdapter adapter) {
        // Runs on every layout change of the list, so a resize updates the height used the next
        // time the last row is stretched.
        binding.recyclerView.addOnLayoutChangeListener( (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> adapter.setHeaderHeight(view.getMeasuredHeight()));
    }

    private void setupRecyclerView() {
        LecturerOverviewAdapter adapter = new LecturerOverviewAdapter(viewModel, getViewLifecycleOwner());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(false);
        bindHeightListener(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lecturer_overview_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        UiUtils.applyRefreshColors(binding.refreshLayout);
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor());
        UiUtils.attachHideKeyboardOnTouch(binding.refreshLayout, getActivity());
    }

    @Override
    protected void onCustomEventReceived() {
        // Position 0 is the transparent header, the top of the list.
        binding.recyclerView.smoothScrollToPosition(0);
    }
}
