/*
 * Shows the details of a Match passed in the fragment arguments under the key "VACANCY_ITEM" and
 * hands that match to both the binding and the Activity-scoped TalentDetailViewModel. Tab
 * selections on the layout's tab bar are forwarded to the same view model through a
 * TabSelectionListener.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.detail;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.databinding.TalentDetailBinding;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.tabs.TabSelectionListener;
import com.velsazo.mijntio.R;

public class TalentDetailFragment extends BaseFragment<TalentDetailBinding, TalentDetailViewModel> {


    @Override
    protected ViewModelProvider createViewModelProvider() {
        // share the viewModel with the hosting Activity
        return new ViewModelProvider(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The match is loaded before the tab listener is attached, so a tab selection never
        // reaches the view model before its match is set.
        loadMatchFromArguments();
        observeMatchState();
    }

    /**
     * Fetching the TalentMatch and load it in the binding
     */
    private void loadMatchFromArguments() {
        if (getArguments() != null) {
            Match match = (Match) getArguments().getSerializable("VACANCY_ITEM");
            viewModel.setMatch(match);
            binding.setMatch(match);
            // Applies the new match to the views right away instead of on the next frame.
            binding.executePendingBindings();
        } else {
            // Only logs the error and does not throw. Because the view model is shared with the
            // Activity, it keeps whatever match it held before.
            String message = tag + "setPassedMatchOnBinding: getArguments == null!";
            viewModel.tracker.logError(message, new IllegalStateException(message));
        }
    }

    /**
     * Forward tab selections to the ViewModel
     */
    private void observeMatchState() {
        binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(viewModel));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.talent_detail_fragment;
    }
}
