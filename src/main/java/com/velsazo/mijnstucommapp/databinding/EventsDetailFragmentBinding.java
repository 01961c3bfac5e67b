/*
 * Data binding for the event detail screen. setEvent and setViewModel store into superclass
 * fields, set a dirty bit and request a rebind. executeBindings first derives strings, visibility
 * and colours, then writes the views, with each step gated by a mask of the bits it depends on.
 * Three IndexedClickListeners with ids 1 to 3 all route into handleClick, which dispatches on the
 * id. The toolbar tint depends on both the event and the view model, so it is recomputed when
 * either changes.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds events_detail_fragment to the event (variable 10) and the view model (variable 58): the
 * header image (iconImage, shown as shouldShowImage says; a click opens it full screen), title,
 * start to end date, subtitle (locationText), html description and the registered mark
 * (statusImage). The back button goes back, the share button shares the event; both take the
 * header text colour over the image, else (over the page) the view model's
 * getEmptyStateColor. Dirty bits: 0x1 event, 0x2 view model, 0x4 full rebind.
 */
public class EventsDetailFragmentBinding extends EventDetailBinding
        implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views have no binding expression, so they get their array slots by id. Slots 13,
        // 14 and 15 are then passed to the superclass as scroll view, container and divider.
        sViewsWithIds.put(R.id.events_detail_scroll_view, 13);
        sViewsWithIds.put(R.id.events_detail_container, 14);
        sViewsWithIds.put(R.id.events_detail_divider, 15);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final CardView mboundView3;
    @NonNull
    private final ImageView backButton;
    @NonNull
    private final ImageView shareButton;
    private final View.OnClickListener mImageCallback;
    private final View.OnClickListener mBackCallback;
    private final View.OnClickListener mShareCallback;
    private long mDirtyFlags = -1L;

    public EventsDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array, covering indexes 0..15 read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private EventsDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange never has work to
        // do.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (CardView) bindings[3]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (NestedScrollViewWithTransparentHeader) bindings[13]
            , (View) bindings[15]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headerLayout.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView3 = (CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.detailLayout.setTag(null);
        this.statusImage.setTag(null);
        this.titleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.dateText.setTag(null);
        this.locationText.setTag(null);
        this.descriptionText.setTag(null);
        // The buttons are not superclass fields, so the class holds them itself.
        this.backButton = (ImageView) bindings[11];
        this.backButton.setTag(null);
        this.shareButton = (ImageView) bindings[12];
        this.shareButton.setTag(null);
        setRootTag(root);
        // 1 is the header image, 2 is back and 3 is share. handleClick dispatches on these
        // numbers, so the two places must stay in step.
        mImageCallback = new IndexedClickListener(this, 1);
        mBackCallback = new IndexedClickListener(this, 2);
        mShareCallback = new IndexedClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings (0x5, 0x6, 0x7, 0x4) includes 0x4, so this single
                // bit drives a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 and 58 match the ids that setEvent and setViewModel pass to notifyPropertyChanged.
        // Any other id returns false.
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
        this.event = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setViewModel(@Nullable EventsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public EventsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observables, so no field change ever marks it dirty.
        return false;
    }

    @Override
    public final void handleClick(int index, View view) {
        EventsViewModel viewModel = this.viewModel;
        Event event = this.event;
        // With no view model, clicks do nothing. Back (index 2) works even when the event is null;
        // the image and share clicks need both objects.
        if (viewModel == null) {
            return;
        }
        if (index == 2) {
            // refresh() posts the event the screen answers by going back.
            viewModel.refresh();
        } else if (event != null) {
            // Any index other than 1 or 2 falls through to share, and 3 is the only other id
            // created.
            if (index == 1) {
                viewModel.openImageFullscreen(event);
            } else {
                viewModel.shareEvent(event);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Event event = this.event;
        EventsViewModel viewModel = this.viewModel;
        String eventTitle = null;
        String eventSubTitle = null;
        String eventDescription = null;
        String eventImageUrl = null;
        String eventDates = null;
        boolean eventIsRegistered = false;
        boolean showImage = false;
        int iconColor = 0;
        int toolbarIconColor = 0;

        // Mask 0x5 means event or full rebind. Every text value is derived from the event alone,
        // and a null event leaves all of them null or false.
        if ((dirtyFlags & 0x5L) != 0) {
            if (event != null) {
                eventTitle = event.getTitle();
                eventSubTitle = event.getSubTitle();
                eventDescription = event.getDescription();
                eventImageUrl = event.getImageUrl();
                eventIsRegistered = event.isRegistered();
                // Both dates are parsed as UTC and then formatted into one range string using the
                // root view's context.
                eventDates = DateTimeStringUtils.getDateTimeToDateTime(
                        DateTimeUtil.parseUtc(event.getEventStartDate()),
                        DateTimeUtil.parseUtc(event.getEventEndDate()),
                        getRoot().getContext());
            }
        }
        // Mask 0x7 means any of the three bits. showImage needs both objects, so it is re-derived
        // on any change. For example, with a view model but no event, showImage is false, so the
        // tint comes from ContextCompat.getColor of getEmptyStateColor, a colour resource. When
        // the image shows, getHeaderTextColor is used directly as a colour value.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null && event != null) {
                showImage = viewModel.shouldShowImage(event);
            }
            if (viewModel != null) {
                toolbarIconColor = showImage ? viewModel.getHeaderTextColor()
                        : ContextCompat.getColor(getRoot().getContext(), viewModel.getEmptyStateColor());
            }
        }
        // Mask 0x6 means view model or full rebind. The icon colour does not depend on the event.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                iconColor = viewModel.getIconColor();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // The header is hidden whenever showImage is false, including while the event or the
            // view model is missing.
            BindingAdapters.setVisible(this.headerLayout, showImage);
            // With no view model the tint is skipped, so the default of 0 is never applied to the
            // buttons.
            if (viewModel != null) {
                BindingAdapters.setImageTint(this.backButton, toolbarIconColor);
                BindingAdapters.setImageTint(this.shareButton, toolbarIconColor);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null or empty URL skips loading entirely, so neither the image nor the placeholder
            // is set in that case.
            if (!TextUtils.isEmpty(eventImageUrl)) {
                BindingAdapters.loadImageRounded(this.iconImage, eventImageUrl,
                        AppCompatResources.getDrawable(this.iconImage.getContext(), R.drawable.news_placeholder),
                        Boolean.FALSE);
            }
            TextViewBindingAdapter.setText(this.titleText, eventTitle);
            TextViewBindingAdapter.setText(this.dateText, eventDates);
            // The subtitle view is hidden when the subtitle is empty, though setHtmlText still
            // receives the empty value.
            BindingAdapters.setVisible(this.locationText, !TextUtils.isEmpty(eventSubTitle));
            BindingAdapters.setHtmlText(this.locationText, eventSubTitle, false, true);
            BindingAdapters.setHtmlText(this.descriptionText, eventDescription, false, false);
            // eventIsRegistered defaults to false, so a null event also hides the registered mark.
            BindingAdapters.setVisible(this.statusImage, eventIsRegistered);
        }
        // The thumbnail and the status mark share getIconColor. Both are left untouched when there
        // is no view model.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            BindingAdapters.setImageTint(this.thumbnailImage, iconColor);
            BindingAdapters.setImageTint(this.statusImage, iconColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners and the content description are set only on a full rebind. handleClick
            // reads the fields at click time, so nothing here needs refreshing when the event or
            // view model changes.
            this.iconImage.setOnClickListener(mImageCallback);
            this.statusImage.setContentDescription(getRoot().getContext().getString(R.string.access_content_description_event_registered));
            this.backButton.setOnClickListener(mBackCallback);
            this.shareButton.setOnClickListener(mShareCallback);
        }
    }
}
