/*
 * Fills the support-issue detail card from one Issue. The issue's status is turned into a colour,
 * a title resource and a description resource by the StudentSupportDetailViewModel. Neither
 * variable is LiveData, so nothing is observed: the card changes only when setIssue or
 * setViewModel marks its bit and requests a rebind. executeBindings then recomputes every shown
 * value from the current issue and view model in one pass, whichever of the two changed. The
 * attachment icon gets its click listener once, and that listener reaches the view model only when
 * clicked.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_support.detail.StudentSupportDetailViewModel;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds student_support_detail_fragment to the issue (variable 21) and the view model (58): the
 * status with its long description and its colour (the bar divider), the title, the date it was
 * reported, the category, the description and the first attachment, which opens full screen on a
 * click. Dirty bits: 0x1 issue, 0x2 view model, 0x4 full rebind.
 */
public class StudentSupportDetailFragmentBinding extends StudentSupportDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The header is bound by id only, so it sits at index 11, after the expression-bound views
        // at 0 to 10.
        sViewsWithIds.put(R.id.ch_student_support_detail, 11);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final CardView card;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView statusTitle;
    @NonNull
    private final TextView statusDescription;
    @NonNull
    private final TextView categoryText;
    @NonNull
    private final TextView descriptionText;

    /**
     * Created once in the constructor. It reads the view model at click time, so a later
     * setViewModel needs no new listener.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public StudentSupportDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private StudentSupportDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: this layout registers no LiveData, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (CardView) bindings[1]
            , (DashDividerLine) bindings[2]
            , (ImageView) bindings[3]
            , (View) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The card and icon are kept in fields here and are also passed to the base constructor
        // from the same indexes, 1 and 3.
        this.card = (CardView) bindings[1];
        this.card.setTag(null);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag(null);
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[6];
        this.subtitleText.setTag(null);
        this.statusTitle = (TextView) bindings[7];
        this.statusTitle.setTag(null);
        this.statusDescription = (TextView) bindings[8];
        this.statusDescription.setTag(null);
        this.categoryText = (TextView) bindings[9];
        this.categoryText.setTag(null);
        this.descriptionText = (TextView) bindings[10];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // A click with no view model set does nothing.
        mCallback = v -> {
            StudentSupportDetailViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onIssueImageClick();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, since 0x4 is part of both masks that
                // executeBindings tests.
                mDirtyFlags = 0x4L;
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

    /**
     * 21 is the issue, 58 the view model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setIssue((Issue) variable);
        }
        else if (58 == variableId) {
            setViewModel((StudentSupportDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIssue(@Nullable Issue Issue) {
        this.issue = Issue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public void setViewModel(@Nullable StudentSupportDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared together under the lock. A setter called during
            // binding sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Issue issue = this.issue;
        StudentSupportDetailViewModel viewModel = this.viewModel;
        String title = null;
        String date = null;
        String category = null;
        String description = null;
        String attachment = null;
        int statusColor = 0;
        int statusTitleRes = 0;
        int statusDescriptionRes = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                // A null issue still goes to the view model as a null status, so the status views
                // show whatever the view model returns for null.
                String status = issue != null ? issue.getStatus() : null;
                if (issue != null) {
                    title = issue.getTitle();
                    // An issue with no category gives a null name, which later hides the category
                    // text.
                    category = issue.getCategory() != null ? issue.getCategory().getName() : null;
                    description = issue.getDescription();
                    List<String> attachments = issue.getAttachments();
                    // Only the first attachment is used, and a null or empty list yields null.
                    // Example: [a, b] loads a; [] hides the icon.
                    attachment = attachments != null && !attachments.isEmpty() ? attachments.get(0) : null;
                }
                // Without a view model, the colour and both resource ids stay 0 and the date stays
                // null, even when an issue is set.
                if (viewModel != null) {
                    statusColor = viewModel.getStatusIndicatorColor(status);
                    statusTitleRes = viewModel.getStatusTitleRes(status);
                    statusDescriptionRes = viewModel.getStatusDescriptionRes(status);
                    // The date is built only when the issue, its creation value and the view model
                    // are all present; that value is passed through normalizeStatus. Otherwise the
                    // subtitle is cleared.
                    date = issue != null && issue.getCreatedAt() != null ? viewModel.normalizeStatus(issue.getCreatedAt()) : null;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener never changes, so it is attached only on a full rebind.
            this.icon.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // One colour drives both the divider background and the status title text. A colour of
            // 0 is fully transparent.
            this.divider.setBackgroundColor(statusColor);
            BindingAdapters.setText(this.statusTitle, statusTitleRes);
            this.statusTitle.setTextColor(statusColor);
            BindingAdapters.setText(this.statusDescription, statusDescriptionRes);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, date);
            TextViewBindingAdapter.setText(this.categoryText, category);
            // Visibility uses the same null test as the text, so a missing category hides the view
            // instead of showing it empty.
            BindingAdapters.setVisible(this.categoryText, category != null);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            BindingAdapters.setVisible(this.icon, attachment != null);
            // The image is loaded only when there is an attachment. When there is none, the icon
            // is hidden and its old image is left in place.
            if (attachment != null) {
                BindingAdapters.loadImageRounded(this.icon, attachment, null, true);
            }
        }
    }
}
