/*
 * Exposes the views of a modal dialog layout as public final fields and holds the dialog's data
 * and view model for a concrete subclass to bind. The constructor only assigns the views passed
 * in. setDialogState and setViewModel are left to the subclass, while the getters return what it
 * stored.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogViewModel;

public abstract class ModalDialogBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final CardView card;
    public final TextInputEditText inputField;
    public final ImageView icon;
    public final LinearLayout contentLayout;
    public final LinearLayout buttonLayout;
    public final RelativeLayout headerLayout;
    public final TextInputLayout inputLayout;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView footerText;

    /**
     * Both stay null until the subclass setters store them, so getDialogState and getViewModel
     * return null before the first set.
     */
    protected ModalDialogData dialogState;
    protected ModalDialogViewModel viewModel;

    /**
     * Besides the base arguments it takes thirteen views in a fixed order; swapping two of the
     * same type, such as the three buttons, compiles but wires the wrong view to a field.
     */
    protected ModalDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button primaryButton, Button secondaryButton, Button tertiaryButton, CardView card,
            TextInputEditText inputField, ImageView icon, LinearLayout contentLayout,
            LinearLayout buttonLayout, RelativeLayout headerLayout, TextInputLayout inputLayout,
            TextView titleText, TextView messageText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.card = card;
        this.inputField = inputField;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.headerLayout = headerLayout;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.footerText = footerText;
    }

    public abstract void setDialogState(ModalDialogData dialogState);

    public ModalDialogData getDialogState() {
        return dialogState;
    }

    public abstract void setViewModel(ModalDialogViewModel viewModel);

    public ModalDialogViewModel getViewModel() {
        return viewModel;
    }

}
