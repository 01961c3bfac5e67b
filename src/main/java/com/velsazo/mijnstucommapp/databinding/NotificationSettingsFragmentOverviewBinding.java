/*
 * Keeps the notification settings screen in step with its view model by observing three LiveData
 * values and redrawing only what each one feeds. The view model setter and each LiveData change
 * set a bit in one shared mask. executeBindings swaps the mask out under the lock, re-registers
 * observers where their source may have changed and reads the current values. It then applies
 * those values to the list, the progress bar and the placeholder text. Registration slot numbers
 * double as bit positions, which lets onFieldChange turn a slot id straight into its dirty bit.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.settings.notifications.NotificationSettingsFragment;
import com.velsazo.mijnstucommapp.controller.screens.settings.notifications.NotificationSettingsViewModel;
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds notification_settings_fragment_overview to the view model (variable 58): the list gets the
 * notification settings (app:updateSettings), the progress bar shows while a request runs
 * (isBusy), and the empty-state text follows viewState. Local fields: 0 settings,
 * 1 isBusy, 2 view state. Dirty bits: 0x1..0x4 the local fields, 0x8 view model, 0x10 full
 * rebind.
 */
public class NotificationSettingsFragmentOverviewBinding extends ViewDataBinding {

    /**
     * No included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the header is found by id, at slot 4; slots 0 to 3 are the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ch_notification_settings, 4);
    }

    @NonNull
    public final CustomHeader chNotificationSettings;
    @NonNull
    public final RecyclerView rvNotificationSettings;
    @NonNull
    public final TextView tvNotificationSettingsPlaceholder;
    @NonNull
    public final ProgressBar pbNotificationSettings;

    /**
     * The root layout, kept only so its binding tag can be cleared.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    @Nullable
    private NotificationSettingsViewModel mViewModel;
    /**
     * Cached between passes, so a pass caused only by bit 0x4 reads and re-registers the same
     * instance that already sits in slot 2.
     */
    @Nullable
    private LiveData<ErrorType> mViewState;

    /**
     * Starts fully dirty until invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public NotificationSettingsFragmentOverviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, list, placeholder, progress bar and header.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NotificationSettingsFragmentOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each LiveData registration slot 0 to 2.
        super(bindingComponent, root, 3);
        this.chNotificationSettings = (CustomHeader) bindings[4];
        this.rvNotificationSettings = (RecyclerView) bindings[1];
        this.tvNotificationSettingsPlaceholder = (TextView) bindings[2];
        this.pbNotificationSettings = (ProgressBar) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvNotificationSettings.setTag(null);
        this.tvNotificationSettingsPlaceholder.setTag(null);
        this.pbNotificationSettings.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 on its own selects all four update blocks, since every mask below includes
                // it.
                mDirtyFlags = 0x10L;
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
        if (58 == variableId) {
            setViewModel((NotificationSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable NotificationSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of property 58, then schedules a pass.
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public NotificationSettingsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only slots 0 to 2 with fieldId 0, the id a LiveData change arrives with. For
        // example, slot 1 (isBusy) sets 1 << 1 = 0x2; anything else is ignored and reported as not
        // handled.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationSettingsViewModel viewModel = mViewModel;
        List<NotificationSetting> settings = null;
        boolean loadInProgress = false;
        ErrorType viewState = null;

        // 0x18 means the view model bit or the full-rebind bit: only a new view model calls for a
        // new view-state LiveData.
        if ((dirtyFlags & 0x18L) != 0) {
                // viewState builds a new LiveData on each read, so it is taken once per view model.
                mViewState = viewModel != null ? viewModel.getViewState() : null;
        }
        // 0x19 adds the settings bit. Registering for slot 0 replaces that slot's previous
        // observer, so only one list LiveData is watched at a time.
        if ((dirtyFlags & 0x19L) != 0) {
                LiveData<List<NotificationSetting>> viewModelSettings = viewModel != null ? viewModel.getNotificationSettings() : null;
                updateLiveDataRegistration(0, viewModelSettings);
                // Before the LiveData holds a value, or without a view model, null reaches
                // bindSettings.
                settings = viewModelSettings != null ? viewModelSettings.getValue() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // isBusy is read as a field, not through a getter.
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(1, viewModelHasConnection);
                // safeUnbox turns a null value into false.
                loadInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // On a state-only change (0x4), the cached instance is registered again, so slot 2
                // keeps watching the same LiveData.
                updateLiveDataRegistration(2, mViewState);
                viewState = mViewState != null ? mViewState.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Views are written after all reads, grouped by the same masks, so each view changes
            // only when one of its inputs did.
            NotificationSettingsFragment.bindSettings(this.rvNotificationSettings, settings);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setProgressLoading(this.pbNotificationSettings, loadInProgress);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // NO_DATA yields the no-data string and a visible placeholder. DONT_SHOW or null
            // yields 0, which hides it, and 0 is still passed on to setText.
            int emptyText = emptyTextFor(viewState);
            BindingAdapters.setVisible(this.tvNotificationSettingsPlaceholder, emptyText != 0);
            BindingAdapters.setText(this.tvNotificationSettingsPlaceholder, emptyText);
        }
    }

    /**
     * The text shown for an empty list; 0 (nothing shown) for DONT_SHOW or no state yet.
     */
    private static int emptyTextFor(@Nullable ErrorType viewState) {
        // Null covers the time before the view-state LiveData has a value, and the case with no
        // view model.
        if (viewState == null) {
            return 0;
        }
        switch (viewState) {
            case NO_INTERNET:
                return R.string.settings_notifications_placeholder_no_internet;
            case NO_DATA:
                return R.string.settings_notifications_placeholder_no_data;
            // Every other ErrorType, DONT_SHOW among them, falls through to 0.
            default:
                return 0;
        }
    }
}
