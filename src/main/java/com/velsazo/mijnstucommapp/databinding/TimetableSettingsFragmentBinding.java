/*
 * Connects the settings layout to TimetableSettingsViewModel in both directions. Setting the view
 * model marks bit 0x200 and requests a rebind. executeBindings then reads the view model's
 * LiveData, registers each as a numbered local field and pushes the current values into the views.
 * onFieldChange turns a later change of one LiveData into that field's bit, so only the matching
 * view block runs again. User events go the other way: each listener carries a source id and calls
 * handleClick, handleCheckedChanged, runCallback or handleRefresh. These forward to the view model
 * and do nothing while none is set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsFragment;
import com.velsazo.mijnstucommapp.controller.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedCheckedChangeListener;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds timetable_settings_fragment: the day/week choice, the hide-free-days switch, the list of
 * subscriptions with its empty text, the busy indicator and the header (back, add subscription).
 * Local fields (LiveData of the view model): 0 display type, 1 day tab description, 2 week tab
 * description, 3 switch shown, 4 hide free days, 5 subscriptions, 6 empty state, 7 busy, 8
 * refreshing. Dirty bits: 0x1..0x100 those fields, 0x200 view model, 0x400 full rebind. The
 * LiveData are fetched from the view model once per view model, since its getters build new ones.
 */
