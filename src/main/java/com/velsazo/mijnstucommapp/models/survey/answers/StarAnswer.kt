package com.velsazo.mijnstucommapp.models.survey.answers

/**
 * A star rating, with the comment the user may add to it (empty without one).
 */
class StarAnswer : Answer() {
    var comment: String? = ""
}
