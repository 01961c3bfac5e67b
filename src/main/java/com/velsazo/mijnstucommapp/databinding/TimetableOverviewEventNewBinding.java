/*
 * Binds one timetable page to its view model and page position, and drives the included
 * placeholder binding along with its own views. Setting either the position or the view model
 * fetches the page's empty-state text LiveData and observes it in local field 0. After that, a
 * change in its value marks only bit 0x1 and the binding re-reads the value. Icon, colour and
 * margin go to the include, whose pending work is checked in hasPendingBindings and run at the end
 * of each pass. The lifecycle owner is passed on so that LiveData used inside the include is
 * observed too.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijntio.R;

/**
 * timetable_overview_event_new, one page of the timetable: the card with the page's events and
 * the included placeholder, whose text is viewModel.getEmptyStateText(position). DayViewHolder
 * decides which of the two is shown. Dirty bits: 0x1 empty-state text LiveData, 0x2 position,
 * 0x4 viewModel, 0x8 full rebind.
 */
public class TimetableOverviewEventNewBinding extends TimetableOverviewBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // The container at index 1 holds the placeholder include, whose binding is index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"card_placeholder_full_screen_no_margin"}, new int[]{4}, new int[]{R.layout.card_placeholder_full_screen_no_margin});
    }

    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Kept so that a change signalled through onFieldChange can read the new value without asking
     * the view model again.
     */
    @Nullable
    private LiveData<Integer> mEmptyStateText;

    private long mDirtyFlags = -1L;

    public TimetableOverviewEventNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, container at 1, card at 2, list at 3 and the include's
        // binding at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimetableOverviewEventNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observer slot, which the empty-state text uses.
        super(bindingComponent, root, 1
            , (CardView) bindings[2]
            , (StudyProgressDetails) bindings[4]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.container.setTag(null);
        this.card.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The include is invalidated as well, because its bindings are applied through
                // executeBindingsOn at the end of this binding's pass.
                mDirtyFlags = 0x8L;
        }
        progressDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so anything waiting on this binding
        // also waits on the placeholder.
        if (progressDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            // Only the position and viewModel ids are accepted; any other id returns false.
            setPosition((Integer) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimetableOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered LiveData, so any change there is the empty-state text.
        // Returning true makes the framework schedule a rebind.
        if (localFieldId == 0) {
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
        Integer position = mPosition;
        TimetableOverviewViewModel viewModel = mViewModel;

        // The text LiveData is fetched again only for a new position or view model; its own
        // changes just read the value.
        if ((dirtyFlags & 0xeL) != 0) {
            // A page without a view model or position gets null. Passing null to
            // updateLiveDataRegistration drops the earlier observer, so an old page's text no
            // longer triggers this binding.
            mEmptyStateText = viewModel != null && position != null ? viewModel.getEmptyStateText(position) : null;
            updateLiveDataRegistration(0, mEmptyStateText);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // This runs on any bit, including 0x1 alone. For example, the LiveData emits a new
            // value, onFieldChange sets 0x1, and 0x1 & 0xf is nonzero, so only this line and the
            // final executeBindingsOn do work. A null LiveData or a null value passes null.
            this.progressDetails.setTextRes(mEmptyStateText != null ? mEmptyStateText.getValue() : null);
        }
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            // Skipped when only the position changes (0x2 & 0xc is 0), since the colour depends on
            // the view model alone.
            this.progressDetails.setIconColor(viewModel.getIconColor());
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // These are fixed resources, so they are set only on a full rebind.
            this.progressDetails.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_no_classes));
            this.progressDetails.setMargin(getRoot().getResources().getDimension(R.dimen.activity_horizontal_margin));
        }
        // Applies what was just set on the include within this same pass, instead of waiting for
        // the include's own scheduled rebind.
        executeBindingsOn(progressDetails);
    }
}
