/*
 * Keeps the disclaimer screen's views in step with a DisclaimerViewModel and its LiveData. Setting
 * the view model marks bit 0x20 and requests a rebind. executeBindings then takes and clears the
 * dirty flags under the lock. It re-registers the five LiveData when the view model or a full
 * rebind is pending, and updates only the views whose bits are set. A later LiveData change comes
 * back through onFieldChange as a single bit, so only that field's views are touched. Back-icon
 * taps and pull to refresh reach the view model through indexed listener objects.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.settings.dislaimer.DisclaimerViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds disclaimer_fragment: the disclaimer (html) or, while it is empty, the placeholder
 * text the view model picks; the loading indicator, pull to refresh and the header's back icon.
 * Local fields (LiveData of the view model): 0 loading, 1 refreshing, 2 disclaimer, 3 disclaimer
 * empty, 4 placeholder text. Dirty bits: 0x1..0x10 those fields, 0x20 view model, 0x40 full
 * rebind. The LiveData are fetched once per view model, since its getters build new ones.
 */
public class DisclaimerFragmentBinding extends ViewDataBinding
        implements IndexedRunnable.RunnableHandler, IndexedRefreshListener.RefreshHandler {

    /**
     * There are no included layouts and no id-only views, so mapBindings fills the array from the
     * layout's binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final SwipeRefreshLayout srlDisclaimer;
    @NonNull
    public final ProgressBar pbDisclaimer;
    @NonNull
    private final LinearLayout content;
    @NonNull
    private final TextView descriptionText;
    @NonNull
    private final TextView placeholderText;
    @NonNull
    private final CustomHeader header;

    @Nullable
    private DisclaimerViewModel mViewModel;

    private final Runnable backRunnable;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    @Nullable
    private LiveData<String> description;
    @Nullable
    private LiveData<Boolean> descriptionEmpty;
    @Nullable
    private LiveData<Integer> placeholderRes;

    /**
     * Starting at -1 marks everything dirty, but the constructor's invalidateAll replaces this
     * with 0x40.
     */
    private long mDirtyFlags = -1L;

    public DisclaimerFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of bound views; the private constructor reads indices 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DisclaimerFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable fields, ids 0 to 4, shared by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        this.srlDisclaimer = (SwipeRefreshLayout) bindings[0];
        this.srlDisclaimer.setTag(null);
        this.content = (LinearLayout) bindings[1];
        this.content.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.placeholderText = (TextView) bindings[3];
        this.placeholderText.setTag(null);
        this.pbDisclaimer = (ProgressBar) bindings[4];
        this.pbDisclaimer.setTag(null);
        this.header = (CustomHeader) bindings[5];
        this.header.setTag(null);
        setRootTag(root);
        // listeners
        backRunnable = new IndexedRunnable(this, 1);
        refreshListener = new IndexedRefreshListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, because 0x40 alone is enough: every mask
                // in executeBindings includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from any setter or field change until the next executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58 is the view model's variable id. Any other id returns false so the caller knows this
        // binding did not take it.
        if (58 == variableId) {
            setViewModel((DisclaimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DisclaimerViewModel ViewModel) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public DisclaimerViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Every registered LiveData marks its own bit; localFieldId is the registration id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) for ids 0 to 4 count. For example, a change on id 3
        // sets 1 << 3 = 0x8, so the next pass reruns only the description/placeholder visibility
        // branch.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 4) {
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
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives mid-pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DisclaimerViewModel viewModel = mViewModel;
        // These two LiveData are read straight from the view model fields on every pass, while the
        // other three are cached. All five are registered only when a 0x20 or 0x40 bit is pending.
        LiveData<Boolean> loading = viewModel != null ? viewModel.isBusy : null;
        LiveData<Boolean> refreshing = viewModel != null ? viewModel.isLoading : null;

        // 0x60 means the view model was replaced or a full rebind is pending. Registering null for
        // a missing view model drops the observer of the previous LiveData.
        if ((dirtyFlags & 0x60L) != 0) {
            description = viewModel != null ? viewModel.getDescriptionLiveData() : null;
            descriptionEmpty = viewModel != null ? viewModel.getDescriptionEmptyLiveData() : null;
            placeholderRes = viewModel != null ? viewModel.getEmptyStateTextLiveData() : null;
            updateLiveDataRegistration(0, loading);
            updateLiveDataRegistration(1, refreshing);
            updateLiveDataRegistration(2, description);
            updateLiveDataRegistration(3, descriptionEmpty);
            updateLiveDataRegistration(4, placeholderRes);
        }

        // Each mask is the field's own bit plus 0x60; for example, 0x61 means loading changed, the
        // view model changed or a full rebind is pending. safeUnbox turns a null value into false.
        if ((dirtyFlags & 0x61L) != 0) {
            BindingAdapters.setVisible(this.pbDisclaimer, ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null));
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.srlDisclaimer.setRefreshing(ViewDataBinding.safeUnbox(refreshing != null ? refreshing.getValue() : null));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            String text = description != null ? description.getValue() : null;
            // A null description leaves the text shown before in place rather than clearing it.
            if (text != null) {
                BindingAdapters.setHtmlText(this.descriptionText, text, false, false);
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // A null or missing flag counts as false, so the description shows and the placeholder
            // stays hidden.
            boolean empty = ViewDataBinding.safeUnbox(descriptionEmpty != null ? descriptionEmpty.getValue() : null);
            BindingAdapters.setVisible(this.descriptionText, !empty);
            BindingAdapters.setVisible(this.placeholderText, empty);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The placeholder's Integer value is passed as is, including null.
            BindingAdapters.setText(this.placeholderText, placeholderRes != null ? placeholderRes.getValue() : null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The content starts below the header, which is drawn over the status bar.
            int top = viewModel != null ? viewModel.getEndSpacing(R.dimen.custom_header_height) : 0;
            this.content.setPadding(this.content.getPaddingLeft(), top, this.content.getPaddingRight(), this.content.getPaddingBottom());
        }
        // The listeners are final and read mViewModel only when they fire, so they are attached
        // once per full rebind and need no reattaching when the view model changes.
        if ((dirtyFlags & 0x40L) != 0) {
            CustomHeader.setLeftIconClickRunnable2(this.header, backRunnable);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            this.srlDisclaimer.setOnRefreshListener(refreshListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void runCallback(int sourceId) {
        // The view model is read at call time; with none set, the tap does nothing.
        DisclaimerViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // back: the fragment pops on the refresh event
            viewModel.refresh();
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // The view model is read at call time, so a refresh before one is set does nothing.
        DisclaimerViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
