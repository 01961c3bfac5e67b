/*
 * Gives the header row a typed binding whose only member is inflate, which builds the row from its
 * layout with the default binding component.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

/**
 * Binding of the header above the test rows of a course counted in percentages
 * (study_progress_list_item_header_row): column titles only, no variables.
 */
public abstract class StudyProgressListItemHeaderBinding extends ViewDataBinding {

    protected StudyProgressListItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static StudyProgressListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only lends its layout parameters and the header is
        // not added to it.
        return ViewDataBinding.<StudyProgressListItemHeaderBinding>inflateInternal(inflater, R.layout.study_progress_list_item_header_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
