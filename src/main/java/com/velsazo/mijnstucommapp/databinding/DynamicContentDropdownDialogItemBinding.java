/*
 * Binds one entry row of a dynamic content dropdown dialog. Setters store the content, the
 * highlight flag or the view model and each sets its own dirty bit. executeBindings then updates
 * the title text, the check image and the title colour for the bits that are set. The root's click
 * goes through an indexed listener to handleClick, which reads the content and view model at that
 * moment.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijntio.R;

/**
 * Binds one row of the dropdown dialog of a dynamic content page: the entry's title, and the check
 * mark and title colour of the selected entry. A click selects the entry. Dirty bits: 0x1 content,
 * 0x2 highlighted, 0x4 view model, 0x8 full rebind.
 */
public class DynamicContentDropdownDialogItemBinding extends DynamicContentItemBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Attached to the root view on a full rebind; clicks come back through handleClick.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public DynamicContentDropdownDialogItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DynamicContentDropdownDialogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // image and title are the views the super constructor stored from slots 2 and 1.
        this.image.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 23, 43 and 58 select content, highlighted and view model; any other id returns
        // false.
        if (23 == variableId) {
            setContent((DynamicContent) variable);
        }
        else if (43 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((DynamicContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setContent(@Nullable DynamicContent Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setHighlighted(@Nullable Boolean Highlighted) {
        this.mHighlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public void setViewModel(@Nullable DynamicContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in no mask of executeBindings; the view model is only read when the row
            // is clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Both values are read at click time; a click before content and view model are both set
        // does nothing.
        DynamicContent content = mContent;
        DynamicContentViewModel viewModel = mViewModel;
        // Selecting makes the entry the current one, which closes the dialog on the screen.
        if (viewModel != null && content != null) {
            viewModel.selectDynamicContent(content);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DynamicContent content = mContent;
        Boolean highlighted = mHighlighted;
        String contentTitle = null;

        // 0x9 means the content changed or a full rebind is pending; with null content the title
        // stays null.
        if ((dirtyFlags & 0x9L) != 0) {
            if (content != null) {
                contentTitle = content.getTitle();
            }
        }
        // The listener is set only on a full rebind, because it reads its data at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null highlight renders as not selected.
            boolean isHighlighted = ViewDataBinding.safeUnbox(highlighted);
            // GONE rather than INVISIBLE, so an unselected row keeps no space for the check mark.
            this.image.setVisibility(isHighlighted ? View.VISIBLE : View.GONE);
            // The colour resource is looked up on the title view, using the selected colour for
            // the highlighted entry and the normal title colour otherwise.
            this.title.setTextColor(ViewDataBinding.getColorFromResource(title, isHighlighted
                    ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
        // A null title, from missing content, clears the text.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.title, contentTitle);
        }
    }
}
