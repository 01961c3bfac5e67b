/*
 * Draws the selected enrollment progress at the top of the registration list and lets the header
 * open the choice of another progress. The three setters override setters declared in
 * RegistrationHeaderBinding, so code that holds the base type can set them. Each setter stores its
 * field, marks its bit and asks for a rebind. executeBindings formats the name and step count from
 * the progress. The completed flag shows the arrow, sets whether the header can be clicked, and is
 * checked again by the click listener.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders.EnrollmentProgressPieChart;
import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijntio.R;

/**
 * Binds registration_fragment_header: the progress ring, name and "x of y steps completed" text of
 * the enrollment progress, and the dropdown arrow, shown when there is more than one progress
 * (completed). A click on the header then asks the view model to open the choice of progresses.
 * Dirty bits: 0x1 completed, 0x2 enrollment progress, 0x4 view model, 0x8 full rebind.
 */
public class RegistrationFragmentHeaderBinding extends RegistrationHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The inner layout that receives clicks. The same view is also passed to the base class as its
     * first view.
     */
    @NonNull
    private final ConstraintLayout mboundView1;
    /**
     * The title text that holds the name of the progress.
     */
    @NonNull
    private final TextView mboundView4;

    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public RegistrationFragmentHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, all found by binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RegistrationFragmentHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (CardView) bindings[0]
            , (EnrollmentProgressPieChart) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[5]
            );
        this.card.setTag(null);
        this.progressChart.setTag(null);
        this.icon.setTag(null);
        this.statusText.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[7]).setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Reads the fields at click time, so later setter calls take effect without a new
        // listener.
        mCallback = v -> {
            RegistrationViewModel viewModel = mViewModel;
            EnrollmentProgress enrollmentProgress = mEnrollmentProgress;
            // Only with more than one progress is there anything to choose.
            if (viewModel != null && enrollmentProgress != null && ViewDataBinding.safeUnbox(mCompleted)) {
                viewModel.updateSelectedIndex(enrollmentProgress);
            }
        };
        invalidateAll();
    }

    /**
     * Inflates registration_fragment_header with the default binding component.
     */
    @NonNull
    public static RegistrationFragmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return (RegistrationFragmentHeaderBinding) ViewDataBinding.<RegistrationHeaderBinding>inflateInternal(inflater, R.layout.registration_fragment_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is needed, because every block in executeBindings also
                // tests 0x8.
                mDirtyFlags = 0x8L;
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
        // Ids: 3 is completed, 8 enrollmentProgress and 58 viewModel. Any other id returns false.
        if (3 == variableId) {
            setCompleted((Boolean) variable);
        }
        else if (8 == variableId) {
            setEnrollmentProgress((EnrollmentProgress) variable);
        }
        else if (58 == variableId) {
            setViewModel((RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCompleted(@Nullable Boolean Completed) {
        this.mCompleted = Completed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public Boolean getCompleted() {
        return mCompleted;
    }

    @Override
    public void setEnrollmentProgress(@Nullable EnrollmentProgress EnrollmentProgress) {
        this.mEnrollmentProgress = EnrollmentProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public EnrollmentProgress getEnrollmentProgress() {
        return mEnrollmentProgress;
    }

    @Override
    public void setViewModel(@Nullable RegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public RegistrationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null completed counts as false, which hides the arrow and makes the header
        // unclickable.
        boolean completed = ViewDataBinding.safeUnbox(mCompleted);
        EnrollmentProgress enrollmentProgress = mEnrollmentProgress;
        String name = null;
        String statusText = null;

        // 0xa is the progress bit or the full-rebind bit. Example: a progress with 5 items, 2 of
        // them completed, fills enrollment_progress_items_completed with 2 and 5. A null progress
        // leaves both texts null, which clears them.
        if ((dirtyFlags & 0xaL) != 0) {
            if (enrollmentProgress != null) {
                name = enrollmentProgress.getName();
                statusText = getRoot().getContext().getString(R.string.enrollment_progress_items_completed,
                        enrollmentProgress.getAmountItemsCompleted(), enrollmentProgress.getEnrollmentProgressItems().size());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // setOnClickListener makes a view clickable. The setClickable call below runs after it
            // on the full-rebind pass, so a header with completed false ends up unclickable.
            this.mboundView1.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 is the completed bit or the full-rebind bit, so a new flag changes both the
            // arrow and the clickability.
            BindingAdapters.setVisible(this.icon, completed);
            this.mboundView1.setClickable(completed);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, name);
            TextViewBindingAdapter.setText(this.statusText, statusText);
            // The chart is bound only when a progress is present. With a null progress it is left
            // as last drawn.
            if (enrollmentProgress != null) {
                EnrollmentProgressPieChart.bindProgress(this.progressChart, enrollmentProgress);
            }
        }
    }
}
