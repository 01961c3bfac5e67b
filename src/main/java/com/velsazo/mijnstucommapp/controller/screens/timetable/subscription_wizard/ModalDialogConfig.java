/*
 * Holds the title, description and confirm action that showModalDialog turns into a yes/cancel
 * dialog; the description is either a string resource id or literal text, chosen by which
 * constructor runs.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard;

public class ModalDialogConfig {

    public final int titleRes;
    public final int descriptionRes;
    public final String descriptionText;
    public final Runnable onConfirm;

    public ModalDialogConfig(int titleRes, int descriptionRes, Runnable onConfirm) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.descriptionText = "";
        this.onConfirm = onConfirm;
    }

    public ModalDialogConfig(int titleRes, String descriptionText, Runnable onConfirm) {
        this.titleRes = titleRes;
        this.descriptionText = descriptionText;
        // Zero tells showModalDialog to show descriptionText instead of a resource.
        this.descriptionRes = 0;
        this.onConfirm = onConfirm;
    }

}
