/*
 * Keeps the preferences step screen in step with its view model. setViewModel, or a new value from
 * the profile-sections LiveData, sets a dirty bit under the binding's lock. executeBindings then
 * takes and clears the mask, fetches and re-registers the sections LiveData, and hands its current
 * list to the recycler view. The send and back actions are lambdas made once in the constructor
 * that look up the view model when they fire, and they are attached only on a full rebind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.preferences.TalentWizardStepPreferencesViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds talent_wizard_step_fragment_preferences to the view model (variable 58): the summary of
 * the chosen answers (profileSections) and the button that sends the profile (proceed). The
 * header's back icon runs refresh. Local field: 0 profileSections. Dirty bits: 0x1 the local field,
 * 0x2 view model, 0x4 full rebind.
 */
public class TalentWizardStepFragmentPreferencesBinding extends TalentWizardStepPreferencesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The footer has no binding expression. It takes slot 4, after the root, list, button and
        // header in slots 0 to 3.
        sViewsWithIds.put(R.id.rl_talent_wizard_preferences_footer, 4);
    }

    @NonNull
    private final CustomHeader mboundView3;

    private final View.OnClickListener mSendClick;
    private final Runnable mBackAction;

    private long mDirtyFlags = -1L;

    public TalentWizardStepFragmentPreferencesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TalentWizardStepFragmentPreferencesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0, the profile-sections LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        this.button.setTag(null);
        this.mboundView3 = (CustomHeader) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Reads this.viewModel at click time, so a later setViewModel needs no new listener. With
        // no view model, the click does nothing.
        mSendClick = v -> {
            TalentWizardStepPreferencesViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.proceed();
            }
        };
        mBackAction = () -> {
            TalentWizardStepPreferencesViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.refresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs. 0x4 is inside the 0x7 mask, so a full rebind still
                // re-reads the sections.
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
        // Only id 58 is known here. Any other id returns false, and a value of another type fails
        // the cast.
        if (58 == variableId) {
            setViewModel((TalentWizardStepPreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TalentWizardStepPreferencesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with fieldId 0, a new value from the sections LiveData, counts. It sets 0x1,
        // and returning true schedules a pass.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a change arriving mid-pass leaves
            // its bit for a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalentWizardStepPreferencesViewModel viewModel = this.viewModel;
        List<GenericDetailItem> sections = null;

        // Any of the three bits leads here, so getProfileSections is called again on every pass
        // and the slot 0 registration follows whatever it returns. With no view model the watch is
        // dropped, and a null list goes to setItems.
        if ((dirtyFlags & 0x7L) != 0) {
                MutableLiveData<List<GenericDetailItem>> viewModelProfileSections = viewModel != null ? viewModel.getProfileSections() : null;
                updateLiveDataRegistration(0, viewModelProfileSections);
                sections = viewModelProfileSections != null ? viewModelProfileSections.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(mSendClick);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView3, mBackAction);
            CustomHeader.setLeftIconDescription(this.mboundView3, R.string.access_content_description_icon_back);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setItems(this.recyclerView, sections);
        }
    }
}
