/*
 * Binds a campus map list item. The building's title and subtitle go through the view model to
 * string resource ids and then to text; the expanded flag shows or hides the divider and details;
 * a tap on the container runs the bound action through the view model. Each setter ORs a bit into
 * mDirtyFlags and requests a rebind, and executeBindings later takes and clears those bits and
 * updates only the views whose inputs changed. A new variable needs its own bit, its own
 * setVariable case and its own mask check.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

public class CampusMapItemBindingImpl extends BaseCampusMapItemBinding implements com.velsazo.mijnstucommapp.listeners.IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to their slots 5 to 11 of the
        // 12-slot bindings array; slots 0 to 4 hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_campus_map_item_main, 5);
        sViewsWithIds.put(R.id.rl_results_badge, 6);
        sViewsWithIds.put(R.id.iv_building_icon_background, 7);
        sViewsWithIds.put(R.id.iv_building_icon, 8);
        sViewsWithIds.put(R.id.ll_campus_map_building, 9);
        sViewsWithIds.put(R.id.rl_collapse_container, 10);
        sViewsWithIds.put(R.id.btn_expand, 11);
    }
    /**
     * Built once in the constructor with this binding as the handler and index 1, and attached to
     * the container only on the initial pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback0;

    public CampusMapItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CampusMapItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are cast by slot, so this order must match the mapping: 0 container, 1 title, 2
        // subtitle, 3 divider, 4 details layout. The zero means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[11]
            , (com.velsazo.mijnstucommapp.views.DashDividerLine) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags the layout used to mark the bound views; setRootTag then stores this
        // binding on the root view.
        this.divider.setTag(null);
        this.container.setTag(null);
        this.detailsLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new com.velsazo.mijnstucommapp.listeners.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the initial bit 0x10 alone; both masks 0x16 and 0x18
                // contain it, so the next pass updates every view.
                mDirtyFlags = 0x10L;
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
        // Stays true for the four declared ids and becomes false for any other id, so the caller
        // can tell the value was not applied.
        boolean variableSet = true;
        // variable ids: 39 action, 4 building, 58 viewModel, 43 expanded
        if (39 == variableId) {
            setAction((java.lang.Runnable) variable);
        }
        else if (4 == variableId) {
            setBuilding((com.velsazo.mijnstucommapp.models.campus_map.Building) variable);
        }
        else if (58 == variableId) {
            setViewModel((com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel) variable);
        }
        else if (43 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in neither mask of executeBindings, so a new action updates no view; handleClick
     * reads it at the next tap.
     */
    @Override
    public void setAction(@Nullable java.lang.Runnable Action) {
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is in the 0x16 mask. Example: calling setBuilding and setExpanded before the frame
     * leaves the flags at 0xA; 0xA & 0x16 = 0x2 refreshes both texts and 0xA & 0x18 = 0x8
     * refreshes visibility, all in one pass.
     */
    @Override
    public void setBuilding(@Nullable com.velsazo.mijnstucommapp.models.campus_map.Building Building) {
        this.mBuilding = Building;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is also in the 0x16 mask, because both text lookups go through the view model.
     */
    @Override
    public void setViewModel(@Nullable com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    /**
     * Declared only here, not in the base; bit 0x8 is only in the 0x18 mask, so it changes
     * visibility without rereading the texts.
     */
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock the setters use, so a setter running
        // during this pass leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velsazo.mijnstucommapp.models.campus_map.Building building = mBuilding;
        com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel viewModel = mViewModel;
        java.lang.Boolean expanded = mExpanded;
        int viewModelGetResourceIdTitle = 0;
        java.lang.String buildingTitle = null;
        java.lang.String buildingGetSubtitle = null;
        java.lang.String androidViewViewGetContextGetStringViewModelGetResourceIdTitleViewModelGetResourceIdTitle0 = null;
        java.lang.String androidViewViewGetContextGetStringViewModelGetResourceIdGetSubtitleViewModelGetResourceIdGetSubtitle = null;
        int viewModelGetResourceIdGetSubtitle = 0;
        int expandedIntVISIBLEExpandedIntGONE = 0;

        // Each string is looked up as an int resource id through viewModel.getResourceId and then
        // read with getString from the root view's context.
        if ((dirtyFlags & 0x16L) != 0) {
                if (building != null) {
                    // read building.title
                    buildingTitle = building.getTitle();
                    // read building.subtitle
                    buildingGetSubtitle = building.getSubtitle();
                }


                if (viewModel != null) {
                    // read viewModel.getResourceId(building.title)
                    viewModelGetResourceIdTitle = viewModel.getResourceId(buildingTitle);
                    // read viewModel.getResourceId(building.subtitle)
                    viewModelGetResourceIdGetSubtitle = viewModel.getResourceId(buildingGetSubtitle);
                }
                // read android.view.View.getContext().getString(viewModel.getResourceId(building.title))
                androidViewViewGetContextGetStringViewModelGetResourceIdTitleViewModelGetResourceIdTitle0 = getRoot().getContext().getString(viewModelGetResourceIdTitle);
                // read android.view.View.getContext().getString(viewModel.getResourceId(building.subtitle))
                androidViewViewGetContextGetStringViewModelGetResourceIdGetSubtitleViewModelGetResourceIdGetSubtitle = getRoot().getContext().getString(viewModelGetResourceIdGetSubtitle);
        }
        // safeUnbox turns a null Boolean into false, so an unset flag gives View.GONE and true
        // gives View.VISIBLE.
        if ((dirtyFlags & 0x18L) != 0) {



                    // read expanded ? View.VISIBLE : View.GONE
                    expandedIntVISIBLEExpandedIntGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(expanded))) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                    if((dirtyFlags & 0x18L) != 0) {
                        if(androidx.databinding.ViewDataBinding.safeUnbox(expanded)) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.divider.setVisibility(expandedIntVISIBLEExpandedIntGONE);
            this.detailsLayout.setVisibility(expandedIntVISIBLEExpandedIntGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.container.setOnClickListener(mCallback0);
        }
        // Uses the same 0x16 mask as the computation above, so the texts written are the ones just
        // computed, never the null defaults.
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, androidViewViewGetContextGetStringViewModelGetResourceIdTitleViewModelGetResourceIdTitle0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, androidViewViewGetContextGetStringViewModelGetResourceIdGetSubtitleViewModelGetResourceIdGetSubtitle);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int index, android.view.View callbackArg1) {
        // localize variables for thread safety
        // action
        java.lang.Runnable action = mAction;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel viewModel = mViewModel;



        // The fields are copied to locals once, so a setter running between the null check and the
        // call cannot swap the view model; with no view model set, a tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {






            // The action is handed to the view model rather than run here.
            viewModel.runSafely(action);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): action
        flag 1 (0x2L): building
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): expanded
        flag 4 (0x10L): initial binding
        flag 5 (0x20L): expanded ? View.VISIBLE : View.GONE
        flag 6 (0x40L): expanded ? View.VISIBLE : View.GONE
    flag mapping end*/
}
