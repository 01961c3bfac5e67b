package com.velsazo.mijnstucommapp.models.buddy

/**
 * The buddy profile field a ValidField belongs to.
 */
enum class ProfileFields {
    NAME,
    EMAIL,
    PHONE_NUMBER,
    EDUCATION,
    HOBBIES,
    COMMENTS
}
