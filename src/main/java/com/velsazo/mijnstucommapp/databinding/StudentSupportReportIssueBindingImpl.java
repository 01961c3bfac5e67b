/*
 * Binds the report-issue layout to a StudentSupportReportIssueViewModel. Setters and LiveData
 * callbacks OR bits into mDirtyFlags and request a rebind; executeBindings later takes and clears
 * those bits under the lock and refreshes only the views whose mask matches. Three LiveData slots
 * are observed: the selected category name, selectedCategoryIndex and issueRequestModel. Their
 * registrations are renewed whenever the view model changes. Clicks and description edits come
 * back through indexed listener objects built once in the constructor, and handleClick and
 * handleTextChanged route them to the view model. Those listeners are attached to views only on a
 * full invalidate, which the constructor triggers.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedTextWatcher;
import com.velsazo.mijnstucommapp.models.student_support.IssueRequestModel;
import com.velsazo.mijntio.R;

/**
 * Binds the report-issue screen to a StudentSupportReportIssueViewModel and forwards clicks and
 * text edits back to it through indexed listeners. Dirty bits: 0x1 is the selected category name
 * LiveData, 0x2 is selectedCategoryIndex, 0x4 is issueRequestModel, 0x8 is a new view model, and
 * 0x10 is a full invalidate.
 */
