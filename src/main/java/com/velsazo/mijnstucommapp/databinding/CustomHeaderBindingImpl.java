/*
 * Binds the custom header layout's two Boolean variables, collapsed and midSectionIconMirrored, to
 * its views. Each setter stores the value, ORs a bit into mDirtyFlags under the object lock,
 * notifies observers and requests a rebind. executeBindings then takes and clears the bits in one
 * locked step and updates only the views whose bits are set. Collapsed drives the vertical
 * centring of the left icon and the right spacer, the middle container's gravity and the content's
 * top padding, while the mirrored flag flips the middle icon. invalidateAll sets bit 0x2, which
 * both checks in executeBindings include, so it refreshes every view.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

public class CustomHeaderBindingImpl extends CustomHeaderBinding {

    /**
     * There are no included layouts. sViewsWithIds maps each listed view id to its slot, 5 to 10,
     * in the 11-slot array that mapBindings fills in the public constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_header_mid_section_title_container, 5);
        sViewsWithIds.put(R.id.custom_header_title, 6);
        sViewsWithIds.put(R.id.custom_header_mid_section_icon, 7);
        sViewsWithIds.put(R.id.custom_header_sub_title, 8);
        sViewsWithIds.put(R.id.custom_header_right_secondary_icon, 9);
        sViewsWithIds.put(R.id.custom_header_right_icon, 10);
    }

    public CustomHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the number of view slots. The private constructor unpacks the array with casts,
        // which throw ClassCastException if the view at a slot has another type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CustomHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the tags on the five views the bindings use once mapBindings has found them.
        // setRootTag then ties this binding to the root view, so it can be looked up from that
        // view.
        this.headerBackground.setTag(null);
        this.iconLeft.setTag(null);
        this.midSectionContainer.setTag(null);
        this.rightIconSpacer.setTag(null);
        this.content.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass sets every view from the current
        // variables. A null variable counts as false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 is part of both masks in executeBindings
                // (0x3 and 0x102). A full rebind therefore covers any pending per-variable bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters and executeBindings use, so a bit
            // set by another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is collapsed and id 37 midSectionIconMirrored. Any other id returns false, and a
        // non-Boolean value throws ClassCastException.
        if (1 == variableId) {
            setCollapsed((java.lang.Boolean) variable);
        }
        else if (37 == variableId) {
            setMidSectionIconMirrored((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCollapsed(java.lang.Boolean Collapsed) {
        this.mCollapsed = Collapsed;
        synchronized(this) {
            // Bit 0x1 marks collapsed. The OR keeps bits from other setters until executeBindings
            // clears them all.
            mDirtyFlags |= 0x1L;
        }
        // 1 is the id that setVariable maps to collapsed, so property observers are told before
        // the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setMidSectionIconMirrored(java.lang.Boolean MidSectionIconMirrored) {
        this.mMidSectionIconMirrored = MidSectionIconMirrored;
        synchronized(this) {
            // Bit 0x100 marks the mirror flag. Only the scaleX update at the end of
            // executeBindings tests it, so changing it leaves the collapsed-driven views
            // untouched.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the super constructor is 0, so there are no observed
        // fields. No field change ever needs a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and then zeroes them inside the lock. A setter that runs during
            // this pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        final java.lang.Boolean collapsed = mCollapsed;
        final java.lang.Boolean midSectionIconMirrored = mMidSectionIconMirrored;

        // Runs when collapsed changed (0x1) or on a full rebind (0x2). safeUnbox turns a null
        // collapsed into false, so null behaves like an expanded header.
        if ((dirtyFlags & 0x3L) != 0) {

                // read collapsed
                boolean collapsedJavaLangObjectNull = ViewDataBinding.safeUnbox(collapsed);
                // read !(collapsed)
                boolean collapsedCollapsed = false;
                // read (collapsed) ? (R.dimen.header_content_top_padding) : (R.dimen.zero_dp)
                float collapsedHeaderContentTopPad = 0.0F;
                // read (collapsed) ? (17) : (16)
                int collapsedGravity1716 = 0;

            if((dirtyFlags & 0x3L) != 0) {
                if(collapsedJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read !(collapsed)
                collapsedCollapsed = !collapsedJavaLangObjectNull;
                // read (collapsed) ? (R.dimen.header_content_top_padding) : (R.dimen.zero_dp)
                collapsedHeaderContentTopPad = this.content.getResources().getDimension((collapsedJavaLangObjectNull) ? (R.dimen.header_content_top_padding) : (R.dimen.zero_dp));
                // read (collapsed) ? (17) : (16)
                collapsedGravity1716 = ((collapsedJavaLangObjectNull) ? (17) : (16));

            // Example: collapsed = true passes false to the two centring helpers, gravity 17 to
            // the middle container and header_content_top_padding to the content. Collapsed =
            // false or null passes true, gravity 16 and zero_dp.
            if ((dirtyFlags & 0x3L) != 0) {

                com.velsazo.mijnstucommapp.views.CustomHeader.setImageVerticallyCentered(this.iconLeft, collapsedCollapsed);
                this.midSectionContainer.setGravity(collapsedGravity1716);
                com.velsazo.mijnstucommapp.views.CustomHeader.setLayoutVerticallyCentered(this.rightIconSpacer, collapsedCollapsed);
                // getDimension returns the padding in pixels for the current display density, so
                // the dp resource is scaled before it is applied.
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.content, collapsedHeaderContentTopPad);
            }
        }
        // 0x102 = midSectionIconMirrored (0x100) | everything (0x2). A mirrored icon is flipped
        // horizontally; null counts as not mirrored.
        if ((dirtyFlags & 0x102L) != 0) {
            this.iconMidSection.setScaleX(ViewDataBinding.safeUnbox(midSectionIconMirrored) ? -1.0F : 1.0F);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
