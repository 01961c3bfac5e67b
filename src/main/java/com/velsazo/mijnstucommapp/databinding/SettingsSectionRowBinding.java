/*
 * Shows one settings row from a view model and a module: the row's visibility, its icon and title,
 * an optional theme subtitle, and a switch, with a click listener chosen per row. Setters and the
 * observed theme label LiveData each set a dirty bit and request a rebind. executeBindings then
 * picks which blocks to redo from those bits. A click goes through mCallback to
 * onSettingsItemClick, and a switch change goes through onCheckedChanged to setImageDownloads;
 * both read the fields as they are at that moment.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.models.config.Module;

/**
 * Binds one settings row (the module is the row's item): its icon and title resolved from the
 * module's names, the current theme under the dark mode row, and the switch of the image
 * download row. A click on any other row opens what the module names. Items the view model does
 * not count as visible are hidden. Local field 0: the view model's theme label. Dirty bits: 0x1
 * theme label, 0x2 module, 0x4 view model, 0x8 full rebind. The switch's listener is detached
 * while the binding sets it, so a rebound row does not store its state.
 */
public class SettingsSectionRowBinding extends SettingsModuleItemBinding
        implements CompoundButton.OnCheckedChangeListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Built once in the constructor and reused, so a rebind only attaches or removes this same
     * listener.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public SettingsSectionRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root layout, 1 the icon, 2 the title, 3 the subtitle and 4 the switch.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SettingsSectionRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, where executeBindings registers the theme label LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (SwitchCompat) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // Reads mViewModel and mModule when clicked, not when built, so it follows later setter
        // calls. It does nothing if either is null.
        mCallback = v -> {
            SettingsViewModel viewModel = mViewModel;
            if (viewModel != null && mModule != null) {
                viewModel.onSettingsItemClick(mModule);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits; 0x8 alone passes every mask in executeBindings.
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
        // Only ids 23 and 58 are accepted. Any other id returns false and leaves the row
        // unchanged.
        if (23 == variableId) {
            setModule((Module) variable);
        }
        else if (58 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModule(@Nullable Module Module) {
        this.mModule = Module;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported for local field 0 with field id 0 marks the theme label dirty and
        // returns true, so a rebind follows. Any other report is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        SettingsViewModel viewModel = mViewModel;
        Module module = mModule;
        // These are computed on every pass, whatever bits are set, because the subtitle block
        // needs them even when only the label changed.
        LiveData<String> themeLabel = viewModel != null ? viewModel.themeLabel : null;
        boolean darkModeItem = viewModel != null && module != null && viewModel.isDarkModeItem(module);

        // The LiveData is re-registered only for a new view model or a full rebind. After
        // setModule alone (0x2), 0x2 & 0xc is 0, so the existing registration stays. After
        // setViewModel (0x4), the new view model's label is observed instead.
        if ((dirtyFlags & 0xcL) != 0) {
            updateLiveDataRegistration(0, themeLabel);
        }

        // A label change alone (0x1) skips this block, because 0x1 & 0xe is 0; only the subtitle
        // is redone.
        if ((dirtyFlags & 0xeL) != 0) {
            // The row's visibility is false when the view model is null or does not count the
            // module as visible.
            BindingAdapters.setVisible(this.mboundView0, viewModel != null && viewModel.isVisibleItem(module));
            boolean hasIcon = viewModel != null && module != null && viewModel.hasIcon(module);
            BindingAdapters.setVisible(this.icon, hasIcon);
            if (hasIcon) {
                BindingAdapters.setImageResourceIfSet(this.icon, viewModel.getIconResId(module.getIcon()));
                BindingAdapters.setImageTint(this.icon, viewModel.getIconColor());
            }
            this.title.setText(null);
            BindingAdapters.setText(this.title, viewModel != null && module != null ? viewModel.getTextResId(module.getName()) : 0);

            boolean imageDownloadItem = viewModel != null && module != null && viewModel.isImageDownloadItem(module);
            BindingAdapters.setVisible(this.toggle, imageDownloadItem);
            // Without detaching the listener, setChecked would call onCheckedChanged and pass the
            // bound value on to setImageDownloads.
            this.toggle.setOnCheckedChangeListener(null);
            // On every row except the image download row, the switch is not visible and is set
            // unchecked.
            this.toggle.setChecked(imageDownloadItem && viewModel.isImageDownloadSetting(module));
            this.toggle.setOnCheckedChangeListener(this);
            // The switch row is changed with its switch; the other rows open their screen.
            this.mboundView0.setOnClickListener(imageDownloadItem ? null : mCallback);
        }
        // 0xf is every bit, so the subtitle is redone on any change, including a label update. It
        // reads the LiveData's current value, which is null if no value has been set yet.
        if ((dirtyFlags & 0xfL) != 0) {
            BindingAdapters.setVisible(this.subtitle, darkModeItem);
            this.subtitle.setText(darkModeItem && themeLabel != null ? themeLabel.getValue() : null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no view model the change is dropped. The module passed on may be null.
        SettingsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.setImageDownloads(isChecked, mModule);
        }
    }
}
