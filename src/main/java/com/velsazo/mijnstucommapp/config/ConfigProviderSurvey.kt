package com.velsazo.mijnstucommapp.config

class ConfigProviderSurvey: BaseConfigProvider() {

    override fun getModuleName(): String = "module_feedback"

    /**
     * Checks if module attribute is present in survey section of page item
     * @return true when attribute is there and is true
     * @return false when attribute is there and is false or when it does not exist
     */
    fun shouldAddUserIdInRequest(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("use_user_id_in_request")
    }

    /**
     * Checks if module attribute is present in survey section of page item
     * @return true when attribute is there and is true
     * @return false when attribute is there and is false or when it does not exist
     */
    fun shouldUseStudentNumberAsUserId(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("use_student_number_as_user_id")
    }

    /**
     * Returns the module's visibility list as it is. A missing module or a missing list gives an
     * empty list, never null.
     */
    fun getVisibilityForFeedbackModule(): List<String> {
        return module?.visibility ?: emptyList()
    }
}
