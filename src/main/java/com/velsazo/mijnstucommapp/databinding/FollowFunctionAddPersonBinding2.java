/*
 * Binds the add-person form: a name field linked both ways to the view model's name LiveData, a
 * submit button enabled and tinted by the name's length, and a header whose back icon refreshes
 * the view model. Dirty bit 1 comes from the observed name LiveData, bit 2 from setViewModel and
 * bit 4 from invalidateAll. executeBindings takes and clears these bits under the lock and updates
 * only the views each bit affects. Typing runs editTextAttrChanged, which writes the text into the
 * LiveData; that change sets bit 1 and reruns the binding. Button taps reach handleClick and
 * header taps reach runCallback through the indexed listeners built in the constructor.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person.FollowFunctionAddPersonViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijntio.R;

public class FollowFunctionAddPersonBinding2 extends FollowFunctionAddPersonBinding implements com.velsazo.mijnstucommapp.listeners.IndexedClickListener.ClickHandler, com.velsazo.mijnstucommapp.listeners.IndexedRunnable.RunnableHandler {

    /**
     * Built in the constructor before invalidateAll, so the first full pass can hand it to the
     * header.
     */
    private final Runnable runnableCallback;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;


    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views are found by resource id and stored at indices 6 to 9 of the bindings
        // array.
        sViewsWithIds.put(R.id.follor_function_filter_scrollview, 6);
        sViewsWithIds.put(R.id.cv_follow_function_filter_card, 7);
        sViewsWithIds.put(R.id.tv_name_external_user, 8);
        sViewsWithIds.put(R.id.cv_follow_function_add_card, 9);
    }


    private final CustomHeader customHeader;
    private final ImageView imageView;


    public FollowFunctionAddPersonBinding2(DataBindingComponent bindingComponent, View root) {
        // Ten views are mapped into indices 0 to 9, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Reached for the name LiveData registered as local field 0. Only fieldId 0 marks bit 1 and
     * returns true; any other id is ignored.
     */
    private boolean onChangeTitleLive(androidx.lifecycle.MediatorLiveData<String> TitleLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleLive((androidx.lifecycle.MediatorLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 58 is the only variable id this binding accepts.
        if (58 == variableId) {
            setViewModel((FollowFunctionAddPersonViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FollowFunctionAddPersonViewModel viewModel) {

        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Applies the same length rule as executeBindings, so a tap saves only when the name has two
     * or more characters. Nothing happens when the view model or its name LiveData is null, and
     * the index is not read.
     */
    @Override
    public final void handleClick(int index, View view) {

        final FollowFunctionAddPersonViewModel viewModel1 = this.mViewModel;
        final boolean hasViewModel = false || viewModel1 != null;

        if (hasViewModel) {
            LiveData nameLive = viewModel1.name;
            if (nameLive != null) {
                final String name1 = (String) nameLive.getValue();
                if (name1 != null && name1.length() > 1) {
                    viewModel1.onSaveClicked();
                }
            }
        }
    }

    /**
     * Runs for the header's back icon and refreshes the view model when one is set; the index is
     * not read.
     */
    @Override
    public final void runCallback(int index) {

        final BaseViewModel viewModel = this.mViewModel;
        final boolean hasViewModel = false || viewModel != null;

        if (hasViewModel) {
            viewModel.refresh();
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        FollowFunctionAddPersonViewModel viewModel = this.mViewModel;

        String titleLiveGet = null;
        int iconColor = 0;
        int endSpacing = 0;
        LiveData titleLive = null;
        int length = 0;
        boolean condition = false;
        int buttonColor = 0;

        if ((dirtyFlags & 7) != 0) {


            // End spacing and icon color depend only on the view model, so they are read for bit 2
            // or 4 but not when just the name changed.
            if ((dirtyFlags & 6) != 0 && viewModel != null) {
                endSpacing = viewModel.getEndSpacing(R.dimen.header_default_transparent_header_overlay);
                // read viewModel.iconColor
                iconColor = viewModel.getIconColor();
            }

            if (viewModel != null) {
                // read viewModel.name
                titleLive = viewModel.name;
            }
            // Observes the name LiveData as local field 0 so its updates reach onFieldChange.
            // Passing null when there is no view model drops any earlier registration.
            updateLiveDataRegistration(0, titleLive);

            if (titleLive != null) {
                titleLiveGet = (String) titleLive.getValue();
            }


            // "Jo" gives length 2, so the condition is true and the button becomes enabled and
            // green. "J", "" or a null value give false, so the button becomes disabled and gray.
            length = titleLiveGet != null ? titleLiveGet.length() : 0;
            // the button is only enabled for names longer than one character
            condition = length > 1;
            if (condition) {
                // These bits are set only on the local copy; mDirtyFlags has already been cleared.
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 8L;
            }

            buttonColor = ViewDataBinding.getColorFromResource(this.submitButton, condition ? R.color.button_green : R.color.disabled_gray);
        }
        if ((dirtyFlags & 7) != 0) {


            this.submitButton.setEnabled(condition);
            TextViewBindingAdapter.setText(this.nameInput, titleLiveGet);

            // setBackgroundTintList exists only from API 21, so older devices keep the button's
            // default background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.submitButton.setBackgroundTintList(Converters.convertColorToColorStateList(buttonColor));
            }
        }
        // Listeners are attached only on a full rebind, since the same listener objects serve for
        // the binding's lifetime.
        if ((dirtyFlags & 4) != 0) {

            this.submitButton.setOnClickListener(this.clickListener);


            // The watcher calls editTextAttrChanged after every text change, which is the
            // field-to-LiveData half of the two-way link.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, editTextAttrChanged);

            CustomHeader.setLeftIconClickRunnable2(this.customHeader, runnableCallback);
            CustomHeader.setLeftIconDescription(this.customHeader, R.string.access_content_description_icon_back);
        }

        // Tint and divider height follow the view model alone, so a name change does not touch
        // them.
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters.setImageTint(this.imageView, iconColor);
            BindingAdapters.setHeight(this.divider, endSpacing);
        }
    }

    /**
     * Copies the field's text into viewModel.name. Nothing is written when the view model or its
     * name LiveData is null.
     */
    private InverseBindingListener editTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            String titleLiveGet = TextViewBindingAdapter.getTextString(FollowFunctionAddPersonBinding2.this.nameInput);
            // viewModel
            FollowFunctionAddPersonViewModel viewModel = FollowFunctionAddPersonBinding2.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name
            androidx.lifecycle.MutableLiveData<String> titleLive = null;
            // viewModel.name != null
            boolean viewModelTitleJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                titleLive = viewModel.name;

                viewModelTitleJavaLangObjectNull = (titleLive) != (null);
                if (viewModelTitleJavaLangObjectNull) {


                    // This update sets bit 1 through onChangeTitleLive, and the next pass sets the
                    // same text back on the field. TextViewBindingAdapter.setText leaves equal
                    // text untouched, so the loop stops there.
                    titleLive.setValue(((String) (titleLiveGet)));
                }
            }
        }
    };

    private FollowFunctionAddPersonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is passed, matching the single LiveData registration at id 0.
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
        // Clears the layout tags that mapBindings used to locate these views.
        this.submitButton.setTag(null);
        this.nameInput.setTag(null);
        this.customHeader = (CustomHeader) bindings[1];
        this.customHeader.setTag(null);
        this.imageView = (ImageView) bindings[3];
        this.imageView.setTag(null);
        this.formLayout.setTag(null);
        this.divider.setTag(null);

        setRootTag(root);
        // Indices 2 and 1 are passed to handleClick and runCallback, which ignore them. Both
        // listeners must exist before invalidateAll so the first full pass can attach them.
        this.clickListener = new IndexedClickListener(this, 2);
        this.runnableCallback = new IndexedRunnable(this, 1);
        invalidateAll();
    }
}
