/*
 * Draws one theme choice in the settings theme dialog and stores that theme when its row is
 * clicked. The dialog supplies item, selected and viewModel through the setters or setVariable;
 * each setter sets a dirty bit and asks for a rebind. executeBindings then updates only what
 * depends on the changed bits: the label text, or the check icon and label colour. The click
 * listener reads the inherited fields at click time, so it acts on the item bound last.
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

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.util.ThemeUtils.ThemeMode;
import com.velsazo.mijntio.R;

/**
 * Binds one row of the theme dialog: the theme's label, marked with the check icon and the
 * selected colour when it is the current theme. A click stores the theme. Dirty bits: 0x1 item,
 * 0x2 selected, 0x4 view model, 0x8 full rebind.
 */
public class SettingThemeTypeDropdownDialogListItemBinding extends SettingsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    private final View.OnClickListener mCallback;

    /**
     * Replaced by the full-rebind bit 0x8 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public SettingThemeTypeDropdownDialogListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the row at index 0, the check icon at 1 and the label at 2; no
        // views are mapped by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SettingThemeTypeDropdownDialogListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A click that comes before both the view model and the theme are set does nothing.
        mCallback = v -> {
            SettingsViewModel viewModel = mViewModel;
            if (viewModel != null && mItem != null) {
                viewModel.setThemeType(mItem);
            }
        };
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
        // Ids 23, 43 and 58 map to the three setters; any other id returns false and changes
        // nothing.
        if (23 == variableId) {
            setItem((ThemeMode) variable);
        }
        else if (43 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ThemeMode Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // Bit 0x4 drives no binding step, since only the click listener needs the view model.
        this.mViewModel = ViewModel;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeMode item = mItem;
        // A null selection renders as not selected.
        boolean selected = ViewDataBinding.safeUnbox(mSelected);

        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is a single object, so it is attached only on the full rebind.
            this.mboundView0.setOnClickListener(mCallback);
        }
        // Mask 0x9 covers item or full rebind; with no item, the label is bound with resource id
        // 0.
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.setText(this.label, item != null ? item.getLabelRes() : 0);
        }
        // Mask 0xa covers selected or full rebind: true shows the icon and uses the selected
        // colour, while false or null passes false to setVisible and uses the title text colour.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.icon, selected);
            this.label.setTextColor(ViewDataBinding.getColorFromResource(this.label,
                    selected ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
    }
}
