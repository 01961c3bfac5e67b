/*
 * Provides the "menu_customer_dynamic_content" menu module and its screen title. The handler and
 * module are read once at construction. The title comes from the first visible menu module with
 * that name, otherwise from a string resource.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class ConfigProviderDynamicContent : BaseConfigProvider(), DefaultConfigProviderDynamicContent {

    override val configProviderMenuItems: ConfigProviderMenuItems = ConfigProviderMenuItems()
    override val configHandler = ConfigHandler.getInstance()
    override val menuDynamicContentModule =
        configHandler?.menu?.getModule("menu_customer_dynamic_content")

    override fun getModuleName(): String {
        return "menu_customer_dynamic_content"
    }

    override fun getDynamicContentFragmentTitle(): String {
        // Returns at the first match. A fresh ConfigProviderMenuItems supplies the title rather
        // than the stored one.
        for (module in configProviderMenuItems.getVisibleMenuModulesFromConfig()) {
            if (module.name != null && module.name == "menu_customer_dynamic_content") {
                val title = ConfigProviderMenuItems().getTitleFromModule(module)
                return title
            }
        }
        return ResourceUtils.getString2(R.string.fragment_title_dynamic_content)
    }
}
