/*
 * Links the start screen to its view model through three observed LiveData values held in local
 * field slots 0 to 2. Two of them come from view model getters, so they are fetched into fields
 * when the view model changes, and those same instances are then observed and read on every later
 * pass. The busy flag is read from the view model directly. onFieldChange maps an emission to its
 * dirty bit, and executeBindings updates only the matching views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.start.TalentStartViewModel;
import com.velsazo.mijntio.R;

/**
 * Binds talent_start_fragment to the view model (variable 58): the start button runs
 * navigateOnStart, and while offline without a sent profile the button is disabled and the error
 * message of getErrorMessageLiveData shows. The progress bar follows isBusy (the busy flag).
 * Local fields: 0 isBusy, 1 not-submitted state, 2 error message. Dirty bits: 0x1..0x4 the
 * local fields, 0x8 view model, 0x10 full rebind.
 */
public class TalentStartFragmentBinding extends TalentStartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_talent_start, 4);
        // Two views with ids but no bound expressions are located through this table in slots 4
        // and 5.
        sViewsWithIds.put(R.id.ch_talent_start, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final ProgressBar mboundView3;

    private final View.OnClickListener mCallback;

    // Both getters build a new LiveData per call, so they are taken once per view model.
    @Nullable
    private LiveData<Boolean> mNotSubmitted;
    @Nullable
    private LiveData<Integer> mErrorMessage;

    private long mDirtyFlags = -1L;

    public TalentStartFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 error text, 2 start button, 3 progress bar, and 4 and 5 the id-only
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TalentStartFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots for the observed LiveData values; onFieldChange accepts ids 0 to
        // 2.
        super(bindingComponent, root, 3
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Reads mViewModel at click time, so a later setViewModel needs no new listener; with no
        // view model set the click does nothing.
        mCallback = v -> {
            TalentStartViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.navigateOnStart();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask below includes 0x10, so this bit alone reruns all branches.
                mDirtyFlags = 0x10L;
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
        if (58 == variableId) {
            setViewModel((TalentStartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TalentStartViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every mask below, so a new view model refetches both getters and
            // re-registers all three observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (field id 0) from slots 0 to 2 are handled; anything else
        // returns false.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Slot to bit: 0 gives 0x1 (busy), 1 gives 0x2, 2 gives 0x4. Example: the error
                // message emits, slot 2 sets 0x4, and only the 0x1c branches run.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and reset together, so an emission during this pass schedules another.
            mDirtyFlags = 0;
        }
        TalentStartViewModel viewModel = mViewModel;
        boolean busy = false;
        boolean notSubmitted = false;
        Integer errorMessage = null;

        // Must run before the two branches that register mNotSubmitted and mErrorMessage, so they
        // see the new view model's LiveData. On a bare emission (0x2 or 0x4) this branch is
        // skipped and the cached instances are reused.
        if ((dirtyFlags & 0x18L) != 0) {
                mNotSubmitted = viewModel != null ? viewModel.isProfileNotSubmittedLiveData() : null;
                mErrorMessage = viewModel != null ? viewModel.getErrorMessageLiveData() : null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                // Registering slot 0 again moves the observer to the current view model's busy
                // LiveData; a null one drops the observer.
                updateLiveDataRegistration(0, viewModelHasConnection);
                // A missing value unboxes to false, which is what setProgressLoading then
                // receives.
                busy = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                updateLiveDataRegistration(1, mNotSubmitted);
                // A missing value reads as false, which hides the error text and enables the
                // button.
                notSubmitted = ViewDataBinding.safeUnbox(mNotSubmitted != null ? mNotSubmitted.getValue() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                updateLiveDataRegistration(2, mErrorMessage);
                // Stays null when there is no view model or no value yet, and is passed unchanged
                // to setText.
                errorMessage = mErrorMessage != null ? mErrorMessage.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener never changes, so it is attached on a full rebind only.
            this.mboundView2.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setProgressLoading(this.mboundView3, busy);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Offline without a sent profile the wizard cannot start.
            BindingAdapters.setVisible(this.mboundView1, notSubmitted);
            // The message's visibility and the button's disabling come from one flag, so the
            // button is disabled exactly while the message is shown.
            this.mboundView2.setEnabled(!notSubmitted);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The text is bound apart from its visibility, so a new message can arrive while the
            // text is still hidden.
            BindingAdapters.setText(this.mboundView1, errorMessage);
        }
    }
}
