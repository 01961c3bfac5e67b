package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.models.user.StudentCard;

/**
 * Base of the student card page (student_card_container_fragment): the screen hands it the student
 * card to show; mViewModel holds the shared student card view model.
 */
public abstract class StudentCardContainerBinding extends ViewDataBinding {

    @Nullable
    protected StudentCardViewModel mViewModel;

    @Nullable
    protected StudentCard mStudentCard;

    protected StudentCardContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setStudentCard(@Nullable StudentCard studentCard);
}
