package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;

/**
 * Base of the card of one study programme (student_card_properties_card): itemsList shows the
 * programme's detail rows; mViewModel holds the shared student card view model.
 */
public abstract class StudentCardPropertiesBinding extends ViewDataBinding {

    public final RecyclerView itemsList;

    @Nullable
    protected StudentCardViewModel mViewModel;

    @Nullable
    protected StudentCardStudyProgram mProgram;

    protected StudentCardPropertiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView itemsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsList = itemsList;
    }

    public abstract void setProgram(@Nullable StudentCardStudyProgram program);
}
