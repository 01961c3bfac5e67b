/*
 * Serializable news article whose properties Gson fills; private setters leave them read-only to
 * other code, and identity rests on id.
 */
package com.velsazo.mijnstucommapp.models.news

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Arrays

open class News : Serializable {

    var id: Int = 0
        private set

    @SerializedName("updated_at")
    var dateUpdated: String? = null
        private set

    val title: String = ""

    val subTitle: String = ""

    var description: String? = null
        private set

    var datePublished: String? = null
        private set

    private var author: String? = null

    @SerializedName("categories")
    var category: Array<String>? = null
        private set

    var url: String? = null
        private set

    var imageUrl: String? = null
        private set

    @SerializedName("highlight")
    var isHighlighted: Boolean = false
        private set

    /**
     * Compares id alone: two articles with id 5 but different titles are equal, and subclass
     * instances also pass.
     */
    override fun equals(other: Any?): Boolean {
        return other is News && this.id == other.id
    }

    /**
     * Returns id itself, consistent with equals.
     */
    override fun hashCode(): Int {
        return id
    }
}
