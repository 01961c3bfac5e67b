/*
 * Binds one event card from an Event and an EventsViewModel. Each setter stores its value, sets
 * bit 0x1 (event) or 0x2 (view model) and asks for a rebind; invalidateAll sets 0x4 for a full
 * pass. executeBindings reads the event's fields once and fills the texts and image. It lets the
 * view model decide whether contentLayout shows. On a full pass it hooks the container's tap to
 * handleClick, which opens the event's detail through the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijntio.R;

public  class EventItemBinding extends EventsOverviewItemBinding implements IndexedClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 8 is the only view found by id rather than by binding tag; it is the LinearLayout
        // passed to the base class right after the card.
        sViewsWithIds.put(R.id.events_item_container, 8);
    }
    @NonNull
    private final LinearLayout eventsItemContainer;
    private final View.OnClickListener mCallback209;
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    public EventItemBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        // Nine slots: 0 to 7 come from binding tags and slot 8 comes from sViewsWithIds.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        9,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    private EventItemBinding(
            DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[7]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[2]
        );
        this.card.setTag(null);
        this.dateText.setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.locationText.setTag(null);
        this.descriptionText.setTag(null);
        this.contentLayout.setTag(null);
        this.eventsItemContainer = (LinearLayout) bindings[1];
        this.eventsItemContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback209 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes every mask in executeBindings: 4 & 0x5 = 4 and 4 & 0x6 = 4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 58 select the event and the view model. Other ids return false, and a value
        // of the wrong type fails its cast.
        if (10 == variableId) {
            setEvent((Event) variable);
        }
        else if (58 == variableId) {
            setViewModel((EventsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(@Nullable Event Event) {
        // Bit 0x1 reruns the text and image block and leaves the contentLayout visibility alone.
        this.event = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable EventsViewModel ViewModel) {
        // Bit 0x2 reruns only the contentLayout visibility.
        this.eventsViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given no observable fields, so no field changes reach this method.
        return false;
    }

    @Override
    public final void handleClick(int position, View view) {
        // event binding
        EventsViewModel viewModel = this.eventsViewModel;
        Event event = this.event;

        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Only the view model is checked; a null event, for example on a tap before setEvent,
            // is passed on as is.
            viewModel.openEventDetail(event);
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits in one locked step, so a setter called during the pass keeps
        // its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eventDescription = null;
        java.lang.String eventDatePublished = null;
        java.lang.String eventTitle = null;
        java.lang.String eventImageUrl = null;
        boolean eventSubTitleJavaLangObjectNull = false;
        java.lang.String eventSubTitle2 = null;
        java.lang.String eventSubTitle = null;
        int viewModelBoolean0EventSubTitleJavaLangObjectNullViewAndroidViewGONEViewAndroidViewVISIBLE = 0;
        Event event = this.event;
        int viewModelBoolean0ViewAndroidViewVISIBLEViewAndroidViewGONE = 0;
        int viewModelIsOverviewImageHiddenViewAndroidViewGONEViewAndroidViewVISIBLE = 0;
        EventsViewModel viewModel = this.eventsViewModel;
        boolean eventSubTitleJavaLangObjectNull2 = false;


        // 0x5 = event (0x1) | full rebind (0x4). A null event leaves every string null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (event != null) {
                // read event.getDescription()
                eventDescription = event.getDescription();
                // read event.getDatePublished()
                eventDatePublished = event.getDatePublished();
                // read event.getTitle()
                eventTitle = event.getTitle();
                // read event.getImageUrl()
                eventImageUrl = event.getImageUrl();
                // read event.getSubTitle()
                eventSubTitle2 = event.getSubTitle();
                // read event.getSubTitle()
                eventSubTitle = event.getSubTitle();
            }

            // read TextUtils.isEmpty(event.getSubTitle())
            eventSubTitleJavaLangObjectNull = TextUtils.isEmpty(eventSubTitle2);
            if ((dirtyFlags & 0x5L) != 0) {
                if (eventSubTitleJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // read TextUtils.isEmpty(event.getSubTitle()) ? View.VISIBLE : View.GONE
            viewModelBoolean0EventSubTitleJavaLangObjectNullViewAndroidViewGONEViewAndroidViewVISIBLE = eventSubTitleJavaLangObjectNull ? android.view.View.VISIBLE : android.view.View.GONE;
            // read TextUtils.isEmpty(event.getSubTitle()) ? View.GONE : View.VISIBLE
            viewModelBoolean0ViewAndroidViewVISIBLEViewAndroidViewGONE = eventSubTitleJavaLangObjectNull ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // 0x6 = view model (0x2) | full rebind (0x4). A null view model counts as not hidden, so
        // contentLayout is VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.isOverviewImageHidden()
                eventSubTitleJavaLangObjectNull2 = viewModel.isOverviewImageHidden();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (eventSubTitleJavaLangObjectNull2) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read viewModel.isOverviewImageHidden() ? View.GONE : View.VISIBLE
            viewModelIsOverviewImageHiddenViewAndroidViewGONEViewAndroidViewVISIBLE = eventSubTitleJavaLangObjectNull2 ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // TextUtils.isEmpty treats null and an empty subtitle alike, so exactly one of
            // dateText and locationText shows. With an empty subtitle dateText is VISIBLE and
            // locationText GONE; with a subtitle such as Hall A it is the other way round.
            this.dateText.setVisibility(viewModelBoolean0EventSubTitleJavaLangObjectNullViewAndroidViewGONEViewAndroidViewVISIBLE);
            // dateText is filled with the description and locationText with the subtitle, both as
            // HTML with the same two flags; the text is set even when the view is GONE.
            BindingAdapters.setHtmlText(this.dateText, eventDescription, false, true);
            // The placeholder drawable is fetched from resources again on every pass that has an
            // event bit.
            BindingAdapters.loadImageRounded(this.imageView, eventImageUrl,
                    AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_news_overview_placeholder),
                    Boolean.TRUE);
            // titleText gets the publish date through the alternate formatter, and descriptionText
            // gets the title.
            BindingAdapters.setFormattedTextAlternate(this.titleText, eventDatePublished);
            this.locationText.setVisibility(viewModelBoolean0ViewAndroidViewVISIBLEViewAndroidViewGONE);
            BindingAdapters.setHtmlText(this.locationText, eventSubTitle, false, true);
            TextViewBindingAdapter.setText(this.descriptionText, eventTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.contentLayout.setVisibility(viewModelIsOverviewImageHiddenViewAndroidViewGONEViewAndroidViewVISIBLE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached once per full rebind; handleClick reads event and view model when tapped,
            // so later setter calls need no reattaching.
            this.eventsItemContainer.setOnClickListener(mCallback209);
        }
    }

}
