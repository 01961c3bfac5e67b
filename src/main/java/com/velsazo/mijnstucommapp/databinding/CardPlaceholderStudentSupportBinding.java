package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for card_placeholder_student_support, the card shown on the student support overview
 * while there are no issues to list. The layout has the views of card_placeholder (card, icon,
 * label), so the binding of TitleIconCardBinding applies unchanged.
 */
public class CardPlaceholderStudentSupportBinding extends TitleIconCardBinding {

    public CardPlaceholderStudentSupportBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
