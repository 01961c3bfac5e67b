/*
 * Binds one floor row. The label shows a string that the view model resolves from the floor's
 * title, the icon and label colour follow the selected flag, and a click on the row asks the view
 * model to select this floor. The floor, viewModel and selected setters each store a value, set
 * bit 0x1, 0x2 or 0x4, notify observers and request a rebind, while invalidateAll sets 0x8.
 * executeBindings takes and clears the bits under the lock and refreshes only the views whose
 * inputs changed. The click path does not use the bits: handleClick reads the current floor and
 * view model at the moment of the click.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.generated.callback.OnClickListener;
import com.velsazo.mijntio.R;

public class FloorItemBindingImpl extends FloorItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FloorItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are 3 view slots: 0 is the row's RelativeLayout, 1 a TextView and 2 an ImageView,
        // as the casts below expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FloorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.icon.setTag(null);
        // Keeps the row layout because it is the click target that executeBindings attaches
        // mCallback1 to.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Callback id 1 routes clicks from the shared OnClickListener back to handleClick. It is
        // created here so that it exists before any binding pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all bit, part of every mask in executeBindings (0xb, 0x8, 0xc). It
                // refreshes the text, colour and icon, and it is the only bit that attaches the
                // click listener.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids are 23 for floor, 58 for viewModel and 43 for selected. Any other id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (23 == variableId) {
            setFloor((com.velsazo.mijnstucommapp.models.campus_map.Floor) variable);
        }
        else if (58 == variableId) {
            setViewModel((com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel) variable);
        }
        else if (43 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFloor(com.velsazo.mijnstucommapp.models.campus_map.Floor Floor) {
        this.mFloor = Floor;
        synchronized(this) {
            // Bit 0x1 only triggers the label text lookup (mask 0xb). A click picks up the new
            // floor without a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setSelected(java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x4 only triggers the icon visibility and label colour update (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setViewModel(com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 recomputes the label text, because the text is looked up through the view
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the super constructor is 0, so no observed field exists
        // and this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Called through mCallback1 when the row is clicked; sourceId and the view are ignored. With
     * no view model the click does nothing, and a null floor is passed to selectFloor unchanged.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // floor
        com.velsazo.mijnstucommapp.models.campus_map.Floor floor = mFloor;
        // viewModel
        com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.selectFloor(floor);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and then zeroes them under the lock. Bits set by a setter during
            // this pass then wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        final com.velsazo.mijnstucommapp.models.campus_map.Floor floor = mFloor;
        final com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel viewModel = mViewModel;
        final java.lang.Boolean selected = mSelected;
        // read getString(viewModel.getResourceId(floor.getTitle()))
        java.lang.String viewModelGetResourceId = null;

        // Label text is recomputed when floor, viewModel or all changed (0xb = 0x1 | 0x2 | 0x8). A
        // null floor yields a null title, and a null view model leaves the resource id at 0.
        if ((dirtyFlags & 0xbL) != 0) {


            // read viewModel.getResourceId(floor.getTitle())
            int viewModelGetResourceIdFloorTit = 0;
            // read floor.getTitle()
            java.lang.String floorTitle = null;
            if (floor != null) {
                floorTitle = floor.getTitle();
            }

            // read viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelGetResourceIdFloorTit = viewModel.getResourceId(floorTitle);
            }

            // Resolves the resource id from the view model with the root view's context. The label
            // shows that string resource's text rather than the floor title itself.
            viewModelGetResourceId = getRoot().getContext().getString(viewModelGetResourceIdFloorTit);
        }
        // Only a full rebind attaches the click listener. The callback reads mFloor and mViewModel
        // itself, so setters never need to reattach it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        // safeUnbox turns a null selected into false. Example: selected = true makes the icon
        // VISIBLE and colours the label with dropdown_dialog_selected_color. False or null sets
        // the icon to GONE, which frees its layout space, and uses
        // dropdown_dialog_title_text_color.
        if ((dirtyFlags & 0xcL) != 0) {

                // read R.color.dropdown_dialog_selected_color
                int androidColorDropdownDialogSelectedCOLORRVALUE = R.color.dropdown_dialog_selected_color;
                // read R.color.dropdown_dialog_title_text_color
                int androidColorDropdownDialogTitleTextCOLORRVALUE = R.color.dropdown_dialog_title_text_color;
                // read selected
                boolean selectedJavaLangObjectNull = ViewDataBinding.safeUnbox(selected);
                // read (selected) ? (R.color.dropdown_dialog_selected_color) : (R.color.dropdown_dialog_title_text_color)
                int selectedColorDropdownDialogTi = 0;
                // read (selected) ? (View.VISIBLE) : (View.GONE)
                int selectedViewViewVISIBLEViewVIS = 0;

            if((dirtyFlags & 0xcL) != 0) {
                if(selectedJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read (selected) ? (R.color.dropdown_dialog_selected_color) : (R.color.dropdown_dialog_title_text_color)
                selectedColorDropdownDialogTi = ViewDataBinding.getColorFromResource(label, selectedJavaLangObjectNull ? androidColorDropdownDialogSelectedCOLORRVALUE : androidColorDropdownDialogTitleTextCOLORRVALUE);
                // read (selected) ? (View.VISIBLE) : (View.GONE)
                selectedViewViewVISIBLEViewVIS = ((selectedJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            if ((dirtyFlags & 0xcL) != 0) {

                this.icon.setVisibility(selectedViewViewVISIBLEViewVIS);
                // The colour was resolved above from a resource id into a colour value through the
                // label's context, which setTextColor requires.
                this.label.setTextColor(selectedColorDropdownDialogTi);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Guarded by the same mask as the lookup, so the label is written only in a pass where
            // its text was recomputed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelGetResourceId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
