/*
 * Binds the walkthrough screen's skip and next buttons to WalkThroughViewModel. A last-page
 * LiveData is taken from the view model, cached and observed in local field slot 0. Each change to
 * it reaches onFieldChange, sets bit 0x1 and leads to another executeBindings. That pass turns the
 * value into the next button's label and the skip button's visibility. Both buttons click through
 * IndexedClickListener instances with ids 1 and 2 into handleClick, which reads the view model
 * current at click time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_card.main.StudentCardPageIndicator;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijntio.R;

/**
 * Binds walk_through_activity: skip goes to the main screen and is hidden on the last page, next
 * moves to the next slide and reads "start" on the last page. Dirty bits: 0x1 isLastPage
 * (slot 0), 0x2 view model, 0x4 full rebind.
 */
public class WalkThroughActivityBinding extends ActivityWalkThroughBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (0) and both buttons (1, 2) are found by tag, the pager and indicator by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.walkthrough_viewpager, 3);
        sViewsWithIds.put(R.id.indicator, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * isLastPage() maps a new LiveData on every call, so it is read once per view model and kept
     * here; reading it again on each change would register a fresh LiveData every pass.
     */
    @Nullable
    private LiveData<Boolean> mViewModelIsLastPage;

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public WalkThroughActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, skip at 1, next at 2, and the pager and indicator at 3 and 4
        // from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WalkThroughActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, holds the observed last-page LiveData.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (Button) bindings[1]
            , (StudentCardPageIndicator) bindings[4]
            , (ViewPager) bindings[3]
            );
        // The binding tags served only mapBindings; they are cleared once the views are found.
        this.btnWalkthroughNext.setTag(null);
        this.btnWalkthroughSkip.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        // Schedules the first full pass, which attaches both click listeners and reads the
        // last-page state.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model, id 58, is a variable of this layout. Other ids return false.
        if (58 == variableId) {
            setViewModel((WalkThroughViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WalkThroughViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable. Any other slot is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLastPage((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLastPage(LiveData<Boolean> ViewModelIsLastPage, int fieldId) {
        // A LiveData update arrives with field id 0. Returning true makes the base class schedule
        // a rebind, which then sees bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are taken and cleared in one locked step, so changes made during this pass mark the
        // next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalkThroughViewModel viewModel = mViewModel;
        boolean viewModelIsLastPageGetValue = false;
        int viewModelIsLastPageViewGONEViewVISIBLE = 0;
        int viewModelIsLastPageStringWalkthroughStartStringWalkthroughNext = 0;

        // Any of the three bits means the label and the visibility must be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
                // Only a new view model or a full pass fetches a new LiveData. A value change
                // alone (0x1 & 0x6 is 0) reuses the cached one.
                if ((dirtyFlags & 0x6L) != 0) {
                    // read viewModel.isLastPage(), once per view model
                    mViewModelIsLastPage = viewModel != null ? viewModel.isLastPage() : null;
                }
                // The registration is refreshed every pass. When the view model is null the cached
                // LiveData is null too, and the null registration stops observing it.
                updateLiveDataRegistration(0, mViewModelIsLastPage);
                if (mViewModelIsLastPage != null) {
                    // A LiveData that holds no value yet unboxes to false, so the screen starts
                    // with skip visible and the label reading next.
                    viewModelIsLastPageGetValue = ViewDataBinding.safeUnbox(mViewModelIsLastPage.getValue());
                }
                // Example: the value true gives GONE and walkthrough_start, and false gives
                // VISIBLE and walkthrough_next.
                viewModelIsLastPageViewGONEViewVISIBLE = viewModelIsLastPageGetValue ? View.GONE : View.VISIBLE;
                viewModelIsLastPageStringWalkthroughStartStringWalkthroughNext = viewModelIsLastPageGetValue ? R.string.walkthrough_start : R.string.walkthrough_next;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Next uses callback id 2 and skip uses id 1; handleClick routes on those ids.
            this.btnWalkthroughNext.setOnClickListener(mCallback2);
            this.btnWalkthroughSkip.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setText(this.btnWalkthroughNext, viewModelIsLastPageStringWalkthroughStartStringWalkthroughNext);
            this.btnWalkthroughSkip.setVisibility(viewModelIsLastPageViewGONEViewVISIBLE);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The view model is read at click time; without one a click does nothing.
        WalkThroughViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Id 1 is skip. Any other id, which here can only be 2, advances to the next slide.
            if (sourceId == 1) {
                viewModel.skipToMain();
            } else {
                viewModel.next();
            }
        }
    }
}
