/*
 * Binds one row of the search-type dropdown: the row's string becomes the title, a Boolean shows
 * or hides the check icon and picks the text colour, and a tap hands the row's string to the view
 * model. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * later takes and clears the bits under the lock and writes only the views those bits cover. The
 * click listener is attached only on the full pass that the constructor's invalidateAll schedules.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijntio.R;

/**
 * One search type in the type dialog of the subscription search: the type's name (the row's item,
 * variable 23) and a check mark when it is the selected one (variable 43); a tap selects the type
 * in the view model. Dirty bits: 0x1 name, 0x2 selected, 0x4 view model, 0x8 full rebind.
 */
public class TimetableSubscriptionsSearchDropdownDialogListItemBinding extends TimetableSubscriptionSearchBinding2 implements IndexedClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, every view is found through its layout binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout container;
    private final View.OnClickListener clickListener;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with the full-rebind
     * bit.
     */
    private long mDirtyFlags = -1L;

    public TimetableSubscriptionsSearchDropdownDialogListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the title at 1 and the icon at 2, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionsSearchDropdownDialogListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is watched; onFieldChange can therefore
        // never mark anything dirty.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.container = (LinearLayout) bindings[0];
        // The binding tags were needed only so mapBindings could find the views; clearing them
        // leaves the views' tags free.
        this.container.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // Schedules the first pass with the full-rebind bit, so every view gets a value and the
        // listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. One bit is enough because each mask in
                // executeBindings (0x9, 0xa, 0x8) includes 0x8.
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
        // Ids 23, 43 and 58 map to the name, the selected flag and the view model. Any other id
        // returns false, and a value of the wrong type fails its cast.
        if (23 == variableId) {
            setSearchText((String) variable);
        }
        else if (43 == variableId) {
            setSearchEnabled((Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableSubscriptionSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock and only the dirty bit inside it, so a pass already
     * running may read either the old or the new name.
     */
    public void setSearchText(@Nullable String SearchText) {
        this.searchText = SearchText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setSearchEnabled(@Nullable Boolean SearchEnabled) {
        this.searchEnabled = SearchEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step means a setter called during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String searchText = this.searchText;
        // A null Boolean unboxes to false, so a row whose flag was never set shows as unselected.
        boolean selected = ViewDataBinding.safeUnbox(this.searchEnabled);

        // 0x9 is the name bit or the full bit.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, searchText);
        }
        // 0xa is the selected bit or the full bit. For example, setSearchEnabled(true) leaves the
        // flags at 0x2. Then 0x2 & 0x9 is 0, so the title text is left alone, and 0x2 & 0xa is 2,
        // so the icon and colour update.
        if ((dirtyFlags & 0xaL) != 0) {
            // The selected type shows the check mark and the selection colour.
            this.iconImage.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // The tint is needed only when the icon shows. INVISIBLE, unlike GONE, keeps the
            // icon's space, so the title does not move when the selection changes.
            if (selected) {
                BindingAdapters.setImageTint(this.iconImage, getColorFromResource(this.iconImage, R.color.dropdown_dialog_selected_color));
            }
            this.titleText.setTextColor(getColorFromResource(this.titleText, selected
                    ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The view model is read when the tap happens, and a row without one ignores taps. The
        // type passed on is the row's current name string.
        TimetableSubscriptionSearchViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.selectSearchType(this.searchText);
        }
    }
}
