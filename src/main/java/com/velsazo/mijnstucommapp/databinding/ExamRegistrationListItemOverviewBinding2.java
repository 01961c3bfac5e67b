/*
 * Binds one exam registration row from a registration and a view model, with no LiveData observed,
 * so only the two setters and invalidateAll raise flags. Every shown value is derived in a single
 * block whenever any bit of 0x7 is set, so a change to either variable re-derives the whole row.
 * Two click listeners are attached on the first full pass, and both read the current registration
 * and view model when tapped.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamDateTimeStringUtils;
import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.controller.screens.examregistration.detail.ExamRegistrationDetailFragment;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijntio.R;

/**
 * One row of the exam registration overview: course, exam time span, study title (when the view
 * model shows it), status in its colour, the register/deregister button (only for statuses with an
 * action, disabled while blocked) and the divider to the next exam. A tap on the row opens the
 * detail, a tap on the button registers or deregisters. Variables: 23 registration, 58 view model.
 * Dirty bits: 0x1 registration, 0x2 view model, 0x4 full rebind.
 */
public class ExamRegistrationListItemOverviewBinding2 extends ExamRegistrationListItemOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the icon and the details layout are found by id (slots 8 and 9); the other slots
        // come from tags that the constructor clears.
        sViewsWithIds.put(R.id.iv_exam_icon, 8);
        sViewsWithIds.put(R.id.ll_details_layout, 9);
    }

    @NonNull
    private final TextView studyTitleView;

    private final View.OnClickListener mCallbackOpen;
    private final View.OnClickListener mCallbackButton;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x4, which lies
     * inside the 0x7 mask, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public ExamRegistrationListItemOverviewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ExamRegistrationListItemOverviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing here is observed; this is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (DashDividerLine) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[4]
            );
        this.studyTitleView = (TextView) bindings[3];
        this.studyTitleView.setTag(null);
        this.button.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.dateView.setTag(null);
        this.divider.setTag(null);
        this.actionsLayout.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Taps without a view model are dropped; the registration passed along is whatever was
        // last set, possibly null.
        mCallbackOpen = v -> {
            ExamRegistrationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.openDetail(mRegistration);
            }
        };
        mCallbackButton = v -> {
            ExamRegistrationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onRegistrationButtonClicked(mRegistration);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell this row does not take that variable.
        if (23 == variableId) {
            setRegistration((ExamRegistration) variable);
        }
        else if (58 == variableId) {
            setViewModel((ExamRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegistration(@Nullable ExamRegistration Registration) {
        // Field first, then flag, so the pass that sees 0x1 reads the new registration.
        this.mRegistration = Registration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ExamRegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a setter called during binding marks
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExamRegistration registration = mRegistration;
        ExamRegistrationViewModel viewModel = mViewModel;
        String course = null;
        String name = null;
        String statusName = null;
        String timeSpan = null;
        boolean hasStudyTitle = false;
        boolean isStatusSet = false;
        boolean hasActionStatus = false;
        boolean isBlocked = false;
        boolean isExamItem = false;
        int statusColor = 0;

        // A null registration leaves every string null and every boolean false, so the study
        // title, status, actions and divider are hidden and the button stays enabled.
        if ((dirtyFlags & 0x7L) != 0) {
            if (registration != null) {
                course = registration.getCourse();
                name = registration.getName();
                statusName = registration.getStatus() != null ? registration.getStatus().getName() : null;
                // The time span is built only when both times exist, otherwise dateView is
                // cleared; each time is parsed as UTC and formatted with the root view's context.
                if (registration.getStartTime() != null && registration.getEndTime() != null) {
                    timeSpan = ExamDateTimeStringUtils.formatTimeSpan(DateTimeUtil.parseUtc(registration.getStartTime()),
                            DateTimeUtil.parseUtc(registration.getEndTime()), getRoot().getContext(), true);
                }
                // Without a view model, the registration's texts still show, but all flags stay
                // false and the colour stays 0.
                if (viewModel != null) {
                    hasStudyTitle = viewModel.hasStudyTitle(registration);
                    isStatusSet = viewModel.isStatusSet(registration);
                    hasActionStatus = viewModel.hasActionStatus(registration);
                    isBlocked = viewModel.isRegistrationBlocked(registration);
                    isExamItem = viewModel.isExamItem(registration);
                    statusColor = viewModel.getStatusColor(registration);
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(mCallbackOpen);
            this.button.setOnClickListener(mCallbackButton);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.titleView.setText(course);
            this.dateView.setText(timeSpan);
            this.studyTitleView.setText(name);
            BindingAdapters.setVisible(this.studyTitleView, hasStudyTitle);
            this.statusView.setText(statusName);
            // The status shows only when the view model reports it set and the status has a name;
            // for example, isStatusSet true with a null status keeps it hidden.
            BindingAdapters.setVisible(this.statusView, isStatusSet && statusName != null);
            // A colour of 0 skips setTextColor, leaving the text in the colour it already has.
            if (statusColor != 0) {
                this.statusView.setTextColor(statusColor);
            }
            BindingAdapters.setVisible(this.actionsLayout, hasActionStatus);
            // With no status, bindStatusText is skipped and the button keeps its previous text.
            if (registration != null && registration.getStatus() != null) {
                ExamRegistrationDetailFragment.bindStatusText(this.button, registration);
            }
            this.button.setEnabled(!isBlocked);
            BindingAdapters.setVisible(this.divider, isExamItem);
        }
    }
}
