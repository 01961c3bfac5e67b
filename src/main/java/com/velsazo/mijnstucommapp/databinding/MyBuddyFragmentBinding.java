/*
 * Connects the buddy screen's views to a Buddy and a MyBuddyViewModel. setBuddy, setViewModel and
 * LiveData changes each OR a bit into mDirtyFlags and ask for a rebind. executeBindings later
 * reads and clears those flags under the same lock, then refreshes only the views whose mask
 * overlaps them. LiveData from the view model is observed through local fields 0 to 4, whose
 * changes arrive in onFieldChange. The four callback objects carry source ids 1 to 4 and route
 * clicks, the header runnable and pull-to-refresh back into this binding, which reads the current
 * view model and buddy at the moment of the event.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.mybuddy.MyBuddyViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds my_buddy_fragment: the buddy's photo and name, the detail rows (viewModel.detailItems),
 * the e-mail icon (shown by hasEmail, calls emailBuddy), the WhatsApp button (shown by
 * hasTelephone, calls openWhatsApp), the header's report icon (showReportDialog), pull-to-refresh
 * (isLoading, onRefresh) and the progress bar (isBusy). Local fields: 0 isLoading,
 * 1 isBusy, 2 detail items, 3 hasEmail, 4 hasTelephone. Dirty bits: 0x1..0x10 the local
 * fields, 0x20 buddy, 0x40 view model, 0x80 full rebind.
 */
