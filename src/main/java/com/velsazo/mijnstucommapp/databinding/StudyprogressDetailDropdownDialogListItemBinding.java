/*
 * Fills a dialog row from one StudyProgram and a highlighted flag, and forwards a click on the row
 * to the detail view model's selectProgram. Each setter marks its own bit. executeBindings then
 * rewrites only the views that depend on the bits set: the name for the program, the icon and
 * colour for the highlight, and the click listener on a full rebind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;
import com.velsazo.mijntio.R;

/**
 * Binds one row of the dialog choosing a part of the programme on the study progress detail: its
 * name, marked with the check icon and the selected colour when it is the shown one (highlighted).
 * A click selects it. Dirty bits: 0x1 study program, 0x2 highlighted, 0x4 view model, 0x8 full
 * rebind.
 */
public class StudyprogressDetailDropdownDialogListItemBinding extends StudyProgramItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public StudyprogressDetailDropdownDialogListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three tagged views: the row layout at index 0, the icon at 1 and the title at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StudyprogressDetailDropdownDialogListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The listener reads mViewModel and mStudyProgram when clicked, so later setter calls take
        // effect without attaching it again. A click while either is null does nothing.
        mCallback = v -> {
            StudyProgressDetailViewModel viewModel = mViewModel;
            if (viewModel != null && mStudyProgram != null) {
                viewModel.selectProgram(mStudyProgram);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, as every mask in executeBindings includes it.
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
        // Ids 23, 43 and 58 match those the setters notify; any other id returns false.
        if (23 == variableId) {
            setStudyProgram((StudyProgram) variable);
        }
        else if (43 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((StudyProgressDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudyProgram(@Nullable StudyProgram StudyProgram) {
        this.mStudyProgram = StudyProgram;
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

    public void setViewModel(@Nullable StudyProgressDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudyProgram studyProgram = mStudyProgram;
        // A null highlight unboxes to false, which gives the unselected look.
        boolean highlighted = ViewDataBinding.safeUnbox(mHighlighted);
        String name = null;

        // 0x9 is the program bit (0x1) or a full rebind (0x8). With no program, the title is set
        // to null.
        if ((dirtyFlags & 0x9L) != 0) {
            if (studyProgram != null) {
                name = studyProgram.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only on a full rebind, which the constructor's
            // invalidateAll ensures before the first bind.
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.title, name);
        }
        // 0xa is the highlight bit (0x2) or a full rebind. The view model bit 0x4 alone changes no
        // view, because only the click listener reads the view model.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.icon, highlighted);
            // The colour is resolved from resources on each highlight change. For example,
            // highlighted true selects dropdown_dialog_selected_color, and false selects the plain
            // title colour.
            this.title.setTextColor(ViewDataBinding.getColorFromResource(this.title,
                    highlighted ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
    }
}
