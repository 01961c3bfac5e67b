package com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.velsazo.mijnstucommapp.basescreen.BaseActivity;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionKeyValueItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchOptionItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionWizardBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionWizardBinding2;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijntio.R;

import java.util.ArrayList;

/**
 * The subscription wizard activity, used to browse the available timetables by navigating
 * through a couple of steps.
 */
public class TimetableSubscriptionWizardActivity extends BaseActivity<TimetableSubscriptionWizardBinding, TimetableSubscriptionWizardViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_subscription_wizard_activity;
    }

    /**
     * Observes the available timetable options once they're fetched and renders them to the
     * corresponding container identified by {@link #binding}.
     */
    private void renderTimetableOptions(ArrayList<TimetableOption> options) {
        // The three renderers share this container and each clears it first, so whichever list was
        // emitted last replaces what the others drew.
        binding.container.removeAllViews();

        for (TimetableOption option: options) {

            // The parent is passed for layout params only; attaching stays false because the root
            // is added explicitly below.
            TimetableSubscriptionSearchOptionItemBinding optionItemBinding = DataBindingUtil.inflate(
                    getLayoutInflater(),
                    R.layout.timetable_subscription_search_timetable_option_item,
                    binding.container,
                    false
            );
            optionItemBinding.setOption(option);
            optionItemBinding.setViewModel(viewModel);
            // The lifecycle owner lets LiveData expressions inside the item layout update while
            // this activity is alive.
            optionItemBinding.setLifecycleOwner(this);
            // Binds immediately so the row is filled before it is added, not on the next frame.
            optionItemBinding.executePendingBindings();

            binding.container.addView(optionItemBinding.getRoot());

        }
    }

    /**
     * @param keyValues The keyValues which are received on each step on the wizard.
     *                  All these are rendered in a container.
     */
    private void renderKeyValues(ArrayList<KeyValue> keyValues) {
        binding.container.removeAllViews();

        for (KeyValue keyValue: keyValues) {
            TimetableSubscriptionKeyValueItemBinding viewBinding = TimetableSubscriptionKeyValueItemBinding.inflate(getLayoutInflater(), binding.container,false);
            viewBinding.setKeyValue(keyValue);
            viewBinding.setViewModel(viewModel);
            viewBinding.setLifecycleOwner(this);
            viewBinding.executePendingBindings();

            // Each listener captures the keyValue of its own row.
            viewBinding.container.setOnClickListener(v -> viewModel.onKeyValueSelected(keyValue));

            binding.container.addView(viewBinding.getRoot());
        }
    }

    /**
     * Each time results are received from the API to the wizard,
     * add them to the corresponding container.
     * See also: {@link #observeViewModel()}
     */
    private void renderSearchResults(ArrayList<SearchResult> results) {
        binding.container.removeAllViews();

        for (SearchResult result: results) {

            TimetableSubscriptionWizardBinding2 resultItemBinding = DataBindingUtil.inflate(
                    getLayoutInflater(),
                    R.layout.timetable_subscription_wizard_result_item,
                    binding.container,
                    false
            );

            resultItemBinding.setResult(result);
            resultItemBinding.setViewModel(viewModel);
            resultItemBinding.setLifecycleOwner(this);
            resultItemBinding.executePendingBindings();

            binding.container.addView(resultItemBinding.getRoot());

        }
    }

    /**
     * There are three possible data to observe. The key values,
     * the search results or the timetable options.
     */
    private void observeViewModel() {
        // Calling getKeyValues() starts the first wizard load, and observing it keeps the mediator
        // active so the load sources attached to it deliver.
        viewModel.getKeyValues().observe(this, this::renderKeyValues);
        viewModel.timetableOptions.observe(this, this::renderTimetableOptions);
        viewModel.searchResults.observe(this, this::renderSearchResults);
    }

    /**
     * super is not called, so the default back handling never runs; the view model decides between
     * stepping back, asking, or finishing.
     */
    @Override
    public void onBackPressed() {
        viewModel.handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int color = viewModel.getIconColor();
        UiUtils.setProgressBarColor(binding.progressBar, color);

        observeViewModel();
    }

}
