/*
 * Binds one floor row of the campus map: it shows the floor's title and, when the row is tapped,
 * asks the view model to open the building at that floor. Setters store a value, set one
 * dirtyFlags bit and request a rebind. executeBindings then takes and clears the bits under the
 * lock and updates only the views whose inputs changed. The click listener is created once and
 * attached on the first full pass, and handleClick reads the current fields at tap time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijntio.R;

public class CampusMapFloorBinding extends CampusMapBaseBinding implements IndexedClickListener.ClickHandler {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 2 of the mapped array is found by this id; slots 0 and 1 are the container and title
    // cast in the private constructor.
    sViewsWithIds.put(R.id.iv_dotted_line_under, 2);
  }
  private final View.OnClickListener callback;

  public CampusMapFloorBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CampusMapFloorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (DashDividerLine) bindings[2]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[1]
        );
    // Clears the tags mapBindings used to locate these views.
    this.container.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // Built with this binding as handler and index 1; handleClick ignores the index because the
    // row is the only clickable view.
    callback = new IndexedClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x8 alone means a full rebind, since every mask in
      // executeBindings contains that bit.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      setFloor((Floor) variable);
    }
    else if (4 == variableId) {
      setBuilding((Building) variable);
    }
    else if (58 == variableId) {
      setViewModel((CampusMapViewModel) variable);
    }
    else {
      // Any other id is reported with false, leaving fields and flags untouched.
      variableSet = false;
    }
    return variableSet;
  }

  public void setBuilding(Building Building) {
    this.building = Building;
    synchronized(this) {
      // Building has no bit in the 0xd mask, so this rebind updates no view; the building is only
      // read when the row is tapped.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setFloor(Floor Floor) {
    this.floor = Floor;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }
  public void setViewModel(CampusMapViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void handleClick(int sourceViewId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    final Floor floor = this.floor;
    final Building building = this.building;
    final CampusMapViewModel viewModel = this.viewModel;
    boolean viewModelJavaLangObjectNull = false;

    // Without a view model a tap does nothing; floor and building are passed on even if null.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.openBuilding(building, floor);
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Clearing under the lock means a setter running during binding sets fresh bits and requests
      // another pass instead of being lost.
      this.dirtyFlags = 0;
    }
    final Floor floor = this.floor;
    final CampusMapViewModel viewModel = this.viewModel;
    java.lang.String floorGetTitle = null;
    int viewModelGetResourceIdFloorGetTitle = 0;
    android.content.Context androidStringFloorTitle = null;
    java.lang.String androidStringFloorTitleFloorGetTitle = null;

    // 0xd is floor, viewModel or full rebind (0x1|0x4|0x8); e.g. after setFloor alone the flags
    // are 0x1, 0x1 & 0xd is nonzero, so the title is recomputed.
    if ((dirtyFlags & 0xdL) != 0) {

        floorGetTitle = (floor != null) ? floor.getTitle() : null;
        viewModelGetResourceIdFloorGetTitle = (viewModel != null) ? viewModel.getResourceId(floorGetTitle) : 0;
        androidStringFloorTitle = getRoot().getContext();
        // The text is a string resource looked up in the root view's Context by the id the view
        // model returns for the floor title.
        androidStringFloorTitleFloorGetTitle = (androidStringFloorTitle).getString(viewModelGetResourceIdFloorGetTitle);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // Only the full-rebind bit attaches the listener; the same callback then stays on the view,
      // so later passes skip this step.
      this.container.setOnClickListener(callback);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      TextViewBindingAdapter.setText(this.title, androidStringFloorTitleFloorGetTitle);
    }
  }
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): floor
      flag 1 (0x2L): building
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
