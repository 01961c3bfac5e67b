/*
 * Draws one selectable category row from three inputs: the Category, a Boolean saying whether it
 * is selected, and the report-issue view model. The setters record dirty bits and request a
 * rebind. executeBindings reads the name only when the category changed and restyles the icon and
 * the text colour only when the selection changed. The view model is used only by the click
 * listener, and a click passes the row's category to it.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.mijntio.R;

/**
 * Binds one row of the dialog choosing the category of a new issue: the category's name, marked
 * with the check icon and the selected colour when it is the selected one. A click selects it.
 * Variables: 23 category, 43 selected, 58 view model. Dirty bits: 0x1 category, 0x2 selected,
 * 0x4 view model, 0x8 full rebind.
 */
public class StudentSupportReportIssueDropdownDialogListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    protected Category mItem;
    @Nullable
    protected Boolean mSelected;
    @Nullable
    protected StudentSupportReportIssueViewModel mViewModel;

    /**
     * Reads mViewModel and mItem at click time and does nothing until both are set, so a row with
     * a category but no view model cannot be selected.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public StudentSupportReportIssueDropdownDialogListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StudentSupportReportIssueDropdownDialogListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback = v -> {
            StudentSupportReportIssueViewModel viewModel = mViewModel;
            Category item = mItem;
            if (viewModel != null && item != null) {
                viewModel.onCategorySelected(item);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x8, which is part of both masks in executeBindings, so
                // the first pass sets the name, the selection style and the listener.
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
        if (23 == variableId) {
            setItem((Category) variable);
        }
        else if (43 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((StudentSupportReportIssueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Category Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public void setViewModel(@Nullable StudentSupportReportIssueViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting the view model triggers a pass, but 0x4 is in neither update mask, so no
            // view changes; only the click listener sees the new value.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a changed Category name shows only after setItem is called
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps a setter called during this pass
            // from being lost; it schedules another pass instead.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Category item = mItem;
        // A null selection renders as not selected.
        boolean selected = ViewDataBinding.safeUnbox(mSelected);
        String name = null;

        // 0x9 is the category bit 0x1 plus the full-rebind bit; with a null category the name
        // stays null and the text is cleared.
        if ((dirtyFlags & 0x9L) != 0) {
            if (item != null) {
                name = item.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, name);
        }
        // 0xa is the selection bit 0x2 plus the full-rebind bit. setSelected(true) shows the check
        // icon and uses dropdown_dialog_selected_color, while false or null hides it and uses
        // dropdown_dialog_title_text_color.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.icon, selected);
            this.titleText.setTextColor(ViewDataBinding.getColorFromResource(this.titleText,
                    selected ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
    }
}
