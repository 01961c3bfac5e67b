/*
 * Keeps the timetable card in step with a DashboardViewModel. The model and three LiveData slots
 * (loading flag, placeholder text, empty state) set bits in mDirtyFlags, and executeBindings
 * consumes them to update only the affected views. A new model refetches both cached LiveData and
 * the icon colour, while a value change inside one LiveData rereads just that value. Unlike a list
 * card, the empty state here toggles only the placeholder, leaving the container's visibility
 * untouched. A header tap reaches handleClick through IndexedClickListener and asks the model to
 * open the timetable.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;

/**
 * Binds dashboard_timetable_card: the header opens the timetable, the icon takes the icon colour,
 * the loading bar follows isLoading, and the placeholder shows the view model's timetable
 * placeholder text while there are no events. The events themselves are added to container by
 * TimetableViewHolder. Dirty bits: 0x1 isLoading, 0x2 placeholder text, 0x4 empty state, 0x8
 * view model, 0x10 full rebind.
 */
public class DashboardTimetableCardBinding2 extends DashboardTimetableCardBinding implements IndexedClickListener.ClickHandler {

    /**
     * With both null, every view is found through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Root card from bindings[0], kept only to clear its tag.
     */
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final LinearLayout headerLayout;
    /**
     * Placeholder text from bindings[5], held here alongside the header.
     */
    @NonNull
    private final TextView placeholderText;

    /**
     * Index 1 listener for the header, attached on a full rebind.
     */
    private final View.OnClickListener mCallbackHeader;

    // Built once per view model: the view model makes a new LiveData on every call.
    @Nullable
    private LiveData<Integer> placeholderLiveData;
    @Nullable
    private LiveData<Boolean> emptyLiveData;

    /**
     * All bits start set; invalidateAll in the constructor resets them to 0x10.
     */
    private long mDirtyFlags = -1L;

    public DashboardTimetableCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven tagged views, indices 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DashboardTimetableCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local slots for the LiveData registered in executeBindings. The superclass
        // receives views 2, 4, 3 and 6 in that order.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[6]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Assigned before its tag is cleared, since only this class holds it.
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.iconImage.setTag(null);
        ((TextView) bindings[3]).setTag(null);
        this.container.setTag(null);
        // Likewise assigned here before its tag is cleared.
        this.placeholderText = (TextView) bindings[5];
        this.placeholderText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first full rebind attaches it.
        mCallbackHeader = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x10 on its own matches every mask below, so the whole card is redrawn.
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings zeroes the flags.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 58 is the id setViewModel notifies; other ids return false.
        if (58 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DashboardViewModel ViewModel) {
        // Stored in the superclass's viewModel field. The 0x8 bit then reruns every
        // model-dependent block, but not the listener.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 marks a slot; other ids return false and request nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Local fields 0, 1 and 2 set the bits 0x1, 0x2 and 0x4.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public final void handleClick(int index, View view) {
        // A single read keeps the check and the call on one model; the index is unused because
        // only the header has a listener.
        DashboardViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.navigateToTimetable();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing the bits inside the same lock as the read keeps changes during the pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardViewModel viewModel = this.viewModel;
        boolean isLoading = false;
        Integer placeholderRes = null;
        boolean isEmpty = false;
        int iconColor = 0;

        // Runs on a new model (0x8) or a full rebind (0x10). It re-registers slots 1 and 2 with
        // the model's timetable LiveData, replacing earlier observers. A 0x2 or 0x4 change alone
        // skips this and reads the cached fields.
        if ((dirtyFlags & 0x18L) != 0) {
            placeholderLiveData = viewModel != null ? viewModel.getTimetablePlaceholder() : null;
            emptyLiveData = viewModel != null ? viewModel.isTimetableEmpty() : null;
            updateLiveDataRegistration(1, placeholderLiveData);
            updateLiveDataRegistration(2, emptyLiveData);
            iconColor = viewModel != null ? viewModel.getIconColor() : 0;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Slot 0 is re-registered so the loading bar follows the current model's isLoading.
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            updateLiveDataRegistration(0, viewModelIsLoading);
            // Without a model, LiveData or value this is false, so the bar hides.
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Null when no model has been bound, and passed on to setText as null.
            placeholderRes = placeholderLiveData != null ? placeholderLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null or unset value gives false, which hides the placeholder.
            isEmpty = ViewDataBinding.safeUnbox(emptyLiveData != null ? emptyLiveData.getValue() : null);
        }

        // Attached once per full rebind; a model swap does not need it reattached.
        if ((dirtyFlags & 0x10L) != 0) {
            this.headerLayout.setOnClickListener(mCallbackHeader);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setImageTint(this.iconImage, iconColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A 0x1 change from slot 0 reaches only this view.
            BindingAdapters.setVisible(this.progressBar, isLoading);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setText(this.placeholderText, placeholderRes);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Only the placeholder's visibility follows the empty flag.
            BindingAdapters.setVisible(this.placeholderText, isEmpty);
        }
    }
}
