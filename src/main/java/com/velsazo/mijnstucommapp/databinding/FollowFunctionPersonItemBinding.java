/*
 * Binds one row of the follow-function person list from an ExternalDevice and a
 * FollowFunctionOverviewViewModel. Setters store the value, set bit 0x1 (device) or 0x2 (view
 * model) and ask for a rebind; invalidateAll sets 0x4 for a full pass. executeBindings writes the
 * device's name into titleView and tints icon with the view model's colour. On a full pass it
 * attaches both a tap and a long-press listener to deleteLayout. Those listeners call handleClick
 * and handleLongClick, which forward the current device to the view model.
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

import com.velsazo.mijnstucommapp.controller.screens.followfunction.overview.FollowFunctionOverviewViewModel;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedLongClickListener;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijntio.R;

public  class FollowFunctionPersonItemBinding extends FollowFunctionOverviewBinding implements IndexedLongClickListener.LongClickHandler, IndexedClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 4 to 7 are views found by these ids; slots 0 to 3 come from binding tags.
        sViewsWithIds.put(R.id.follow_function_person_card_background, 4);
        sViewsWithIds.put(R.id.follow_function_person_card_icon_delete, 5);
        sViewsWithIds.put(R.id.follow_function_person_card_foreground, 6);
        sViewsWithIds.put(R.id.follow_function_person_card_icon_right, 7);
    }
    /**
     * contentLayout (slot 0), deleteLayout (slot 1) and titleView (slot 3) are held in this class,
     * not the base class; deleteLayout receives both listeners.
     */
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final RelativeLayout deleteLayout;
    @NonNull
    private final TextView titleView;
    private final View.OnLongClickListener mLongClickCallback211;
    private final View.OnClickListener mClickCallback210;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FollowFunctionPersonItemBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        8,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    private FollowFunctionPersonItemBinding(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[4]
                , (CardView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[7]
        );
        this.icon.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.deleteLayout = (RelativeLayout) bindings[1];
        this.deleteLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mLongClickCallback211 = new IndexedLongClickListener(this, 2);
        mClickCallback210 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes every mask in executeBindings: 4 & 0x5 = 4 and 4 & 0x6 = 4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 23 and 58 select the device and the view model. Other ids return false, and a value
        // of the wrong type fails its cast.
        if (23 == variableId) {
            setDevice((ExternalDevice) variable);
        }
        else if (58 == variableId) {
            setViewModel((FollowFunctionOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 reruns only the title text; a null device gives a null text.
     */
    public void setDevice(@Nullable ExternalDevice Device) {
        this.device = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Bit 0x2 reruns only the icon tint.
     */
    public void setViewModel(@Nullable FollowFunctionOverviewViewModel ViewModel) {
        this.viewModel = ViewModel;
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
    public final boolean handleLongClick(int position, View view) {
        // Returns the view model's answer for the current device, which may be null; with no view
        // model the long press is reported as not handled.
        ExternalDevice device = this.device;
        FollowFunctionOverviewViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            return viewModel.onDeleteClicked(device);
        }
        return false;
    }
    @Override
    public final void handleClick(int position, View view) {
        // Forwards the current device, possibly null, to openEditPerson; without a view model the
        // tap does nothing.
        ExternalDevice device = this.device;
        FollowFunctionOverviewViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openEditPerson(device);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step, so changes made during the pass wait for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExternalDevice device = this.device;
        java.lang.String deviceName = null;
        // Read through the BaseViewModel type for getIconColor. A null view model leaves the
        // colour at 0, which is still passed to setImageTint.
        BaseViewModel viewModel = this.viewModel;
        int viewModelGetIconColor = 0;


        // 0x5 = device | full rebind; the 0x6 blocks below are view model | full rebind.
        if ((dirtyFlags & 0x5L) != 0) {

                if (device != null) {
                    // read device.getName()
                    deviceName = device.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getIconColor()
                    viewModelGetIconColor = viewModel.getIconColor();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapters.setImageTint(this.icon, viewModelGetIconColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind; the handlers read device and view model when fired,
            // so setter calls need no reattaching.
            this.deleteLayout.setOnClickListener(mClickCallback210);
            this.deleteLayout.setOnLongClickListener(mLongClickCallback211);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, deviceName);
        }
    }

}
