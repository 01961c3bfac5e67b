/*
 * Keeps the edit-person screen and its view model in step in both directions. A change to
 * viewModel.name comes in through onFieldChange, and executeBindings writes the text, then enables
 * and colours the save button from whether the name is non-empty. Typing goes back out through
 * nameInputAttrChanged into the same LiveData, which then marks the name dirty and triggers
 * another pass. Listeners and the text watcher are attached only on a full rebind, while the icon
 * tint and divider height follow the view model. The two header runnables share runCallback and
 * are told apart by their index.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.edit_person.FollowFunctionEditPersonViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds follow_function_activity_edit_person to the view model (variable 58): the name input is two-way bound
 * to viewModel.name, the save button (enabled for a non-empty name) calls saveChanges(), the header's back
 * icon calls refresh() and its delete icon showDeleteDialog(). Local field: 0 viewModel.name.
 * Dirty bits: 0x1 name, 0x2 view model, 0x4 full rebind.
 */
public class FollowFunctionActivityEditPersonBinding extends FollowFunctionEditPersonBinding
        implements IndexedClickListener.ClickHandler, IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four views have ids but no bindings; they are mapped to slots 6 to 9 so the base class
        // constructor can receive them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.follow_function_edit_scrollview, 6);
        sViewsWithIds.put(R.id.cv_follow_function_edit_card, 7);
        sViewsWithIds.put(R.id.tv_edit_name_external_user, 8);
        sViewsWithIds.put(R.id.cv_follow_function_save_card, 9);
    }

    /**
     * The header holding the back icon and the delete icon.
     */
    @NonNull
    private final CustomHeader mboundView1;
    /**
     * An icon tinted with the view model's icon colour.
     */
    @NonNull
    private final ImageView mboundView3;

    /**
     * Index 3; the save button's click listener.
     */
    private final View.OnClickListener mCallback3;
    /**
     * Index 1; the header's back icon.
     */
    private final Runnable mCallback1;
    /**
     * Index 2; the header's delete icon.
     */
    private final Runnable mCallback2;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FollowFunctionActivityEditPersonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 to 9: 0 to 5 from tagged views and 6 to 9 from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FollowFunctionActivityEditPersonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 observes viewModel.name.
        super(bindingComponent, root, 1
            , (Button) bindings[5]
            , (CardView) bindings[9]
            , (CardView) bindings[7]
            , (EditText) bindings[4]
            , (NestedScrollViewWithTransparentHeader) bindings[6]
            , (RelativeLayout) bindings[0]
            , (View) bindings[2]
            , (TextView) bindings[8]
            );
        this.saveButton.setTag(null);
        this.nameInput.setTag(null);
        this.formContainer.setTag(null);
        this.divider.setTag(null);
        this.mboundView1 = (CustomHeader) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Indexes 1 and 2 are what runCallback branches on.
        mCallback1 = new IndexedRunnable(this, 1);
        mCallback2 = new IndexedRunnable(this, 2);
        mCallback3 = new IndexedClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches every mask in executeBindings (0x7, 0x6 and 0x4).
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
        // Only id 58 is accepted; any other id returns false.
        if (58 == variableId) {
            setViewModel((FollowFunctionEditPersonViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable FollowFunctionEditPersonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public FollowFunctionEditPersonViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; a change from the name LiveData raises bit 0x1, anything else
        // returns false and requests no rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taken and cleared under the lock; edits written back during this pass raise bit 0x1
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowFunctionEditPersonViewModel viewModel = mViewModel;
        String name = null;
        boolean hasName = false;
        int buttonColor = 0;
        int iconColor = 0;
        int endSpacing = 0;

        // 0x7 covers the name, the view model and a full rebind; any of them recomputes the text,
        // the enabled state and the button colour together.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<String> viewModelName = viewModel != null ? viewModel.name : null;
                // Moves slot 0's registration to the current view model's name, or clears it when
                // there is none.
                updateLiveDataRegistration(0, viewModelName);
                name = viewModelName != null ? viewModelName.getValue() : null;
                // Null and empty both give false. For example, "" disables the save button and
                // colours it disabled_gray, while a one-letter name enables it and colours it
                // button_green.
                hasName = name != null && name.length() > 0;
                // The colour resource is resolved through the save button's context.
                buttonColor = ViewDataBinding.getColorFromResource(this.saveButton, hasName ? R.color.button_green : R.color.disabled_gray);
        }
        // 0x6 is the view model bit or a full rebind; with a null view model the spacing and the
        // icon colour stay 0.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                endSpacing = viewModel.getEndSpacing(R.dimen.custom_header_height);
                iconColor = viewModel.getIconColor();
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.saveButton.setEnabled(hasName);
            TextViewBindingAdapter.setText(this.nameInput, name);
            // A background tint list needs API 21. On older builds only the enabled state changes,
            // not the colour.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.saveButton.setBackgroundTintList(Converters.convertColorToColorStateList(buttonColor));
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.saveButton.setOnClickListener(mCallback3);
            // Attached once, with only the after-change listener, so every edit in the field
            // reaches nameInputAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameInputAttrChanged);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView1, mCallback1);
            CustomHeader.setLeftIconDescription(this.mboundView1, R.string.access_content_description_icon_back);
            // The right icon opens the delete dialog, and its description reuses that dialog's
            // title string.
            CustomHeader.setRightIconClickRunnable2(this.mboundView1, mCallback2);
            CustomHeader.setRightIconDescription(this.mboundView1, R.string.follow_function_delete_person_dialog_title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model the icon is tinted 0 and the divider height is set to 0.
            BindingAdapters.setImageTint(this.mboundView3, iconColor);
            BindingAdapters.setHeight(this.divider, endSpacing);
        }
    }

    /**
     * Writes nameInput's text back into viewModel.name.
     */
    private InverseBindingListener nameInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the field's current text as a String.
            String text = TextViewBindingAdapter.getTextString(nameInput);
            FollowFunctionEditPersonViewModel viewModel = mViewModel;
            // With no view model, or no name LiveData, the typed text is dropped.
            if (viewModel != null) {
                MutableLiveData<String> viewModelName = viewModel.name;
                if (viewModelName != null) {
                    // The LiveData notifies the registration in slot 0, which raises bit 0x1 and
                    // leads to another pass that refreshes the button state for the new text.
                    viewModelName.setValue(text);
                }
            }
        }
    };

    @Override
    public final void runCallback(int index) {
        // With no view model neither header icon does anything.
        FollowFunctionEditPersonViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Index 1 is the back icon; any other index, here only 2, is the delete icon.
        if (index == 1) {
            // viewModel.refresh()
            viewModel.refresh();
        } else {
            // viewModel.showDeleteDialog()
            viewModel.showDeleteDialog();
        }
    }

    @Override
    public final void handleClick(int index, View view) {
        // viewModel.saveChanges()
        FollowFunctionEditPersonViewModel viewModel = mViewModel;
        // With no view model the save button does nothing.
        if (viewModel != null) {
            viewModel.saveChanges();
        }
    }
}
