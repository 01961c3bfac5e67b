/*
 * Shows one room in the search results and turns a tap on its card into a request to open that
 * room. The list supplies roomNameAndId and viewModel through the setters or setVariable; each
 * setter marks a dirty bit and asks for a rebind. executeBindings then writes the name on an item
 * change or full rebind, and installs the click listener once. The click path reads both fields at
 * tap time, so it acts on whichever room was bound last.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijntio.R;

/**
 * Binds room_availability_overview_list_item, one room found by the search: the card shows the room's name and a
 * tap opens the room's availability (viewModel.openRoomDetail). Variables: 41 roomNameAndId, 58 viewModel.
 * Dirty bits: 0x1 roomNameAndId, 0x2 view model, 0x4 full rebind.
 */
public class RoomAvailabilityOverviewListItemBinding extends ViewDataBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    public final CardView cvRoomAvailabilityItem;
    @NonNull
    public final TextView name;

    @Nullable
    private RoomNameAndId mRoomNameAndId;
    @Nullable
    private RoomAvailabilityOverviewViewModel mViewModel;

    private final View.OnClickListener mCallback1;

    /**
     * Replaced by the full-rebind bit 0x4 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RoomAvailabilityOverviewListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the card at index 0 and the name text at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }

    private RoomAvailabilityOverviewListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData slots are reserved because nothing here is observed, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.cvRoomAvailabilityItem = (CardView) bindings[0];
        this.cvRoomAvailabilityItem.setTag(null);
        this.name = (TextView) bindings[1];
        this.name.setTag(null);
        setRootTag(root);
        // Built once, so executeBindings attaches it only on the full rebind.
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @NonNull
    public static RoomAvailabilityOverviewListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil for this layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RoomAvailabilityOverviewListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RoomAvailabilityOverviewListItemBinding>inflateInternal(inflater,
                R.layout.room_availability_overview_list_item, root, attachToRoot, component);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 41 and 58 map to the two setters; any other id leaves the binding untouched and
        // returns false.
        if (41 == variableId) {
            setRoomNameAndId((RoomNameAndId) variable);
        }
        else if (58 == variableId) {
            setViewModel((RoomAvailabilityOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoomNameAndId(@Nullable RoomNameAndId RoomNameAndId) {
        this.mRoomNameAndId = RoomNameAndId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Nullable
    public RoomNameAndId getRoomNameAndId() {
        return mRoomNameAndId;
    }

    public void setViewModel(@Nullable RoomAvailabilityOverviewViewModel ViewModel) {
        // Bit 0x2 drives no binding step, since the view model is only used when the card is
        // tapped.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a setter called during this pass marks
        // a new rebind instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomNameAndId roomNameAndId = mRoomNameAndId;
        String roomName = null;

        // Mask 0x5 covers roomNameAndId or full rebind; with a null item the name is bound as
        // null.
        if ((dirtyFlags & 0x5L) != 0) {
                // read roomNameAndId.name
                if (roomNameAndId != null) {
                    roomName = roomNameAndId.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.name, roomName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.cvRoomAvailabilityItem.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel.openRoomDetail(roomNameAndId)
        RoomNameAndId roomNameAndId = mRoomNameAndId;
        RoomAvailabilityOverviewViewModel viewModel = mViewModel;
        // A tap that comes before both the room and the view model are set is ignored.
        if (viewModel != null && roomNameAndId != null) {
            viewModel.openRoomDetail(roomNameAndId);
        }
    }
}
