/*
 * Keeps the room availability detail screen in step with its view model and the room passed in:
 * each setter and each observed LiveData change sets one dirty bit and schedules a rebind, and
 * executeBindings recomputes and writes only the blocks whose mask includes a set bit. Two
 * callbacks built in the constructor, a refresh listener with id 1 and a runnable with id 2, call
 * back into handleRefresh and runCallback, which forward to the view model. The header icon, its
 * description and both callbacks are set only in a full rebind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.room_availability.detail.RoomAvailabilityDetailViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds room_availability_detail_fragment to the view model (variable 58) and the room shown (variable 25,
 * location): the header's back icon leaves the screen, the card shows the room's name and an icon in the colour of
 * its availability, the list shows the rows of the details (reserved until, available, capacity); a room without
 * usable details shows a message instead of the list. The progress bar shows while the details load and
 * pull-to-refresh loads them again. Local fields: 0 isLoading, 1 isBusy (loading in progress),
 * 2 detail items, 3 unusable (both taken once per view model). Dirty bits: 0x1..0x8 the local fields,
 * 0x10 view model, 0x20 location, 0x40 full rebind.
 */
public class RoomAvailabilityDetailFragmentBinding extends RoomAvailabilityDetailBinding implements IndexedRefreshListener.RefreshHandler, IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView unusableText;

    @Nullable
    private LiveData<List<GenericDetailItem>> mDetailItems;
    @Nullable
    private LiveData<Boolean> mUnusable;

    private final SwipeRefreshLayout.OnRefreshListener mCallback1;
    /**
     * Given to the header's left icon in a full rebind; its runs arrive at runCallback with source
     * id 2.
     */
    private final Runnable mBackRunnable;

    private long mDirtyFlags = -1L;

    public RoomAvailabilityDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No ids-only views: all nine views, indices 0 to 8, are found by their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, null));
    }

    private RoomAvailabilityDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed; views the base class declares come from fixed indices,
        // while the card, name and unusable text are kept here.
        super(bindingComponent, root, 4
            , (CustomHeader) bindings[8]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[7]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.card = (CardView) bindings[2];
        this.card.setTag(null);
        this.icon.setTag(null);
        this.nameText = (TextView) bindings[4];
        this.nameText.setTag(null);
        this.list.setTag(null);
        this.unusableText = (TextView) bindings[6];
        this.unusableText.setTag(null);
        this.loadingBar.setTag(null);
        this.header.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedRefreshListener(this, 1);
        mBackRunnable = new IndexedRunnable(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask, so the first pass writes every view and sets the header
                // and listener.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 58 is the view model and 25 the location; others return false, and a value of the
        // wrong type fails the cast.
        if (58 == variableId) {
            setViewModel((RoomAvailabilityDetailViewModel) variable);
        }
        else if (25 == variableId) {
            setLocation((LocationDetails) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RoomAvailabilityDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 reruns every block but the full-rebind one, refetching the detail and unusable
            // LiveData from the new view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLocation(@Nullable LocationDetails Location) {
        this.mLocation = Location;
        synchronized(this) {
            // 0x20 is only in mask 0x70, so a new room rewrites the title, name and tint without
            // touching the list or loading state.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only value changes (fieldId 0) of the four local fields are accepted; bit 1 << n marks
        // field n, e.g. the unusable flag (field 3) sets 0x8 and reruns only the visibility block.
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
            // Cleared under the lock so changes during this pass schedule another one.
            mDirtyFlags = 0;
        }
        RoomAvailabilityDetailViewModel viewModel = mViewModel;
        LocationDetails location = mLocation;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        List<GenericDetailItem> detailItems = null;
        boolean unusable = false;
        String name = null;
        int availabilityColor = 0;

        // detailItems() and isUnusable() are called only here, once per view model or full rebind;
        // a null view model drops both, which later unregisters them.
        if ((dirtyFlags & 0x50L) != 0) {
                // read viewModel.detailItems(), viewModel.isUnusable() (new LiveData per call, taken once per view model)
                if (viewModel != null) {
                    mDetailItems = viewModel.detailItems();
                    mUnusable = viewModel.isUnusable();
                } else {
                    mDetailItems = null;
                    mUnusable = null;
                }
        }
        if ((dirtyFlags & 0x53L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                // safeUnbox maps a LiveData without a value to false, e.g. before the first load
                // both flags read false and no loading is shown.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x54L) != 0) {
                updateLiveDataRegistration(2, mDetailItems);
                detailItems = mDetailItems != null ? mDetailItems.getValue() : null;
        }
        if ((dirtyFlags & 0x58L) != 0) {
                updateLiveDataRegistration(3, mUnusable);
                unusable = ViewDataBinding.safeUnbox(mUnusable != null ? mUnusable.getValue() : null);
        }
        // Location and view model together decide the tint; availabilityColor receives location
        // even when it is null, and name is null without a location.
        if ((dirtyFlags & 0x70L) != 0) {
                // read location.name, viewModel.availabilityColor(location)
                name = location != null ? location.getName() : null;
                if (viewModel != null) {
                    availabilityColor = viewModel.availabilityColor(location);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Set once per full rebind, since the runnable, icon and description never change.
            CustomHeader.setLeftIconClickRunnable2(this.header, mBackRunnable);
            this.header.setIconLeft(R.drawable.ic_chevron_left);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            this.refreshLayout.setOnRefreshListener(mCallback1);
        }
        if ((dirtyFlags & 0x53L) != 0) {
            this.refreshLayout.setRefreshing(isLoading);
            // isLoading true hides the bar while the swipe spinner runs; isLoading false with
            // isBusy true shows only the bar.
            BindingAdapters.setProgressLoading(this.loadingBar, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // Gets null when there is no view model or the items have no value yet.
            BindingAdapters.setItems(this.list, detailItems);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // Exactly one of list and message is visible; a null unusable value reads false and
            // shows the list.
            BindingAdapters.setVisible(this.list, !unusable);
            BindingAdapters.setVisible(this.unusableText, unusable);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.header.setTitle(name);
            TextViewBindingAdapter.setText(this.nameText, name);
            // Without a view model the tint is left as it was instead of applying the default 0.
            if (viewModel != null) {
                BindingAdapters.setImageTint(this.icon, availabilityColor);
            }
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        RoomAvailabilityDetailViewModel viewModel = mViewModel;
        // sourceId is ignored; with no view model the swipe is dropped.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        // viewModel.refresh(): the screen goes back
        RoomAvailabilityDetailViewModel viewModel = mViewModel;
        // Any source id calls refresh; nothing happens without a view model.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
}
