/*
 * Turns the ModalDialogData in dialogLiveData into LiveData flags for the layout: button
 * visibility, title, subtitle and header presence, and input presence and length. It also tracks
 * the text typed into the input field and dispatches button presses. Each getter-backed flag
 * builds a new mapped LiveData on every access, so a binding should read each one once. The
 * fragment must set dialogLiveData before these flags produce values.
 */
package com.velsazo.mijnstucommapp.views.modal_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData

class ModalDialogViewModel : BaseViewModel() {
    val dialogLiveData: MutableLiveData<ModalDialogData> = MutableLiveData()
    /**
     * Starts as an empty string, so callbacks receive "" when nothing was typed.
     */
    private val inputText: MutableLiveData<String>
    val actionEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    init {
        inputText = MutableLiveData("")
    }

    /**
     * Yields 0 for null or empty text, otherwise its length; for example "abc" gives 3.
     */
    val inputLengthLiveData: LiveData<Int>
        get() = inputText.map { text: String? ->
            if (text != null && !text.isEmpty()) text.length else 0
        }
    val hasInputLiveData: LiveData<Boolean>
        get() = dialogLiveData.map { obj: ModalDialogData -> obj.hasInput }
    /**
     * The limit is inclusive: 255 characters are valid and 256 are not.
     */
    val inputLengthValidLiveData: LiveData<Boolean>
        get() = inputText.map { text: String -> text.length <= 255 }
    val alignButtonsVerticalLiveData: LiveData<Boolean>
        get() = dialogLiveData.map { obj: ModalDialogData -> obj.alignButtonsVertical }

    /**
     * A button is hidden only when its string is null or empty and its resource id is 0; a null
     * buttonType falls into the positive branch.
     */
    fun getButtonVisibleLiveData(buttonType: ButtonType?): LiveData<Boolean> {
        return dialogLiveData.map { message: ModalDialogData ->
            when (buttonType) {
                ButtonType.NEGATIVE -> !(message.negativeButtonText.isNullOrEmpty() && message.negativeButtonTextResId == 0)
                ButtonType.NEUTRAL -> !(message.neutralButtonText.isNullOrEmpty() && message.neutralButtonTextResId == 0)
                else -> !(message.positiveButtonText.isNullOrEmpty() && message.positiveButtonTextResId == 0)
            }
        }
    }
    /**
     * Counts a non-empty message as well as a title, so a dialog with only a message still reports
     * a title area.
     */
    val hasTitleLiveData: LiveData<Boolean>
        get() = dialogLiveData.map { message ->
            message!!.titleResId != 0 || !message.message.isNullOrEmpty() || !message.title.isNullOrEmpty()
        }
    /**
     * Null data yields false; otherwise the subtitle string or the subtitle resource id is enough.
     */
    val hasSubTitleLiveData: LiveData<Boolean>
        get() = dialogLiveData.map { modalDialogData -> modalDialogData != null && (!modalDialogData.subTitle.isNullOrEmpty() || modalDialogData.subTitleId != 0) }
    val hasHeaderDrawableLiveData: LiveData<Boolean>
        get() = dialogLiveData.map { modalDialogData -> modalDialogData.headerDrawableId != 0 || modalDialogData.headerIconResId != 0 }

    /**
     * Clears the event first, then an action takes precedence over a callback; the callback
     * receives the current input text. When both are null, only the clear happens.
     */
    fun performAction(action: Runnable?, callback: ModalDialogFragment.InputCallback?) {
        actionEvent.clear()
        if (action != null) {
            action.run()
        } else if (callback != null) {
            callback.onInputConfirmed(inputText.value)
        }
    }

    /**
     * Stores the text as a String so the length and validity flags recompute.
     */
    fun setInputText(text: CharSequence) {
        inputText.value = text.toString()
    }

    enum class ButtonType {
        POSITIVE, NEUTRAL, NEGATIVE
    }

    /**
     * Reads the toolbar text colour from the base view model's colorConfig on each access.
     */
    val toolbarTextColor: Int
        get() = colorConfig.toolbarTextColor
}
