/*
 * Binds the contacts overview screen to its view model through four watched LiveData: loading,
 * busy, an error state and a placeholder string resource. A new view model or a full rebind
 * fetches the two derived LiveData once and caches them. Any change in a watched value sets its
 * bit in onFieldChange. executeBindings then rewrites only the refresh indicator, progress bar or
 * placeholder card that depends on it. Pull-to-refresh reaches the view model through a listener
 * made in the constructor and attached on full rebind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.contacts.ContactsOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds contacts_overview_fragment to the view model (variable 58): the placeholder card shows the placeholder
 * text while the error state is not DONT_SHOW, the progress bar shows while contacts load and pull-to-refresh
 * reloads. The contacts reach the list through the fragment's observer. Local fields: 0 isLoading,
 * 1 isBusy (loading in progress), 2 error state, 3 placeholder text. The derived LiveData are taken from the
 * view model once per view model. Dirty bits: 0x1..0x8 the local fields, 0x10 view model, 0x20 full rebind.
 */
public class ContactsOverviewFragmentBinding extends ContactsOverviewBinding implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the header's id to slot 6 so that mapBindings also collects that view, which is why the
     * constructor asks for seven slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ch_contacts_overview, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final CardView mboundView3;
    @NonNull
    private final TextView mboundView4;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    /**
     * Cached from the view model so local field changes reuse the same registered instances. Both
     * are reset to null when the view model is cleared.
     */
    @Nullable
    private LiveData<BaseViewModel.ErrorType> mErrorState;
    @Nullable
    private LiveData<Integer> mPlaceholderResId;

    /**
     * Bits 0x1 to 0x8 are local fields 0 to 3, 0x10 the view model and 0x20 full rebind. The
     * constructor's invalidateAll leaves only 0x20 set.
     */
    private long mDirtyFlags = -1L;

    public ContactsOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass gets 4 local fields and the header, progress bar, list and refresh layout
     * from slots 6, 5, 2 and 1. The root, the placeholder card and its text stay here, in slots 0,
     * 3 and 4.
     */
    private ContactsOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (CustomHeader) bindings[6]
            , (ProgressBar) bindings[5]
            , (RecyclerViewWithTransparentHeader) bindings[2]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only id 58 is accepted, and the cast throws for a value of another type. Any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (58 == variableId) {
            setViewModel((ContactsOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Writes the superclass field. Bit 0x10 makes the derived LiveData be fetched again and all
     * four registrations refreshed.
     */
    public void setViewModel(@Nullable ContactsOverviewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public ContactsOverviewViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Example: when the placeholder text (field 3) changes, the flags gain 0x8, which matches only
     * 0x3c, so only the card's visibility and text are rewritten. Other ids, or a non-zero
     * fieldId, are ignored and return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactsOverviewViewModel viewModel = this.viewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        BaseViewModel.ErrorType errorState = null;
        Integer placeholderResId = null;

        // The null branch also clears the cache, so no LiveData left over from an earlier view
        // model is registered below.
        if ((dirtyFlags & 0x30L) != 0) {
                // read viewModel.errorState(), viewModel.placeholderResId()
                if (viewModel != null) {
                    mErrorState = viewModel.errorState();
                    mPlaceholderResId = viewModel.placeholderResId();
                } else {
                    mErrorState = null;
                    mPlaceholderResId = null;
                }
        }
        // Registering null drops any earlier observer, and safeUnbox maps a missing value to
        // false.
        if ((dirtyFlags & 0x33L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
                updateLiveDataRegistration(2, mErrorState);
                updateLiveDataRegistration(3, mPlaceholderResId);
                errorState = mErrorState != null ? mErrorState.getValue() : null;
                placeholderResId = mPlaceholderResId != null ? mPlaceholderResId.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x33L) != 0) {
            this.refreshLayout.setRefreshing(isLoading);
            // The progress bar shows a first load; a pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.progressBar, loadingInProgress && !isLoading);
        }
        // Visibility depends only on the error state; the text is set even while the card is
        // hidden. Example: a null errorState hides the card whatever the placeholder resource is.
        if ((dirtyFlags & 0x3cL) != 0) {
            BindingAdapters.setVisible(this.mboundView3, errorState != null && errorState != BaseViewModel.ErrorType.DONT_SHOW);
            BindingAdapters.setText(this.mboundView4, placeholderResId);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback1);
        }
    }

    /**
     * The source id is ignored because there is only one listener. Nothing happens without a view
     * model.
     */
    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        ContactsOverviewViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
