/*
 * Shows one enrollment progress as a row of the dialog and sends its click back to the view model.
 * The three setters store into fields of the RegistrationBinding base class, set their own dirty
 * bit and request a rebind. executeBindings then updates only the views whose inputs changed. The
 * click listener is built once and reads the fields when it is clicked, so binding the row to
 * another progress needs no new listener.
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
import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijntio.R;

/**
 * Binds one row of the dialog choosing an enrollment progress: its name, marked with the check
 * icon and the selected colour when it is the shown one (isEnabled). A click selects it in the
 * view model. Dirty bits: 0x1 enrollment progress, 0x2 selected, 0x4 view model, 0x8 full rebind.
 */
public class RegistrationDropdownDialogItemBinding extends RegistrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The root layout of the row; it is the view that takes the click.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Created in the constructor and attached only on the full-rebind pass.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public RegistrationDropdownDialogItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by binding tag because no view is listed by id: 0 is the row, 1
        // the check icon, 2 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RegistrationDropdownDialogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Reads the current view model and progress when clicked. A click before both are set does
        // nothing.
        mCallback = v -> {
            RegistrationViewModel viewModel = this.viewModel;
            if (viewModel != null && enrollmentProgress != null) {
                viewModel.selectProgress(enrollmentProgress);
            }
        };
        // Queues the first pass, which attaches the click listener and draws the unselected state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 23, 43 and 58 are the ids of enrollmentProgress, isEnabled and viewModel. Any other id
        // leaves the row unchanged and returns false.
        if (23 == variableId) {
            setEnrollmentProgress((EnrollmentProgress) variable);
        }
        else if (43 == variableId) {
            setIsEnabled((Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnrollmentProgress(@Nullable EnrollmentProgress EnrollmentProgress) {
        // The field lives in the base class, which is where the click listener reads it.
        this.enrollmentProgress = EnrollmentProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setIsEnabled(@Nullable Boolean IsEnabled) {
        this.isEnabled = IsEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public void setViewModel(@Nullable RegistrationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        EnrollmentProgress enrollmentProgress = this.enrollmentProgress;
        // A null isEnabled counts as not selected.
        boolean selected = ViewDataBinding.safeUnbox(isEnabled);
        String name = null;

        // 0x9 is the progress bit or the full-rebind bit. A null progress leaves name null, so the
        // title is cleared.
        if ((dirtyFlags & 0x9L) != 0) {
            if (enrollmentProgress != null) {
                name = enrollmentProgress.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only on the full rebind, because it reads the fields itself
            // and never needs replacing.
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, name);
        }
        // 0xa is the selected bit or the full-rebind bit. Example: selected true shows the check
        // icon and colours the title with dropdown_dialog_selected_color; false hides the icon and
        // uses dropdown_dialog_title_text_color.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.image, selected);
            // getColorFromResource resolves the colour against the title view's own context.
            this.titleText.setTextColor(ViewDataBinding.getColorFromResource(this.titleText,
                    selected ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
    }
}
