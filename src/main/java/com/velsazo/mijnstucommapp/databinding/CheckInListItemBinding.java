/*
 * Binds one list row (card, title, status, start date and a check-out button) to a space
 * registration and the check-in overview view model. The title and date come from the registration
 * alone. The status label and the button's visibility need both objects and are recomputed when
 * either one changes. The click listener is made once in the constructor and attached on the first
 * full rebind. A click reads the current fields, so a row rebound to another registration acts on
 * the new registration.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration;

/**
 * Binds one check_in_list_item row: the space's title, the status label of the registration
 * (viewModel.getStatusLabel), its start time, and the check-out button, shown while the
 * registration is approved, which asks the view model to confirm the check-out. Variables:
 * 23 registration, 58 viewModel. Dirty bits: 0x1 registration, 0x2 view model, 0x4 full rebind.
 */
public class CheckInListItemBinding extends ViewDataBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final CardView card;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final Button checkOutButton;

    /**
     * Both fields are read at click time in handleClick as well as in executeBindings. They must
     * therefore hold the row's current values even before a pending rebind has run.
     */
    @Nullable
    protected SpaceRegistration mRegistration;
    @Nullable
    protected CheckInOverviewViewModel mViewModel;

    /**
     * Built once, with this binding as handler and source id 1. Because it is final, it only needs
     * to be attached once.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Bits: 0x1 registration, 0x2 view model, 0x4 full rebind. The constructor's invalidateAll
     * replaces the initial all-ones value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public CheckInListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * mapBindings was asked for five slots: 0 card, 1 title, 2 status, 3 date, 4 button.
     */
    private CheckInListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.checkOutButton = (Button) bindings[4];
        this.checkOutButton.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Known ids go to their setters; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setRegistration((SpaceRegistration) variable);
        }
        else if (58 == variableId) {
            setViewModel((CheckInOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRegistration(@Nullable SpaceRegistration Registration) {
        this.mRegistration = Registration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    public SpaceRegistration getRegistration() {
        return mRegistration;
    }

    /**
     * Only the status and the button depend on the view model, so its bit 0x2 is in mask 0x7 but
     * not in 0x5.
     */
    public void setViewModel(@Nullable CheckInOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public CheckInOverviewViewModel getViewModel() {
        return mViewModel;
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
        SpaceRegistration registration = mRegistration;
        CheckInOverviewViewModel viewModel = mViewModel;
        // These defaults stand in for a missing object: no title or date, status resource 0 and a
        // hidden button.
        String spaceTitle = null;
        String startDate = null;
        int statusLabel = 0;
        boolean approved = false;

        // Mask 0x5 is the registration bit plus full rebind. getSpace() is dereferenced without a
        // check, so a registration bound here needs a non-null space.
        if ((dirtyFlags & 0x5L) != 0) {
                if (registration != null) {
                    spaceTitle = registration.getSpace().getTitle();
                    startDate = registration.getStartDate();
                }
        }
        // Mask 0x7 covers both variables and full rebind. Example: setViewModel alone gives flags
        // 0x2, so 0x2 & 0x5 is zero and the title and date are not rewritten, while 0x2 & 0x7
        // recomputes the status label and the button.
        if ((dirtyFlags & 0x7L) != 0) {
                // If either object is null the defaults stay, so the status adapter receives 0 and
                // the button is hidden.
                if (viewModel != null && registration != null) {
                    statusLabel = viewModel.getStatusLabel(registration);
                    approved = viewModel.isApproved(registration);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, spaceTitle);
            BindingAdapters.setFormattedText(this.dateText, startDate);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setText(this.statusText, statusLabel);
            BindingAdapters.setVisible(this.checkOutButton, approved);
        }
        // Only the full-rebind bit attaches the listener, because the listener object never
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.checkOutButton.setOnClickListener(mCallback1);
        }
    }

    /**
     * The source id is not checked because this binding creates only one listener. Nothing happens
     * when either field is null.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel.confirmDeregister(registration)
        CheckInOverviewViewModel viewModel = mViewModel;
        SpaceRegistration registration = mRegistration;
        if (viewModel != null && registration != null) {
            viewModel.confirmDeregister(registration);
        }
    }
}
