/*
 * Keeps the exam registration detail screen in step with one registration and its view model.
 * Setters and LiveData callbacks only OR a bit into mDirtyFlags under the object lock and then
 * request a rebind. executeBindings later takes and clears the flags in one step and updates just
 * the views whose mask overlaps them. Two LiveData slots are observed, slot 0 for the status text
 * and slot 1 for the detail rows, and each is re-registered whenever its source is fetched again.
 * The button listener is attached on the first full pass and reads the current registration and
 * view model when tapped.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.controller.screens.examregistration.detail.ExamRegistrationDetailFragment;
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binding for exam_registration_fragment_detail: the course as title, the status text of the view
 * model under it, the register/deregister button (only for statuses with an action, disabled while
 * blocked) and the detail rows of the view model. Variables: 23 exam registration, 58 view model.
 * Dirty bits: 0x1 status text, 0x2 detail rows, 0x4 exam registration, 0x8 view model, 0x10 full
 * rebind.
 */
public class ExamRegistrationFragmentDetailBinding extends ExamRegistrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to binding slots 6 to 12; the views in slots 0 to 5 are found through their tags,
     * which the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.custom_header, 6);
        sViewsWithIds.put(R.id.iv_background_image, 7);
        sViewsWithIds.put(R.id.iv_corner_decoration, 8);
        sViewsWithIds.put(R.id.ll_highlights, 9);
        sViewsWithIds.put(R.id.scroll_view, 10);
        sViewsWithIds.put(R.id.rl_icon_layout, 11);
        sViewsWithIds.put(R.id.divider, 12);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView icon;

    @Nullable
    private LiveData<String> mStatusText;

    private final View.OnClickListener mCallbackButton;

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to the full-rebind
     * bit 0x10. Every mask in executeBindings includes 0x10, so the first pass still binds all
     * views.
     */
    private long mDirtyFlags = -1L;

    public ExamRegistrationFragmentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, slots 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ExamRegistrationFragmentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields, the slots 0 and 1 used by
        // updateLiveDataRegistration; bindings[5] is handed to the superclass and also kept below
        // as icon.
        super(bindingComponent, root, 2
            , (Button) bindings[3]
            , (CustomHeader) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (NestedScrollViewWithTransparentHeader) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RecyclerView) bindings[4]
            , (View) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon = (ImageView) bindings[5];
        this.icon.setTag(null);
        this.button.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Reads the fields at click time, so later setExamRegistration or setViewModel calls take
        // effect without a new listener; with no view model the click is dropped.
        mCallbackButton = v -> {
            ExamRegistrationViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onRegistrationButtonClicked(examRegistration);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, since 0x10 falls inside every mask and so already covers all
        // other bits.
        synchronized(this) {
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
        // Unknown ids return false so the caller can tell the variable is not part of this layout;
        // for example, setVariable(58, vm) goes to setViewModel and marks 0x8.
        if (23 == variableId) {
            setExamRegistration((ExamRegistration) variable);
        }
        else if (58 == variableId) {
            setViewModel((ExamRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExamRegistration(@Nullable ExamRegistration ExamRegistration) {
        // The field is written before the bit is raised, so the pass that sees 0x4 also sees the
        // new registration.
        this.examRegistration = ExamRegistration;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ExamRegistrationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField(0x1L, fieldId);
            case 1:
                return onChangeField(0x2L, fieldId);
        }
        return false;
    }

    /**
     * Counts a change only when fieldId is 0, the id LiveData changes arrive with; any other id
     * leaves the flags untouched and returns false.
     */
    private boolean onChangeField(long flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step, so a change that arrives during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExamRegistration examRegistration = this.examRegistration;
        ExamRegistrationViewModel viewModel = this.viewModel;
        String course = null;
        String statusText = null;
        List<GenericDetailItem> detailItems = null;
        boolean hasActionStatus = false;
        boolean isBlocked = false;
        int iconColor = 0;

        if ((dirtyFlags & 0x1cL) != 0) {
            // getStatusText builds a new LiveData on each call, so it is taken once per exam and
            // view model.
            mStatusText = viewModel != null && examRegistration != null ? viewModel.getStatusText(examRegistration) : null;
            // Moves the observer to the new LiveData, or drops it when the registration or view
            // model is null.
            updateLiveDataRegistration(0, mStatusText);
            // With a null registration or view model, hasActionStatus and isBlocked stay false, so
            // the button is hidden but enabled.
            if (examRegistration != null) {
                course = examRegistration.getCourse();
                if (viewModel != null) {
                    hasActionStatus = viewModel.hasActionStatus(examRegistration);
                    isBlocked = viewModel.isRegistrationBlocked(examRegistration);
                }
            }
        }
        // Reads the stored mStatusText instead of fetching it again. When only 0x1 is dirty, the
        // block above is skipped (0x1 & 0x1c is 0), and the value comes from the LiveData observed
        // earlier.
        if ((dirtyFlags & 0x1dL) != 0) {
            statusText = mStatusText != null ? mStatusText.getValue() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Depends only on the view model, hence mask 0x1a; the raw cast lets the returned
            // LiveData be treated as a list of detail items.
            LiveData<List<GenericDetailItem>> viewModelDetailFields = viewModel != null ? (LiveData) viewModel.getDetailFieldsLiveData() : null;
            updateLiveDataRegistration(1, viewModelDetailFields);
            detailItems = viewModelDetailFields != null ? viewModelDetailFields.getValue() : null;
        }
        // With no view model, iconColor stays 0 and is still passed to setImageTint.
        if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
            iconColor = viewModel.getIconColor();
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // Set only on the full pass; the listener never needs replacing because it reads the
            // fields itself.
            this.button.setOnClickListener(mCallbackButton);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.titleText.setText(course);
            BindingAdapters.setVisible(this.button, hasActionStatus);
            // With no status, bindStatusText is skipped and the button keeps whatever text it had.
            if (examRegistration != null && examRegistration.getStatus() != null) {
                ExamRegistrationDetailFragment.bindStatusText(this.button, examRegistration);
            }
            this.button.setEnabled(!isBlocked);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            this.subtitleText.setText(statusText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setItems(this.recyclerView, detailItems);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setImageTint(this.icon, iconColor);
        }
    }
}
