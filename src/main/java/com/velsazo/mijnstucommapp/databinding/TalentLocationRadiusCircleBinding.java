/*
 * Drives one checkbox from an answer. setAnswer and setViewModel mark bits and request a rebind,
 * and executeBindings rewrites the label and checked state when the answer changes. The view model
 * matters only to the click, which passes the current answer to onRadiusChanged; its bit 0x2 is
 * tested by no branch of executeBindings. inflate creates the layout and this binding together.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.location.TalentWizardStepLocationViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijntio.R;

/**
 * Binds one radius option of the location step: "N km", checked while it is the chosen radius. A
 * click chooses it (onRadiusChanged). Variables: 23 answer, 58 view model. Dirty bits: 0x1
 * answer, 0x2 view model, 0x4 full rebind.
 */
public class TalentLocationRadiusCircleBinding extends TalentLocationStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The checkbox is the layout's root view and fills the single mapped slot 0.
     */
    @NonNull
    public final CheckBox radiusOption;

    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public TalentLocationRadiusCircleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TalentLocationRadiusCircleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.radiusOption = (CheckBox) bindings[0];
        this.radiusOption.setTag(null);
        setRootTag(root);
        // Reads both fields at click time, so the listener needs no rebuild after a setter; with
        // either field missing the click does nothing.
        mCallback = v -> {
            TalentWizardStepLocationViewModel viewModel = this.viewModel;
            Answer answer = this.answer;
            if (viewModel != null && answer != null) {
                viewModel.onRadiusChanged(answer);
            }
        };
        invalidateAll();
    }

    @NonNull
    public static TalentLocationRadiusCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so bindings made this way use the app-wide adapters.
        return ViewDataBinding.<TalentLocationRadiusCircleBinding>inflateInternal(inflater,
                R.layout.talent_location_radius_circle, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone reaches every branch of executeBindings, including the one that
                // attaches the listener.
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
        // Other ids return false; a value of the wrong type fails the cast.
        if (23 == variableId) {
            setAnswer((Answer) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentWizardStepLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAnswer(@Nullable Answer Answer) {
        this.answer = Answer;
        synchronized(this) {
            // Set under the lock executeBindings uses to take and clear the bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TalentWizardStepLocationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared together, so a setter called during this pass schedules a new one.
            mDirtyFlags = 0;
        }
        Answer answer = this.answer;
        String radius = null;
        boolean selected = false;

        // Needs an answer with a title; otherwise the label is cleared and the box unchecked.
        // Example: an answer titled 10 and selected gives the formatted radius string for 10 and a
        // checked box.
        if ((dirtyFlags & 0x5L) != 0 && answer != null && answer.getTitle() != null) {
                radius = ResourceUtils.getFormattedString(R.string.talent_location_radius_km, answer.getTitle());
                selected = answer.getSelected();
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind because the listener object never changes.
            this.radiusOption.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.radiusOption, radius);
            // The checked state is rewritten from the answer on every pass that has the answer
            // bit, so it follows getSelected rather than the box's own state.
            this.radiusOption.setChecked(selected);
        }
    }
}
