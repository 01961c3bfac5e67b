/*
 * Concrete data binding for the timetable overview: a header, a swipe-to-refresh container, a
 * clickable card and a dateText view, all driven by a TimetableViewModel. setViewModel stores the
 * model and marks bit 0x100. executeBindings then reads the model's LiveData fields and registers
 * each under a local field id from 0 to 7, so later value changes reach onFieldChange. It writes
 * icons, descriptions, texts, colours and the refresh spinner into the views. Each LiveData change
 * sets its own dirty bit and leads to another pass that touches only the views depending on it.
 * Header taps, the card click and pull-to-refresh return through indexed listeners to runCallback,
 * handleClick and handleRefresh, which forward to the model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

public class TimetableOverviewBinding extends TimetableFragmentBinding
        implements IndexedRunnable.RunnableHandler, IndexedRefreshListener.RefreshHandler, IndexedClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have plain ids instead of binding tags are found through these ids; the
        // numbers are their slots in the bindings array, after slots 0 to 5 for the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timetable_background, 6);
        sViewsWithIds.put(R.id.timetable_calendar_container, 7);
        sViewsWithIds.put(R.id.timetable_calendar_view, 8);
        sViewsWithIds.put(R.id.timetable_card_recycler, 9);
        sViewsWithIds.put(R.id.loading_spinner, 10);
    }
    /**
     * Bits 0x1 to 0x80 match the eight observed LiveData fields in the order used by
     * onFieldChange, 0x100 marks a new view model and 0x200 a full rebind. Starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll sets it to 0x200.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final TextView dateText;
    private final Runnable onIconLeftClick;
    private final Runnable onSecondaryIconClick;
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private final Runnable onIconRightClick;
    private final Runnable onSecondaryClick;
    private final View.OnClickListener onCalendarClick;

    public TimetableOverviewBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 11 is the size of the bindings array, slots 0 to 10, the last five of which are filled
        // through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TimetableOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData fields later registered through updateLiveDataRegistration,
        // ids 0 to 7.
        super(bindingComponent, root, 8
                , (CardView) bindings[4]
                , (CustomHeader) bindings[3]
                , (ProgressBar) bindings[10]
                , (AccurateSwipeToRefreshLayout) bindings[1]
                , (RelativeLayout) bindings[6]
                , (RelativeLayout) bindings[7]
                , (MaterialCalendarView) bindings[8]
                , (RecyclerViewWithTransparentHeader) bindings[9]
                , (FrameLayout) bindings[0]
                , (RelativeLayout) bindings[2]
        );
        // Clears the tags that mapBindings used to find these views, then ties the root view to
        // this binding.
        this.cardView.setTag(null);
        this.header.setTag(null);
        this.dateText = (TextView) bindings[5];
        this.dateText.setTag(null);
        this.refreshLayout.setTag(null);
        this.calendarContainer.setTag(null);
        this.timetableBackground.setTag(null);
        setRootTag(root);
        // listeners
        onIconLeftClick = new IndexedRunnable(this, 4);
        onIconRightClick = new IndexedRunnable(this, 5);
        onRefreshListener = new IndexedRefreshListener(this, 1);
        onCalendarClick = new IndexedClickListener(this, 6);
        onSecondaryIconClick = new IndexedRunnable(this, 2);
        onSecondaryClick = new IndexedRunnable(this, 3);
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
        synchronized (this) {
            // 0x200 alone is enough to run every block in executeBindings, because each of its
            // masks contains that bit together with 0x100.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local ids follow the registration order in executeBindings: 0 isLoading, 1 isDataReady,
        // 2 displayType, 3 the selected date title, 4 the header state, 5 the return button text,
        // 6 hasModuleSubscription, 7 the date subtitle.
        switch (localFieldId) {
            case 0:
                return onRefreshingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onShowBackChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onDisplayTypeChanged((androidx.lifecycle.MutableLiveData<CalendarDisplayType>) object, fieldId);
            case 3:
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 4:
                return onVisibilityChanged((LiveData<BaseViewModel.ErrorType>) object, fieldId);
            case 5:
                return onTitleResChanged((LiveData<Integer>) object, fieldId);
            case 6:
                return onRightIconChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onSubtitleChanged((LiveData<String>) object, fieldId);
        }
        // An unknown id returns false, so no rebind is scheduled.
        return false;
    }
    private boolean onRefreshingChanged(androidx.lifecycle.MutableLiveData<Boolean> RefreshingObj, int fieldId) {
        // Only a change reported with field id 0 sets the bit and returns true, which makes
        // ViewDataBinding schedule a rebind; the handlers below follow the same pattern, each with
        // its own bit from 0x2 to 0x80.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowBackChanged(androidx.lifecycle.MutableLiveData<Boolean> ShowBackObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDisplayTypeChanged(androidx.lifecycle.MutableLiveData<CalendarDisplayType> DisplayTypeObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(LiveData<String> TitleObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibilityChanged(LiveData<BaseViewModel.ErrorType> VisibilityObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleResChanged(LiveData<Integer> TitleResObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onRightIconChanged(androidx.lifecycle.MutableLiveData<Boolean> RightIconObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(LiveData<String> SubtitleObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58 is the only variable this layout accepts; any other id returns false.
        if (58 == variableId) {
            setViewModel((TimetableViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Source id 1, from the refresh layout's listener; with no view model set, a pull does
     * nothing.
     */
    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        TimetableViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onRefresh();
        }
    }
    /**
     * The card's listener, source id 6, is the only click source, so the id goes unchecked; the
     * model is sent to today.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        TimetableViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.goToToday();
        }
    }
    @Override
    public final void runCallback(int sourceId) {
        // Source 5 comes from the header's secondary right icon, 4 from its mid section, 3 from
        // the right icon and 2 from the left icon.
        switch(sourceId) {
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                TimetableViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleDisplayType();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                TimetableViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearSignals();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                TimetableViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openSettings();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Typed as BaseViewModel, so isDataReady and refresh (going back) are reached through
                // that type.
                BaseViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // only acts while the data is not ready yet
                    LiveData<Boolean> viewModelIsDataReady = viewModel.isDataReady;
                    // A null LiveData skips the call, while a null value unboxes to false, so
                    // refresh still runs while no value is set yet; once the value is true the
                    // left icon shows the timetable icon and a tap does nothing.
                    if (viewModelIsDataReady != null && !ViewDataBinding.safeUnbox(viewModelIsDataReady.getValue())) {
                        viewModel.refresh();
                    }
                }
                break;
            }
        }
    }
    public void setViewModel(@Nullable TimetableViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is in every mask in executeBindings, so a new model makes the next pass
            // re-read all its fields and re-register every observer.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a LiveData change arriving during this
            // pass sets a fresh bit for the next pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below stay in place for any block that does not run; with a null model, the
        // blocks that do run see null LiveData, which unboxes to false or 0 and yields null
        // strings.
        TimetableViewModel viewModel = mViewModel;
        int backgroundColor = 0;
        int text = 0;
        boolean viewModelIsLoadingDMethodDynamicUtilSafeUnboxViewModelIsLoadingDMethod = false;
        int leftIconDrawableRes = 0;
        int leftIconDescriptionSection = 0;
        int secondaryIconDrawableRes = 0;
        int secondaryIconSection = 0;
        String subtitle = null;
        boolean headerStateShown = false;
        int viewModelTitleResDInt = 0;
        boolean titleSectionDynamicUtilIsEmpty__titleSection = false;
        int rightIconSection = 0;
        int rightIconDescriptionSection = 0;
        String title = null;

        // 0x3ff covers all eight field bits plus the view-model and full-rebind bits; each block
        // below also tests 0x300 together with its own field bit, so it runs on a new model, a
        // full rebind or a change to that one field.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // These two values come from plain getters, not LiveData, so the colours are refreshed
            // only on a new model or a full rebind.
            if ((dirtyFlags & 0x300L) != 0) {
                if (viewModel != null) {
                    // read viewModel.headerBackgroundColor
                    backgroundColor = viewModel.getHeaderBackgroundColor();
                    // read viewModel.returnButtonColor
                    text = viewModel.getReturnButtonColor();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData<Boolean> viewModelIsLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading;
                }
                // Registering under id 0 makes later value changes of this LiveData reach
                // onFieldChange as local id 0; the other blocks do the same with ids 1 to 7.
                updateLiveDataRegistration(0, viewModelIsLoading);

                viewModelIsLoadingDMethodDynamicUtilSafeUnboxViewModelIsLoadingDMethod = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Boolean> viewModelIsDataReady = null;
                if (viewModel != null) {
                    // read viewModel.isDataReady
                    viewModelIsDataReady = viewModel.isDataReady;
                }
                updateLiveDataRegistration(1, viewModelIsDataReady);

                // Example: a null LiveData or value unboxes to false, which gives the back chevron
                // with its back description; true gives the timetable icon and description 0.
                boolean isDataReadyDGetBoolean = ViewDataBinding.safeUnbox(viewModelIsDataReady != null ? viewModelIsDataReady.getValue() : null);

                if(isDataReadyDGetBoolean) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                leftIconDrawableRes = isDataReadyDGetBoolean ? R.drawable.ic_timetable : R.drawable.ic_chevron_left;
                leftIconDescriptionSection = isDataReadyDGetBoolean ? 0 : R.string.access_content_description_icon_back;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<CalendarDisplayType> viewModelDisplayType = null;
                if (viewModel != null) {
                    // read viewModel.displayType
                    viewModelDisplayType = viewModel.displayType;
                }
                updateLiveDataRegistration(2, viewModelDisplayType);

                // A reference comparison with WEEK: a null model, LiveData or value counts as not
                // WEEK, which shows the week-display icon with the switch-to-week description.
                boolean viewModelDisplayTypeDGetEnumCompareWEEK = (viewModelDisplayType != null ? viewModelDisplayType.getValue() : null) == CalendarDisplayType.WEEK;

                if(viewModelDisplayTypeDGetEnumCompareWEEK) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                }
                secondaryIconDrawableRes = viewModelDisplayTypeDGetEnumCompareWEEK ? R.drawable.ic_day_display : R.drawable.ic_week_display;
                secondaryIconSection = viewModelDisplayTypeDGetEnumCompareWEEK ? R.string.access_content_description_icon_change_view_type_to_day : R.string.access_content_description_icon_change_view_type_to_week;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.getSelectedDateTitle()
                    viewModelSubtitle = viewModel.getSelectedDateTitle();
                }
                updateLiveDataRegistration(3, viewModelSubtitle);

                // Later written into the header's subtitle; it stays null when there is no
                // LiveData.
                if(viewModelSubtitle != null) {
                    subtitle = viewModelSubtitle.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<BaseViewModel.ErrorType> viewModelHeaderState = null;
                if (viewModel != null) {
                    // read viewModel.headerState
                    viewModelHeaderState = viewModel.getHeaderState();
                }
                updateLiveDataRegistration(4, viewModelHeaderState);

                // Example: a null LiveData or value compares unequal to DONT_SHOW, so
                // headerStateShown becomes true; it is false only when the value is exactly
                // DONT_SHOW.
                headerStateShown = (viewModelHeaderState != null ? viewModelHeaderState.getValue() : null) != BaseViewModel.ErrorType.DONT_SHOW;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<Integer> viewModelTitleRes = null;
                if (viewModel != null) {
                    // read viewModel.getReturnButtonText()
                    viewModelTitleRes = viewModel.getReturnButtonText();
                }
                updateLiveDataRegistration(5, viewModelTitleRes);

                // A null value unboxes to 0, which the next line treats as no string resource.
                viewModelTitleResDInt = ViewDataBinding.safeUnbox(viewModelTitleRes != null ? viewModelTitleRes.getValue() : null);
                titleSectionDynamicUtilIsEmpty__titleSection = viewModelTitleResDInt != 0;

                // Setting 0x800000 in the local copy is what lets the lookup after this block
                // resolve the resource; with 0, the 0x400000 branch leaves that string null.
                if(titleSectionDynamicUtilIsEmpty__titleSection) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Boolean> viewModelHasModuleSubscription = null;
                if (viewModel != null) {
                    // read viewModel.hasModuleSubscription
                    viewModelHasModuleSubscription = viewModel.hasModuleSubscription;
                }
                updateLiveDataRegistration(6, viewModelHasModuleSubscription);

                boolean viewModelHasModuleSubscriptionDGetBooleanDynamicUtilSafeUnboxViewModelHasModuleSubscriptionDGet = ViewDataBinding.safeUnbox(viewModelHasModuleSubscription != null ? viewModelHasModuleSubscription.getValue() : null);

                if(viewModelHasModuleSubscriptionDGetBooleanDynamicUtilSafeUnboxViewModelHasModuleSubscriptionDGet) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                }
                // Without a subscription, or with a null value, both the settings icon and its
                // description are 0.
                rightIconDescriptionSection = viewModelHasModuleSubscriptionDGetBooleanDynamicUtilSafeUnboxViewModelHasModuleSubscriptionDGet ? R.string.access_content_description_icon_settings : 0;
                rightIconSection = viewModelHasModuleSubscriptionDGetBooleanDynamicUtilSafeUnboxViewModelHasModuleSubscriptionDGet ? R.drawable.ic_settings : 0;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                LiveData<String> viewModelDateSubtitle = null;
                if (viewModel != null) {
                    // read viewModel.getDateSubtitle()
                    viewModelDateSubtitle = viewModel.getDateSubtitle();
                }
                updateLiveDataRegistration(7, viewModelDateSubtitle);

                // This date subtitle becomes the header's title, while getSelectedDateTitle above
                // feeds the header's subtitle.
                if(viewModelDateSubtitle != null) {
                    title = viewModelDateSubtitle.getValue();
                }
            }
        }
        // Resolves the string only when bit 0x800000 was set above, which needs a non-zero
        // resource id, so getString only sees a real id.
        String dateSectionViewByIdViewCurrentActivityGetResourcesGetString = (dirtyFlags & 0x800000L) != 0 ? getRoot().getContext().getString(viewModelTitleResDInt) : null;
        long titleResDirtyFlags = dirtyFlags & 0x320L;
        // Example: a return-button resource of 0 gives null here and an empty dateText, and a
        // valid string id gives that string; in a pass without bit 0x320 the value stays null and
        // dateText is left untouched.
        String titleSectionInt = titleResDirtyFlags != 0 && titleSectionDynamicUtilIsEmpty__titleSection ? dateSectionViewByIdViewCurrentActivityGetResourcesGetString : null;

        // Listeners are attached only on a full rebind: the left icon runs source 2, the right
        // icon 3, the mid section 4, the secondary right icon 5, the card 6 and the refresh layout
        // 1.
        if ((dirtyFlags & 0x200L) != 0) {
            this.cardView.setOnClickListener(onCalendarClick);
            CustomHeader.setLeftIconClickRunnable2(this.header, onSecondaryIconClick);
            CustomHeader.setRightIconClickRunnable2(this.header, onSecondaryClick);
            CustomHeader.setMidSectionClickRunnable2(this.header, onIconLeftClick);
            CustomHeader.setSecondaryRightIconClickRunnable2(this.header, onIconRightClick);
            this.refreshLayout.setOnRefreshListener(onRefreshListener);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // Gets true for every header state except DONT_SHOW, including when no state is
            // present.
            CustomHeader.setMidSectionHidden(this.header, headerStateShown);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.header.setIconLeft(leftIconDrawableRes);
            CustomHeader.setLeftIconDescription(this.header, leftIconDescriptionSection);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.header.setIconRight(rightIconSection);
            CustomHeader.setRightIconDescription(this.header, rightIconDescriptionSection);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            this.header.setIconRightSecondary(secondaryIconDrawableRes);
            CustomHeader.setSecondaryRightIconDescription(this.header, secondaryIconSection);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            this.header.setSubTitle(subtitle);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.header.setTitle(title);
        }
        // Tied to the 0x320 mask so the text changes only when the return-button resource was
        // recomputed in this pass.
        if (titleResDirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, titleSectionInt);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Both colours come from the same 0x300 block; convertColorToDrawable wraps the
            // background colour in a drawable for setBackground.
            this.dateText.setTextColor(text);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.timetableBackground, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // Drives the spinner directly from isLoading, so a null model or value stops it.
            this.refreshLayout.setRefreshing(viewModelIsLoadingDMethodDynamicUtilSafeUnboxViewModelIsLoadingDMethod);
        }
    }
}
