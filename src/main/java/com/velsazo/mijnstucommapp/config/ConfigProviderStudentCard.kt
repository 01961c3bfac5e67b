package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardType
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

/**
 * This class provides the development teams with the configuration of the personIdentification module.
 */
class ConfigProviderStudentCard : BaseConfigProvider() {

    override fun getModuleName(): String = "module_person_identification"

    /**
     * Checks if module with key "has_student_photo" is present in the personIdentification section of the configuration
     * @return true when test is true
     * @return true in default case
     */
    fun shouldShowStudentPhoto(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("has_student_photo")
    }

    /**
     * Checks if module with key "has_birthdate" is present in the personIdentification section of the configuration
     * @return true when test is true
     * @return true in default case
     */
    fun shouldShowStudentBirthDate(): Boolean {
        return checkModuleAttributeVisibilityDefaultTrue("has_birthdate")
    }

    /**
     * Checks if module with key "has_barcode" is present in the personIdentification section of the configuration
     * @return true when test is true
     * @return false in default case
     */
    fun shouldShowBarcodeOnStudentCard(): Boolean {
        return checkModuleAttributeVisibilityDefaultFalse("has_barcode")
    }

    /**
     * Returns the position of the type in the shown tab list, or NO_TAB_FOUND when the type is not
     * shown. The list is rebuilt from config on every call.
     */
    fun getIndexOfTabType(tabPageType: StudentCardType): Int {
        val studentCardTabs = studentCardTabsThatNeedToBeShown

        val studentCardTabsSize = studentCardTabs.size

        for (iterator in 0 until studentCardTabsSize) {
            if (studentCardTabs[iterator] == tabPageType) {
                return iterator
            }
        }
        return NO_TAB_FOUND
    }

    fun getPageTypeOfTabIndex(index: Int): StudentCardType {

        val studentCardTabs = studentCardTabsThatNeedToBeShown
        return if (studentCardTabs.size > index) {
            studentCardTabs[index]
        } else {
            // fall back: if list does not get properly filled for some reason, the default value is the student card,
            // to be sure there is something to be shown
            StudentCardType.STUDENT_CARD
        }
    }

    /**
     * If tab count is greater than one, two tabs are enabled as minimum and the tab header must be shown
     */
    fun areTabsEnabled(): Boolean {
        return amountOfTabs > 1
    }

    /**
     * Returns true if the module contains a page that uses the student card module
     * @return boolean
     */
    fun containsPageThatUsesStudentCard(): Boolean {
        studentCardTabsThatNeedToBeShown.forEach {
            // The library card is skipped here, so a config that shows only the library card
            // returns false.
            if (it != StudentCardType.STUDENT_LIBRARY_CARD && getIndexOfTabType(it) != NO_TAB_FOUND) {
                return true
            }
        }
        return false
    }

    /**
     * Recomputed from config on every read, like the tab list itself.
     */
    val amountOfTabs
        get() = studentCardTabsThatNeedToBeShown.size

    val studentCardFieldsToHideWhenEmpty: Array<String>
        get() = ResourceUtils.getStringArray2(R.array.listview_student_card_hide_when_empty)

    /**
     * Returns the student card tabs from the app config
     * @return ArrayList<StudentCardType> of the tabs that need to be shown
     */
    val studentCardTabsThatNeedToBeShown: MutableList<StudentCardType>
        get() {
            // Tabs are added in StudentCardType.values() order, so tab indices follow the enum
            // declaration order, not the config order.
            var currentStudentCardModule: MutableList<StudentCardType> = ArrayList()

            val modulesNamesWithStudentCard = StudentCardType.values()

            // Add every page whose attribute is visible in the config
            modulesNamesWithStudentCard.forEach {
                // the student library card is hidden unless its attribute is set
                if (it.key != StudentCardType.STUDENT_LIBRARY_CARD.key) {
                    if (checkModuleAttributeVisibilityDefaultTrue(it.key)) {
                        currentStudentCardModule.add(it)
                    }
                } else {
                    if (checkModuleAttributeVisibilityDefaultFalse(it.key)) {
                        currentStudentCardModule.add(it)
                    }
                }
            }

            // Fall back to use just student card if the config does not work properly
            if (module == null) {
                currentStudentCardModule = ArrayList()
                currentStudentCardModule.add(StudentCardType.STUDENT_CARD)
            }

            return currentStudentCardModule
        }

    companion object {
        // Since 0 is actually a possible tab index, we use -1 as the
        // not found index. (getIndexOfTabType)
        const val NO_TAB_FOUND = -1
    }
}
