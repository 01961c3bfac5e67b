/*
 * Supplies the education menu entry to the shared dynamic-content interface. The fragment title
 * comes from the first visible configured menu module named menu_education, with a string resource
 * as the fallback when none matches.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class ConfigProviderEducation : BaseConfigProvider(), DefaultConfigProviderDynamicContent {

    override val configProviderMenuItems: ConfigProviderMenuItems = ConfigProviderMenuItems()
    override val configHandler = ConfigHandler.getInstance()
    /**
     * Declared after configHandler because properties initialise in declaration order; it is null
     * when the handler or its menu is absent.
     */
    override val menuDynamicContentModule = configHandler?.menu?.getModule("menu_education")

    override fun getModuleName(): String = "menu_education"

    override fun getDynamicContentFragmentTitle(): String {
        configProviderMenuItems.getVisibleMenuModulesFromConfig().forEach { module ->
            if (module.name != null && module.name == "menu_education") {
                return ConfigProviderMenuItems().getTitleFromModule(module)
            }
        }
        return ResourceUtils.getString2(R.string.fragment_title_education)
    }
}
