/*
 * Binds a timetable event card by pushing an event, an expanded flag and the timetable view model
 * into the card's container, list, title, time and subtitle views. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then copies and clears those
 * bits and recomputes only the views whose inputs changed. It also observes, in observable slot 0,
 * a LiveData returned by the view model; a change there sets a bit and triggers a rebind that
 * shows or hides the whole container. Every access to mDirtyFlags is synchronized on the binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijntio.R;

public class TimetableCardBinding extends TimetableEventItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * sIncludes is null because the layout includes no other layouts. sViewsWithIds lists the
     * views that are located by resource id instead of by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The date container is placed in slot 5 of the bindings array, which is the third view
        // handed to the superclass constructor.
        sViewsWithIds.put(R.id.timetable_card_date_container, 5);
    }

    public TimetableCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a six-slot array, slots 0 to 5, before the
        // private constructor casts the entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TimetableCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 is the number of observable slots; this binding uses one, slot 0, for the
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views, so they
        // do not stay on the views afterwards.
        this.container.setTag(null);
        this.list.setTag(null);
        this.title.setTag(null);
        this.time.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // invalidateAll sets the full-refresh bit, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. That includes the all-ones value the field starts
            // with, before the constructor's invalidateAll replaces it with 0x10.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and every mask tested in executeBindings includes
                // it, so each view is recomputed on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the LiveData from isSubscriptionHidden, is observed. Any other slot returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDisabledLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDisabledLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> DisabledLiveData, int fieldId) {
        switch (fieldId) {
            // A LiveData value change arrives with field id 0. Setting 0x1 marks the container
            // visibility for recomputation, and returning true asks the base class to rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 23, 18 and 58 route to the event, expanded and view model setters. Any other id
        // returns false, which tells the caller this binding has no such variable; a value of the
        // wrong type throws ClassCastException in the cast.
        if (23 == variableId) {
            setEvent((com.velsazo.mijnstucommapp.models.timetable.TimetableEvent) variable);
        }
        else if (18 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        // Each setter stores its value, sets its own bit (expanded 0x4, event 0x2, view model
        // 0x8), notifies listeners with its variable id and schedules a rebind.
        this.mExpanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setEvent(@Nullable com.velsazo.mijnstucommapp.models.timetable.TimetableEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // then sets fresh bits and gets its own rebind instead of having its change lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetEventTimeTextEvent = null;
        int viewModelGetEventTextColorExpanded = 0;
        java.lang.String viewModelGetEventDateTextEvent = null;
        boolean safeUnboxExpanded = false;
        com.velsazo.mijnstucommapp.models.timetable.TimetableEvent Event = mEvent;
        int viewModelGetEventCardBackgroundColorExpanded = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSubscriptionHiddenExpanded = null;
        java.lang.Boolean viewModelIsSubscriptionHiddenExpandedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSubscriptionHiddenExpandedGetValue = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsSubscriptionHiddenExpandedGetValueViewGONEViewVISIBLE = 0;
        int viewModelGetEventSubtitleVisibilityExpanded = 0;
        com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel ViewModel = mViewModel;
        java.lang.Boolean Expanded = mExpanded;

        // Mask 0x1d covers the LiveData bit 0x1, expanded 0x4, view model 0x8 and full refresh
        // 0x10, which are all the inputs of the expanded-dependent values and of the
        // subscription-hidden lookup. safeUnbox turns a null Expanded into false.
        if ((dirtyFlags & 0x1dL) != 0) {
                    // read expanded
                    safeUnboxExpanded = ViewDataBinding.safeUnbox(Expanded);
                    // The bits set in this branch exist only in the local copy and record which
                    // side of the expanded value was taken.
                    if ((dirtyFlags & 0x14L) != 0) {
                        if(safeUnboxExpanded) {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x400L;
                                    dirtyFlags |= 0x1000L;
                        }
                        else {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x800L;
                        }
                    }

                // Mask 0x14 is expanded or full refresh and lies inside 0x1d, so safeUnboxExpanded
                // has already been read at this point. For example, expanded true gives the
                // timetable_event_disabled background, GONE for the list and text_gray for the
                // time; null or false gives card_background, VISIBLE and
                // card_content_title_text_color.
                if ((dirtyFlags & 0x14L) != 0) {
                    viewModelGetEventCardBackgroundColorExpanded = ViewDataBinding.getColorFromResource(container, safeUnboxExpanded ? R.color.timetable_event_disabled : R.color.card_background);
                    viewModelGetEventSubtitleVisibilityExpanded = safeUnboxExpanded ? View.GONE : View.VISIBLE;
                    viewModelGetEventTextColorExpanded = ViewDataBinding.getColorFromResource(time, safeUnboxExpanded ? R.color.text_gray : R.color.card_content_title_text_color);
                }
            }
        if ((dirtyFlags & 0x1fL) != 0) {
                if ((dirtyFlags & 0x1dL) != 0) {
                    // Without a view model the LiveData stays null.
                    if (ViewModel != null) {
                        // read ViewModel.isSubscriptionHidden(expanded)
                        viewModelIsSubscriptionHiddenExpanded = ViewModel.isSubscriptionHidden(safeUnboxExpanded);
                    }


                    // Registering in slot 0 replaces any LiveData observed from an earlier pass,
                    // and passing null drops the old registration. This means only the current
                    // view model's LiveData drives onFieldChange.
                    updateLiveDataRegistration(0, viewModelIsSubscriptionHiddenExpanded);


                    if (viewModelIsSubscriptionHiddenExpanded != null) {
                        // read ViewModel.isSubscriptionHidden(expanded).getValue()
                        viewModelIsSubscriptionHiddenExpandedGetValue = viewModelIsSubscriptionHiddenExpanded.getValue();
                    }


                    // A null LiveData or a null value unboxes to false, which leaves the container
                    // VISIBLE; only a true value hides it with GONE.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsSubscriptionHiddenExpandedGetValue = ViewDataBinding.safeUnbox(viewModelIsSubscriptionHiddenExpandedGetValue);
                if((dirtyFlags & 0x1dL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSubscriptionHiddenExpandedGetValue) {
                                dirtyFlags |= 0x100L;
                    }
                    else {
                                dirtyFlags |= 0x80L;
                    }
                }
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsSubscriptionHiddenExpandedGetValueViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxViewModelIsSubscriptionHiddenExpandedGetValue ? View.GONE : View.VISIBLE;
                }
                    // Mask 0x1a is event, view model or full refresh. Without a view model both
                    // strings stay null, so the title and time are cleared; the event is passed to
                    // the view model even when it is null.
                    if ((dirtyFlags & 0x1aL) != 0) {
                            if(ViewModel != null) {
                                // read ViewModel.getEventTimeText(Event)
                                viewModelGetEventTimeTextEvent = ViewModel.getEventTimeText(Event);
                                // read ViewModel.getEventDateText(Event)
                                viewModelGetEventDateTextEvent = ViewModel.getEventDateText(Event);
                            }
                    }
            }

        if ((dirtyFlags & 0x1dL) != 0) {
            // The container's visibility is rewritten on every 0x1d pass, even when only the
            // expanded flag changed, because the LiveData is looked up again with the new flag.
            this.container.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsSubscriptionHiddenExpandedGetValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Converters turns the resolved colour int into a drawable that is set as the
            // container background.
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(viewModelGetEventCardBackgroundColorExpanded));
            this.list.setVisibility(viewModelGetEventSubtitleVisibilityExpanded);
            this.time.setTextColor(viewModelGetEventTextColorExpanded);
            // The subtitle gets the raw expanded flag through BindingAdapters.setVisible, while
            // the list uses the visibility computed above.
            BindingAdapters.setVisible(this.subtitle, safeUnboxExpanded);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The date string is shown in title.
            TextViewBindingAdapter.setText(this.title, viewModelGetEventDateTextEvent);
            TextViewBindingAdapter.setText(this.time, viewModelGetEventTimeTextEvent);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
