/*
 * Binds a search result row: the name comes from the SearchResult, and the icon comes from the
 * view model's getResultIcon for that result, so the icon depends on both. Setters set dirty bits,
 * and executeBindings uses the masks so that each view is rewritten only when one of its inputs
 * changed. A tap on the content area reaches handleClick, which passes the current result to the
 * view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;

/**
 * One search result: its name and an icon the view model picks (add, or open the options); a tap
 * hands the result to the view model. Dirty bits: 0x1 search result, 0x2 view model, 0x4 full
 * rebind.
 */
public class TimetableSubscriptionSearchResultItemBinding2 extends TimetableSubscriptionSearchResultItemBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout content;
    @NonNull
    private final TextView nameText;
    private final View.OnClickListener clickListener;

    private long mDirtyFlags = -1L;

    public TimetableSubscriptionSearchResultItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 mapped views are: 0 the card, 1 the content layout, 2 the name, 3 the icon. The
        // casts below depend on these positions.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionSearchResultItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageView) bindings[3]
        );
        // Clears the tags that mapBindings used to find the views.
        this.cardView.setTag(null);
        this.content = (RelativeLayout) bindings[1];
        this.content.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than these two returns false, leaving the variable unset.
        if (62 == variableId) {
            setSearchResult((SearchResult) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableSubscriptionSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSearchResult(@Nullable SearchResult SearchResult) {
        this.mSearchResult = SearchResult;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TimetableSubscriptionSearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        SearchResult searchResult = mSearchResult;
        TimetableSubscriptionSearchViewModel viewModel = mViewModel;
        String searchResultName = null;
        Integer viewModelResultIcon = null;

        // The name depends only on the result, so it is refreshed for 0x1 or a full rebind (0x4),
        // and not when only the view model changed.
        if ((dirtyFlags & 0x5L) != 0) {
            if (searchResult != null) {
                searchResultName = searchResult.getName();
            }
        }
        // 0x7 covers all three bits, because the icon depends on the result and on the view model.
        // For example, setting only the view model (0x2) recomputes the icon but keeps the name.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // Called even when searchResult is null. Without a view model, the icon stays
                // null.
                viewModelResultIcon = viewModel.getResultIcon(searchResult);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, searchResultName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turns a null icon, as when there is no view model, into 0 before it
            // reaches the adapter.
            BindingAdapters.setImageResourceIfSet(this.imageView, ViewDataBinding.safeUnbox(viewModelResultIcon));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener never changes, so it is set only on a full rebind.
            this.content.setOnClickListener(clickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        TimetableSubscriptionSearchViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The view model receives the result as it is at tap time, which may be null.
            viewModel.onResultClicked(mSearchResult);
        }
    }
}