public class TimetableSettingsFragmentBinding extends TimetableSettingsBinding
        implements IndexedClickListener.ClickHandler, IndexedCheckedChangeListener.CheckedChangeHandler,
        IndexedRunnable.RunnableHandler, IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 15 to 17 of the 18-slot bindings array are found by view id: the scroll view, the
        // first card and the divider.
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.first_card, 16);
        sViewsWithIds.put(R.id.divider, 17);
    }

    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final LinearLayout content;
    @NonNull
    private final CardView switchCard;
    @NonNull
    private final TextView placeholderText;

    /**
     * Built once in the constructor and attached only during a full rebind (bit 0x400); each
     * reports its source id back to this binding.
     */
    private final View.OnClickListener dayClickListener;
    private final View.OnClickListener weekClickListener;
    private final CompoundButton.OnCheckedChangeListener hideFreeDaysListener;
    private final Runnable backRunnable;
    private final Runnable addRunnable;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Kept in fields so a pass started only by a value change can read them without calling the
     * getters again.
     */
    @Nullable
    private LiveData<String> tabDescriptionDay;
    @Nullable
    private LiveData<String> tabDescriptionWeek;
    @Nullable
    private LiveData<Boolean> showHideFreeDaysSwitch;
    @Nullable
    private LiveData<BaseViewModel.ErrorType> emptyState;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x400.
     */
    private long mDirtyFlags = -1L;

    public TimetableSettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: 0 to 14 hold the bound views, and 15 to 17 come from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private TimetableSettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local fields, matching the nine LiveData registrations in executeBindings.
        super(bindingComponent, root, 9
                , (CustomHeader) bindings[14]
                , (NestedScrollViewWithTransparentHeader) bindings[15]
                , (ProgressBar) bindings[13]
                , (RecyclerView) bindings[11]
                , (SwitchCompat) bindings[10]
                , (SwipeRefreshLayout) bindings[0]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (CardView) bindings[16]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (CardView) bindings[9]
                , (View) bindings[17]
        );
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.content = (LinearLayout) bindings[2];
        this.content.setTag(null);
        // The same view as the CardView in slot 9 that is handed to the base class.
        this.switchCard = (CardView) bindings[9];
        this.switchCard.setTag(null);
        this.placeholderText = (TextView) bindings[12];
        this.placeholderText.setTag(null);
        this.header.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.timeNoticeToggle.setTag(null);
        this.refreshLayout.setTag(null);
        this.firstItemLayout.setTag(null);
        this.firstItemIcon.setTag(null);
        this.firstLabel.setTag(null);
        this.secondItemLayout.setTag(null);
        this.secondItemIcon.setTag(null);
        this.secondLabel.setTag(null);
        setRootTag(root);
        // listeners
        dayClickListener = new IndexedClickListener(this, 1);
        // Source ids: 1 day tab, 2 week tab, 3 hide-free-days switch, 4 back icon, 5 add icon, 6
        // pull to refresh; the handlers branch on these.
        weekClickListener = new IndexedClickListener(this, 2);
        hideFreeDaysListener = new IndexedCheckedChangeListener(this, 3);
        backRunnable = new IndexedRunnable(this, 4);
        addRunnable = new IndexedRunnable(this, 5);
        refreshListener = new IndexedRefreshListener(this, 6);
        // Queues the first full bind, which also attaches these listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x400, so a full rebind runs each
                // block.
                mDirtyFlags = 0x400L;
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
        // Only id 58, the view model, applies here; other ids return false.
        if (58 == variableId) {
            setViewModel((TimetableSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TimetableSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Every registered LiveData marks its own bit; localFieldId is the registration id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 and local ids 0 to 8 are accepted; anything else returns false and asks
        // for no rebind.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 8) {
            return false;
        }
        synchronized(this) {
            // Example: subscriptions (field 5) changes and sets 1 << 5 = 0x20. Only the 0x620
            // block then matches, so the next pass refills the list and nothing else.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a change arriving during binding sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimetableSettingsViewModel viewModel = mViewModel;
        // Public LiveData fields are read on every pass because they need no caching; with no view
        // model all of them are null.
        LiveData<CalendarDisplayType> displayType = viewModel != null ? viewModel.displayType : null;
        LiveData<Boolean> hideFreeDays = viewModel != null ? viewModel.hideFreeDays : null;
        LiveData<List<Subscription>> subscriptions = viewModel != null ? viewModel.subscriptions : null;
        LiveData<Boolean> busy = viewModel != null ? viewModel.isBusy : null;
        LiveData<Boolean> refreshing = viewModel != null ? viewModel.isLoading : null;

        // 0x600 is a new view model or a full rebind.
        if ((dirtyFlags & 0x600L) != 0) {
            // The view model's getters build a new LiveData on each call, so they are read once
            // per view model; a later value change only marks that field's bit.
            tabDescriptionDay = viewModel != null ? viewModel.getTabDescription(CalendarDisplayType.DAY) : null;
            tabDescriptionWeek = viewModel != null ? viewModel.getTabDescription(CalendarDisplayType.WEEK) : null;
            showHideFreeDaysSwitch = viewModel != null ? viewModel.shouldShowHideFreeDaysSwitch() : null;
            emptyState = viewModel != null ? viewModel.getEmptyState() : null;
            // Each call replaces the observer in that slot, and the slot number fixes the bit that
            // onFieldChange sets.
            updateLiveDataRegistration(0, displayType);
            updateLiveDataRegistration(1, tabDescriptionDay);
            updateLiveDataRegistration(2, tabDescriptionWeek);
            updateLiveDataRegistration(3, showHideFreeDaysSwitch);
            updateLiveDataRegistration(4, hideFreeDays);
            updateLiveDataRegistration(5, subscriptions);
            updateLiveDataRegistration(6, emptyState);
            updateLiveDataRegistration(7, busy);
            updateLiveDataRegistration(8, refreshing);
        }

        if ((dirtyFlags & 0x601L) != 0) {
            // With no view model the type is null, so both tabs are dimmed to 0.4.
            CalendarDisplayType type = displayType != null ? displayType.getValue() : null;
            // The selected display type is shown in full, the other one dimmed.
            this.firstItemLayout.setAlpha(type == CalendarDisplayType.DAY ? 1f : 0.4f);
            this.secondItemLayout.setAlpha(type == CalendarDisplayType.WEEK ? 1f : 0.4f);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // A null LiveData or value clears the content description.
            this.firstItemLayout.setContentDescription(tabDescriptionDay != null ? tabDescriptionDay.getValue() : null);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            this.secondItemLayout.setContentDescription(tabDescriptionWeek != null ? tabDescriptionWeek.getValue() : null);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // A missing value unboxes to false, so the switch card is hidden.
            BindingAdapters.setVisible(this.switchCard, ViewDataBinding.safeUnbox(showHideFreeDaysSwitch != null ? showHideFreeDaysSwitch.getValue() : null));
        }
        if ((dirtyFlags & 0x610L) != 0) {
            boolean checked = ViewDataBinding.safeUnbox(hideFreeDays != null ? hideFreeDays.getValue() : null);
            // Only a differing value is written. A setChecked that does change the switch notifies
            // hideFreeDaysListener, which passes the same value on to setHideFreeDays.
            if (this.timeNoticeToggle.isChecked() != checked) {
                this.timeNoticeToggle.setChecked(checked);
            }
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TimetableSettingsFragment.setSubscriptions(this.recyclerView, subscriptions != null ? subscriptions.getValue() : null);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // DONT_SHOW shows the list and hides the text. NO_INTERNET hides the list and shows
            // the no-internet text. Null hides both. Any other state shows the no-subscriptions
            // text.
            BaseViewModel.ErrorType state = emptyState != null ? emptyState.getValue() : null;
            // No internet and no subscriptions have their own text; with subscriptions the text
            // is hidden.
            BindingAdapters.setVisible(this.recyclerView, state == BaseViewModel.ErrorType.DONT_SHOW);
            BindingAdapters.setVisible(this.placeholderText, state != null && state != BaseViewModel.ErrorType.DONT_SHOW);
            BindingAdapters.setText(this.placeholderText, state == BaseViewModel.ErrorType.NO_INTERNET
                    ? R.string.no_internet_available : R.string.timetable_card_no_subscriptions_text);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // Unboxes to false, hiding the progress bar, while there is no view model or value.
            BindingAdapters.setVisible(this.progressBar, ViewDataBinding.safeUnbox(busy != null ? busy.getValue() : null));
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // safeUnbox turns a missing value into false, which stops the refresh animation.
            this.refreshLayout.setRefreshing(ViewDataBinding.safeUnbox(refreshing != null ? refreshing.getValue() : null));
        }
        // Runs per view model only, not on LiveData changes, so the spacing and the add icon
        // change only when the view model is swapped.
        if ((dirtyFlags & 0x600L) != 0) {
            // The content starts below the header, which is drawn over the status bar.
            int top = viewModel != null ? viewModel.getEndSpacing(R.dimen.custom_header_height) : 0;
            this.content.setPadding(this.content.getPaddingLeft(), top, this.content.getPaddingRight(), this.content.getPaddingBottom());
            // The right icon, the plus, runs addRunnable (source 5); 0 is passed instead when
            // shouldShowSearchIcon is false.
            this.header.setIconRight(viewModel != null && viewModel.shouldShowSearchIcon() ? R.drawable.ic_plus : 0);
        }
        // Attached only on a full rebind; the handlers read mViewModel when fired, so swapping the
        // view model needs no re-attaching.
        if ((dirtyFlags & 0x400L) != 0) {
            this.firstItemLayout.setOnClickListener(dayClickListener);
            this.secondItemLayout.setOnClickListener(weekClickListener);
            this.timeNoticeToggle.setOnCheckedChangeListener(hideFreeDaysListener);
            CustomHeader.setLeftIconClickRunnable2(this.header, backRunnable);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            CustomHeader.setRightIconClickRunnable2(this.header, addRunnable);
            CustomHeader.setRightIconDescription(this.header, R.string.access_content_description_icon_add);
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        TimetableSettingsViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Source 1 is the day tab; any other click source, and only 2 is attached, switches to
        // week.
        if (sourceId == 1) {
            viewModel.switchToDay();
        } else {
            viewModel.switchToWeek();
        }
    }

    @Override
    public final void handleCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        TimetableSettingsViewModel viewModel = mViewModel;
        // Passes the switch's new checked state to the view model.
        if (viewModel != null) {
            viewModel.setHideFreeDays(callbackArg_1);
        }
    }

    @Override
    public final void runCallback(int sourceId) {
        TimetableSettingsViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Source 4 is the back icon; the only other runnable source, 5 (the add icon), calls
        // onAddSubscriptionClicked.
        if (sourceId == 4) {
            // back: the fragment pops on the refresh event
            viewModel.refresh();
        } else {
            viewModel.onAddSubscriptionClicked();
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        TimetableSettingsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Pull to refresh calls onRefresh, unlike the back icon, which calls refresh.
            viewModel.onRefresh();
        }
    }
}
