package com.velsazo.mijnstucommapp.models.survey.answers

/**
 * A star rating, with the comment the user may add to it.
 */
class StarAnswer : Answer() {
    var comment: String? = null
}
