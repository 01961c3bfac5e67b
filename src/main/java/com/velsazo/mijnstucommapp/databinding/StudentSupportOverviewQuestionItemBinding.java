/*
 * Fills one issue card of the support overview from two inputs: the Issue and the overview view
 * model, set through setIssue, setViewModel or setVariable with ids 21 and 58. Each setter records
 * a dirty bit and requests a rebind. executeBindings then takes the status, title and creation
 * date from the issue and asks the view model for the colour, the status text resource and the
 * shown date. The click listener is installed once and reads both fields only when the card is
 * tapped.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijnstucommapp.models.student_support.Issue;

/**
 * Binds student_support_overview_question_item, one issue of the overview: its title, the date it
 * was reported, and its status as text and as a coloured bar, both in the status colour of the
 * config. A click opens the issue. Dirty bits: 0x1 issue, 0x2 view model, 0x4 full rebind.
 */
public class StudentSupportOverviewQuestionItemBinding extends StudentSupportIssueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final View mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    /**
     * Reads mViewModel and mIssue at click time, so swapping either one later needs no new
     * listener; with no view model the click does nothing.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public StudentSupportOverviewQuestionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StudentSupportOverviewQuestionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            );
        this.card.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        mCallback = v -> {
            StudentSupportOverviewViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onIssueClick(mIssue);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit, which is the only one that installs the click
                // listener.
                mDirtyFlags = 0x4L;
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

    /**
     * 21 is the issue, 58 the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setIssue((Issue) variable);
        }
        else if (58 == variableId) {
            setViewModel((StudentSupportOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIssue(@Nullable Issue Issue) {
        this.mIssue = Issue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StudentSupportOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change inside an Issue object shows only after setIssue is
        // called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Issue issue = mIssue;
        StudentSupportOverviewViewModel viewModel = mViewModel;
        String title = null;
        String date = null;
        // Stays 0 when there is no view model; as an Android colour, 0 is fully transparent, so
        // the bar and the status text then draw invisibly.
        int statusColor = 0;
        int statusTitleRes = 0;

        // Any of the three bits recomputes every value: for example, setIssue alone (0x1) still
        // asks the view model again for the colour and status text of the new status.
        if ((dirtyFlags & 0x7L) != 0) {
                String status = issue != null ? issue.getStatus() : null;
                title = issue != null ? issue.getTitle() : null;
                if (viewModel != null) {
                    statusColor = viewModel.getStatusColor(status);
                    statusTitleRes = viewModel.getStatusTitleRes(status);
                    // The date is computed only when the issue has a creation date and a view
                    // model is set; otherwise the date text is cleared to null.
                    date = issue != null && issue.getCreatedAt() != null ? viewModel.normalizeStatus(issue.getCreatedAt()) : null;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.card.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The same statusColor tints both the bar and the status text, so the two always
            // match.
            this.mboundView1.setBackgroundColor(statusColor);
            TextViewBindingAdapter.setText(this.mboundView2, title);
            TextViewBindingAdapter.setText(this.mboundView3, date);
            BindingAdapters.setText(this.mboundView4, statusTitleRes);
            this.mboundView4.setTextColor(statusColor);
        }
    }
}
