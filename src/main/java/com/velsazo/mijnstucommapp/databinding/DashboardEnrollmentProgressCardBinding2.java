/*
 * Binds the enrollment progress card on the dashboard and observes three LiveData values from the
 * view model: loading, the placeholder text resource, and whether there are no enrollments. The
 * included placeholder card is a child binding, so this class forwards invalidation, pending
 * checks, the lifecycle owner and binding passes to it. setViewModel sets 0x8, and a LiveData
 * change comes through onFieldChange and sets its own bit. executeBindings reads only the inputs
 * whose bits are set, updates the matching views, then runs the child's pending bindings.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijntio.R;

/**
 * Binds dashboard_enrollment_progress_card: the title row opens the enrollment progress screen,
 * the icon takes the icon colour, the loading bar follows isLoading, and the included placeholder
 * card shows the view model's enrollment placeholder text while there is no enrollment. The
 * enrollments are added to headerLayout by EnrollmentProgressViewHolder. Dirty bits: 0x1
 * isLoading, 0x2 placeholder text, 0x4 empty state, 0x8 view model, 0x10 full rebind.
 */
public class DashboardEnrollmentProgressCardBinding2 extends DashboardEnrollmentProgressCardBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Eight binding slots in all. The included card_placeholder sits inside the view at index
        // 5 and takes slot 7, where it is built as the header binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(5,
            new String[] {"card_placeholder"},
            new int[] {7},
            new int[] {R.layout.card_placeholder});
    }

    @NonNull
    private final LinearLayout titleRow;

    private final View.OnClickListener mCallbackTitle;

    // Built once per view model: the view model makes a new LiveData on every call.
    @Nullable
    private LiveData<Integer> placeholderLiveData;
    @Nullable
    private LiveData<Boolean> emptyLiveData;

    private long mDirtyFlags = -1L;

    public DashboardEnrollmentProgressCardBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DashboardEnrollmentProgressCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 is isLoading, slot 1 the placeholder LiveData and slot 2 the
        // empty-state LiveData, as executeBindings registers them.
        super(bindingComponent, root, 3
            , (CardView) bindings[0]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[5]
            , (ProgressBar) bindings[6]
            , (CardItemBinding) bindings[7]
            );
        this.cardView.setTag(null);
        this.titleRow = (LinearLayout) bindings[1];
        this.titleRow.setTag(null);
        this.icon.setTag(null);
        ((TextView) bindings[3]).setTag(null);
        this.headerLayout.setTag(null);
        this.bodyLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Built with this binding as the handler and index 1. handleClick ignores the index and
        // calls navigateToEnrollmentProgress on the view model.
        mCallbackTitle = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        // The included header is invalidated too, so a full rebind also refreshes the placeholder
        // card.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included placeholder binding counts as pending for this card.
        return header.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (58 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the header so that both bindings use one lifecycle owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with field id 0, so any other id is ignored.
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
        DashboardViewModel viewModel = this.mViewModel;
        // A click before a view model is set does nothing.
        if (viewModel != null) {
            viewModel.navigateToEnrollmentProgress();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardViewModel viewModel = this.mViewModel;
        boolean isLoading = false;
        String placeholderText = null;
        boolean isEmpty = false;
        int iconColor = 0;

        // 0x18 covers the view model or a full rebind. The placeholder and empty-state LiveData
        // are fetched here and kept in fields, because later passes with only 0x2 or 0x4 set must
        // read the same instances that are registered. Registering replaces whatever LiveData
        // slots 1 and 2 observed before, and null stops observing.
        if ((dirtyFlags & 0x18L) != 0) {
            placeholderLiveData = viewModel != null ? viewModel.getEnrollmentPlaceholder() : null;
            emptyLiveData = viewModel != null ? viewModel.isEnrollmentEmpty() : null;
            updateLiveDataRegistration(1, placeholderLiveData);
            updateLiveDataRegistration(2, emptyLiveData);
            iconColor = viewModel != null ? viewModel.getIconColor() : 0;
        }
        // 0x19 covers isLoading, the view model or a full rebind. A missing view model or value
        // unboxes to false, so setVisible receives false.
        if ((dirtyFlags & 0x19L) != 0) {
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            updateLiveDataRegistration(0, viewModelIsLoading);
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        // This branch must run after the 0x18 one, so that placeholderLiveData already belongs to
        // the new view model. A null or 0 resource leaves the text null; any other id is resolved
        // through the root view's context.
        if ((dirtyFlags & 0x1aL) != 0) {
            Integer placeholderRes = placeholderLiveData != null ? placeholderLiveData.getValue() : null;
            if (placeholderRes != null && placeholderRes != 0) {
                placeholderText = getRoot().getContext().getString(placeholderRes);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null value or a missing LiveData unboxes to false.
            isEmpty = ViewDataBinding.safeUnbox(emptyLiveData != null ? emptyLiveData.getValue() : null);
        }

        // The click listener is set only on a full rebind. It reads the view model at click time,
        // so it does not need to change when the view model changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.titleRow.setOnClickListener(mCallbackTitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setImageTint(this.icon, iconColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setVisible(this.progressBar, isLoading);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.header.setLabel(placeholderText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Visibility is applied to the included card's root view, not to bodyLayout.
            BindingAdapters.setVisible(this.header.getRoot(), isEmpty);
        }
        // Runs last, so the included binding applies the label set above in this same pass.
        executeBindingsOn(header);
    }
}
