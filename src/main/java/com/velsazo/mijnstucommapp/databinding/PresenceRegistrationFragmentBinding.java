/*
 * Keeps the presence registration screen in step with one view model and routes the button tap and
 * pull-to-refresh back into it. Setting the view model, or a change in any of its seven observed
 * LiveData, ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits under the lock, reads each value whose own bit or one of the owning bits 0x180 is
 * set, and then writes only those views. The six state LiveData are cached in fields, so later
 * passes reuse them until the view model is replaced.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.presence_registration.PresenceRegistrationState;
import com.velsazo.mijnstucommapp.controller.screens.presence_registration.PresenceRegistrationViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijntio.R;

/**
 * Binds presence_registration_fragment to the view model (variable 58): the state's icon
 * (getStateIcon), title (getStateTitle) and description (getStateDescription), and the button with
 * its text (getButtonText), background (getButtonBackground) and visibility (getButtonVisible), whose
 * click hands the current state to onStateAction. Pull-to-refresh shows isLoading and calls
 * onRefresh. Local fields: 0 isLoading, 1 icon, 2 title, 3 description, 4 button text, 5 button
 * background, 6 button visible. Dirty bits: 0x1..0x40 the local fields, 0x80 view model,
 * 0x100 full rebind.
 */
public class PresenceRegistrationFragmentBinding extends PresenceRegistrationBinding
        implements IndexedClickListener.ClickHandler, IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no expressions, so they take indexes 6 to 8 after the
        // bound views 0 to 5. mapBindings is therefore asked for 9 slots.
        sViewsWithIds.put(R.id.fl_presence_registration, 6);
        sViewsWithIds.put(R.id.cv_presence_registration, 7);
        sViewsWithIds.put(R.id.rl_presence_registration, 8);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback2;

    @Nullable
    private LiveData<Integer> mIcon;
    @Nullable
    private LiveData<String> mTitle;
    @Nullable
    private LiveData<String> mDescription;
    @Nullable
    private LiveData<String> mButtonText;
    @Nullable
    private LiveData<Drawable> mButtonBackground;
    @Nullable
    private LiveData<Boolean> mButtonVisible;

    private long mDirtyFlags = -1L;

    public PresenceRegistrationFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PresenceRegistrationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local LiveData slots. The casts must match the index mapBindings
        // gives each view.
        super(bindingComponent, root, 7
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (CardView) bindings[7]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[8]
            , (FrameLayout) bindings[6]
            , (SwipeRefreshLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Clears the tag each bound view carried for mapBindings.
        this.button.setTag(null);
        this.imageView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are passed back to handleClick and handleRefresh. Neither handler looks at
        // them, because each handler has a single source.
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedRefreshListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x100, which every mask in executeBindings contains,
                // so the next pass rebinds everything and attaches the listeners.
                mDirtyFlags = 0x100L;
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
        // 58 is the view model variable id, the same one sent to notifyPropertyChanged; every
        // other id is reported as not set.
        if (58 == variableId) {
            setViewModel((PresenceRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PresenceRegistrationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x80 is part of every mask except the listener one. A new view model therefore
            // rereads all six state LiveData, re-registers all seven slots and rewrites every
            // view.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public PresenceRegistrationViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, the title LiveData in slot 2 changing ORs 1L<<2 = 0x4, so the next pass
        // rereads and rewrites only the title (mask 0x184).
        if (localFieldId < 0 || localFieldId > 6 || fieldId != 0) {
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
            // Reading and zeroing together under the lock keeps bits set by changes during this
            // pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PresenceRegistrationViewModel viewModel = this.viewModel;
        // These defaults are used only when a section is skipped. Each value is written only under
        // the same mask it was read under, so a skipped default never reaches a view.
        boolean isLoading = false;
        Integer icon = null;
        String title = null;
        String description = null;
        String buttonText = null;
        Drawable buttonBackground = null;
        boolean buttonVisible = false;

        if ((dirtyFlags & 0x180L) != 0) {
                // Each getter maps currentState into a new LiveData, so they are taken once per
                // view model.
                mIcon = viewModel != null ? viewModel.getStateIcon() : null;
                mTitle = viewModel != null ? viewModel.getStateTitle() : null;
                mDescription = viewModel != null ? viewModel.getStateDescription() : null;
                mButtonText = viewModel != null ? viewModel.getButtonText() : null;
                mButtonBackground = viewModel != null ? viewModel.getButtonBackground() : null;
                mButtonVisible = viewModel != null ? viewModel.getButtonVisible() : null;
        }
        if ((dirtyFlags & 0x181L) != 0) {
                // isLoading is read from the view model's field on each pass rather than cached.
                // With no view model, the refresh spinner is turned off.
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x182L) != 0) {
                // Registration uses the cached mIcon, which stays null until a view model is set;
                // a null clears the slot.
                updateLiveDataRegistration(1, mIcon);
                icon = mIcon != null ? mIcon.getValue() : null;
        }
        if ((dirtyFlags & 0x184L) != 0) {
                updateLiveDataRegistration(2, mTitle);
                title = mTitle != null ? mTitle.getValue() : null;
        }
        if ((dirtyFlags & 0x188L) != 0) {
                updateLiveDataRegistration(3, mDescription);
                description = mDescription != null ? mDescription.getValue() : null;
        }
        if ((dirtyFlags & 0x190L) != 0) {
                updateLiveDataRegistration(4, mButtonText);
                buttonText = mButtonText != null ? mButtonText.getValue() : null;
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
                updateLiveDataRegistration(5, mButtonBackground);
                buttonBackground = mButtonBackground != null ? mButtonBackground.getValue() : null;
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
                updateLiveDataRegistration(6, mButtonVisible);
                buttonVisible = ViewDataBinding.safeUnbox(mButtonVisible != null ? mButtonVisible.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {
            this.refreshLayout.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // safeUnbox turns a missing icon value into 0 before it is handed on.
            BindingAdapters.setImageResourceIfSet(this.imageView, ViewDataBinding.safeUnbox(icon));
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, description);
            // The description is hidden when it is null or empty. For example, "" hides it while
            // any non-empty text shows it.
            BindingAdapters.setVisible(this.subtitleText, description != null && !description.isEmpty());
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.button, buttonText);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // A null drawable removes the button's background.
            this.button.setBackground(buttonBackground);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // A null visibility value unboxes to false, so the button stays hidden until
            // getButtonVisible yields true.
            BindingAdapters.setVisible(this.button, buttonVisible);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The listener objects are fixed, so they are attached only on the full-rebind pass.
            this.button.setOnClickListener(mCallback1);
            this.refreshLayout.setOnRefreshListener(mCallback2);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel.onStateAction(viewModel.currentState.getValue())
        PresenceRegistrationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // A tap does nothing while the state has no value yet, so onStateAction never receives
            // null.
            PresenceRegistrationState state = viewModel.currentState.getValue();
            if (state != null) {
                viewModel.onStateAction(state);
            }
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        PresenceRegistrationViewModel viewModel = this.viewModel;
        // The view model is read at swipe time, so a swipe with no view model makes no call.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
