/*
 * Supplies the FAQ menu entry to the shared dynamic-content interface, titling the fragment from
 * the first visible menu module named menu_faq or, failing that, from a string resource.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class ConfigProviderFaq: BaseConfigProvider(), DefaultConfigProviderDynamicContent {

    override val configProviderMenuItems: ConfigProviderMenuItems = ConfigProviderMenuItems()
    override val configHandler = ConfigHandler.getInstance()
    /**
     * Must stay below configHandler, which initialises first; null when the handler or its menu is
     * missing.
     */
    override val menuDynamicContentModule = configHandler?.menu?.getModule("menu_faq")

    override fun getModuleName(): String {
        return "menu_faq"
    }

    override fun getDynamicContentFragmentTitle(): String {
        configProviderMenuItems.getVisibleMenuModulesFromConfig().forEach { module ->
            if (module.name != null && module.name == "menu_faq") {
                // A fresh ConfigProviderMenuItems builds the title from the matched module.
                return ConfigProviderMenuItems().getTitleFromModule(module)
            }
        }
        return ResourceUtils.getString2(R.string.fragment_title_faq)
    }
}
