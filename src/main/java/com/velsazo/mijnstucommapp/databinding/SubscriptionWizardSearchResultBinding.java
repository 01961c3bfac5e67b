/*
 * Binds one timetable search result row. It shows the result's name in the inherited title text,
 * shows an icon chosen by the wizard view model, and sends taps on the row back to that view
 * model. The two setters store the value, raise a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears the bits under the object lock and updates only the views
 * whose inputs changed. Bit 0x1 tracks the result, 0x2 the view model and 0x4 the full refresh set
 * by invalidateAll, which is also the only pass that attaches the click listener.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;

public class SubscriptionWizardSearchResultBinding extends TimetableSubscriptionWizardBinding2 implements IndexedClickListener.ClickHandler {

    /**
     * Both null: the row has no included layouts and no extra id table, so mapBindings collects
     * only the views that carry binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;

    private final LinearLayout contentLayout;

    /**
     * Created once with source id 1. handleClick ignores the id, so any view given this listener
     * triggers the same selection.
     */
    private final View.OnClickListener clickListener;

    /**
     * Pending-change bits. They are read and written inside synchronized(this), so a setter on one
     * thread and executeBindings on another see a consistent set.
     */
    private long mDirtyFlags;

    public SubscriptionWizardSearchResultBinding(androidx.databinding.DataBindingComponent component, View view) {
        // mapBindings fills 4 slots: 0 is the root RelativeLayout, 1 the content LinearLayout, 2
        // the title TextView and 3 the icon ImageView. The casts in the private constructor depend
        // on that order.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private SubscriptionWizardSearchResultBinding(androidx.databinding.DataBindingComponent component, View view, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, which matches onFieldChange
        // returning false.
        super(component, view, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
        );
        // -1 sets every bit, so nothing counts as bound yet; invalidateAll below then replaces it
        // with 0x4.
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tags drops the binding markers the views carried from inflation, now that
        // they have been found and stored.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.icon.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(view);
        // invalidateAll follows, so the first pass carries bit 0x4 and attaches this listener to
        // contentLayout.
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the bits, and again
            // after any setter or invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped. Nothing is
            // lost, because 0x4 also passes the 0x5 and 0x7 masks in executeBindings, and the
            // title and icon are recomputed from both fields.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by numeric variable id: 62 goes to setResult and 58 to setViewModel. Any
        // other id returns false, telling the caller the variable does not belong to this layout.
        // A value of the wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (62 == variableId) {
            setResult((SearchResult) variable);
        } else if (58 == variableId) {
            setViewModel((TimetableSubscriptionWizardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TimetableSubscriptionWizardViewModel ViewModel) {
        // Sets bit 0x2. The icon is recomputed under mask 0x7, but the title depends only on 0x5,
        // so a new view model refreshes the icon and leaves the title as it is.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Id 58 is the same id setVariable routes here, so listeners on that property learn of the
        // change.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setResult(SearchResult SearchResult) {
        // Sets bit 0x1, which falls under both 0x5 and 0x7. The title and the icon are both
        // refreshed, since the icon id is looked up per result.
        this.mResult = SearchResult;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Reads the fields at tap time, so a row re-bound to a new result selects the new one even
        // before executeBindings has run.
        SearchResult searchResult = this.mResult;
        TimetableSubscriptionWizardViewModel componentViewModel = this.mViewModel;
        // componentViewModel != null
        boolean componentViewModelJavaLangObjectNull = (componentViewModel) != (null);


        // Without a view model the tap does nothing; a null result is still passed through as is.
        if (componentViewModelJavaLangObjectNull) {
            componentViewModel.onSearchResultSelected(searchResult);
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock. A setter that runs during this pass sets
        // fresh bits and causes a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        java.lang.String searchResultName = null;
        com.velsazo.mijnstucommapp.models.timetable.SearchResult searchResult = this.mResult;
        android.graphics.drawable.Drawable cardIconDrawable = null;
        int componentViewModelGetCardIconIdSearchResultId = 0;
        com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel componentViewModel = this.mViewModel;
        boolean hasCardIcon = false;
        Drawable cardIcon = null;

        // Worked case: after setResult alone the snapshot is 0x1. Both 0x1 & 0x7 and 0x1 & 0x5 are
        // non-zero, so the name is read and the icon id looked up. 0x1 & 0x4 is zero, so the click
        // listener is left alone.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                if (searchResult != null) {
                    // read searchResult.name
                    searchResultName = searchResult.getName();
                }
            }
            // With no view model the id stays 0, so hasCardIcon is false and the icon is cleared.
            if (componentViewModel != null) {
                // read componentViewModel.getCardIconId(searchResult)
                componentViewModelGetCardIconIdSearchResultId = componentViewModel.getResultIconRes(searchResult);
            }


            // read componentViewModel.getCardIconId(searchResult) != 0
            hasCardIcon = (componentViewModelGetCardIconIdSearchResultId) != (0);
            // Records the branch in local bits, 0x10 for a non-zero icon id and 0x8 for zero.
            // These bits live only in this pass and are never written back to mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(hasCardIcon) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // The drawable is loaded only for a non-zero id, so an id of 0 never reaches
        // ContextCompat.getDrawable.
        if ((dirtyFlags & 0x10L) != 0) {
                cardIconDrawable = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), componentViewModelGetCardIconIdSearchResultId);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // an icon id of 0 shows no image
                cardIcon = hasCardIcon ? cardIconDrawable : null;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a 0x4 pass attaches the listener, so it is set once per invalidateAll rather
            // than on every data change.
            this.contentLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null result leaves searchResultName null, and the title then shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, searchResultName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, cardIcon);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to react to.
        return false;
    }
}