public class StudentSupportReportIssueBindingImpl extends StudentSupportReportIssueBinding  implements IndexedClickListener.ClickHandler, IndexedTextWatcher.TextChangedHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by layout tag get slots 9 to 11, so mapBindings places
        // them at those indexes of the 12-element array, after the tagged views 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_dotted_line_under, 9);
        sViewsWithIds.put(R.id.rv_student_support_report_issue_add_attachment, 10);
        sViewsWithIds.put(R.id.iv_student_support_report_issue_add_attachment, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView ivAttachmentIcon;
    @NonNull
    private final androidx.cardview.widget.CardView cvAttachmentCard;
    @NonNull
    private final android.widget.TextView tvAttachmentTitle;
    @NonNull
    private final android.widget.EditText etIssueDescription;
    @NonNull
    private final android.widget.LinearLayout llAttachmentContainer;
    @NonNull
    private final android.widget.RelativeLayout rlAddAttachment;
    @NonNull
    private final android.widget.TextView tvAttachmentName;
    // variables
    private long mDirtyFlags = -1L;
    @Nullable
    private LiveData<String> mSelectedCategoryName;
    // listeners for the handlers
    private final android.view.View.OnClickListener onSubmitClickListener;
    private final android.view.View.OnClickListener onAddAttachmentClickListener;
    private final android.view.View.OnClickListener onCloseClickListener;
    private final TextViewBindingAdapter.AfterTextChanged descriptionTextWatcher;

    public StudentSupportReportIssueBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the 12 views indexed as above; sIncludes
        // is null because this layout has no included bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StudentSupportReportIssueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching cases 0 to 2 in onFieldChange. The
        // four views passed here are held by the base class; endIcon, cleared next, is one of
        // them.
        super(bindingComponent, root, 3
            , (com.velsazo.mijnstucommapp.views.DashDividerLine) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[10]
            );
        // Each mapped view has its layout tag cleared once it is held in a field.
        this.endIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivAttachmentIcon = (android.widget.ImageView) bindings[1];
        this.ivAttachmentIcon.setTag(null);
        this.cvAttachmentCard = (androidx.cardview.widget.CardView) bindings[2];
        this.cvAttachmentCard.setTag(null);
        this.tvAttachmentTitle = (android.widget.TextView) bindings[3];
        this.tvAttachmentTitle.setTag(null);
        this.etIssueDescription = (android.widget.EditText) bindings[4];
        this.etIssueDescription.setTag(null);
        this.llAttachmentContainer = (android.widget.LinearLayout) bindings[5];
        this.llAttachmentContainer.setTag(null);
        this.rlAddAttachment = (android.widget.RelativeLayout) bindings[6];
        this.rlAddAttachment.setTag(null);
        this.tvAttachmentName = (android.widget.TextView) bindings[7];
        this.tvAttachmentName.setTag(null);
        // setRootTag stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // listeners
        this.onSubmitClickListener = new com.velsazo.mijnstucommapp.listeners.IndexedClickListener(this, 3);
        this.onAddAttachmentClickListener = new com.velsazo.mijnstucommapp.listeners.IndexedClickListener(this, 1);
        this.onCloseClickListener = new com.velsazo.mijnstucommapp.listeners.IndexedClickListener(this, 4);
        this.descriptionTextWatcher = new com.velsazo.mijnstucommapp.listeners.IndexedTextWatcher(this, 2);
        // Ending with a full invalidate makes the first executeBindings attach the listeners and
        // fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial -1L and any earlier bits. This
                // is enough because every mask tested in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings instead of binding on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked because there are no included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58 is the same id setViewModel reports through notifyPropertyChanged. Any other id
        // leaves the binding unchanged and returns false.
        if (58 == variableId) {
            setViewModel((StudentSupportReportIssueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StudentSupportReportIssueViewModel ViewModel) {
        // The field is written before the bit is set, so a rebind that sees 0x8 reads the new
        // model. A null model leads to null title text, tint 0, a grey title and the attachment
        // container hidden.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 is the selected category
     * name, 1 is selectedCategoryIndex, 2 is issueRequestModel. Only fieldId 0, a change of the LiveData value
     * itself, marks a bit; anything else returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast must match the LiveData type that executeBindings registered in that
                // slot; otherwise a ClassCastException is thrown here.
                return onChangeStringField((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeIntField((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeIssueField((MutableLiveData<IssueRequestModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStringField(LiveData<String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 alone makes executeBindings read the value of the cached LiveData again
                    // without asking the view model for a new one.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntField(MutableLiveData<Integer> ViewModelImagePlaceholderIntObservable2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 alone refreshes only the title text colour.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIssueField(MutableLiveData<IssueRequestModel> ViewModelIssue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 alone refreshes the attachment name and both attachment visibilities.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void handleTextChanged(int sourceId , android.text.Editable handlerArg0) {
        // update the ViewModel
        com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;



        // sourceId is not checked because the description watcher, id 2, is the only text watcher.
        // The Editable is passed on unchanged.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {


            ViewModel.onDescriptionChanged(handlerArg0);
        }
    }

    /**
     * Ids come from the constructor: 3 calls showAttachmentDialog, 1 calls requestCategoryDialog, 4
     * calls clearAttachment. Each does nothing while viewModel is null.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg) {
        switch(sourceId) {
            // In executeBindings, listener 3 is attached to llAttachmentContainer, listener 1 to
            // cvAttachmentCard and listener 4 to endIcon.
            case 3: {
                com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    ViewModel.showAttachmentDialog();
                }
                break;
            }
            case 1: {
                com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    ViewModel.requestCategoryDialog();
                }
                break;
            }
            case 4: {
                com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel ViewModel = mViewModel;
                // ViewModel != null
                boolean ViewModelJavaLangObjectNull = false;



                ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {


                    ViewModel.clearAttachment();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, and every branch below uses this local.
        StudentSupportReportIssueViewModel ViewModel = mViewModel;
        java.lang.String ViewModelDescriptionGetValue = null;
        java.lang.String stringValIssueRequestModelAttachmentValue = null;
        int ViewModelImagePlaceholderInt = 0;
        int tvAttachmentTitleTextColor = 0;
        int llAttachmentContainerVisibility = 0;
        int rlAddAttachmentVisibility = 0;

        // 0x1f is the union of all five bits; with none set, no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                // getSelectedCategoryName builds a new LiveData on each call, so it is taken once
                // per view model.
                mSelectedCategoryName = ViewModel != null ? ViewModel.getSelectedCategoryName() : null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<String> ViewModelDescription = mSelectedCategoryName;
                // Registering slot 0 with the cached LiveData replaces the earlier registration.
                // After a model change, only the new model's LiveData reports to
                // onChangeStringField; a null LiveData just drops the observation.
                updateLiveDataRegistration(0, ViewModelDescription);

                if (ViewModelDescription != null) {
                    // read ViewModel.description.getValue()
                    ViewModelDescriptionGetValue = ViewModelDescription.getValue();
                }
            }
            // getIconColor is a plain getter with no observer. A change in its result only reaches
            // the tint after setViewModel or invalidateAll.
            if ((dirtyFlags & 0x18L) != 0 && ViewModel != null) {
                // read ViewModel.getIconColor()
                ViewModelImagePlaceholderInt = ViewModel.getIconColor();
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                MutableLiveData<Integer> ViewModelImagePlaceholderIntObservable2 = null;
                if (ViewModel != null) {
                    // read ViewModel.selectedCategoryIndex
                    ViewModelImagePlaceholderIntObservable2 = ViewModel.selectedCategoryIndex;
                }
                // Slot 1 routes value changes of selectedCategoryIndex to onChangeIntField.
                // Example: an index of 0 is a set value and gives black; only a missing value
                // gives gray666.
                updateLiveDataRegistration(1, ViewModelImagePlaceholderIntObservable2);

                // the title stays grey as long as no value has been set
                boolean imagePlaceholderIntIsNull = (ViewModelImagePlaceholderIntObservable2 != null ? ViewModelImagePlaceholderIntObservable2.getValue() : null) == null;
                if(imagePlaceholderIntIsNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }

                // The colour follows selectedCategoryIndex, while the tint follows getIconColor.
                tvAttachmentTitleTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.tvAttachmentTitle, (imagePlaceholderIntIsNull) ? (R.color.gray666) : (R.color.black));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                MutableLiveData<IssueRequestModel> ViewModelIssue = null;
                IssueRequestModel ViewModelIssueGetValue = null;
                boolean attachmentsIsEmpty = false;
                if (ViewModel != null) {
                    // read ViewModel.issueRequestModel
                    ViewModelIssue = ViewModel.issueRequestModel;
                }
                // Slot 2 routes value changes of issueRequestModel to onChangeIssueField.
                updateLiveDataRegistration(2, ViewModelIssue);

                if (ViewModelIssue != null) {
                    // read ViewModel.issue.getValue()
                    ViewModelIssueGetValue = ViewModelIssue.getValue();
                }
                if (ViewModelIssueGetValue != null) {
                    // read ViewModel.issue.getValue().getAttachment()
                    stringValIssueRequestModelAttachmentValue = ViewModelIssueGetValue.getAttachment();
                }
                // A null model, null issueRequestModel value or null attachment all leave
                // attachmentsIsEmpty false, the same as a non-empty string.
                if (stringValIssueRequestModelAttachmentValue != null) {
                    attachmentsIsEmpty = stringValIssueRequestModelAttachmentValue.isEmpty();
                }
                if(attachmentsIsEmpty) {
                        dirtyFlags |= 0x40L | 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L | 0x80L;
                }

                // Example: an attachment of "" shows llAttachmentContainer and hides
                // rlAddAttachment. "report.pdf" or null hides the container and shows
                // rlAddAttachment.
                llAttachmentContainerVisibility = ((attachmentsIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                rlAddAttachmentVisibility = ((attachmentsIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Listeners are attached only on a full invalidate. They stay valid across model changes
        // because each one reads mViewModel when it fires.
        if ((dirtyFlags & 0x10L) != 0) {
            this.endIcon.setOnClickListener(this.onCloseClickListener);
            this.cvAttachmentCard.setOnClickListener(this.onAddAttachmentClickListener);
            // Only the after-changed watcher is installed; the before-changed and on-changed slots
            // are null.
            TextViewBindingAdapter.setTextWatcher(this.etIssueDescription, null, null, this.descriptionTextWatcher, null);
            this.llAttachmentContainer.setOnClickListener(this.onSubmitClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The tint is applied under the same 0x18 mask that read getIconColor, so it is never
            // set from the default 0 while a model is present.
            BindingAdapters.setImageTint(this.ivAttachmentIcon, ViewModelImagePlaceholderInt);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.tvAttachmentTitle, ViewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.tvAttachmentTitle.setTextColor(tvAttachmentTitleTextColor);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.llAttachmentContainer.setVisibility(llAttachmentContainerVisibility);
            this.rlAddAttachment.setVisibility(rlAddAttachmentVisibility);
            // The name text is null when there is no attachment value.
            TextViewBindingAdapter.setText(this.tvAttachmentName, stringValIssueRequestModelAttachmentValue);
        }
    }
}
