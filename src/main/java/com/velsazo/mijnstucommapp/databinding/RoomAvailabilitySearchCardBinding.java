/*
 * Connects the search card of the room availability screen to its view model in both directions.
 * Text typed in the search field goes out through handleTextChanged to viewModel.search. Two
 * observed LiveData values, the empty-state message and whether the room list is empty, come back
 * through onFieldChange as dirty bits. executeBindings then sets the message text and its
 * visibility. The roomListEmpty LiveData is fetched only on a view model change or full rebind and
 * kept in mRoomListEmpty, so its later updates are observed on that same object.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedTextWatcher;
import com.velsazo.mijntio.R;

/**
 * Binds room_availability_search_card to the view model (variable 58): typing searches the rooms by name
 * (viewModel.search), and while no room is listed the card shows the empty-state message (search for a room, or no
 * room matches). Local fields: 0 emptyStateMessage, 1 roomListEmpty (taken once per view model).
 * Dirty bits: 0x1, 0x2 the local fields, 0x4 view model, 0x8 full rebind.
 */
public class RoomAvailabilitySearchCardBinding extends ViewDataBinding implements IndexedTextWatcher.TextChangedHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final EditText searchView;
    @NonNull
    public final TextView emptyStateText;

    @Nullable
    private RoomAvailabilityOverviewViewModel mViewModel;
    /**
     * Holds the LiveData fetched for the current view model, so its own updates can be re-read
     * without fetching again.
     */
    @Nullable
    private LiveData<Boolean> mRoomListEmpty;

    private final TextViewBindingAdapter.AfterTextChanged mCallback1;

    /**
     * Replaced by the full-rebind bit 0x8 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public RoomAvailabilitySearchCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the card at index 0, the search field at 1 and the empty-state
        // text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private RoomAvailabilitySearchCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots are reserved: slot 0 for the message and slot 1 for roomListEmpty.
        super(bindingComponent, root, 2);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.searchView = (EditText) bindings[1];
        this.searchView.setTag(null);
        this.emptyStateText = (TextView) bindings[2];
        this.emptyStateText.setTag(null);
        setRootTag(root);
        // One watcher is kept for the binding's life and attached only on the full rebind.
        mCallback1 = new IndexedTextWatcher(this, 1);
        invalidateAll();
    }

    @NonNull
    public static RoomAvailabilitySearchCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomAvailabilitySearchCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RoomAvailabilitySearchCardBinding>inflateInternal(inflater,
                R.layout.room_availability_search_card, root, attachToRoot, component);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (58 == variableId) {
            setViewModel((RoomAvailabilityOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable RoomAvailabilityOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public RoomAvailabilityOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in slot 1, for example, sets bit 1 << 1 = 0x2; a slot outside 0 and 1, or a
        // field id other than 0, is ignored.
        if (localFieldId < 0 || localFieldId > 1 || fieldId != 0) {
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
        RoomAvailabilityOverviewViewModel viewModel = mViewModel;
        Integer emptyStateMessage = null;
        boolean roomListEmpty = false;

        // Mask 0xc covers view model or full rebind. When only roomListEmpty changes (bit 0x2),
        // this step is skipped, so the observed object stays the same and only its value is read
        // again below.
        if ((dirtyFlags & 0xcL) != 0) {
                // read viewModel.getRoomListEmpty() (a new LiveData per call, so taken once per view model)
                mRoomListEmpty = viewModel != null ? viewModel.getRoomListEmpty() : null;
        }
        // Mask 0xd covers message, view model or full rebind; a null view model unregisters slot 0
        // and leaves the message null.
        if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.emptyStateMessage
                LiveData<Integer> viewModelEmptyStateMessage = viewModel != null ? viewModel.getEmptyStateMessage() : null;
                updateLiveDataRegistration(0, viewModelEmptyStateMessage);
                emptyStateMessage = viewModelEmptyStateMessage != null ? viewModelEmptyStateMessage.getValue() : null;
        }
        // Mask 0xe covers roomListEmpty, view model or full rebind; a missing or null value
        // becomes false before it is passed to setVisible.
        if ((dirtyFlags & 0xeL) != 0) {
                updateLiveDataRegistration(1, mRoomListEmpty);
                roomListEmpty = ViewDataBinding.safeUnbox(mRoomListEmpty != null ? mRoomListEmpty.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setText(this.emptyStateText, emptyStateMessage);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setVisible(this.emptyStateText, roomListEmpty);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the after-text-changed callback is set; the before and on-change callbacks are
            // passed as null.
            TextViewBindingAdapter.setTextWatcher(this.searchView, null, null, mCallback1, null);
        }
    }

    @Override
    public final void handleTextChanged(int sourceId, Editable s) {
        // viewModel.search(s)
        RoomAvailabilityOverviewViewModel viewModel = mViewModel;
        // Typing before a view model is set, or a null text, starts no search.
        if (viewModel != null && s != null) {
            viewModel.search(s);
        }
    }
}
