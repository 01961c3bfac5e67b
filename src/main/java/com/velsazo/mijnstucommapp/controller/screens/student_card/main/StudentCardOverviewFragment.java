/*
 * Shows the student card screen: a tab bar whose selected tab swaps a child fragment into
 * fl_student_card, a horizontal list of study-program cards with a dot indicator, and a dropdown
 * dialog for picking a program. onViewCreated builds the dialog, tabs and list, then observes the
 * view model. tabIndex moves the indicator and list, selectedTab picks the child page,
 * selectedProgramIndex opens the dialog, and the programme list fills it. The public static
 * methods take a view plus data and leave the view untouched when that data is null.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_card.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.basescreen.BaseFragment;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardType;
import com.velsazo.mijnstucommapp.controller.screens.student_card.properties.StudentCardContainerFragment;
import com.velsazo.mijnstucommapp.controller.screens.student_card.properties.StudentCardPropertiesFragment;
import com.velsazo.mijnstucommapp.controller.screens.student_card.properties.StudentLibraryCardFragment;
import com.velsazo.mijnstucommapp.databinding.StudentCardBinding3;
import com.velsazo.mijnstucommapp.models.user.Barcode;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijnstucommapp.tabs.TabSelectionListener;
import com.velsazo.mijnstucommapp.util.BarCodeUtils;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijnstucommapp.views.DropdownDialog;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;

public class StudentCardOverviewFragment extends BaseFragment<StudentCardBinding3, StudentCardViewModel> {

    /**
     * Created in onViewCreated before any observer is registered, because onPageSelected uses it
     * without a null check.
     */
    private DropdownDialog<StudentCardStudyProgram> studyProgramDialog;

    /**
     * Highlights the first dot at once; setAmountOfPages builds the dots after layout and
     * highlights the first one again at that point.
     */
    public static void bindPageIndicator(StudentCardPageIndicator indicatorView,
                                         List<StudentCardStudyProgram> studentPrograms) {
        if (indicatorView == null || studentPrograms == null)
            return;

        int pageCount = studentPrograms.size();
        indicatorView.setAmountOfPages(pageCount);
        indicatorView.setHighlightedIndicator(0);
    }

    /**
     * Has no effect until setupRecyclerView has installed the adapter, so programs passed in
     * before then are not shown by this call.
     */
    public static void bindStudyPrograms(RecyclerView recyclerView, List<StudentCardStudyProgram> studyPrograms) {
        if (studyPrograms == null || recyclerView.getAdapter() == null)
            return;
        ((StudentCardAdapter) recyclerView.getAdapter()).replaceItems(studyPrograms);
    }

    /**
     * STUDENT_INFO and STUDENT_INTERNSHIP share one fragment class; any other type is logged as an
     * error and yields null.
     */
    private Fragment createPageFragment(StudentCardType type) {
        Fragment fragment;

        switch (type) {
            case STUDENT_CARD:
                fragment = new StudentCardContainerFragment();
                break;

            case STUDENT_LIBRARY_CARD:
                fragment = new StudentLibraryCardFragment();
                break;

            case STUDENT_INFO:
            case STUDENT_INTERNSHIP:
                fragment = new StudentCardPropertiesFragment();
                break;

            default:
                fragment = null;
                String message = tag + "getFragmentFromPageType:Unable to determine which fragment to link to tab. Should never happen!";
                viewModel.tracker.logError(message, new IllegalStateException(message));
                break;
        }

        return fragment;
    }

    /**
     * The index is a position in getTabTypes, which matches tab order because setupTabs adds the
     * tabs in that same order. A null index, or one at or past the list's size, leaves the current
     * page in place.
     */
    private void showPage(Integer index) {
        if (index == null || viewModel.getTabTypes() == null || viewModel.getTabTypes().size() <= index)
            return;

        StudentCardType type = viewModel.getTabTypes().get(index);
        Fragment fragment = createPageFragment(type);
        Bundle args = new Bundle();
        // Passes the current isDataReady value, which may be null, to the new page under this key.
        args.putSerializable("navigatedViaBottomBar", viewModel.isDataReady.getValue());

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (fragment != null) {
            fragment.setArguments(args);
            transaction.replace(R.id.fl_student_card, fragment);
        }

        // With a null fragment the transaction is committed empty, so the previous page stays.
        transaction.commit();
    }

    /**
     * A null or empty barcode value leaves the ImageView as it is; if no bitmap is produced, the
     * view is hidden instead.
     */
    public static void bindBarcode(ImageView imageView, Barcode barcode) {
        if (barcode == null || barcode.getValue() == null || barcode.getValue().length() <= 0)
            return;

        Bitmap bitmap = BarCodeUtils.generateBarcode(barcode);

        if (imageView != null && bitmap != null)
            imageView.setImageBitmap(bitmap);
        else if (imageView != null)
            imageView.setVisibility(View.GONE);
    }

    /**
     * Dismisses the program dialog on every tabIndex change, including a null one.
     */
    private void onPageSelected(Integer index) {
        if (index != null) {
            binding.pageIndicator.setHighlightedIndicator(index);

            try {
                // An IllegalArgumentException from scrolling is logged and does not propagate.
                binding.recyclerView.scrollToPosition(index);
            } catch (IllegalArgumentException e) {
                String message = tag + "_setupObservers() - something went wrong: " + e.getMessage();

                viewModel.tracker.logError(message, new Exception(e));
            }
        }

        studyProgramDialog.dismiss();
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * not stacked when it is recreated.
     */
    private void observeViewModel() {
        viewModel.getStudyProgrammes().observe(getViewLifecycleOwner(), studyPrograms ->
                studyProgramDialog.setItems(studyPrograms)
        );

        viewModel.tabIndex.observe(getViewLifecycleOwner(), this::onPageSelected);

        viewModel.selectedTab.observe(getViewLifecycleOwner(), this::showPage);

        viewModel.selectedProgramIndex.observe(getViewLifecycleOwner(), this::showStudyProgramDialog);
    }

    private void setupRecyclerView() {
        // Starts empty and mutable because the adapter later clears and refills this same list.
        List<StudentCardStudyProgram> studyPrograms = new ArrayList<>(0);

        StudentCardAdapter adapter = new StudentCardAdapter(studyPrograms, viewModel, getViewLifecycleOwner());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
        // Tells RecyclerView that item changes do not alter the list's own size, so it can skip
        // relaying out the list itself.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
    }

    private void setupTabs() {
        // Requires getTabTypes to be non-null here, whereas showPage checks for null.
        for (StudentCardType tabType : viewModel.getTabTypes()) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setText(tabType.getTitleRes());
            binding.tabLayout.addTab(tab);
        }

        // When tabs are disabled, the tabs are still added, but no selection listener from this
        // class is attached.
        if (viewModel.isTabsEnabled())
            setupTabListener();
    }

    private void setupTabListener() {
        binding.tabLayout.addOnTabSelectedListener(new TabSelectionListener(viewModel));
    }

    /**
     * Selects the given program in the dialog before showing it; a null index does nothing.
     */
    private void showStudyProgramDialog(Integer index) {
        if (index == null)
            return;

        if (studyProgramDialog != null) {
            studyProgramDialog.setSelectedIndex(index);
            studyProgramDialog.show();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.applyRefreshColors(binding.refreshLayout);
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor());

        // Must exist before observeViewModel runs, because its callbacks call into the dialog.
        studyProgramDialog = new DropdownDialog<>(getContext());
        studyProgramDialog.setup(new ArrayList<>(0), R.layout.student_card_dropdown_dialog_list_item, viewModel);

        setupTabs();
        setupRecyclerView();
        observeViewModel();
    }

    @Override
    protected void onCustomEventReceived() {
        // Scrolls the whole screen back to the top.
        binding.scrollView.smoothScrollTo(0, 0);
    }

    @Override protected int getLayoutId() { return R.layout.student_card_overview_fragment; }
}
