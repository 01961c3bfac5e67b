/*
 * Carries the content and behaviour of a modal dialog: texts as string/resource-id pairs, icons,
 * header images, button texts, cancelability, input mode and the action or input callback for each
 * button. ModalDialogViewModel treats a button as present when its string is non-empty or its
 * resource id is non-zero. All actions and callbacks are transient, so they are null after the
 * object is serialized and restored.
 */
package com.velsazo.mijnstucommapp.views.modal_dialog

import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogFragment.InputCallback
import java.io.Serializable

class ModalDialogData(
        var title: String? = null,
        var titleResId: Int = 0,
        var subTitle: String? = null,
        var subTitleId: Int = 0,
        var message: String? = null,
        var messageResId: Int = 0,
        val helpText: String? = null,
        var iconResId: Int = 0,
        var negativeButtonText: String? = null,
        var negativeButtonTextResId: Int = 0,
        var positiveButtonText: String? = null,
        var positiveButtonTextResId: Int = 0,
        val neutralButtonText: String? = null,
        var neutralButtonTextResId: Int = 0,
        var cancelable: Boolean = true,        // This determines cancelability
        var hasInput: Boolean = false,
        var alignButtonsVertical: Boolean = false,
        var headerDrawableId: Int = 0,
        var headerIconResId: Int = 0,
        @field:Transient
        var positiveAction: Runnable? = null,
        @Transient
        var neutralAction: Runnable? = null,
        @Transient
        var negativeAction: Runnable? = null,

        @Transient
        var positiveCallback: InputCallback? = null,
        @Transient
        val neutralCallback: InputCallback? = null,
        @Transient
        val negativeCallback: InputCallback? = null
) : Serializable {
    /**
     * A body property rather than a constructor parameter, so it must be set after construction;
     * it stays 0 otherwise.
     */
    var inputHintResId: Int = 0
}
