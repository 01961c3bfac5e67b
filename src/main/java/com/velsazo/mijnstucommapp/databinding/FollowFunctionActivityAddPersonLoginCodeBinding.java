/*
 * Keeps the add-person login code screen in step with its view model: a name LiveData, a spacing
 * value and two close actions. setViewModel raises one dirty bit, and a change in the observed
 * name LiveData raises another through onFieldChange. executeBindings reads and clears the bits
 * and rewrites only the affected views. Each pass that touches the view model moves the
 * registration of local field 0 to the current view model's name, so a replaced view model no
 * longer feeds the text. The header's back icon and the done button both end in refresh().
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person_login_code.FollowFunctionAddPersonLoginCodeViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds follow_function_activity_add_person_login_code to the view model (variable 58): the person's
 * name, the header spacing and the close actions (header icon and done button call refresh(), which
 * closes the screen). Local field: 0 viewModel.name. Dirty bits: 0x1 name, 0x2 view model, 0x4 full rebind.
 */
public class FollowFunctionActivityAddPersonLoginCodeBinding extends FollowFunctionAddPersonLoginCodeBinding
        implements IndexedClickListener.ClickHandler, IndexedRunnable.RunnableHandler {

    /**
     * No included layouts and no views known only by id; slots come only from tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * A spacer whose height is set from the view model's end spacing.
     */
    @NonNull
    private final View mboundView1;
    /**
     * Shows the value of viewModel.name.
     */
    @NonNull
    private final TextView mboundView2;
    /**
     * The done button; its listener is attached on a full rebind.
     */
    @NonNull
    private final Button mboundView5;
    @NonNull
    private final CustomHeader mboundView6;

    /**
     * Index 2 for the button and index 1 for the header runnable; both handlers ignore the index
     * because they do the same thing.
     */
    private final View.OnClickListener mCallback2;
    private final Runnable mCallback1;

    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FollowFunctionActivityAddPersonLoginCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6; slots 3 and 4 are the two rows kept by the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FollowFunctionActivityAddPersonLoginCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 holds the observed name LiveData.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.loginCodeFirstLine.setTag(null);
        this.loginCodeSecondLine.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (CustomHeader) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Both callbacks exist before invalidateAll so the first pass can attach them.
        mCallback1 = new IndexedRunnable(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches every mask in executeBindings (0x7, 0x6 and 0x4), so the next
                // pass rewrites everything.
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
        // Only id 58, the view model, is accepted; any other id returns false.
        if (58 == variableId) {
            setViewModel((FollowFunctionAddPersonLoginCodeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FollowFunctionAddPersonLoginCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so only a change from the name LiveData raises bit 0x1; anything
        // else returns false and requests no rebind.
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
            // Taken and cleared under the lock, so changes during this pass raise bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FollowFunctionAddPersonLoginCodeViewModel viewModel = mViewModel;
        String name = null;
        int endSpacing = 0;

        // 0x7 covers the name, the view model and a full rebind. For example, a new name value
        // gives flags 0x1: the text is rewritten and the spacer height is left alone.
        if ((dirtyFlags & 0x7L) != 0) {
                LiveData<String> viewModelName = viewModel != null ? viewModel.name : null;
                // Moves slot 0's registration to the current view model's name, or clears it when
                // there is none.
                updateLiveDataRegistration(0, viewModelName);
                // A missing view model or an unset value both show null text.
                name = viewModelName != null ? viewModelName.getValue() : null;
        }
        // 0x6 is the view model bit or a full rebind; with a null view model the spacing stays 0.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // The header height dimension resource id is passed in, and the result becomes the
                // spacer's height.
                endSpacing = viewModel.getEndSpacing(R.dimen.custom_header_height);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, name);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setHeight(this.mboundView1, endSpacing);
        }
        // Listener, header runnable and icon description are set only on a full rebind because
        // they never change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView5.setOnClickListener(mCallback2);
            CustomHeader.setLeftIconClickRunnable2(this.mboundView6, mCallback1);
            CustomHeader.setLeftIconDescription(this.mboundView6, R.string.access_content_description_icon_back);
        }
    }

    @Override
    public final void runCallback(int index) {
        // viewModel.refresh()
        FollowFunctionAddPersonLoginCodeViewModel viewModel = mViewModel;
        // With no view model the header icon does nothing.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    @Override
    public final void handleClick(int index, View view) {
        // viewModel.refresh()
        FollowFunctionAddPersonLoginCodeViewModel viewModel = mViewModel;
        // With no view model the button does nothing.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
}
