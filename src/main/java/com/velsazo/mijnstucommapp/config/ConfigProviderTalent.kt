/*
 * Supplies the talent module's configuration: an opt-in share-data toggle, call-me preferences
 * from resources, a category mapper and a step structure. The step structure is the
 * comma-separated "categories" string attribute of the module. getMinimumAmountOfSteps sums its
 * numeric parts to get the total number of steps.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.talent.Category
import com.velsazo.mijnstucommapp.util.AttributeUtils
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R

class ConfigProviderTalent: BaseConfigProvider() {

    override fun getModuleName(): String = "module_talent"

    val appointmentPreferences: List<String>
        get() = ResourceUtils.getStringArray2(R.array.talent_detail_call_me_preferences).toList()

    fun shouldShowToggleOptInShareData() : Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("show_toggle_opt_in_share_data")
    }

    fun getStepStructure(): String {
        // The attribute is read only after doesStringContainValue reports it. Otherwise, or when
        // the module is null, an empty structure is returned.
        if (doesStringContainValue("categories")) {
            module?.let { return AttributeUtils.getStringAttribute(it, "categories") }
        }
        return ""
    }

    fun getCategoryForString(name: String?): Category {
        return if (name != null) {
            when (name) {
                "language" -> Category.LANGUAGE
                "education" -> Category.EDUCATION
                "job" -> Category.JOB
                "interests" -> Category.INTERESTS
                else -> {
                    val errorMessage = "${baseConfigTag}_getCategoryForString() - Unrecognised category found in config: $name"
                    logError(errorMessage, IllegalStateException(errorMessage))

                    // Unrecognised names, and null below, are logged and fall back to EDUCATION,
                    // so every call returns a usable category.
                    Category.EDUCATION
                }
            }
        } else {
            val errorMessage = "${baseConfigTag}_getCategoryForString: String name is null"
            logError(errorMessage, IllegalStateException(errorMessage))

            Category.EDUCATION
        }
    }

    /**
     * Returns the amount of steps that have to be done.
     * Determines the amount of steps based on the string from step structure.
     *
     * @return minimum amount of steps
     */
    fun getMinimumAmountOfSteps(): Int {
        var totalSteps = 0
        val stepStructure = getStepStructure()
        val delimiter = DELIMITER
        // For "2,3,,1" the parts are "2", "3", "" and "1"; the empty part is skipped and the total
        // is 6. An empty structure splits to a single "" and gives 0.
        val stepSizes = stepStructure.split(delimiter.toRegex()).toTypedArray()
        stepSizes.forEach { stepSize ->
            try {
                if (stepSize.isNotEmpty()) {
                    totalSteps += stepSize.toInt()
                }
            } catch (exception: NumberFormatException) {
                // A non-numeric part such as "x" or " 3" is logged and adds nothing, so "2,x"
                // totals 2.
                logError("${baseConfigTag}_getMinimumAmountOfSteps(), stepStructure: $stepStructure, stepSizes: $stepSizes, exception: ${exception.message}", Throwable(exception))
            }
        }
        return totalSteps
    }

    companion object {
        private const val DELIMITER = ","
    }
}
