/*
 * Turns one programme's StudyProgress and the overview view model into the texts and visibilities
 * of a programme card. Each setter stores its variable, marks its dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock, then recomputes every value in
 * one pass when the view model, the progress or a full rebind is pending. The view model decides
 * what is shown and formats the texts; the progress supplies the names and the description.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressPieChart;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;

/**
 * Binds study_progress_program_card, one programme of the overview: its name and description, the
 * points ring with the points text ("points / minimum") and the optional centre logo, the
 * percentage ring with its text and the average ring with its text. Each part shows only when the
 * view model's config and the programme's data allow it; the rings are drawn by the view holder.
 * Dirty bits: 0x1 view model, 0x2 progress, 0x4 expanded, 0x8 full rebind.
 */
public class StudyProgressProgramCardBinding2 extends StudyProgressProgramCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView9;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final TextView mboundView12;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * the first bind. Because 0x8 is in the mask executeBindings tests, the first pass writes
     * every view.
     */
    private long mDirtyFlags = -1L;

    public StudyProgressProgramCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's views into bindings[0..14]. No included layouts or id map are given,
        // so each index comes from a view's binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private StudyProgressProgramCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields to the base class, so nothing observable is watched and only the
        // setters trigger rebinds. The order of the casts must match the base constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[4]
            , (StudyProgressPieChart) bindings[5]
            , (StudyProgressPieChart) bindings[13]
            , (StudyProgressPieChart) bindings[14]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // The tags are cleared once the views are mapped, because they only serve to find views
        // during mapBindings.
        this.icon.setTag(null);
        this.headerLayout.setTag(null);
        this.detailsLayout.setTag(null);
        this.chartContainer.setTag(null);
        this.mainChart.setTag(null);
        this.secondaryChart.setTag(null);
        this.tertiaryChart.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Dropping other pending bits costs nothing, because 0x8
                // alone makes executeBindings rewrite every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are those the setters pass to notifyPropertyChanged. A value of the wrong type
        // fails with ClassCastException; an unknown id returns false, so the caller can tell the
        // variable is not in this layout.
        if (58 == variableId) {
            setViewModel((StudyProgressOverviewViewModel) variable);
        }
        else if (38 == variableId) {
            setProgress((StudyProgress) variable);
        }
        else if (18 == variableId) {
            setExpanded((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StudyProgressOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to take and clear the bits,
            // so a change made during a bind is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setProgress(@Nullable StudyProgress Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Only remembered: the adapter reads it to animate a card in once.
     */
    @Override
    public void setExpanded(@Nullable Boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step; bits set after this point schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudyProgressOverviewViewModel viewModel = mViewModel;
        StudyProgress progress = mProgress;
        String title = null;
        String subtitle = null;
        String pointsText = null;
        String percentageText = null;
        String averageText = null;
        boolean pointsVisible = false;
        boolean percentageVisible = false;
        boolean averageVisible = false;
        boolean centerImageVisible = false;
        Drawable logo = null;

        // 0xb covers the view model (0x1), the progress (0x2) and a full rebind (0x8); the
        // expanded bit 0x4 alone causes no work. With only 0x2 set, every value is still
        // recomputed, not just those read from the progress.
        if ((dirtyFlags & 0xbL) != 0) {
            if (progress != null) {
                // Falls back to the short name when the long name is null. For example, a long
                // name of null and a name of "Law" gives the title "Law".
                title = progress.getLongName() != null ? progress.getLongName() : progress.getName();
                subtitle = progress.getDescription();
            }
            if (viewModel != null) {
                centerImageVisible = viewModel.isCenterImageVisible();
                // The logo is only fetched when it will be shown. Otherwise logo stays null and
                // the icon's drawable is cleared below.
                if (centerImageVisible) {
                    logo = viewModel.getLogoDrawable();
                }
                // The average values are taken even when progress is null; the view model receives
                // that null as it is.
                averageVisible = viewModel.isAverageResultChartVisible(progress);
                averageText = viewModel.getAverageResultText(progress);
                // With no progress, or with neither points nor a minimum, the points and
                // percentage rings keep their defaults: hidden, with null text.
                if (progress != null && viewModel.hasPointsOrMinimum(progress)) {
                    pointsVisible = viewModel.isStudyProgressChartVisible();
                    percentageVisible = viewModel.isProgressPercentageChartVisible();
                    pointsText = viewModel.getPointsText(progress);
                    percentageText = viewModel.getPercentageText(progress);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // Every view is written on each pass, null values included, so a reused card does not
            // keep text or visibility from an earlier programme.
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            // The subtitle is hidden for both a null and an empty description.
            BindingAdapters.setVisible(this.subtitleView, subtitle != null && !subtitle.isEmpty());
            BindingAdapters.setVisible(this.chartContainer, pointsVisible);
            TextViewBindingAdapter.setText(this.valueView, pointsText);
            BindingAdapters.setVisible(this.icon, centerImageVisible);
            ImageViewBindingAdapter.setImageDrawable(this.icon, logo);
            // The points text and the logo take the centre of the ring in turn: the text shows
            // only while the logo is hidden.
            BindingAdapters.setVisible(this.valueView, !centerImageVisible);
            BindingAdapters.setVisible(this.mboundView9, percentageVisible);
            TextViewBindingAdapter.setText(this.mboundView10, percentageText);
            BindingAdapters.setVisible(this.mboundView11, averageVisible);
            TextViewBindingAdapter.setText(this.mboundView12, averageText);
            // The details row stays visible while at least one of its two rings is shown.
            BindingAdapters.setVisible(this.detailsLayout, percentageVisible || averageVisible);
        }
    }
}
