/*
 * Fills one recent-absence row from an AttendanceInfo and an AttendanceViewModel, asking the model
 * for every text, the subtitle flag and the icon colour. Each of the two setters sets its own
 * dirty bit and requests a rebind. executeBindings then takes the bits and rewrites all four row
 * values, because every block uses the full mask. Nothing observable is tracked, so rebinds come
 * from the setters and invalidateAll.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.attendance.AttendanceViewModel;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo;

/**
 * Binds one row of the recent absences (attendance_list_item_recent_absence): the title is the
 * description or the authorized/unauthorized label, the subtitle the absence's date text (hidden
 * when empty), the icon in the view model's icon colour. Variables: 23 the AttendanceInfo, 58 the
 * view model. Dirty bits: 0x1 item, 0x2 view model, 0x4 full rebind.
 */
public class AttendanceListItemRecentAbsenceBinding extends AttendanceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Slot 0, the row root, is also handed to the base class; it is kept here so its mapping tag
     * can be cleared.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public AttendanceListItemRecentAbsenceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged slots: 0 the root, 1 the icon, 2 the title and 3 the subtitle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AttendanceListItemRecentAbsenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[0]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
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
        // 23 is the attendance item and 58 the view model; any other id returns false.
        if (23 == variableId) {
            setAttendance((AttendanceInfo) variable);
        }
        else if (58 == variableId) {
            setViewModel((AttendanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAttendance(@Nullable AttendanceInfo Attendance) {
        this.mAttendance = Attendance;
        synchronized(this) {
            // Bit 0x1 marks the item; through the 0x7 masks it still causes a full rewrite of the
            // row.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable AttendanceViewModel ViewModel) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AttendanceInfo attendance = mAttendance;
        AttendanceViewModel viewModel = mViewModel;
        String titleText = null;
        String subtitleText = null;
        boolean hasSubtitle = false;
        int iconColor = 0;

        // 0x7 covers all bits, so a change of either variable recomputes everything; for example,
        // setting only the item (0x1) while a model is already present redoes the title, subtitle
        // and icon.
        if ((dirtyFlags & 0x7L) != 0) {
                // Both texts need the item and the view model; a row without either stays empty.
                if (attendance != null && viewModel != null) {
                    titleText = viewModel.getDescriptionLabel(attendance);
                    subtitleText = viewModel.getAttendanceText(attendance);
                    hasSubtitle = viewModel.hasAttendanceText(attendance);
                }
                // The icon colour needs only the model, so a row with a model but no item still
                // gets its tint.
                iconColor = viewModel != null ? viewModel.getIconColor() : 0;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.title.setText(titleText);
            this.subtitle.setText(subtitleText);
            // The subtitle is hidden when the model reports no text; with a missing item or model,
            // hasSubtitle stays false.
            BindingAdapters.setVisible(this.subtitle, hasSubtitle);
            BindingAdapters.setImageTint(this.icon, iconColor);
        }
    }
}