public class MyBuddyFragmentBinding extends MyBuddyBinding implements IndexedClickListener.ClickHandler,
        IndexedRunnable.RunnableHandler, IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by resource id rather than by binding tag, placed at the given index of the
        // array mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsvwth_my_buddy, 8);
        sViewsWithIds.put(R.id.cv_my_buddy, 9);
        sViewsWithIds.put(R.id.rv_my_buddy, 10);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final Runnable mCallback3;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback4;

    @Nullable
    private LiveData<List<GenericDetailItem>> mDetailItems;
    @Nullable
    private LiveData<Boolean> mHasEmail;
    @Nullable
    private LiveData<Boolean> mHasTelephone;

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x80, the
     * full-rebind bit that every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public MyBuddyFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots: 0 is the root, 1 to 7 are tagged views and 8 to 10 the id
        // views listed in sViewsWithIds; the private constructor casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MyBuddyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (CustomHeader) bindings[7]
            , (CardView) bindings[9]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (NestedScrollViewWithTransparentHeader) bindings[8]
            , (ProgressBar) bindings[6]
            , (RecyclerView) bindings[10]
            , (SwipeRefreshLayout) bindings[1]
            , (View) bindings[5]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.header.setTag(null);
        this.avatarImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.progressBar.setTag(null);
        this.swipeRefresh.setTag(null);
        this.overlayView.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 go to handleClick, 3 to runCallback and 4 to handleRefresh.
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback3 = new IndexedRunnable(this, 3);
        mCallback4 = new IndexedRefreshListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setters and LiveData callbacks write the flags while executeBindings reads and clears
        // them, so both sides lock on this binding and a bit set in between is not lost.
        synchronized(this) {
                // Assigns rather than ORs, because 0x80 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x80L;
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
        // 23 and 58 are the property ids that setBuddy and setViewModel notify with; any other id
        // returns false, so the caller knows this layout lacks that variable.
        if (23 == variableId) {
            setBuddy((Buddy) variable);
        }
        else if (58 == variableId) {
            setViewModel((MyBuddyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBuddy(@Nullable Buddy Buddy) {
        this.mBuddy = Buddy;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable MyBuddyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 makes executeBindings fetch the LiveData objects again and re-register all five
            // observers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData observers report fieldId 0; any other field id, or a local field outside 0 to
        // 4, is ignored and no rebind follows.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // For example, a change of hasTelephone (local field 4) sets 0x10, which only the
                // 0xd0 masks test, so only the WhatsApp button's visibility is rebound.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing under the lock means changes arriving during this pass
            // set fresh bits and trigger a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyBuddyViewModel viewModel = mViewModel;
        Buddy buddy = mBuddy;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        List<GenericDetailItem> detailItems = null;
        boolean hasEmail = false;
        boolean hasTelephone = false;
        String buddyProfileName = null;
        String buddyProfileImageUrl = null;

        // 0xc0 means a new view model or a full rebind; with a null view model the three fields
        // become null.
        if ((dirtyFlags & 0xc0L) != 0) {
                // These getters build a new LiveData on each call, so they are taken once per view
                // model.
                mDetailItems = viewModel != null ? viewModel.getDetailItems() : null;
                mHasEmail = viewModel != null ? viewModel.hasEmail() : null;
                mHasTelephone = viewModel != null ? viewModel.hasTelephone() : null;
        }
        // isLoading and isBusy are read together whenever either changes, because the progress bar
        // depends on both.
        if ((dirtyFlags & 0xc3L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                // Registration moves the observer onto the current LiveData; passing null drops
                // the observer of the previous view model.
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                // safeUnbox turns a null value or a missing LiveData into false, so without a view
                // model the refresh spinner and the progress bar are both off.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
                // Reads the LiveData cached in mDetailItems, so a change of the list alone (bit
                // 0x4) rebinds the RecyclerView without calling getDetailItems again.
                updateLiveDataRegistration(2, mDetailItems);
                detailItems = mDetailItems != null ? mDetailItems.getValue() : null;
        }
        if ((dirtyFlags & 0xc8L) != 0) {
                updateLiveDataRegistration(3, mHasEmail);
                hasEmail = ViewDataBinding.safeUnbox(mHasEmail != null ? mHasEmail.getValue() : null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
                updateLiveDataRegistration(4, mHasTelephone);
                hasTelephone = ViewDataBinding.safeUnbox(mHasTelephone != null ? mHasTelephone.getValue() : null);
        }
        // 0xa0 is buddy or full rebind; a view model change does not touch the profile views.
        if ((dirtyFlags & 0xa0L) != 0) {
                BuddyProfile buddyProfile = buddy != null ? buddy.getProfile() : null;
                if (buddyProfile != null) {
                    buddyProfileName = buddyProfile.getName();
                    buddyProfileImageUrl = buddyProfile.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc3L) != 0) {
            this.swipeRefresh.setRefreshing(isLoading);
            // The bar shows only while busy and not refreshing. With isLoading true and isBusy
            // true, the swipe spinner shows and the bar is hidden. With isLoading false and isBusy
            // true, the bar shows.
            BindingAdapters.setProgressLoading(this.progressBar, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            BindingAdapters.setItems(this.recyclerView, detailItems);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdapters.setVisible(this.secondaryImage, hasEmail);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            BindingAdapters.setVisible(this.overlayView, hasTelephone);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            BindingAdapters.loadImageRounded(this.avatarImage, buddyProfileImageUrl,
                androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.ic_circle_disabled_grey),
                Boolean.TRUE);
            TextViewBindingAdapter.setText(this.nameText, buddyProfileName);
        }
        // Listeners are set only on a full rebind because they never change; each callback reads
        // mViewModel and mBuddy when fired, so later setter calls need no rewiring.
        if ((dirtyFlags & 0x80L) != 0) {
            this.secondaryImage.setOnClickListener(mCallback1);
            this.overlayView.setOnClickListener(mCallback2);
            CustomHeader.setRightIconClickRunnable2(this.header, mCallback3);
            CustomHeader.setRightIconDescription(this.header, R.string.my_buddy_report);
            this.swipeRefresh.setOnRefreshListener(mCallback4);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        MyBuddyViewModel viewModel = mViewModel;
        Buddy buddy = mBuddy;
        // Clicks that arrive before both variables are set do nothing.
        if (viewModel == null || buddy == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                // viewModel.emailBuddy(buddy)
                viewModel.emailBuddy(buddy);
                break;
            case 2:
                // viewModel.openWhatsApp(buddy)
                viewModel.openWhatsApp(buddy);
                break;
            default:
                break;
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        // viewModel.showReportDialog(buddy)
        MyBuddyViewModel viewModel = mViewModel;
        Buddy buddy = mBuddy;
        if (viewModel != null && buddy != null) {
            viewModel.showReportDialog(buddy);
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        MyBuddyViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
