/*
 * Binds the search card: a dropdown of search types and the query field. Unlike the row bindings,
 * it observes two LiveData values as local fields 0 and 1. onFieldChange turns their change events
 * into dirty bits, so the dropdown is rebound when either emits. The dropdown callback and text
 * watcher route back through runCallback and handleTextChanged by index, reading the view model at
 * event time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.listeners.IndexedTextWatcher;
import com.velsazo.mijnstucommapp.views.DropdownCard;
import com.velsazo.mijnstucommapp.views.card.CardItem;

import java.util.List;

/**
 * Binds the search row of the subscription search list: the dropdown with the search types (shown
 * when there are any; a tap asks for the type dialog) and the query field, whose text goes to the
 * view model. Local fields: 0 type items, 1 selected type index. Dirty bits: 0x1, 0x2 those
 * fields, 0x4 view model, 0x8 full rebind.
 */
public class TimetableSubscriptionSearchSearchCardBinding extends TimetableSearchBinding
        implements IndexedRunnable.RunnableHandler, IndexedTextWatcher.TextChangedHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final RelativeLayout searchBackground;
    private final Runnable dropdownRunnable;
    /**
     * Passed as the after-text-changed listener, so handleTextChanged receives the whole Editable
     * after each edit.
     */
    private final IndexedTextWatcher queryWatcher;

    @Nullable
    private LiveData<List<CardItem>> typeItems;

    private long mDirtyFlags = -1L;

    public TimetableSubscriptionSearchSearchCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 mapped views are: 0 the container, 1 the dropdown, 2 the search background, 3 the
        // query field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionSearchSearchCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 2 local fields, the slots that updateLiveDataRegistration fills with the
        // observed LiveData.
        super(bindingComponent, root, 2
                , (EditText) bindings[3]
                , (RelativeLayout) bindings[2]
                , (DropdownCard) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        // bindings[2] is also passed to the base class above, so both references point to the same
        // layout.
        this.searchBackground = (RelativeLayout) bindings[2];
        this.searchBackground.setTag(null);
        this.searchField.setTag(null);
        this.dropdown.setTag(null);
        setRootTag(root);
        // listeners
        dropdownRunnable = new IndexedRunnable(this, 1);
        queryWatcher = new IndexedTextWatcher(this, 2);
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
        // The view model is the only variable this layout takes; any other id returns false.
        if (58 == variableId) {
            setViewModel((TimetableSubscriptionSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TimetableSubscriptionSearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData reports. Other ids, or slots outside
        // 0..1, are ignored. For example, when selectedTypeIndex emits, local field 1 sets bit
        // 0x2, and that passes the 0xf test below.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        // Returning true makes the base binding request a rebind for the new bit.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimetableSubscriptionSearchViewModel viewModel = this.viewModel;
        // Read from the view model on each pass. It is registered only in the 0xc block, so this
        // value and the observed one stay the same while the view model is unchanged.
        LiveData<Integer> selectedTypeIndex = viewModel != null ? viewModel.selectedTypeIndex : null;

        // 0xc covers a view model change (0x4) or a full rebind (0x8). Registering a slot replaces
        // the LiveData it observed before, and registering null stops observing. With no view
        // model, the dropdown is hidden.
        if ((dirtyFlags & 0xcL) != 0) {
            // getTypeItems builds a new LiveData on each call, so it is read once per view model.
            typeItems = viewModel != null ? viewModel.getTypeItems() : null;
            updateLiveDataRegistration(0, typeItems);
            updateLiveDataRegistration(1, selectedTypeIndex);
            BindingAdapters.setVisible(this.dropdown, viewModel != null && viewModel.hasSearchTypes());
        }
        // 0xd covers changed items (0x1), a new view model (0x4) or a full rebind (0x8). If the
        // list is still null, the dropdown keeps the lines it had.
        if ((dirtyFlags & 0xdL) != 0) {
            List<CardItem> items = typeItems != null ? typeItems.getValue() : null;
            if (items != null) {
                DropdownCard.setCardLines2(this.dropdown, items);
            }
        }
        // 0xf also includes 0x1, so the selection is reapplied after the lines are replaced. A
        // missing index or view model unboxes to 0.
        if ((dirtyFlags & 0xfL) != 0) {
            DropdownCard.setSelectedIndex2(this.dropdown, ViewDataBinding.safeUnbox(selectedTypeIndex != null ? selectedTypeIndex.getValue() : null));
        }
        // Both listeners are fixed objects, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            DropdownCard.setDropdownCardRunnable2(this.dropdown, dropdownRunnable);
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, queryWatcher, null);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void runCallback(int sourceId) {
        TimetableSubscriptionSearchViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.requestTypeDialog();
        }
    }

    @Override
    public final void handleTextChanged(int sourceId, Editable s) {
        TimetableSubscriptionSearchViewModel viewModel = this.viewModel;
        // A null Editable is skipped, so the view model receives only real text.
        if (viewModel != null && s != null) {
            viewModel.onQueryChanged(s);
        }
    }
}
