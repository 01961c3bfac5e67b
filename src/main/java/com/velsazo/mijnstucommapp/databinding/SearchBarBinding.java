/*
 * Binds a search bar card and a tab strip to a ResultsOverviewViewModel. Two LiveData inputs are
 * observed as local fields 0 and 1: one enables the search field, the other shows or hides the
 * search card. setViewModel marks bit 0x4, and the next pass re-registers both observers against
 * the new view model. executeBindings snapshots the dirty bits and updates each view group only
 * when its mask matches. Text edits and keyboard actions come back through indexed listeners into
 * handleTextChanged and handleEditorAction, and those listeners and the tab colors are applied
 * only on a full invalidate.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedEditorActionListener;
import com.velsazo.mijnstucommapp.listeners.IndexedTextWatcher;
import com.velsazo.mijntio.R;

import java.util.List;

public class SearchBarBinding extends ResultsCardSearchTabsBinding implements IndexedTextWatcher.TextChangedHandler, IndexedEditorActionListener.EditorActionHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Only search_container is found by id, into slot 3; slots 0 to 2 come from the layout's
     * binding tags.
     */
    private static final SparseIntArray viewsWithIds;

    /**
     * The root card in slot 0, kept here because the base constructor is not passed it; its
     * visibility follows getHasResults.
     */
    private final CardView cvSearchBar;

    private final TextView.OnEditorActionListener editorActionListener;

    private final TextViewBindingAdapter.AfterTextChanged searchTextWatcher;

    // Dirty flag bits: 0x1 search enabled, 0x2 search bar visible, 0x4 view model, 0x8 invalidate all.
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.search_container, 3);
    }

    public SearchBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewsWithIds));
    }

    /**
     * Local field 0, the hasResultsForSelectedTab LiveData; a change notification with fieldId 0
     * sets bit 0x1 and returns true to request a rebind.
     */
    private boolean onChangeSearchEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Local field 1, the getHasResults LiveData, which feeds bit 0x2.
     */
    private boolean onChangeSearchBarVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 alone matches every mask tested in executeBindings (15, 13, 14, 12 and 8).
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field index: 0 is search enabled, 1 is search bar visible, and any other
        // index is ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeSearchBarVisible((LiveData) object, fieldId);
        }
        return onChangeSearchEnabled((LiveData) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // 58 is the id setViewModel passes to notifyPropertyChanged; no other variable is
        // accepted.
        if (58 != variableId) {
            return false;
        }
        setViewModel((ResultsOverviewViewModel) variable);
        return true;
    }

    private SearchBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 2 declares two observable local fields, matching onFieldChange.
        super(bindingComponent, view, 2, (EditText) objArr[1], (RelativeLayout) objArr[3], (TabLayout) objArr[2]);
        this.dirtyFlags = -1L;
        this.etSearch.setTag(null);
        CardView cardView = (CardView) objArr[0];
        this.cvSearchBar = cardView;
        cardView.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(view);
        // Both listeners call back into this binding with their index; each handler below has a
        // single source and ignores it.
        this.searchTextWatcher = new IndexedTextWatcher(this, 1);
        this.editorActionListener = new IndexedEditorActionListener(this, 2);
        invalidateAll();
    }

    /**
     * Forwards the Editable after every edit; edits made before a view model is set are dropped.
     */
    @Override // com.velsazo.mijnstucommapp.listeners.IndexedTextWatcher.TextChangedHandler
    public final void handleTextChanged(int sourceId, Editable editable) {
        ResultsOverviewViewModel resultsOverviewViewModel = this.mViewModel;
        if (resultsOverviewViewModel != null) {
            resultsOverviewViewModel.setSearchString(editable);
        }
    }

    /**
     * The return value tells the EditText whether the action was consumed; without a view model it
     * returns false, so default handling applies.
     */
    @Override // com.velsazo.mijnstucommapp.listeners.IndexedEditorActionListener.EditorActionHandler
    public final boolean handleEditorAction(int sourceId, TextView textView, int actionId, KeyEvent keyEvent) {
        BaseViewModel baseViewModel = this.mViewModel;
        if (baseViewModel != null) {
            return baseViewModel.dismissSnackbar();
        }
        return false;
    }

    public void setViewModel(ResultsOverviewViewModel resultsOverviewViewModel) {
        this.mViewModel = resultsOverviewViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ResultsOverviewViewModel resultsOverviewViewModel = this.mViewModel;
        int searchBarVisibility;
        boolean showTabs;
        boolean searchEnabled;
        int tabIndicatorColor;
        // 15 covers all four bits; when none is set, nothing is recomputed.
        if ((flags & 15) != 0) {
            // 13 is 0x1|0x4|0x8: the enabled state depends on the LiveData value and on the view
            // model that supplies it.
            if ((flags & 13) != 0) {
                LiveData<Boolean> liveData = resultsOverviewViewModel != null ? resultsOverviewViewModel.hasResultsForSelectedTab() : null;
                updateLiveDataRegistration(0, liveData);
                // safeUnbox turns a null LiveData or a null value into false, so the field stays
                // disabled until the LiveData holds true.
                searchEnabled = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                searchEnabled = false;
            }
            if ((flags & 12) != 0) {
                List<String> tabTitles;
                if (resultsOverviewViewModel != null) {
                    tabTitles = resultsOverviewViewModel.getTabNames();
                    tabIndicatorColor = resultsOverviewViewModel.getTabIndexIndicatorColor();
                } else {
                    tabTitles = null;
                    tabIndicatorColor = 0;
                }
                // Tabs show only with more than one title: a single tab, an empty list or a null
                // list all give false.
                int size = tabTitles != null ? tabTitles.size() : 0;
                showTabs = size > 1;
            } else {
                showTabs = false;
                tabIndicatorColor = 0;
            }
            // 14 is 0x2|0x4|0x8, the inputs of the search card's visibility.
            long searchBarFlags = flags & 14;
            if (searchBarFlags != 0) {
                LiveData<Boolean> searchBarVisible = resultsOverviewViewModel != null ? resultsOverviewViewModel.getHasResults() : null;
                updateLiveDataRegistration(1, searchBarVisible);
                boolean visible = ViewDataBinding.safeUnbox(searchBarVisible != null ? searchBarVisible.getValue() : null);
                if (searchBarFlags != 0) {
                    flags = visible ? flags | 32 : flags | 16;
                }
                // 0 shows the card (View.VISIBLE) and 8 removes it (View.GONE); a null value
                // counts as hidden.
                searchBarVisibility = visible ? 0 : 8;
            } else {
                searchBarVisibility = 0;
            }
        } else {
            searchBarVisibility = 0;
            tabIndicatorColor = 0;
            showTabs = false;
            searchEnabled = false;
        }
        if ((flags & 8) != 0) {
            this.etSearch.setOnEditorActionListener(this.editorActionListener);
            // Only the after-text-changed slot is set; the before-change and on-change slots and
            // the attribute listener are null.
            TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, this.searchTextWatcher, null);
            TabLayout tabLayout = this.tabLayout;
            // Both tab colors are black, resolved from resources against the TabLayout.
            BindingAdapters.setTabColors(tabLayout, ViewDataBinding.getColorFromResource(tabLayout, R.color.black), ViewDataBinding.getColorFromResource(this.tabLayout, R.color.black));
        }
        if ((flags & 13) != 0) {
            this.etSearch.setEnabled(searchEnabled);
        }
        if ((14 & flags) != 0) {
            this.cvSearchBar.setVisibility(searchBarVisibility);
        }
        if ((flags & 12) != 0) {
            BindingAdapters.setTabIndicatorColor(this.tabLayout, tabIndicatorColor);
            BindingAdapters.setVisible(this.tabLayout, showTabs);
        }
    }
}
