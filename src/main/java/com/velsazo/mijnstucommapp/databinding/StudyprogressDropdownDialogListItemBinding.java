/*
 * Fills a dialog row from one StudyProgress and a highlighted flag, and hands a click to the
 * overview view model's setIndexItemInRecycler with that progress. Setters record the value and
 * its dirty bit. executeBindings takes the bits under the lock and rewrites the text views when
 * the progress changes, and the icon and title colour when the highlight changes. It attaches the
 * row's click listener on a full rebind.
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
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijntio.R;

/**
 * Binds one row of the dialog choosing a programme on the study progress overview: its name,
 * description and study (as on the programme's card), marked with the check icon and the selected
 * colour when it is the one in view (highlighted). A click brings it into view. Dirty bits:
 * 0x1 study progress, 0x2 highlighted, 0x4 view model, 0x8 full rebind.
 */
public class StudyprogressDropdownDialogListItemBinding extends StudyProgressItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public StudyprogressDropdownDialogListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five tagged views: the row at 0, the icon at 1, then the title, description and
        // study texts at 2 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StudyprogressDropdownDialogListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.icon.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.detailView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Reads both fields at click time; with no view model or no progress, the click is
        // ignored.
        mCallback = v -> {
            StudyProgressOverviewViewModel viewModel = mViewModel;
            if (viewModel != null && mStudyProgress != null) {
                viewModel.setIndexItemInRecycler(mStudyProgress);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the bits with 0x8 makes the next pass write all views and attach the
                // listener.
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
        // The progress arrives under id 23, the id its setter notifies; an unknown id returns
        // false.
        if (23 == variableId) {
            setStudyProgress((StudyProgress) variable);
        }
        else if (43 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((StudyProgressOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudyProgress(@Nullable StudyProgress StudyProgress) {
        this.mStudyProgress = StudyProgress;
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

    public void setViewModel(@Nullable StudyProgressOverviewViewModel ViewModel) {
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
        StudyProgress studyProgress = mStudyProgress;
        // A null highlight counts as not highlighted.
        boolean highlighted = ViewDataBinding.safeUnbox(mHighlighted);
        String title = null;
        String description = null;
        String study = null;

        // The texts are read only when the progress (0x1) or a full rebind (0x8) is pending. With
        // no progress, all three stay null and their views are cleared.
        if ((dirtyFlags & 0x9L) != 0) {
            if (studyProgress != null) {
                // The long name wins when present; otherwise the name is used. This is the same
                // rule the programme card follows.
                title = studyProgress.getLongName() != null ? studyProgress.getLongName() : studyProgress.getName();
                description = studyProgress.getDescription();
                study = studyProgress.getStudy();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached once per full rebind. The lambda reads the current fields itself, so it
            // never needs attaching again.
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.valueView, description);
            // The description and study views collapse when null or empty, so a progress without
            // them shows only its title.
            BindingAdapters.setVisible(this.valueView, description != null && !description.isEmpty());
            TextViewBindingAdapter.setText(this.detailView, study);
            BindingAdapters.setVisible(this.detailView, study != null && !study.isEmpty());
        }
        // The view model bit 0x4 is in neither mask. Changing only the view model repaints
        // nothing, and the next click uses the new one directly.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.icon, highlighted);
            // Highlighted rows take the selected colour; other rows take the normal title colour.
            this.titleView.setTextColor(ViewDataBinding.getColorFromResource(this.titleView,
                    highlighted ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
    }
}
