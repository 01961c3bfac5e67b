/*
 * Redraws the buddy's details whenever the buddy is set, and attaches the button and header
 * callbacks once, on a full rebind. Both callbacks read mBuddy and mViewModel when they fire
 * rather than when they are bound, so nothing on screen depends on the view model itself. Nothing
 * is observed, so a changed profile inside the same Buddy object shows only after setBuddy or
 * invalidateAll.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds buddy_detail_fragment: the buddy's photo (buddy.profile.imageUrl) and name, the header's
 * back icon (viewModel.refresh, which goes back) and the connect button
 * (viewModel.connectBuddy(buddy)). The detail rows are filled by the screen. Dirty bits: 0x1
 * buddy, 0x2 view model, 0x4 full rebind.
 */
public class BuddyDetailFragmentBinding extends BuddyDetailBinding
        implements IndexedClickListener.ClickHandler, IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The scroll view and the detail list have ids but no expressions, so they take slots 5
        // and 6, after the root and the four tagged views.
        sViewsWithIds.put(R.id.nsvwth_buddy_detail, 5);
        sViewsWithIds.put(R.id.rv_buddy_detail_items, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final Runnable mCallback2;

    private long mDirtyFlags = -1L;

    public BuddyDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BuddyDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no LiveData or observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (CustomHeader) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[6]
            , (Button) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.header.setTag(null);
        this.ivBuddyImage.setTag(null);
        this.tvBuddyName.setTag(null);
        this.btnConnect.setTag(null);
        setRootTag(root);
        // Separate indices 1 and 2 tell the two callbacks apart; each handler here serves one
        // source and ignores the index.
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedRunnable(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x5 mask, so a full rebind redraws the buddy as well as
                // attaching the callbacks.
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
        // 23 is the buddy variable id and 58 the viewModel id; other ids return false.
        if (23 == variableId) {
            setBuddy((Buddy) variable);
        }
        else if (58 == variableId) {
            setViewModel((BuddyBeginnerViewModel) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BuddyBeginnerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings tests only 0x5 and 0x4, so this bit alone causes a pass that changes
            // no view.
            mDirtyFlags |= 0x2L;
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
            // Copy and clear happen under the lock, so setBuddy calls made during the pass mark a
            // new rebind.
            mDirtyFlags = 0;
        }
        Buddy buddy = mBuddy;
        String buddyProfileName = null;
        String buddyProfileImageUrl = null;

        // Example: setBuddy with a Buddy whose profile is null gives flags 0x1, which passes the
        // 0x5 test and leaves the name and URL null. The name is then cleared, and the image
        // adapter gets a null URL along with the grey circle drawable.
        if ((dirtyFlags & 0x5L) != 0) {
                BuddyProfile buddyProfile = buddy != null ? buddy.getProfile() : null;
                if (buddyProfile != null) {
                    buddyProfileName = buddyProfile.getName();
                    buddyProfileImageUrl = buddyProfile.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.loadImageRounded(this.ivBuddyImage, buddyProfileImageUrl,
                androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivBuddyImage.getContext(), R.drawable.ic_circle_disabled_grey),
                Boolean.TRUE);
            TextViewBindingAdapter.setText(this.tvBuddyName, buddyProfileName);
            // The header title repeats the profile name, so both follow the same setBuddy call.
            this.header.setTitle(buddyProfileName);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnConnect.setOnClickListener(mCallback1);
            // The header's left icon runs mCallback2, which calls viewModel.refresh, and gets the
            // back-icon description for accessibility.
            CustomHeader.setLeftIconClickRunnable2(this.header, mCallback2);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel.connectBuddy(buddy)
        BuddyBeginnerViewModel viewModel = mViewModel;
        Buddy buddy = mBuddy;
        // Both must be set; a click before setBuddy or setViewModel does nothing.
        if (viewModel != null && buddy != null) {
            viewModel.connectBuddy(buddy);
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        // viewModel.refresh()
        BuddyBeginnerViewModel viewModel = mViewModel;
        // Without a view model, the header icon does nothing.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
}
