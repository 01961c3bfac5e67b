/*
 * Binds the deprecation notice card on the dashboard, whose only bound value is the tint of its
 * image. The image and the first text view go to the DashboardBinding superclass, while this class
 * keeps the root card and the description text itself. setViewModel marks bit 0x1 and asks for a
 * rebind. executeBindings then reads the icon colour from the view model and tints the image.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijntio.R;

/**
 * Binds dashboard_deprecated_notification_card, the card telling that the device's Android
 * version will soon no longer be supported: its icon takes the view model's icon colour. Dirty
 * bits: 0x1 view model, 0x2 full rebind.
 */
public class DashboardDeprecatedNotificationCardBinding extends DashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView descriptionText;

    private long mDirtyFlags = -1L;

    public DashboardDeprecatedNotificationCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds four tagged views: 0 is the root card, 1 the image, 2 a text view held
        // by the superclass, and 3 the description.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DashboardDeprecatedNotificationCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, since nothing on this card is observed; that is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to locate these views.
        this.image.setTag(null);
        ((TextView) bindings[2]).setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DashboardDeprecatedNotificationCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DashboardDeprecatedNotificationCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DashboardDeprecatedNotificationCardBinding>inflateInternal(inflater, R.layout.dashboard_deprecated_notification_card, root, attachToRoot, component);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 instead of ORing it in. Every mask in executeBindings includes 0x2, so a
            // cleared 0x1 is still covered.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the view model id is accepted; any other id returns false.
        if (58 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable DashboardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a setViewModel that arrives during
            // this pass schedule the next one.
            mDirtyFlags = 0;
        }
        DashboardViewModel viewModel = this.viewModel;
        int iconColor = 0;
        // 0x3 covers the view model or a full rebind. With no view model the colour stays 0 and
        // setImageTint is still called, receiving 0.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            iconColor = viewModel.getIconColor();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setImageTint(this.image, iconColor);
        }
    }
}
