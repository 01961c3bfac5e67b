/*
 * Drives the FAQ screen from FaqViewModel, its only variable, while observing five of its LiveData
 * values in local fields 0 to 4. The included placeholder is held as a child binding, so
 * invalidation, pending checks, the lifecycle owner and execution are all passed on to it.
 * executeBindings fetches and registers the LiveData again only when the view model or a full
 * rebind is dirty. It then reads their values on every pass and updates each view only when its
 * mask matches. A swipe calls the view model's onRefresh.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.faq.FaqViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds faq_fragment: the header with the FAQ title, the list (visible while there are questions),
 * the full-screen placeholder with its text (no questions, or no connection), the progress bar
 * while loading and the swipe refresh. Local fields: 0 title, 1 empty state, 2 placeholder text,
 * 3 loading (isBusy), 4 refreshing (isLoading). Dirty bits: 0x1 to 0x10 those fields,
 * 0x20 view model, 0x40 full rebind.
 */
public class FaqFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The placeholder is included in the RelativeLayout (1) and bound at 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"card_placeholder_full_screen"},
                new int[] {5}, new int[] {R.layout.card_placeholder_full_screen});
        sViewsWithIds = null;
    }

    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final RecyclerViewWithTransparentHeader rvwthFaq;
    @NonNull
    public final ProgressBar pbFaq;
    @NonNull
    public final CustomHeader header;
    @NonNull
    public final CardPlaceholderFullScreenBinding placeholder;

    @Nullable
    protected FaqViewModel mViewModel;

    // The view model's derived LiveData, taken once per view model so each is observed once.
    @Nullable
    private LiveData<String> mTitle;
    @Nullable
    private LiveData<ErrorType> mEmptyStateType;
    @Nullable
    private LiveData<Integer> mPlaceholderTextResId;

    private final SwipeRefreshLayout.OnRefreshListener mCallback;

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces that with 0x40, which
     * every mask includes, so the first pass binds every view.
     */
    private long mDirtyFlags = -1L;

    public FaqFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the five views plus the included placeholder binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FaqFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots that onFieldChange and executeBindings use.
        super(bindingComponent, root, 5);
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvwthFaq = (RecyclerViewWithTransparentHeader) bindings[2];
        this.rvwthFaq.setTag(null);
        this.pbFaq = (ProgressBar) bindings[3];
        this.pbFaq.setTag(null);
        this.header = (CustomHeader) bindings[4];
        this.header.setTag(null);
        this.placeholder = (CardPlaceholderFullScreenBinding) bindings[5];
        // Registers the placeholder as a child, so its bindings run as part of this binding.
        setContainedBinding(this.placeholder);
        setRootTag(root);
        // Reads mViewModel when the swipe happens; with none set, the gesture is ignored.
        mCallback = () -> {
            FaqViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The placeholder is invalidated too, so both redraw fully on the next pass.
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the placeholder counts as pending here.
        return placeholder.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so LiveData bound inside the placeholder follows the same lifecycle as this
        // screen.
        placeholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (58 == variableId) {
            setViewModel((FaqViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FaqViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public FaqViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed LiveData marks its own bit: local field n sets 1 << n.
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so changes during binding wait for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FaqViewModel viewModel = mViewModel;

        // The getters run only when the view model or a full rebind is dirty, so a LiveData change
        // alone reuses the objects stored earlier.
        if ((dirtyFlags & 0x60L) != 0) {
            mTitle = viewModel != null ? viewModel.getTitle2() : null;
            mEmptyStateType = viewModel != null ? viewModel.getEmptyStateType() : null;
            mPlaceholderTextResId = viewModel != null ? viewModel.getPlaceholderTextResId() : null;
            updateLiveDataRegistration(0, mTitle);
            updateLiveDataRegistration(1, mEmptyStateType);
            updateLiveDataRegistration(2, mPlaceholderTextResId);
            updateLiveDataRegistration(3, viewModel != null ? viewModel.isBusy : null);
            updateLiveDataRegistration(4, viewModel != null ? viewModel.isLoading : null);
        }
        // Values are read on every pass whatever bits are set; a missing source gives null here.
        String title = mTitle != null ? mTitle.getValue() : null;
        ErrorType emptyStateType = mEmptyStateType != null ? mEmptyStateType.getValue() : null;
        Integer placeholderTextResId = mPlaceholderTextResId != null ? mPlaceholderTextResId.getValue() : null;
        // safeUnbox turns a null Boolean into false, and a null view model gives false as well.
        boolean loading = viewModel != null && ViewDataBinding.safeUnbox(viewModel.isBusy.getValue());
        boolean refreshing = viewModel != null && ViewDataBinding.safeUnbox(viewModel.isLoading.getValue());
        // No empty state yet (nothing loaded) shows neither the list nor the placeholder.
        boolean placeholderVisible = emptyStateType != null && emptyStateType != ErrorType.DONT_SHOW;
        boolean listVisible = emptyStateType == ErrorType.DONT_SHOW;

        if ((dirtyFlags & 0x40L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback);
            // Set once on the full pass, since the icon never depends on the view model.
            this.placeholder.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_dynamic_content));
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.header.setTitle(title);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdapters.setVisible(this.placeholder.getRoot(), placeholderVisible);
            BindingAdapters.setVisible(this.rvwthFaq, listVisible);
        }
        // A null or 0 resource id clears the text; any other id is resolved through getString.
        if ((dirtyFlags & 0x64L) != 0) {
            this.placeholder.setText(placeholderTextResId != null && placeholderTextResId != 0
                    ? getRoot().getResources().getString(placeholderTextResId) : null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // getIconColor is not observed, so a new tint is picked up only when the view model is
            // set again or everything is invalidated.
            this.placeholder.setIconTint(viewModel != null ? viewModel.getIconColor() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapters.setProgressLoading(this.pbFaq, loading);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The spinner follows isLoading, so it stops once the view model sets that to false.
            this.refreshLayout.setRefreshing(refreshing);
        }
        // Runs after the setters above, so the placeholder binds with the icon, text and tint just
        // set.
        executeBindingsOn(placeholder);
    }
}
