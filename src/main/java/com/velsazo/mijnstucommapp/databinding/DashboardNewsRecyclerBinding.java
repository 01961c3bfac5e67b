/*
 * Keeps the news card in step with a DashboardViewModel. setViewModel and the three observed
 * LiveData slots (loading flag, placeholder text, empty state) only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * just the views whose masks match. A new view model fetches both cached LiveData and the icon
 * colour again, while a change inside one LiveData rereads only that value. A header tap comes
 * back through IndexedClickListener to handleClick, which asks the current view model to navigate.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijntio.R;

/**
 * Binds dashboard_news_recycler: the header opens the news, the icon takes the icon colour, the loading
 * bar follows isLoading, and the placeholder shows the view model's news placeholder text while
 * the list is empty. NewsViewHolder fills the list. Dirty bits: 0x1 isLoading, 0x2 placeholder text,
 * 0x4 empty state, 0x8 view model, 0x10 full rebind.
 */
public class DashboardNewsRecyclerBinding extends NewsBinding implements IndexedClickListener.ClickHandler {

    /**
     * Both null, so mapBindings finds every view through its binding tag alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root card, bindings[0]; in this class it is used only to clear its tag.
     */
    @NonNull
    private final CardView mboundView0;

    /**
     * Index 1 listener for the header. It is built once here and attached only on a full rebind.
     */
    private final View.OnClickListener mCallbackHeader;

    // Built once per view model: the view model makes a new LiveData on every call.
    @Nullable
    private LiveData<Integer> placeholderLiveData;
    @Nullable
    private LiveData<Boolean> emptyLiveData;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the seven tagged views, indices 0 to 6, of an already inflated root.
     */
    public DashboardNewsRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DashboardNewsRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one for each LiveData registered in executeBindings.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            , (ProgressBar) bindings[6]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the layout's binding tags now that each view is mapped; setRootTag then ties the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.headerLayout.setTag(null);
        this.iconImage.setTag(null);
        ((TextView) bindings[3]).setTag(null);
        this.rvDashboardNews.setTag(null);
        this.placeholderText.setTag(null);
        this.pbDashboardNews.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll, whose full-rebind bit later attaches it to the header.
        mCallbackHeader = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @NonNull
    public static DashboardNewsRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DashboardNewsRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the news card layout and returns the binding created for it.
        return ViewDataBinding.<DashboardNewsRecyclerBinding>inflateInternal(inflater, R.layout.dashboard_news_recycler, root, attachToRoot, component);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags: 0x10 alone matches every mask in
            // executeBindings, so each view is rebound.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, for example between a setter and the next
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 58 is the same id setViewModel announces through notifyPropertyChanged; any other id is
        // reported as not handled.
        if (58 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DashboardViewModel ViewModel) {
        // The model is stored before 0x8 is set, so the requested rebind reads the new one. 0x8
        // matches every mask except the header listener's 0x10.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any non-zero field id is reported as unhandled and leaves the flags alone, so no rebind
        // follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Local fields 0, 1 and 2 set the bits 0x1, 0x2 and 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public final void handleClick(int index, View view) {
        // Read once so the null check and the call use the same model. The click index is ignored
        // because the header is the only listener.
        DashboardViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.navigateToNews();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the bits together under the lock means a change that arrives
            // during binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardViewModel viewModel = this.mViewModel;
        boolean isLoading = false;
        Integer placeholderRes = null;
        boolean isEmpty = false;
        int iconColor = 0;

        // 0x18 means a new view model or a full rebind. After setViewModel only 0x8 is set, so
        // both LiveData are fetched and registered again, replacing the observers in slots 1 and
        // 2. A bare placeholder change (0x2) skips this block and reuses the cached fields.
        if ((dirtyFlags & 0x18L) != 0) {
            placeholderLiveData = viewModel != null ? viewModel.getNewsPlaceholder() : null;
            emptyLiveData = viewModel != null ? viewModel.isNewsEmpty() : null;
            updateLiveDataRegistration(1, placeholderLiveData);
            updateLiveDataRegistration(2, emptyLiveData);
            // Computed under the same 0x18 mask that applies the tint, so the default 0 is never
            // written to the icon.
            iconColor = viewModel != null ? viewModel.getIconColor() : 0;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // isLoading is read as a field and registered again on each model change, so slot 0
            // follows the current model.
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            updateLiveDataRegistration(0, viewModelIsLoading);
            // safeUnbox turns a null model, a null LiveData or an unset value into false, which
            // hides the progress bar.
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Uses the cached LiveData; before any view model is bound it is null, and the
            // placeholder receives null.
            placeholderRes = placeholderLiveData != null ? placeholderLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null or unset value unboxes to false, so the list shows and the placeholder hides.
            isEmpty = ViewDataBinding.safeUnbox(emptyLiveData != null ? emptyLiveData.getValue() : null);
        }

        if ((dirtyFlags & 0x10L) != 0) {
            // A model swap keeps this listener, because handleClick looks up the model at click
            // time.
            this.headerLayout.setOnClickListener(mCallbackHeader);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setImageTint(this.iconImage, iconColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setVisible(this.pbDashboardNews, isLoading);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setText(this.placeholderText, placeholderRes);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The placeholder and the list take opposite visibility from the same flag.
            BindingAdapters.setVisible(this.placeholderText, isEmpty);
            BindingAdapters.setVisible(this.rvDashboardNews, !isEmpty);
        }
    }
}
