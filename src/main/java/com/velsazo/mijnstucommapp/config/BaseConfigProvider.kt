package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.config.Module
import com.velsazo.mijnstucommapp.util.AttributeUtils

/**
 * Base class for different parts that gets configs from the same module
 *
 */

abstract class BaseConfigProvider protected constructor(configHandler: ConfigHandler? = null) {
    @JvmField
    var module: Module? = null
    /**
     * Read in init, so subclasses must return moduleName from a getter that uses no subclass
     * fields, because those are not yet set when the base constructor runs.
     */
    protected var baseConfigTag = this::class.java.simpleName

    abstract fun getModuleName(): String

    init {
        // With no handler given, the shared ConfigHandler instance is used.
        if (configHandler != null) {
            initModule(configHandler)
        } else {
            initModule(ConfigHandler.getInstance())
        }
    }

    /**
     * Initialises the module. This sets the variable [module] to the module it is a provider for
     *
     * @param configHandler This is a manager to get the correct config
     */
    private fun initModule(configHandler: ConfigHandler?) {
        // An empty moduleName leaves module null, so isEnabled is false.
        if (configHandler != null && getModuleName().isNotEmpty()) {
            module = configHandler.getModule(getModuleName())
        }
    }

    val isEnabled: Boolean get() = module != null

    /**
     * returns whether or not an attribute should be visible
     *
     * @param attribute one of the attributes it should be checked for
     * @return true if attribute should be visible. Default value is true
     */
    fun checkModuleAttributeVisibilityDefaultTrue(attribute: String?): Boolean {
        val currentModule = module
        return if (doesStringContainValue(attribute) && currentModule != null) {
            // The !! cannot fail because doesStringContainValue has just rejected null.
            AttributeUtils.getBooleanAttributeOrTrue(currentModule, attribute!!)
        } else true
    }

    /**
     * returns whether or not an attribute should be visible
     *
     * @param attribute one of the attributes it should be checked for
     * @return true if attribute should be visible. Default value is false
     */
    fun checkModuleAttributeVisibilityDefaultFalse(attribute: String?): Boolean {
        val currentModule = module
        return if (doesStringContainValue(attribute) && currentModule != null) {
            AttributeUtils.getBooleanAttributeOrFalse(currentModule, attribute!!)
        } else false
    }

    /**
     * returns string of an attribute if it should be visible
     *
     * @param attribute one of the attributes to be retrieved
     * @return string of attribute. Default value is ""
     */
    fun getStringOfModuleAttributeWithVisibilityCheck(attribute: String?, module: Module?): String {
        // Checks the module passed in, not the module property; null or an empty name gives "".
        return if (doesStringContainValue(attribute) && module != null) {
            AttributeUtils.getStringAttribute(module, attribute!!)
        } else ""
    }

    /**
     * can check if a string contains a value
     *
     * @return true if the string contains a value
     */
    fun doesStringContainValue(string: String?): Boolean {
        return string != null && string.isNotEmpty()
    }
}
