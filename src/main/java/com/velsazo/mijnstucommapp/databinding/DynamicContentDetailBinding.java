/*
 * Binds the dynamic content detail screen to a DynamicContentViewModel and one DynamicContent
 * item. LiveData values drive the header, dropdown card, info card, scroll view, progress bar,
 * list padding, swipe refresh state and an included full-screen placeholder. Each observed
 * LiveData and each setter raises a bit in mDirtyFlags. executeBindings takes and clears those
 * bits under the lock, recomputes only the values whose masks match, re-registers the LiveData it
 * reads and applies the results. The header left icon, the dropdown card and pull-to-refresh
 * report back through IndexedRunnable and IndexedRefreshListener to runCallback and handleRefresh,
 * which call into the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.DropdownCard;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.views.card.CardItem;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Extends BaseDynamicContentBinding, which supplies the shared view references and the mContent
 * and mViewModel variables, and acts as the handler for its own click and refresh callbacks.
 */
public class DynamicContentDetailBinding
        extends BaseDynamicContentBinding
        implements IndexedRunnable.RunnableHandler, IndexedRefreshListener.RefreshHandler {

    /**
     * Describes the one included layout: card_placeholder_full_screen sits inside view slot 1, and
     * its binding lands in slot 11 of the mapped array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Maps views that have an id but no binding tag to array slots; the result indicator image
     * goes to slot 12, the last of the 13 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final View headerOverlay;

    @NonNull
    private final CardView headerCard;

    @NonNull
    private final TextView resultText;

    @NonNull
    private final CardView infoCard;

    /**
     * Binding of the included placeholder layout. Invalidation, the lifecycle owner, pending
     * checks and execution are all forwarded to it, so it stays in step with this binding.
     */
    @Nullable
    private final CardPlaceholderFullScreenBinding cardPlaceholder;

    /**
     * Source id 2, wired to the header left icon in executeBindings and routed to runCallback.
     */
    @Nullable
    private final Runnable headerClickListener;

    /**
     * Source id 3, wired to the dropdown card and routed to runCallback.
     */
    @Nullable
    private final Runnable dropdownClickListener;

    /**
     * Source id 1, set on the swipe refresh layout and routed to handleRefresh.
     */
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    @NonNull
    private final RelativeLayout root;

    /**
     * Bits 0x1 to 0x2000 mark the LiveData registered under ids 0 to 13 (bit 1 << id). 0x4000
     * marks a new content, 0x8000 a new view model and 0x10000 a full invalidation. Every access
     * after construction happens inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        // Thirteen slots match the count passed to mapBindings. Slots 0 to 10 are tagged views,
        // slot 11 is the included binding and slot 12 is the id-only image.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);
        INCLUDES.setIncludes(1, new String[]{"card_placeholder_full_screen"}, new int[]{11}, new int[]{R.layout.card_placeholder_full_screen});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_result_indicator, 12);
    }

    public DynamicContentDetailBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View view) {
        // mapBindings walks the view tree once and returns the 13-slot array that the private
        // constructor casts into typed views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, INCLUDES, sViewsWithIds));
    }

    private DynamicContentDetailBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] objects) {
        // 14 is the number of LiveData ids this binding can register, 0 to 13, matching the cases
        // in onFieldChange.
        super(bindingComponent,
                view,
                14,
                (CustomHeader) objects[2],
                (DropdownCard) objects[9],
                (ImageView) objects[12],
                (NestedScrollViewWithTransparentHeader) objects[4],
                (ProgressBar) objects[3],
                (RecyclerViewWithTransparentHeader) objects[10],
                (SwipeRefreshLayout) objects[0]);
        // Immediately replaced by invalidateAll at the end of the constructor, which leaves only
        // the 0x10000 bit.
        this.mDirtyFlags = -1;
        // Clears the binding tag that mapBindings used to locate this view; the same is done for
        // every mapped slot below.
        this.header.setTag(null);
        this.dropdownCard.setTag(null);
        this.root = (RelativeLayout) objects[1];
        this.root.setTag(null);
        this.cardPlaceholder = (CardPlaceholderFullScreenBinding) objects[11];
        setContainedBinding(this.cardPlaceholder);
        this.headerOverlay = (View) objects[5];
        this.headerOverlay.setTag(null);
        this.headerCard = (CardView) objects[6];
        this.headerCard.setTag(null);
        this.resultText = (TextView) objects[7];
        this.resultText.setTag(null);
        this.infoCard = (CardView) objects[8];
        this.infoCard.setTag(null);
        this.scrollView.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(view);
        // Each index tells runCallback or handleRefresh which view fired: 1 is the refresh layout,
        // 2 the header icon and 3 the dropdown card.
        this.headerClickListener = new IndexedRunnable(this, 2);
        this.dropdownClickListener = new IndexedRunnable(this, 3);
        this.refreshListener = new IndexedRefreshListener(this, 1);
        // Forces the first executeBindings pass to run every block, because 0x10000 is part of
        // every mask over the incoming bits.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any own bit is still set or if the included placeholder has pending work; the
        // lock is held only for the read of the own bits.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops earlier bits, which costs nothing because 0x10000
            // alone matches every block that checks incoming bits.
            mDirtyFlags = 65536L;
        }
        // Invalidated before requestRebind so that the executeBindingsOn call at the end of
        // executeBindings finds the placeholder dirty as well.
        cardPlaceholder.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings.
        // Returning true asks the base class to schedule a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 1:
                return onBannerVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 2:
                return onRefreshingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onPlaceholderVisibleChanged((LiveData<Boolean>) object, fieldId);
            case 5:
                return onResultStateChanged((LiveData<BaseViewModel.ErrorType>) object, fieldId);
            case 6:
                return onHasItemsChanged((LiveData<Boolean>) object, fieldId);
            case 7:
                return onCountChanged((LiveData<Integer>) object, fieldId);
            case 8:
                return onSwitchEnabledChanged((LiveData<Boolean>) object, fieldId);
            case 9:
                return onDetailLayoutChanged((LiveData<Boolean>) object, fieldId);
            case 10:
                return onContentListChanged((androidx.lifecycle.MediatorLiveData<List<DynamicContent>>) object, fieldId);
            case 11:
                return onLoadMoreChanged((LiveData<Boolean>) object, fieldId);
            case 12:
                return onResultsChanged((LiveData<List<CardItem>>) object, fieldId);
            case 13:
                return onHeaderTitleChanged((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Tracks id 0, the item title. As in every handler below, only fieldId 0 sets the bit 1 <<
     * localFieldId; other field ids return false and schedule nothing. Bit 0x1 updates resultText.
     */
    private boolean onTitleChanged(
            LiveData<String> liveData,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 1, the isOnlineWithFlag result fed with errorType == DONT_SHOW; bit 0x2 re-runs
     * the scroll view visibility.
     */
    private boolean onBannerVisibleChanged(
            LiveData<Boolean> liveData,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 2, registered to viewModel.isLoading; bit 0x4 drives only the swipe refresh
     * spinner.
     */
    private boolean onRefreshingChanged(
            androidx.lifecycle.MutableLiveData<Boolean> isRefreshing,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 3, registered to viewModel.isDataReady; bit 0x8 drives the header left icon and
     * its description.
     */
    private boolean onLoadingChanged(
            androidx.lifecycle.MutableLiveData<Boolean> isDataReady,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 4, the isOnlineWithFlag result fed with errorType != DONT_SHOW; bit 0x10 re-runs
     * the placeholder visibility.
     */
    private boolean onPlaceholderVisibleChanged(
            LiveData<Boolean> isOnline,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 5, the empty state error type; bit 0x20 re-runs the empty state text.
     */
    private boolean onResultStateChanged(
            LiveData<BaseViewModel.ErrorType> error,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 6, the isOnlineWithData result; bit 0x40 re-runs the progress bar state.
     */
    private boolean onHasItemsChanged(
            LiveData<Boolean> hasItems,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 7, the selected index LiveData obtained for the current content.
     */
    private boolean onCountChanged(
            LiveData<Integer> total,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 8, viewModel.isPageIdChangeRequired. Bit 0x100 drives the header height, the
     * overlay height, the placeholder margin, the header card visibility and the title.
     */
    private boolean onSwitchEnabledChanged(
            LiveData<Boolean> isDetailHeaderShown,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 9, getHasNonImageLastItemLiveData; bit 0x200 sets the list bottom padding.
     */
    private boolean onDetailLayoutChanged(
            LiveData<Boolean> isDetailLayout,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 10, the content list; bit 0x400 re-runs the progress block, which also fetches
     * isOnlineWithData for the new list.
     */
    private boolean onContentListChanged(
            androidx.lifecycle.MediatorLiveData<List<DynamicContent>> data,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 11, getHasMultipleContent; bit 0x800 toggles the info card.
     */
    private boolean onLoadMoreChanged(
            LiveData<Boolean> isMultipleContentLiveData,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 12, the card items; bit 0x1000 pushes them into the dropdown card.
     */
    private boolean onResultsChanged(
            LiveData<List<CardItem>> cards,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks id 13, the fragment title. Bit 0x2000 re-enters the 0x1a100 block, and the title is
     * then read only if the detail header is hidden.
     */
    private boolean onHeaderTitleChanged(
            LiveData<String> headerTitle,
            int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included binding too, so its LiveData observers follow the same
        // lifecycle.
        cardPlaceholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(
            int variableId,
            @Nullable Object object) {
        // Returns false for ids other than 6 (content, as notified by setContent) and 58 (view
        // model), telling the caller this binding has no such variable.
        boolean variableSet = true;
        if (6 == variableId) {
            setContent((DynamicContent) object);
        } else if (58 == variableId) {
            setViewModel((DynamicContentViewModel) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContent(@Nullable DynamicContent content) {
        mContent = content;
        synchronized (this) {
            // Bit 0x4000 is checked only by the selected index block (0x1c080), so a new content
            // recomputes only the dropdown selection.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setViewModel(@Nullable DynamicContentViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x8000 is part of every block over incoming bits, so a new view model re-reads
            // and re-registers all of its LiveData.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the lock, so bits set after the clear stay in
        // mDirtyFlags for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Reading mContent and mViewModel once gives the whole pass one consistent pair.
        DynamicContent content = mContent;
        DynamicContentViewModel viewModel = mViewModel;
        String title = null;
        int headerIconLeft;
        int iconColor;
        float headerHeight;
        int headerOverlayHeight;
        List<CardItem> cardLines;
        boolean isRefreshing;
        float recyclerViewPadding;
        boolean progressLoading;
        int selectedIndex;
        int placeholderMarginTop;
        boolean scrollViewVisible;
        int leftIconDescription;
        boolean detailHeaderShown;
        boolean infoCardVisible;
        String resultTextValue;
        boolean placeholderVisible;
        String emptyStateText;
        // 0x1ffff spans bits 0x1 to 0x10000, all that can be set outside this method. With none
        // set, every value keeps its default and only executeBindingsOn below does work.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // Each block runs when its own LiveData bit, 0x8000 or 0x10000 is set. For example, a
            // title change alone gives 0x1, which matches here and at the resultText setter but
            // nowhere else.
            if ((dirtyFlags & 0x18001L) != 0) {
                LiveData<String> liveData = viewModel != null ? viewModel.getItemTitleLiveData() : null;
                updateLiveDataRegistration(0, liveData);

                resultTextValue = liveData != null ? liveData.getValue() : null;
            } else {
                resultTextValue = null;
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                LiveData<Boolean> refreshing = viewModel != null ? viewModel.isLoading : null;
                updateLiveDataRegistration(2, refreshing);

                // safeUnbox turns a missing view model or a null value into false.
                isRefreshing = ViewDataBinding.safeUnbox(refreshing != null ? refreshing.getValue() : null);
            } else {
                isRefreshing = false;
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                LiveData<Boolean> isDataReady = viewModel != null ? viewModel.isDataReady : null;
                updateLiveDataRegistration(3, isDataReady);

                boolean viewModelIsDataReady = ViewDataBinding.safeUnbox(isDataReady != null ? isDataReady.getValue() : null);
                if ((dirtyFlags & 0x18008L) != 0) {
                    // Bits added here and further down go only into the local copy and never reach
                    // mDirtyFlags; 0x80000000 is the one read later, to gate the header title.
                    if (viewModelIsDataReady) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000000L;
                    }
                }

                // When ready, the header shows the dynamic content icon with description 0. When
                // not ready, it shows the back chevron with its back description, the state in
                // which runCallback lets the icon refresh.
                leftIconDescription = viewModelIsDataReady ? 0 : R.string.access_content_description_icon_back;

                headerIconLeft = viewModelIsDataReady ?
                        R.drawable.ic_dynamic_content : R.drawable.ic_chevron_left;
            } else {
                headerIconLeft = 0;
                leftIconDescription = 0;
            }
            // 0x18032 is the union of the three sub-masks below, so the error type is read once
            // for empty text (0x20), placeholder visibility (0x10) and scroll view visibility
            // (0x2). A change of the error type alone therefore updates only the text.
            if ((dirtyFlags & 0x18032L) != 0) {
                LiveData<BaseViewModel.ErrorType> error = viewModel != null ? viewModel.getEmptyStateLiveData() : null;
                updateLiveDataRegistration(5, error);

                BaseViewModel.ErrorType errorType = error != null ? error.getValue() : null;
                if ((dirtyFlags & 0x18020L) != 0) {
                    // Any error type other than NO_DATA, null included, selects the no-internet
                    // text.
                    boolean isNoData = (errorType == BaseViewModel.ErrorType.NO_DATA);
                    if ((dirtyFlags & 0x18020L) != 0) {
                        if (isNoData) {
                            dirtyFlags |= 0x40000000L;
                        } else {
                            dirtyFlags |= 0x20000000L;
                        }
                    }

                    emptyStateText = isNoData ? getRoot().getResources()
                            .getString(R.string.fragment_dynamic_content_empty_state_text) : getRoot().getResources()
                            .getString(R.string.fragment_dynamic_content_no_internet);
                } else {
                    emptyStateText = null;
                }
                if ((dirtyFlags & 0x18030L) != 0) {
                    // The placeholder and the scroll view pass opposite flags to isOnlineWithFlag:
                    // with DONT_SHOW the placeholder passes false and the scroll view true,
                    // otherwise the reverse. A null error type counts as not DONT_SHOW.
                    boolean isNotDontShow = errorType != BaseViewModel.ErrorType.DONT_SHOW;
                    LiveData<Boolean> isOnlineWithFlag = viewModel != null ?
                            viewModel.isOnlineWithFlag(isNotDontShow) : null;
                    updateLiveDataRegistration(4, isOnlineWithFlag);

                    placeholderVisible = ViewDataBinding.safeUnbox(isOnlineWithFlag != null ? isOnlineWithFlag.getValue() : null);
                } else {
                    placeholderVisible = false;
                }
                if ((dirtyFlags & 0x18022L) != 0) {
                    boolean isDontShow = (errorType == BaseViewModel.ErrorType.DONT_SHOW);
                    LiveData<Boolean> isOnlineWithFlag = viewModel != null ?
                            viewModel.isOnlineWithFlag(isDontShow) : null;
                    updateLiveDataRegistration(1, isOnlineWithFlag);

                    scrollViewVisible = ViewDataBinding.safeUnbox(isOnlineWithFlag != null ? isOnlineWithFlag.getValue() : null);
                } else {
                    scrollViewVisible = false;
                }
            } else {
                emptyStateText = null;
                placeholderVisible = false;
                scrollViewVisible = false;
            }
            if ((dirtyFlags & 0x1c080L) != 0) {
                // The index depends on the content as well, hence 0x4000 in the mask; without a
                // view model it falls back to 0.
                LiveData<Integer> total = viewModel != null ? viewModel.getSelectedIndexLiveData(content) : null;
                updateLiveDataRegistration(7, total);

                selectedIndex = ViewDataBinding.safeUnbox(total != null ? total.getValue() : null);
            } else {
                selectedIndex = 0;
            }
            // The icon tint is not observed. It is read only on a full invalidation or a new view
            // model, and is 0 without a view model.
            iconColor = (dirtyFlags & 0x18000L) != 0 && viewModel != null ? viewModel.getIconColor() : 0;
            // 0x1a100 adds the header title bit 0x2000 to the 0x18100 mask, so a title change
            // re-reads isPageIdChangeRequired to decide whether the title is wanted. The size
            // values below still require 0x18100.
            if ((dirtyFlags & 0x1a100L) != 0) {
                LiveData<Boolean> isDetailHeaderShown = viewModel != null ?
                        viewModel.isPageIdChangeRequired() : null;
                updateLiveDataRegistration(8, isDetailHeaderShown);

                detailHeaderShown = ViewDataBinding.safeUnbox(isDetailHeaderShown != null ?
                        isDetailHeaderShown.getValue() : null);
                if ((dirtyFlags & 0x18100L) != 0) {
                    if (detailHeaderShown) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x1a100L) != 0) {
                    if (detailHeaderShown) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x18100L) != 0) {
                    // A shown detail header gets the default height, the default overlay and a
                    // placeholder top margin equal to the detail header height. A hidden one gets
                    // the large height, the large overlay and zero margin. Without a view model
                    // both spacing values fall to 0, while the height still comes from resources.
                    headerHeight = header.getResources()
                            .getDimension(detailHeaderShown ? R.dimen.header_height_default : R.dimen.header_height_large);

                    int overlayDimension = detailHeaderShown ?
                            R.dimen.header_default_transparent_header_overlay :
                            R.dimen.header_large_transparent_header_overlay;

                    int marginTopDimension = detailHeaderShown ? R.dimen.header_dynamic_content_detail_height :
                            R.dimen.zero_dp;

                    if (viewModel != null) {
                        headerOverlayHeight = viewModel.getEndSpacing(overlayDimension);
                        placeholderMarginTop = viewModel.getEndSpacing(marginTopDimension);
                    } else {
                        placeholderMarginTop = 0;
                        headerOverlayHeight = 0;
                    }
                } else {
                    placeholderMarginTop = 0;
                    headerHeight = 0.0F;
                    headerOverlayHeight = 0;
                }
            } else {
                placeholderMarginTop = 0;
                detailHeaderShown = false;
                headerHeight = 0.0F;
                headerOverlayHeight = 0;
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                LiveData<Boolean> isDetailLayout = viewModel != null ? viewModel.getHasNonImageLastItemLiveData() : null;
                updateLiveDataRegistration(9, isDetailLayout);

                boolean viewModelIsDetailLayout = ViewDataBinding.safeUnbox(isDetailLayout != null ? isDetailLayout.getValue() : null);
                if ((dirtyFlags & 0x18200L) != 0) {
                    if (viewModelIsDetailLayout) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }

                // A non-image last item gets list_item_vertical_padding at the bottom; otherwise
                // zero_dp is used.
                recyclerViewPadding =
                        viewModelIsDetailLayout ? recyclerView.getResources().getDimension(R.dimen.list_item_vertical_padding)
                                : recyclerView.getResources().getDimension(R.dimen.zero_dp);
            } else {
                recyclerViewPadding = 0.0F;
            }
            if ((dirtyFlags & 0x18440L) != 0) {
                // Both the content list (id 10) and the isOnlineWithData result built from it (id
                // 6) are registered, so either a new list or a new result recomputes the progress
                // bar state.
                LiveData<List<DynamicContent>> dynamicContentList1 = viewModel != null ? viewModel.getDynamicContentList() : null;
                updateLiveDataRegistration(10, dynamicContentList1);
                List<DynamicContent> dynamicContentList = dynamicContentList1 != null ? dynamicContentList1.getValue() : null;

                LiveData<Boolean> isOnlineWithData = viewModel != null ?
                        viewModel.isOnlineWithData(dynamicContentList) : null;
                updateLiveDataRegistration(6, isOnlineWithData);

                progressLoading = ViewDataBinding.safeUnbox(isOnlineWithData != null ?
                        isOnlineWithData.getValue() : null);
            } else {
                progressLoading = false;
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                LiveData<Boolean> isMultipleContentLiveData = viewModel != null ? viewModel.getHasMultipleContent() : null;
                updateLiveDataRegistration(11, isMultipleContentLiveData);
                infoCardVisible = ViewDataBinding.safeUnbox(isMultipleContentLiveData != null ? isMultipleContentLiveData.getValue() : null);
            } else {
                infoCardVisible = false;
            }
            if ((dirtyFlags & 0x19000L) != 0) {
                LiveData<List<CardItem>> cards = viewModel != null ? viewModel.getDynamicContentItemsLiveData() : null;
                updateLiveDataRegistration(12, cards);
                cardLines = cards != null ? cards.getValue() : null;
            } else {
                cardLines = null;
            }
        } else {
            // These defaults apply only when nothing is dirty, and none of them reaches a view,
            // because each setter below checks the same mask that computed its value.
            cardLines = null;
            resultTextValue = null;
            emptyStateText = null;
            placeholderMarginTop = 0;
            headerHeight = 0.0F;
            selectedIndex = 0;
            headerIconLeft = 0;
            detailHeaderShown = false;
            infoCardVisible = false;
            placeholderVisible = false;
            iconColor = 0;
            headerOverlayHeight = 0;
            scrollViewVisible = false;
            leftIconDescription = 0;
            progressLoading = false;
            recyclerViewPadding = 0.0F;
            isRefreshing = false;
        }
        // The header title is only observed while the detail header is hidden.
        String headerTitle;
        if ((dirtyFlags & 0x80000000L) != 0) {
            LiveData<String> headerTitle1 = viewModel != null ? viewModel.getFragmentTitleLiveData() : null;
            updateLiveDataRegistration(13, headerTitle1);
            headerTitle = headerTitle1 != null ? headerTitle1.getValue() : null;
        } else {
            headerTitle = null;
        }
        // With the detail header shown, the title becomes R.string.empty; hidden, it is the
        // fragment title read above. Example: with the header hidden and only 0x2000 set, 0x1a100
        // matches and 0x80000000 is added. The fragment title is then fetched and passed to
        // setTitle, while the height setters stay idle.
        long titleFlags = dirtyFlags & 0x1a100L;
        if (titleFlags != 0) {
            if (detailHeaderShown) {
                headerTitle = getRoot().getContext().getString(R.string.empty);
            }
            title = headerTitle;
        }
        // Only a full invalidation sets 0x10000, so listeners and the placeholder icon are
        // installed on the first pass and after each invalidateAll, not on every change.
        if ((dirtyFlags & 0x10000L) != 0) {
            CustomHeader.setLeftIconClickRunnable2(header, headerClickListener);
            DropdownCard.setDropdownCardRunnable2(dropdownCard, dropdownClickListener);
            cardPlaceholder.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_dynamic_content));
            refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            header.setIconLeft(headerIconLeft);
            CustomHeader.setLeftIconDescription(header, leftIconDescription);
        }
        if (titleFlags != 0) {
            header.setTitle(title);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            BindingAdapters.setHeight(header, headerHeight);
            BindingAdapters.setMarginTop(cardPlaceholder.getRoot(), placeholderMarginTop);
            BindingAdapters.setHeight(headerOverlay, headerOverlayHeight);
            // The header card is visible exactly when the detail header is shown.
            BindingAdapters.setVisible(headerCard, detailHeaderShown);
        }
        if ((dirtyFlags & 0x1c080L) != 0) {
            DropdownCard.setSelectedIndex2(dropdownCard, selectedIndex);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            DropdownCard.setCardLines2(dropdownCard, cardLines);
        }
        if ((dirtyFlags & 0x18000L) != 0) {
            cardPlaceholder.setIconTint(iconColor);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            cardPlaceholder.setText(emptyStateText);
        }
        if ((dirtyFlags & 0x18030L) != 0) {
            BindingAdapters.setVisible(cardPlaceholder.getRoot(), placeholderVisible);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(resultText, resultTextValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            BindingAdapters.setVisible(infoCard, infoCardVisible);
        }
        if ((dirtyFlags & 0x18022L) != 0) {
            BindingAdapters.setVisible(scrollView, scrollViewVisible);
        }
        if ((dirtyFlags & 0x18440L) != 0) {
            BindingAdapters.setProgressLoading(progressBar, progressLoading);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.recyclerView, recyclerViewPadding);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            // The spinner follows viewModel.isLoading.
            refreshLayout.setRefreshing(isRefreshing);
        }
        // Runs the placeholder's own pending bindings after any of its values were set above.
        executeBindingsOn(cardPlaceholder);
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // sourceId is not checked; the only refresh source created here is id 1, and without a
        // view model the pull does nothing.
        if (mViewModel != null) {
            mViewModel.onRefresh();
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        // Ids other than 2 and 3 have no effect.
        switch (sourceId) {
            case 2:
                // Source 2 is the left header icon. It acts only while isDataReady does not hold
                // true, which is when the chevron is shown. It does nothing without a view model or with
                // a null isDataReady.
                if (mViewModel != null && mViewModel.isDataReady != null && !ViewDataBinding.safeUnbox(mViewModel.isDataReady.getValue())) {
                    mViewModel.refresh();
                }
                break;
            case 3:
                // Acts only with a view model and passes whatever content setContent last stored.
                if (mViewModel != null) {
                    mViewModel.updateSelectedIndex(mContent);
                }
                break;
        }
    }
}
