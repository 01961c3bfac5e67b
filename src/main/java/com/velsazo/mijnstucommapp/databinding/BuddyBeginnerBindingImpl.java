/*
 * Binds a Buddy to a row made of a linear layout, an avatar image and a name text, and sends
 * clicks on the row to a BuddyBeginnerViewModel. Each setter stores its value, marks one bit in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * object's lock and refreshes only the views whose inputs changed. The row's click listener is an
 * IndexedClickListener that calls back into handleClick, which reads the current buddy and view
 * model when the click happens, not when the row was bound.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;

public class BuddyBeginnerBindingImpl extends ViewDataBinding implements IndexedClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so mapBindings finds only the three tagged views counted in the
        // constructor and no included layouts.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    private final ImageView avatarView;
    private final TextView nameText;
    // listeners
    private final android.view.View.OnClickListener clickListener;
    // variables
    private Buddy buddy;
    private BuddyBeginnerViewModel viewModel;

    public BuddyBeginnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array, and the private constructor casts slots 0 to 2 to
        // the root layout, the avatar and the name text, in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BuddyBeginnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // The index 1 comes back to handleClick as arg, which does not branch on it because this
        // row has a single listener.
        this.clickListener = new IndexedClickListener(this, 1);
        // Together with the assignment in invalidateAll, this makes the first bind attach the
        // listener and push the buddy fields.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with exactly 0x4, which alone passes
                // both the listener test (mask 0x4) and the buddy test (mask 0x5).
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 23 and 58 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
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

    /**
     * A null buddy is accepted, and the next bind then sets the name, image URL and content
     * description to null.
     */
    public void setBuddy(Buddy Buddy) {
        this.buddy = Buddy;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setViewModel(BuddyBeginnerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // No step in executeBindings tests bit 0x2, because the view model is read only inside
            // handleClick.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because neither variable is observed field by field, so changes arrive
        // only through the setters.
        return false;
    }

    @Override
    public final void handleClick(int arg, android.view.View arg1) {
        // buddy
        com.velsazo.mijnstucommapp.models.buddy.Buddy buddy = this.buddy;
        // viewModel
        com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.BuddyBeginnerViewModel viewModel = this.viewModel;

        // With a null view model a click does nothing; a null buddy is still passed on to
        // openBuddyDetail.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openBuddyDetail(buddy);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this bind
        // marks its bit again for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String buddyProfileName = null;
        com.velsazo.mijnstucommapp.models.buddy.Buddy buddy = this.buddy;
        java.lang.String buddyProfileImageUrl = null;
        com.velsazo.mijnstucommapp.models.buddy.BuddyProfile buddyProfile = null;

        // Mask 0x5 is buddy (0x1) or invalidate-all (0x4); after only setViewModel the flags are
        // 0x2 and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // read buddy.profile
                buddyProfile = (buddy != null) ? buddy.getProfile() : null;

                // With a null buddy or a null profile, the name and image URL stay null and are
                // bound as null.
                if (buddyProfile != null) {
                    // read buddy.profile.name
                    buddyProfileName = buddyProfile.getName();
                    // read buddy.profile.imageUrl
                    buddyProfileImageUrl = buddyProfile.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener field is final, so it is attached only on the invalidate-all pass.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The profile name is used twice, as the row's content description and as the visible
            // text below.
            com.velsazo.mijnstucommapp.basescreen.BindingAdapters.setContentDescription(this.rootLayout, buddyProfileName);
            com.velsazo.mijnstucommapp.basescreen.BindingAdapters.loadImage(this.avatarView, buddyProfileImageUrl, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, buddyProfileName);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buddy
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
