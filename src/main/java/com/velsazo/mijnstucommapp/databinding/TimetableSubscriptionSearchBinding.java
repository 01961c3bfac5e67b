/*
 * Binds a timetable subscription search screen to its view model: a recycler view of results, a
 * swipe-refresh layout, a header and an included placeholder binding. Setters and six LiveData
 * change callbacks set bits in dirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, re-reads only the LiveData whose bits are set, re-registers each under its local
 * field id so later changes come back through onFieldChange, and updates the matching views. The
 * placeholder binding is invalidated, given the lifecycle owner and executed together with this
 * one. Header and swipe gestures come back through runCallback and handleRefresh, which forward to
 * the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchFragment;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.ArrayList;

/**
 * recyclerView, swipeRefresh and viewModel are inherited fields; the two handler interfaces
 * receive the header icon callback and the swipe-to-refresh callback.
 */
public class TimetableSubscriptionSearchBinding extends FragmentTimetableSubscriptionSearchBinding implements IndexedRunnable.RunnableHandler, IndexedRefreshListener.RefreshHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Binding of the included placeholder layout, taken from slot 4; this class invalidates it,
     * executes it and passes on its lifecycle owner.
     */
    private final StudyProgressDetails includedPlaceholder;
    private final RelativeLayout container;
    private final CustomHeader header;
    /**
     * Given to the header's left icon; its id 2 is ignored by runCallback.
     */
    private final Runnable refreshRunnable;
    /**
     * Set on the swipe-refresh layout; its id 1 is ignored by handleRefresh.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    static {
        // Five binding slots; view 1, the container, includes the
        // card_placeholder_full_screen_no_margin layout, whose binding is put in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"card_placeholder_full_screen_no_margin"}, new int[]{4}, new int[]{R.layout.card_placeholder_full_screen_no_margin});
        sViewsWithIds = null;
    }

    public TimetableSubscriptionSearchBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the five slots: 0 the swipe-refresh root, 1 the container, 2 the
        // header, 3 the recycler view and 4 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable fields, matching ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
                , (RecyclerViewWithTransparentHeader) bindings[3]
                , (SwipeRefreshLayout) bindings[0]
        );
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.includedPlaceholder = (StudyProgressDetails) bindings[4];
        // Links the included binding to this one, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.includedPlaceholder);
        this.header = (CustomHeader) bindings[2];
        this.header.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        this.refreshRunnable = new IndexedRunnable(this, 2);
        this.refreshListener = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask tested in executeBindings and is the only bit that runs
            // the one-time setup of icon, margin, header and swipe listener.
            dirtyFlags = 0x80L;
        }
        // The included binding is invalidated too, so its views are rebuilt in the same pass.
        includedPlaceholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when the included binding still has work, since this binding executes it.
        if (includedPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Local field 0, the isQueryNotEmpty LiveData; bit 0x1 lies in mask 0xc1.
     */
    private boolean onChangeQueryNotEmpty(LiveData<Boolean> queryNotEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1, the placeholder text resource; bit 0x2 leads to setTextRes on the
     * placeholder.
     */
    private boolean onChangePlaceholderTextRes(LiveData<Integer> placeholderTextRes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 2, the view model's empty state; bit 0x4 updates placeholder visibility and
     * recycler size.
     */
    private boolean onChangeSearchState(LiveData<BaseViewModel.ErrorType> searchState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3, isResultsEmpty; bit 0x8 updates the recycler's over-scroll mode.
     */
    private boolean onChangeResultsEmpty(LiveData<Boolean> resultsEmpty, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4, the loading flag; bit 0x10 updates the refresh spinner.
     */
    private boolean onChangeLoading(MutableLiveData<Boolean> loading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5, the search result list; bit 0x20 passes the list to the recycler view.
     */
    private boolean onChangeSearchResults(MediatorLiveData<ArrayList<SearchResult>> searchResults, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids are the ones passed to updateLiveDataRegistration in executeBindings; unknown
        // ids return false.
        switch (localFieldId) {
            case 0: {
                return onChangeQueryNotEmpty((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangePlaceholderTextRes((LiveData<Integer>) object, fieldId);
            }
            case 2: {
                return onChangeSearchState((LiveData<BaseViewModel.ErrorType>) object, fieldId);
            }
            case 3: {
                return onChangeResultsEmpty((LiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onChangeSearchResults((MediatorLiveData<ArrayList<SearchResult>>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedPlaceholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 58 is accepted; any other id returns false.
        if (58 == variableId) {
            setViewModel((TimetableSubscriptionSearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x40 lies in every LiveData mask, so a new view model makes all six LiveData values and
     * the icon color be read again.
     */
    public void setViewModel(TimetableSubscriptionSearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void runCallback(int callbackId) {
        // localize variables for thread safety
        BaseViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refresh();
        }
    }

    @Override
    public final void handleRefresh(int callbackId) {
        // localize variables for thread safety
        BaseViewModel swipeRefreshViewModelJavaLangObjectNull = this.viewModel;
        boolean swipeRefreshViewModelJavaLangObjectNull1 = false;

        swipeRefreshViewModelJavaLangObjectNull1 = (swipeRefreshViewModelJavaLangObjectNull) != (null);
        if (swipeRefreshViewModelJavaLangObjectNull1) {
            swipeRefreshViewModelJavaLangObjectNull.onRefresh();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits under the lock means bits set during this pass start
            // another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TimetableSubscriptionSearchViewModel viewModel = this.viewModel;
        boolean viewModelQueryNotEmpty;
        BaseViewModel.ErrorType viewModelJavaLangObjectNull;
        int viewModelIconColor;
        ArrayList<SearchResult> searchResults;
        Integer placeholderTextResGetValue;
        int viewModelResultsEmptyGetValue1;
        int dontShowViewGONEViewVISIBLE1;
        boolean viewModelLoadingGetValue1;

        // Mask 0xff covers all six LiveData bits, the view model and full invalidation.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Boolean> viewModelIsQueryNotEmpty;
                if (viewModel != null) {
                    viewModelIsQueryNotEmpty = viewModel.isQueryNotEmpty();
                } else {
                    viewModelIsQueryNotEmpty = null;
                }
                // Registering slot 0 keeps the query LiveData observed, so its changes set bit 0x1
                // and schedule a pass.
                updateLiveDataRegistration(0, viewModelIsQueryNotEmpty);
                viewModelQueryNotEmpty = ViewDataBinding.safeUnbox(viewModelIsQueryNotEmpty != null ? viewModelIsQueryNotEmpty.getValue() : null);
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModelQueryNotEmpty) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                viewModelQueryNotEmpty = false;
            }
            // A missing LiveData or null value leaves the placeholder text resource null.
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<Integer> viewModelPlaceholderTextRes;
                if (viewModel != null) {
                    viewModelPlaceholderTextRes = viewModel.getPlaceholderTextRes();
                } else {
                    viewModelPlaceholderTextRes = null;
                }
                updateLiveDataRegistration(1, viewModelPlaceholderTextRes);
                if (viewModelPlaceholderTextRes != null) {
                    placeholderTextResGetValue = viewModelPlaceholderTextRes.getValue();
                } else {
                    placeholderTextResGetValue = null;
                }
            } else {
                placeholderTextResGetValue = null;
            }
            // Mask 0xc4: the empty state, the view model or full invalidation.
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<BaseViewModel.ErrorType> viewModelSearchState;
                if (viewModel != null) {
                    viewModelSearchState = viewModel.getEmptyState();
                } else {
                    viewModelSearchState = null;
                }
                updateLiveDataRegistration(2, viewModelSearchState);
                if (viewModelSearchState != null) {
                    viewModelJavaLangObjectNull = viewModelSearchState.getValue();
                } else {
                    viewModelJavaLangObjectNull = null;
                }
                // Enum identity check; a null state is not DONT_SHOW, so the placeholder stays
                // VISIBLE, and only DONT_SHOW gives GONE.
                boolean viewModelSearchStateEqualsDontShow =
                        (viewModelJavaLangObjectNull) == (BaseViewModel.ErrorType.DONT_SHOW);
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModelSearchStateEqualsDontShow) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                dontShowViewGONEViewVISIBLE1 = ((viewModelSearchStateEqualsDontShow) ? (View.GONE) : (View.VISIBLE));
            } else {
                dontShowViewGONEViewVISIBLE1 = 0;
                viewModelJavaLangObjectNull = null;
            }
            // A missing LiveData or null value unboxes to false, which selects mode 0.
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<Boolean> viewModelResultsEmpty;
                if (viewModel != null) {
                    viewModelResultsEmpty = viewModel.isResultsEmpty();
                } else {
                    viewModelResultsEmpty = null;
                }
                updateLiveDataRegistration(3, viewModelResultsEmpty);
                boolean viewModelResultsEmptyGetValue = ViewDataBinding.safeUnbox(viewModelResultsEmpty != null ? viewModelResultsEmpty.getValue() : null);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModelResultsEmptyGetValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // no over-scroll effect while the result list is empty
                viewModelResultsEmptyGetValue1 = ((viewModelResultsEmptyGetValue) ? (2) : (0));
            } else {
                viewModelResultsEmptyGetValue1 = 0;
            }
            // The icon color is a plain getter, not LiveData, so it is read again only when the
            // view model is set or everything is invalidated; a null view model gives 0.
            viewModelIconColor = (dirtyFlags & 0xc0L) != 0 && viewModel != null ? viewModel.getIconColor() : 0;
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Boolean> viewModelLoading;
                if (viewModel != null) {
                    // The loading LiveData is read from the view model's isLoading field, not
                    // through a getter.
                    viewModelLoading = viewModel.isLoading;
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(4, viewModelLoading);
                viewModelLoadingGetValue1 = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            } else {
                viewModelLoadingGetValue1 = false;
            }
            // Mask 0xe0: the result list, the view model or full invalidation.
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<ArrayList<SearchResult>> viewModelSearchResults;
                if (viewModel != null) {
                    viewModelSearchResults = viewModel.searchResults;
                } else {
                    viewModelSearchResults = null;
                }
                updateLiveDataRegistration(5, viewModelSearchResults);
                if (viewModelSearchResults != null) {
                    searchResults = viewModelSearchResults.getValue();
                } else {
                    searchResults = null;
                }
            } else {
                searchResults = null;
            }
        } else {
            // With none of these bits set, none of the view updates below run, but the included
            // binding is still executed at the end.
            viewModelResultsEmptyGetValue1 = 0;
            viewModelQueryNotEmpty = false;
            viewModelLoadingGetValue1 = false;
            dontShowViewGONEViewVISIBLE1 = 0;
            viewModelJavaLangObjectNull = null;
            placeholderTextResGetValue = null;
            searchResults = null;
            viewModelIconColor = 0;
        }

        // The placeholder visibility and the recycler size both follow the same empty state value,
        // which may be null.
        if ((dirtyFlags & 0xc4L) != 0) {
            includedPlaceholder.getRoot().setVisibility(dontShowViewGONEViewVISIBLE1);
            BindingAdapters.setRecyclerViewSize(this.recyclerView, viewModelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            includedPlaceholder.setIconColor(viewModelIconColor);
        }
        // Runs only on full invalidation, so setting a new view model does not repeat this setup.
        if ((dirtyFlags & 0x80L) != 0) {
            includedPlaceholder.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_search));
            includedPlaceholder.setMargin(getRoot().getResources().getDimension(R.dimen.zero_dp));
            // The header's left icon runs refreshRunnable, which ends in viewModel.refresh(), and
            // its description is the back-icon content description.
            CustomHeader.setLeftIconClickRunnable2(this.header, refreshRunnable);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            this.swipeRefresh.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            includedPlaceholder.setTextRes(placeholderTextResGetValue);
        }
        // setOverScrollMode exists from API level 9, so older builds skip it.
        if ((dirtyFlags & 0xc8L) != 0 && getBuildSdkInt() >= 9) {
            this.recyclerView.setOverScrollMode(viewModelResultsEmptyGetValue1);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The list may be null when the view model or its LiveData is missing.
            TimetableSubscriptionSearchFragment.setResults(this.recyclerView, searchResults);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // A null loading value unboxes to false and hides the spinner.
            this.swipeRefresh.setRefreshing(viewModelLoadingGetValue1);
        }
        // Runs the included binding's pending work now, so the icon, color, text and margin set
        // above show in the same pass.
        executeBindingsOn(includedPlaceholder);
    }

    /**
     * The all-ones start value is replaced by 0x80 when the constructor calls invalidateAll,
     * before the first pass.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
