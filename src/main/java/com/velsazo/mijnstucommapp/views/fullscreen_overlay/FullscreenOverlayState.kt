/*
 * Holds everything a full-screen overlay shows: layout, colours, title, description, drawable and
 * an action button with a loading flag and a runnable. Title and description each have both a
 * string field and a resource-id field. The class is Serializable, and equals, hashCode and
 * toString all cover the same eleven constructor properties. The action runnable is transient, so
 * it comes back null after the state is serialized and restored.
 */
package com.velsazo.mijnstucommapp.views.fullscreen_overlay

import androidx.lifecycle.MutableLiveData
import java.io.Serializable

class FullscreenOverlayState(
        var layoutResId: Int =0,
        var backgroundColor: Int =0,
        var textColor: Int =0,
        var titleRes: String? =null,
    var titleResId: Int =0,
        var descriptionRes: String? =null,
    var descriptionResId: Int =0,
        var drawableResId: Int =0,
        var actionButtonIsLoading: MutableLiveData<Boolean>? =null,
        @field:Transient
        var actionButtonRunnable: Runnable? =null,
        var actionButtonTextResId: Int =0
) : Serializable {
    /**
     * Two states are equal only when every property matches; MutableLiveData does not override
     * equals, so the loading flags match only when both states hold the same LiveData instance.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is FullscreenOverlayState) return false
        return layoutResId == o.layoutResId &&
                backgroundColor == o.backgroundColor &&
                textColor == o.textColor &&
                titleRes == o.titleRes &&
                titleResId == o.titleResId &&
                descriptionRes == o.descriptionRes &&
                descriptionResId == o.descriptionResId &&
                drawableResId == o.drawableResId &&
                actionButtonIsLoading == o.actionButtonIsLoading &&
                actionButtonRunnable == o.actionButtonRunnable &&
                actionButtonTextResId == o.actionButtonTextResId
    }

    /**
     * Uses the usual 31-multiplier fold over the same properties equals compares, with null
     * mapping to 0; an all-default state hashes to 0, and Int overflow just wraps.
     */
    override fun hashCode(): Int {
        var result = layoutResId
        result = 31 * result + backgroundColor
        result = 31 * result + textColor
        result = 31 * result + (titleRes?.hashCode() ?: 0)
        result = 31 * result + titleResId
        result = 31 * result + (descriptionRes?.hashCode() ?: 0)
        result = 31 * result + descriptionResId
        result = 31 * result + drawableResId
        result = 31 * result + (actionButtonIsLoading?.hashCode() ?: 0)
        result = 31 * result + (actionButtonRunnable?.hashCode() ?: 0)
        result = 31 * result + actionButtonTextResId
        return result
    }

    override fun toString(): String {
        // The label reads FullscreenOverlay rather than the class name, which matters when
        // searching logs.
        return "FullscreenOverlay(layoutResId=$layoutResId, backgroundColor=$backgroundColor, textColor=$textColor, titleRes=$titleRes, titleResId=$titleResId, descriptionRes=$descriptionRes, descriptionResId=$descriptionResId, drawableResId=$drawableResId, actionButtonIsLoading=$actionButtonIsLoading, actionButtonRunnable=$actionButtonRunnable, actionButtonTextResId=$actionButtonTextResId)"
    }
}
