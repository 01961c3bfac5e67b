/*
 * Shows the rows of the selected tab, or a placeholder text in their place when the tab is empty.
 * Two LiveData values from the view model are observed, the rows in slot 0 and the empty flag in
 * slot 1, and both are fetched again only on a new view model or a full rebind. executeBindings
 * reads the rows and the empty flag on their bits and looks up the placeholder resource from the
 * selected tab's type. It then fills the list and switches which of the text and the list is
 * visible.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardType;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds student_card_properties_list_fragment, the info and internship tabs: the rows of the
 * selected tab, or the tab's placeholder text when it has nothing to show. Dirty bits: 0x1 rows,
 * 0x2 tab empty, 0x4 view model, 0x8 full rebind.
 */
public class StudentCardPropertiesListFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The list is found by id at index 2, so the constructor does not clear its tag.
        sViewsWithIds.put(R.id.rv_student_card_properties_list, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final RecyclerView rvStudentCardPropertiesList;

    @Nullable
    private StudentCardViewModel mViewModel;
    /**
     * Held so that changes in slots 0 and 1 read the instances that are registered.
     */
    @Nullable
    private LiveData<List<GenericDetailItem>> mTabItems;
    @Nullable
    private LiveData<Boolean> mTabEmpty;

    private long mDirtyFlags = -1L;

    public StudentCardPropertiesListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StudentCardPropertiesListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots, matching the bound check in onFieldChange.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.rvStudentCardPropertiesList = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (58 == variableId) {
            setViewModel((StudentCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StudentCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public StudentCardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: when the empty flag in slot 1 changes, 1 << 1 = 0x2 is set, so only the 0xe
        // block runs and the list's items are left alone.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudentCardViewModel viewModel = mViewModel;
        List<GenericDetailItem> tabItems = null;
        boolean tabEmpty = false;
        // 0 is what the text view gets whenever no valid tab type is found.
        int placeholderRes = 0;

        if ((dirtyFlags & 0xcL) != 0) {
            // These getters build a new LiveData on each call, so they are taken once per view model.
            mTabItems = viewModel != null ? viewModel.getTabItems() : null;
            updateLiveDataRegistration(0, mTabItems);
            mTabEmpty = viewModel != null ? viewModel.isTabEmpty() : null;
            updateLiveDataRegistration(1, mTabEmpty);
        }
        // 0xd is the rows bit 0x1 plus view model and full rebind; a null view model gives the
        // list null.
        if ((dirtyFlags & 0xdL) != 0) {
            tabItems = mTabItems != null ? mTabItems.getValue() : null;
        }
        // 0xe is the empty bit 0x2 plus 0xc; the placeholder is worked out only here, so switching
        // tabs updates it only when the empty flag also changes or the view model is set again.
        if ((dirtyFlags & 0xeL) != 0) {
            tabEmpty = ViewDataBinding.safeUnbox(mTabEmpty != null ? mTabEmpty.getValue() : null);
            // The selected tab is read, not observed: its single events belong to the screen.
            Integer tab = viewModel != null ? viewModel.selectedTab.getValue() : null;
            List<StudentCardType> tabTypes = viewModel != null ? viewModel.getTabTypes() : null;
            // Guards against null and out-of-range values: with two tab types, tab 2 or tab -1
            // leaves placeholderRes at 0.
            if (tab != null && tabTypes != null && tab >= 0 && tab < tabTypes.size()) {
                placeholderRes = tabTypes.get(tab).getPlaceholderRes();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Items are passed on even while the list is hidden.
            BindingAdapters.setItems(this.rvStudentCardPropertiesList, tabItems);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setText(this.mboundView1, placeholderRes);
            // The text and the list get opposite visibilities; a null empty flag unboxes to false,
            // so the list shows and the text hides.
            BindingAdapters.setVisible(this.mboundView1, tabEmpty);
            BindingAdapters.setVisible(this.rvStudentCardPropertiesList, !tabEmpty);
        }
    }
}
