/*
 * Binds the subscription detail layout to a TimetableSettingsViewModel and the Subscription being
 * shown. Setting either one marks its dirty bit and requests a rebind. executeBindings fetches
 * four LiveData once per view model and observes them as local fields 0 to 3. From the
 * subscription and those values it updates the header title, the child list, the empty text, the
 * remove-button row, the progress bar and the refresh state. The remove click, the back icon and
 * pull to refresh reach handleClick, runCallback and handleRefresh, which forward to the view
 * model while one is set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_detail.TimetableSubscriptionDetailFragment;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds timetable_subscription_detail_fragment: the selected subscription's name in the header,
 * its options (children) as a list with their empty text, and the remove button when it is
 * removable. Local fields: 0 child empty state, 1 removable, 2 busy, 3 refreshing. Dirty bits:
 * 0x1..0x8 those fields, 0x10 subscription, 0x20 view model, 0x40 full rebind.
 */
public class TimetableSubscriptionDetailFragmentBinding extends TimetableSettingsBinding2
        implements IndexedClickListener.ClickHandler, IndexedRunnable.RunnableHandler, IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 11 of the 12-slot bindings array are found by view id.
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.card, 9);
        sViewsWithIds.put(R.id.buttons, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final LinearLayout content;
    @NonNull
    private final TextView placeholderText;
    @NonNull
    private final LinearLayout buttons;
    @NonNull
    private final TextView removeButton;

    /**
     * Built once in the constructor and attached only on a full rebind (bit 0x40).
     */
    private final View.OnClickListener removeClickListener;
    private final Runnable backRunnable;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Kept so a value-only change can read them without calling the getters again; replaced
     * whenever the view model changes.
     */
    @Nullable
    private LiveData<BaseViewModel.ErrorType> childEmptyState;
    @Nullable
    private LiveData<Boolean> selectedRemovable;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x40.
     */
    private long mDirtyFlags = -1L;

    public TimetableSubscriptionDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: the four LiveData registered in executeBindings.
        super(bindingComponent, root, 4
                , (CustomHeader) bindings[7]
                , (NestedScrollViewWithTransparentHeader) bindings[8]
                , (ProgressBar) bindings[6]
                , (RecyclerView) bindings[3]
                , (SwipeRefreshLayout) bindings[0]
                , (CardView) bindings[9]
                , (LinearLayout) bindings[10]
                , (View) bindings[11]
        );
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.content = (LinearLayout) bindings[2];
        this.content.setTag(null);
        this.placeholderText = (TextView) bindings[4];
        this.placeholderText.setTag(null);
        // The same view as slot 10 handed to the base class; its visibility follows
        // selectedRemovable.
        this.buttons = (LinearLayout) bindings[10];
        this.removeButton = (TextView) bindings[5];
        this.removeButton.setTag(null);
        this.header.setTag(null);
        this.progress.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        removeClickListener = new IndexedClickListener(this, 1);
        // Source ids: 1 remove button, 2 back icon, 3 pull to refresh. Each handler has one
        // source, so none of them branch on the id.
        backRunnable = new IndexedRunnable(this, 2);
        refreshListener = new IndexedRefreshListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks for the once-per-view-model and once-only blocks contain 0x40, so a
                // full rebind runs every block.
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
        // Id 23 sets the subscription and 58 the view model; other ids return false.
        if (23 == variableId) {
            setSubscription((Subscription) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscription(@Nullable Subscription Subscription) {
        // Stored in the base class field that executeBindings and handleClick read.
        this.subscription = Subscription;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TimetableSettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only ids 0 to 3 are accepted. Example: busy (field 2) sets 1 << 2 = 0x4, and only the
        // 0x64 block matches, so just the progress bar is updated.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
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
            // Copied and cleared under the lock, so a change that arrives during binding is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimetableSettingsViewModel viewModel = this.viewModel;
        Subscription subscription = this.subscription;
        LiveData<Boolean> busy = viewModel != null ? viewModel.isBusy : null;
        LiveData<Boolean> refreshing = viewModel != null ? viewModel.isLoading : null;

        // 0x60 is a new view model or a full rebind.
        if ((dirtyFlags & 0x60L) != 0) {
            // Read once per view model: these getters build a new LiveData on each call.
            childEmptyState = viewModel != null ? viewModel.getChildEmptyState() : null;
            selectedRemovable = viewModel != null ? viewModel.isSelectedRemovable() : null;
            updateLiveDataRegistration(0, childEmptyState);
            updateLiveDataRegistration(1, selectedRemovable);
            updateLiveDataRegistration(2, busy);
            updateLiveDataRegistration(3, refreshing);
        }

        // 0x50 is a new subscription or a full rebind, not a view model change. A null
        // subscription clears the title and passes a null list.
        if ((dirtyFlags & 0x50L) != 0) {
            this.header.setTitle(subscription != null ? subscription.getName() : null);
            TimetableSubscriptionDetailFragment.setSubscriptions(this.recyclerView,
                    subscription != null ? subscription.getChildSubscriptions() : null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            BaseViewModel.ErrorType state = childEmptyState != null ? childEmptyState.getValue() : null;
            // The card is shown only for DONT_SHOW, and skipped when card is null.
            if (this.card != null) {
                BindingAdapters.setVisible(this.card, state == BaseViewModel.ErrorType.DONT_SHOW);
            }
            // A null state hides the text. NO_INTERNET gets its own text, and every other state
            // except DONT_SHOW gets the no-timetable text.
            BindingAdapters.setVisible(this.placeholderText, state != null && state != BaseViewModel.ErrorType.DONT_SHOW);
            BindingAdapters.setText(this.placeholderText, state == BaseViewModel.ErrorType.NO_INTERNET
                    ? R.string.no_internet_available : R.string.placeholder_no_timetable_found);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Unboxes to false, hiding the remove buttons, until the view model reports the
            // selection as removable.
            BindingAdapters.setVisible(this.buttons, ViewDataBinding.safeUnbox(selectedRemovable != null ? selectedRemovable.getValue() : null));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            BindingAdapters.setVisible(this.progress, ViewDataBinding.safeUnbox(busy != null ? busy.getValue() : null));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.swipeRefresh.setRefreshing(ViewDataBinding.safeUnbox(refreshing != null ? refreshing.getValue() : null));
        }
        // Runs only when the view model is new or on a full rebind, not on LiveData changes.
        if ((dirtyFlags & 0x60L) != 0) {
            // The content starts below the header, which is drawn over the status bar.
            int top = viewModel != null ? viewModel.getEndSpacing(R.dimen.custom_header_height) : 0;
            this.content.setPadding(this.content.getPaddingLeft(), top, this.content.getPaddingRight(), this.content.getPaddingBottom());
        }
        // Attached once; the handlers read the current view model and subscription when they fire.
        if ((dirtyFlags & 0x40L) != 0) {
            this.removeButton.setOnClickListener(removeClickListener);
            CustomHeader.setLeftIconClickRunnable2(this.header, backRunnable);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            this.swipeRefresh.setOnRefreshListener(refreshListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        TimetableSettingsViewModel viewModel = this.viewModel;
        // Passes the subscription bound at click time, not the one bound when the listener was
        // attached.
        if (viewModel != null) {
            // true: the removal starts from this screen, which closes when it succeeds
            viewModel.requestRemoveSubscription(this.subscription, true);
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        TimetableSettingsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // The back icon calls refresh, while pull to refresh below calls onRefresh.
            viewModel.refresh();
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        TimetableSettingsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
