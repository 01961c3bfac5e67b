/*
 * Binds the location step screen and routes the search text, the button clicks and the header's
 * back icon to the view model. Setters and the four observed LiveData only set dirty bits.
 * executeBindings copies and clears them under the lock, fetches values for the bits set, then
 * writes to views only where a mask matches. The masks tie together values that are shown
 * together: the no-results text needs both noResults and locationEnabled, so a change in either
 * one re-reads both. getStep and getViewModel return the fields as set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.location.TalentWizardStepLocationViewModel;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds talent_wizard_step_fragment_location to the view model (variable 58) and the step
 * (variable 50): the category icon in its colour, the question, the place search
 * (onSearchQueryChanged) with the buttons for the current location (onUseCurrentLocationClicked)
 * and for clearing it (onLocationCleared), the places found (answers, shown while searching,
 * i.e. locationEnabled) or the no-results text (hasNoResults), and the next button (enabled by
 * canSubmit, runs onSubmit). The map and the radius options are filled by the screen. The header's
 * back icon runs refresh. Local fields: 0 answers, 1 no results, 2 can submit, 3 locationEnabled.
 * Dirty bits: 0x1..0x8 the local fields, 0x10 step, 0x20 view model, 0x40 full rebind.
 */
public class TalentWizardStepFragmentLocationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Public, so code outside the binding can reach the container, search field, places list and
     * radius row; the binding itself never writes to the radius row.
     */
    @NonNull
    public final RelativeLayout rlTalentWizardStepLocationContainer;
    @NonNull
    public final EditText etTalentWizardSearch;
    @NonNull
    public final RecyclerView rvTalentCities;
    @NonNull
    public final LinearLayout llRadiusOptions;

    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final Button mboundView7;
    @NonNull
    private final CustomHeader mboundView8;
    @NonNull
    private final ImageButton mboundView9;
    @NonNull
    private final ImageButton mboundView10;

    @Nullable
    protected Step mStep;
    @Nullable
    protected TalentWizardStepLocationViewModel mViewModel;

    /**
     * Built once; each reads mViewModel when it fires and does nothing without a view model, so a
     * new view model needs no new listeners.
     */
    private final TextViewBindingAdapter.AfterTextChanged mSearchChange;
    private final View.OnClickListener mSubmitClick;
    private final View.OnClickListener mCurrentLocationClick;
    private final View.OnClickListener mClearClick;
    private final Runnable mBackAction;

    // Both getters build a new LiveData per call, so they are taken once per view model.
    @Nullable
    private LiveData<Boolean> mNoResults;
    @Nullable
    private LiveData<Boolean> mCanSubmit;

    /**
     * -1L keeps hasPendingBindings true until the constructor's invalidateAll sets only 0x40.
     */
    private long mDirtyFlags = -1L;

    public TalentWizardStepFragmentLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TalentWizardStepFragmentLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, ids 0 to 3.
        super(bindingComponent, root, 4);
        this.rlTalentWizardStepLocationContainer = (RelativeLayout) bindings[0];
        this.rlTalentWizardStepLocationContainer.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.etTalentWizardSearch = (EditText) bindings[3];
        this.etTalentWizardSearch.setTag(null);
        this.rvTalentCities = (RecyclerView) bindings[4];
        this.rvTalentCities.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.llRadiusOptions = (LinearLayout) bindings[6];
        this.llRadiusOptions.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (CustomHeader) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageButton) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (ImageButton) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        mSearchChange = (Editable text) -> {
            TalentWizardStepLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onSearchQueryChanged(text);
            }
        };
        mSubmitClick = v -> {
            TalentWizardStepLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onSubmit();
            }
        };
        mCurrentLocationClick = v -> {
            TalentWizardStepLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onUseCurrentLocationClicked();
            }
        };
        mClearClick = v -> {
            TalentWizardStepLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onLocationCleared();
            }
        };
        mBackAction = () -> {
            TalentWizardStepLocationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.refresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (50 == variableId) {
            setStep((Step) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentWizardStepLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 redraws the question and, with a view model, the category icon.
     */
    public void setStep(@Nullable Step Step) {
        this.mStep = Step;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Nullable
    public Step getStep() {
        return mStep;
    }

    public void setViewModel(@Nullable TalentWizardStepLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public TalentWizardStepLocationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 to 3 with fieldId 0 are accepted, and each sets bit 1 << id; for example, a
        // change in locationEnabled (id 3) sets 0x8.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step; bits set during the pass wait for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalentWizardStepLocationViewModel viewModel = mViewModel;
        // The fields are copied to locals once, so the whole pass uses one view model and one
        // step.
        Step step = mStep;
        List<Answer> answers = null;
        boolean noResults = false;
        boolean canSubmit = false;
        boolean searching = false;
        String question = null;
        int categoryIcon = 0;
        int categoryColor = 0;

        // A view model change or a full rebind fetches new LiveData from hasNoResults and
        // canSubmit (null without a view model). This must come before their registrations as ids
        // 1 and 2.
        if ((dirtyFlags & 0x60L) != 0) {
                mNoResults = viewModel != null ? viewModel.hasNoResults() : null;
                mCanSubmit = viewModel != null ? viewModel.canSubmit() : null;
        }
        if ((dirtyFlags & 0x61L) != 0) {
                // answers is a field read directly and observed as id 0; bit 0x1 from it refreshes
                // only the places list.
                LiveData<List<Answer>> viewModelAnswers = viewModel != null ? viewModel.answers : null;
                updateLiveDataRegistration(0, viewModelAnswers);
                answers = viewModelAnswers != null ? viewModelAnswers.getValue() : null;
        }
        // Mask 0x6a includes the locationEnabled bit 0x8, so noResults is re-read whenever the
        // searching state changes.
        if ((dirtyFlags & 0x6aL) != 0) {
                updateLiveDataRegistration(1, mNoResults);
                noResults = ViewDataBinding.safeUnbox(mNoResults != null ? mNoResults.getValue() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                updateLiveDataRegistration(2, mCanSubmit);
                canSubmit = ViewDataBinding.safeUnbox(mCanSubmit != null ? mCanSubmit.getValue() : null);
        }
        // The same mask includes the noResults bit 0x2, so both operands of the no-results check
        // are always read together. For example, if noResults turns true while locationEnabled is
        // false, bit 0x2 re-reads both and the text stays hidden, since false && true is false.
        if ((dirtyFlags & 0x6aL) != 0) {
                LiveData<Boolean> viewModelLocationEnabled = viewModel != null ? viewModel.locationEnabled : null;
                updateLiveDataRegistration(3, viewModelLocationEnabled);
                // A missing value unboxes to false, which hides the places list and the no-results
                // text.
                searching = ViewDataBinding.safeUnbox(viewModelLocationEnabled != null ? viewModelLocationEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0x50L) != 0 && step != null) {
                question = step.getQuestion();
        }
        // The icon and colour need both the view model and the step; otherwise both stay 0.
        if ((dirtyFlags & 0x70L) != 0 && viewModel != null && step != null) {
                categoryIcon = viewModel.getCategoryIcon();
                categoryColor = viewModel.getCategoryColor();
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Only the after-text-changed slot of the watcher is set; each edit passes the
            // Editable to onSearchQueryChanged.
            TextViewBindingAdapter.setTextWatcher(this.etTalentWizardSearch, null, null, mSearchChange, null);
            this.mboundView7.setOnClickListener(mSubmitClick);
            this.mboundView9.setOnClickListener(mCurrentLocationClick);
            this.mboundView10.setOnClickListener(mClearClick);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView8, mBackAction);
            // Sets the left icon's accessibility description to the back string.
            CustomHeader.setLeftIconDescription(this.mboundView8, R.string.access_content_description_icon_back);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Fills the list on new answers, a new view model or a full rebind; a null list is
            // passed on as is.
            BindingAdapters.setAnswers(this.rvTalentCities, answers);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            // For example, searching true and noResults true shows the text; searching false hides
            // it whatever noResults says.
            BindingAdapters.setVisible(this.mboundView5, searching && noResults);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Bit 0x4 alone, from canSubmit, touches only this button; a missing value disables
            // it.
            this.mboundView7.setEnabled(canSubmit);
        }
        // Mask 0x68 is a subset of 0x6a, so searching has been read in this pass whenever this
        // block runs.
        if ((dirtyFlags & 0x68L) != 0) {
            // The places found show only while searching.
            BindingAdapters.setVisible(this.rvTalentCities, searching);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Runs on bit 0x10 or 0x40; a null step clears the question.
            TextViewBindingAdapter.setText(this.mboundView2, question);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Called even with 0 when the view model or step is missing; what 0 does is left to
            // the adapter.
            BindingAdapters.setImageResourceIfSet(this.mboundView1, categoryIcon);
            // The tint is applied only for a nonzero colour, so nothing here resets a tint set
            // earlier once the colour reads 0.
            if (categoryColor != 0) {
                BindingAdapters.setImageTint(this.mboundView1, categoryColor);
            }
        }
    }
}
