/*
 * Binds the campus map header layout to a CampusMapViewModel and keeps its views in step with
 * three LiveData values: the building title, the floor-selector visibility and the floor title.
 * Each LiveData change sets one bit in mDirtyFlags. Setting the view model sets bit 8, and
 * invalidateAll sets bit 16. After a rebind request the library calls executeBindings, which takes
 * and clears the bits and updates only the views whose masks overlap them. The header back icon
 * and the card click reach the view model through IndexedRunnable and IndexedClickListener, which
 * call back into runCallback and handleClick.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.github.barteksc.pdfviewer.PDFView;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

public class CampusMapHeaderBinding extends CampusMapBinding implements IndexedClickListener.ClickHandler, IndexedRunnable.RunnableHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views need only a slot in the bindings array, so mapBindings places them at indices 7
     * to 9. They come after the views at 0 to 6, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pdfView, 7);
        sViewsWithIds.put(R.id.iv_campus_circle, 8);
        sViewsWithIds.put(R.id.iv_campus_map_icon, 9);
    }
    private final RelativeLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Bit layout: 1 is the building title, 2 the floor-selector visibility, 4 the floor title, 8 a
     * new view model and 16 a full rebind. The -1 start value is replaced by invalidateAll before
     * the constructor returns.
     */
    private long mDirtyFlags = -1L;
    private final Runnable mBackRunnable;

    public CampusMapHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 10 covers slots 0 to 9: seven bound views plus the three id-only
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CampusMapHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData observer slots, which are the local field ids 0 to 2
        // handled in onFieldChange.
        super(bindingComponent, root, 3, (CustomHeader)bindings[1], (CardView)bindings[3], (ImageView)bindings[8], (ImageView)bindings[6], (ImageView)bindings[9], (TextView)bindings[5], (TextView)bindings[4], (PDFView)bindings[7], (View)bindings[2]);
        this.header.setTag(null);
        this.card.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (RelativeLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.divider.setTag(null);
        // Tags the root so that the binding can be found again from the root view.
        this.setRootTag(root);
        // The indices 2 and 1 are handed back to handleClick and runCallback. With only one
        // listener of each kind, both methods ignore them.
        this.mCallback1 = new IndexedClickListener(this, 2);
        this.mBackRunnable = new IndexedRunnable(this, 1);
        // Schedules a full rebind so that every view is set on the first pass, even before a view
        // model arrives.
        this.invalidateAll();
    }

    /**
     * Observer for slot 1, the floor-selector visibility. Only a fieldId of 0 marks bit 2.
     * Returning true tells ViewDataBinding that a rebind is needed.
     */
    private boolean onVisibilityChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    /**
     * Observer for slot 0, the building title LiveData. It sets bit 1 only when fieldId is 0.
     */
    private boolean onTitleChanged(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Observer for slot 2, the floor title LiveData. It sets bit 4 only when fieldId is 0.
     */
    private boolean onCircleColorChanged(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-rebind bit.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // 16 marks a full rebind of every view
        synchronized(this) {
            // Assigning instead of OR-ing drops finer bits, but that loses nothing: 16 is part of
            // every mask that executeBindings tests.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Unknown slots report no
        // change, so no rebind follows.
        switch(localFieldId) {
            case 0:
                return this.onTitleChanged((LiveData)object, fieldId);
            case 1:
                return this.onVisibilityChanged((LiveData)object, fieldId);
            case 2:
                return this.onCircleColorChanged((LiveData)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 58 is the only variable id taken, and it is the same id notified in setViewModel. Any
        // other id returns false so the caller knows the variable was not applied.
        if (58 == variableId) {
            this.setViewModel((CampusMapViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(CampusMapViewModel viewModel) {
        this.campusMapViewModel = viewModel;
        synchronized(this) {
            // Bit 8 is in every value mask (25, 24, 26 and 28) but not in 16. A new view model
            // therefore re-reads all values without re-installing the click and back listeners.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int viewId, View view) {
        // With a null view model the card click does nothing.
        CampusMapViewModel viewModel = this.campusMapViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.updateFloorSelection();
        }
    }

    @Override
    public final void runCallback(int localFieldId) {
        // The back runnable calls refresh on the view model, typed here as its BaseViewModel
        // parent. Without a view model nothing happens.
        BaseViewModel viewModel = this.campusMapViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.refresh();
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a LiveData change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CampusMapViewModel viewModel = this.campusMapViewModel;
        boolean viewModelShowFloorSelectorSetVisible = false;
        int viewModelEndSpacingMarginEnd;
        Integer viewModelFloorTitleResLiveDataSetTextRes;
        Integer viewModelBuildingTitleResSetTextRes;
        // 31 is the union of all five bits. When none of them is set, every value below keeps its
        // default and no view is touched.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                LiveData<Integer> buildingTitleRes;
                if (viewModel != null) {
                    buildingTitleRes = viewModel.getBuildingTitleRes();
                } else {
                    buildingTitleRes = null;
                }

                // Registering on every pass moves the slot-0 observer to whatever LiveData the
                // current view model returns, or drops it when that is null.
                this.updateLiveDataRegistration(0, buildingTitleRes);
                if (buildingTitleRes != null) {
                    viewModelBuildingTitleResSetTextRes = buildingTitleRes.getValue();
                } else {
                    viewModelBuildingTitleResSetTextRes = null;
                }
            } else {
                viewModelBuildingTitleResSetTextRes = null;
            }

            // 24 is the full-rebind bit plus the view-model bit. The dimen resource id is handed
            // to getEndSpacing, and the height falls back to 0 without a view model.
            viewModelEndSpacingMarginEnd = (dirtyFlags & 24L) != 0L && viewModel != null ? viewModel.getEndSpacing(R.dimen.header_default_transparent_header_overlay) : 0;

            if ((dirtyFlags & 26L) != 0L) {
                LiveData<Boolean> showFloorSelector;
                if (viewModel != null) {
                    showFloorSelector = viewModel.getShowFloorSelector();
                } else {
                    showFloorSelector = null;
                }

                this.updateLiveDataRegistration(1, showFloorSelector);
                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelShowFloorSelectorSetVisible = ViewDataBinding.safeUnbox(showFloorSelector != null ? showFloorSelector.getValue() : null);
            }

            // Example: only the floor title changes, so flags = 4. Then 4&25 and 4&26 are 0 while
            // 4&28 is 4, so only the subtitle is re-read and set.
            if ((dirtyFlags & 28L) != 0L) {
                LiveData<Integer> floorTitleResLiveData;
                if (viewModel != null) {
                    floorTitleResLiveData = viewModel.getFloorTitleResLiveData();
                } else {
                    floorTitleResLiveData = null;
                }

                this.updateLiveDataRegistration(2, floorTitleResLiveData);
                if (floorTitleResLiveData != null) {
                    viewModelFloorTitleResLiveDataSetTextRes = floorTitleResLiveData.getValue();
                } else {
                    viewModelFloorTitleResLiveDataSetTextRes = null;
                }
            } else {
                viewModelFloorTitleResLiveDataSetTextRes = null;
            }
        } else {
            viewModelFloorTitleResLiveDataSetTextRes = null;
            viewModelEndSpacingMarginEnd = 0;
            viewModelBuildingTitleResSetTextRes = null;
        }

        // Static wiring that runs only on a full rebind. A new view model alone (flags 8) does not
        // repeat it.
        if ((dirtyFlags & 16L) != 0L) {
            CustomHeader.setLeftIconClickRunnable2(this.header, this.mBackRunnable);
            this.header.setIconLeft(R.drawable.ic_chevron_left);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            this.card.setOnClickListener(this.mCallback1);
        }

        if ((dirtyFlags & 26L) != 0L) {
            BindingAdapters.setVisible(this.imageView, viewModelShowFloorSelectorSetVisible);
        }

        if ((dirtyFlags & 25L) != 0L) {
            BindingAdapters.setText(this.titleView, viewModelBuildingTitleResSetTextRes);
        }

        if ((dirtyFlags & 28L) != 0L) {
            BindingAdapters.setText(this.subtitleView, viewModelFloorTitleResLiveDataSetTextRes);
        }

        if ((dirtyFlags & 24L) != 0L) {
            // The divider height tracks the view model's end spacing and is re-applied only on a
            // full rebind or a new view model.
            BindingAdapters.setHeight(this.divider, viewModelEndSpacingMarginEnd);
        }

    }
}
