/*
 * Holds a settings section's view model and module and turns them into the section header's icon
 * and title. The card and its RecyclerView are only handed to the superclass. Each setter records
 * its change as a dirty bit and asks for a rebind. executeBindings later takes all pending bits at
 * once and redraws the header. Its one mask covers all three bits, so any setter or invalidateAll
 * redraws the icon and the title together.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.models.config.Module;

/**
 * Binds one settings section: its icon (when the module names one) and its title, both resolved
 * from the module's names, above the card that holds the section's rows. The view holder fills
 * the rows. Dirty bits: 0x1 view model, 0x2 module, 0x4 full rebind.
 */
public class SettingsSectionCardBinding2 extends SettingsSectionCardBinding {

    /**
     * No included layouts, and no views are located by id: all five views are found by their tags
     * in mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with the full rebind bit.
     */
    private long mDirtyFlags = -1L;

    public SettingsSectionCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, as the casts below assign them: 0 is the root layout, 1 the icon, 2 the
        // title, 3 the card and 4 the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SettingsSectionCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are registered, so onFieldChange has nothing to
        // act on.
        super(bindingComponent, root, 0
            , (CardView) bindings[3]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.card.setTag(null);
        this.recyclerView.setTag(null);
        // Stores the binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so bits left by earlier setters are dropped; that
                // does no harm because 0x4 alone passes the 0x7 check in executeBindings.
                mDirtyFlags = 0x4L;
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
        // An id that matches neither branch leaves both fields untouched and returns false. A
        // matching id with an object of the wrong type throws ClassCastException at the cast.
        if (58 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else if (30 == variableId) {
            setModule((Module) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags,
            // so a change made during a binding pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that the view model changed, then schedules the
        // rebind.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setModule(@Nullable Module Module) {
        this.mModule = Module;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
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
            // The flags are taken and zeroed in one locked step, so each bit is acted on by
            // exactly one pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = mViewModel;
        Module module = mModule;

        // 0x7 is all three bits. For example, setModule alone (0x2) still recomputes both the icon
        // and the title from both fields.
        if ((dirtyFlags & 0x7L) != 0) {
            // False whenever either field is null, so the icon's visibility is set to false
            // without asking the view model.
            boolean hasIcon = viewModel != null && module != null && viewModel.hasIcon(module);
            BindingAdapters.setVisible(this.icon, hasIcon);
            // When not visible, the icon keeps the image and tint of the last module that had one.
            if (hasIcon) {
                BindingAdapters.setImageResourceIfSet(this.icon, viewModel.getIconResId(module.getIcon()));
                BindingAdapters.setImageTint(this.icon, viewModel.getIconColor());
            }
            // The title is emptied first; with a null view model or module, the resource id passed
            // next is 0.
            this.title.setText(null);
            BindingAdapters.setText(this.title, viewModel != null && module != null ? viewModel.getTextResId(module.getName()) : 0);
        }
    }
}
