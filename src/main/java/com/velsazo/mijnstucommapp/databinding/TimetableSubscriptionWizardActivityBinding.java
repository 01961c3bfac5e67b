/*
 * Binds the wizard screen's header, empty text and busy indicator to five LiveData values from the
 * view model, observed as local fields 0 to 4. Setting a view model registers all five again and
 * fetches the two action LiveData anew. After that, each emitted value sets its own bit, so only
 * the dependent view is rewritten. Back and action taps both reach runCallback, which tells them
 * apart by their index.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds timetable_subscription_wizard_activity: the step's title and the action icon (close or
 * confirm) in the header, back and action clicks, the empty text and the busy indicator. The
 * activity fills the container with the step's rows. Local fields: 0 title, 1 action icon, 2
 * action description, 3 empty, 4 busy. Dirty bits: 0x1..0x10 those fields, 0x20 view model, 0x40
 * full rebind.
 */
public class TimetableSubscriptionWizardActivityBinding extends TimetableSubscriptionWizardBinding implements IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The scroll view has an id but no bindings. It is found by id into slot 6 of the mapped
        // array and not used further here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 6);
    }

    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final LinearLayout content;
    @NonNull
    private final TextView emptyText;
    private final Runnable backRunnable;
    private final Runnable actionRunnable;

    /**
     * Kept between passes so that passes with only bit 0x2 or 0x4 set read the instances
     * registered as fields 1 and 2.
     */
    @Nullable
    private LiveData<Integer> actionIconRes;
    @Nullable
    private LiveData<Integer> actionDescriptionRes;

    private long mDirtyFlags = -1L;

    public TimetableSubscriptionWizardActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are: 0 the root, 1 the content, 2 the container, 3 the empty text, 4 the
        // progress bar, 5 the header, 6 the scroll view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionWizardActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 5 local fields, one for each observed LiveData.
        super(bindingComponent, root, 5
                , (CustomHeader) bindings[5]
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[4]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.content = (LinearLayout) bindings[1];
        this.content.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        this.header.setTag(null);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        backRunnable = new IndexedRunnable(this, 1);
        // The indices 1 and 2 are what runCallback uses to choose between back and the action.
        actionRunnable = new IndexedRunnable(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x40, so this value makes the next pass
                // rewrite everything.
                mDirtyFlags = 0x40L;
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
            setViewModel((TimetableSubscriptionWizardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TimetableSubscriptionWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts slots 0 to 4 only. For example, when busy (field 4) emits, bit 0x10 is set, and
        // the 0x70 block updates the progress bar.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 4) {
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
        TimetableSubscriptionWizardViewModel viewModel = mViewModel;
        // These three are read from the view model on each pass. They are registered only when the
        // view model changes, so what is read and what is observed stay the same.
        LiveData<String> title = viewModel != null ? viewModel.title : null;
        LiveData<Boolean> showEmptyState = viewModel != null ? viewModel.showEmptyState : null;
        LiveData<Boolean> busy = viewModel != null ? viewModel.isBusy : null;

        // 0x60 covers a new view model (0x20) or a full rebind (0x40).
        if ((dirtyFlags & 0x60L) != 0) {
            // The action getters build a new LiveData on each call, so they are read once per
            // view model.
            actionIconRes = viewModel != null ? viewModel.getActionIconRes() : null;
            actionDescriptionRes = viewModel != null ? viewModel.getActionDescriptionRes() : null;
            updateLiveDataRegistration(0, title);
            updateLiveDataRegistration(1, actionIconRes);
            updateLiveDataRegistration(2, actionDescriptionRes);
            updateLiveDataRegistration(3, showEmptyState);
            updateLiveDataRegistration(4, busy);
            // The content starts below the header, which is drawn over the status bar.
            int top = viewModel != null ? viewModel.getEndSpacing(R.dimen.custom_header_height) : 0;
            this.content.setPadding(this.content.getPaddingLeft(), top, this.content.getPaddingRight(), this.content.getPaddingBottom());
        }
        // A null title leaves the header showing the title it had before.
        if ((dirtyFlags & 0x61L) != 0) {
            String titleValue = title != null ? title.getValue() : null;
            if (titleValue != null) {
                this.header.setTitle(titleValue);
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // No action state yet, or DONT_SHOW, gives 0: the icon is hidden.
            this.header.setIconRight(ViewDataBinding.safeUnbox(actionIconRes != null ? actionIconRes.getValue() : null));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // A null value is passed through to the header as is.
            CustomHeader.setRightIconDescription(this.header, actionDescriptionRes != null ? actionDescriptionRes.getValue() : null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // A missing LiveData or value unboxes to false, which hides the empty text.
            BindingAdapters.setVisible(this.emptyText, ViewDataBinding.safeUnbox(showEmptyState != null ? showEmptyState.getValue() : null));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // As with the empty text, no value means the indicator is hidden.
            BindingAdapters.setVisible(this.progressBar, ViewDataBinding.safeUnbox(busy != null ? busy.getValue() : null));
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The click runnables and the back description never change, so they are set once, on
            // a full rebind.
            CustomHeader.setLeftIconClickRunnable2(this.header, backRunnable);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
            CustomHeader.setRightIconClickRunnable2(this.header, actionRunnable);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void runCallback(int sourceId) {
        TimetableSubscriptionWizardViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Source 1 is the back icon; every other id, which here means 2, is the action icon.
        if (sourceId == 1) {
            viewModel.handleBackPress();
        } else {
            viewModel.onActionClicked();
        }
    }
}
