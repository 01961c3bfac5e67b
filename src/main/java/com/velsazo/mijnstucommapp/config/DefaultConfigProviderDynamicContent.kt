package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.models.config.Module
import com.velsazo.mijnstucommapp.titles.TitleKeys
import com.velsazo.mijnstucommapp.util.AttributeUtils

/**
 * Implementation of common methods that each DynamicContent impls must expose
 */
interface DefaultConfigProviderDynamicContent {
    val configHandler: ConfigHandler?
    val configProviderMenuItems: ConfigProviderMenuItems

    /**
     * Get the [Module] for the DynamicContent from [ConfigHandler]. If we load content
     * with [TitleKeys.titleKey] we should get appropriate title from config.
     */
    val dynamicContentModuleFromConfig: Module?
        get() {
            val menu = configHandler?.menu
            // First module whose className is "CustomerDynamicContent", so every DynamicContent
            // shares it. Null if configHandler, menu or modules is null, or if no module matches.
            return menu?.modules?.firstOrNull {
                it.className != null && it.className.equals(
                    "CustomerDynamicContent"
                )
            }
        }

    /**
     * Get the [Module] for the DynamicContent from [ConfigProviderMenuItems]. This is more
     * reliable than [dynamicContentModuleFromConfig], if there are
     * many DynamicContent and each DynamicContent needs access to own attributes
     */
    val menuDynamicContentModule: Module?

    /** Get the Title for the DynamicContent Module.
     */
    fun getTitle(): String {
        // Reads the title from dynamicContentModuleFromConfig, not menuDynamicContentModule.
        // Several DynamicContent screens therefore show the same title.
        return AttributeUtils.getStringAttribute(dynamicContentModuleFromConfig, TitleKeys.getTitleKey())

    }

    /** Get the SimpleBrowser title for the DynamicContent Module. This may differ from the
     * title from [TitleKeys.titleKey]
     */
    fun getDynamicContentFragmentTitle(): String

    /**
     * Get the root page ID for the DynamicContent. The root page should be configured in
     * DynamicContent menu see [menuDynamicContentModule]
     *
     * @return root page ID or null if there isn't ROOT_PAGE_ID
     */
    fun getRootPageId(): String? {
        val pageId = AttributeUtils.getStringAttribute(
            menuDynamicContentModule,
            "root_page_id"
        )
        // An empty attribute value is turned into null, so callers only need a null check.
        return if (pageId.isEmpty()) null else pageId
    }

    /**
     * Get the apiService to be used with the DynamicContent. The apiService should be
     * specified in the DynamicContent menu like see [menuDynamicContentModule]
     *
     * @return [ApiService.EXPLORER] or [ApiService.TERRA], depends which api should be
     * used with the DynamicContent
     */
    fun getApiServiceToUse(): ApiService {
        // EXPLORER is kept only when the flag reads true. A false flag, or a null
        // menuDynamicContentModule, selects TERRA.
        var apiService = ApiService.EXPLORER
        val isInstitution = AttributeUtils.getBooleanAttributeOrFalse(
            menuDynamicContentModule, "endpoint_type_is_institution"
        )
        if (!isInstitution) {
            apiService = ApiService.TERRA
        }
        return apiService
    }

    /**
     * Get the ContentType for the DynamicContent. The ContentType should be specified in
     * the DynamicContent menu like see [.menuDynamicContentModule]
     *
     * @return "dynamicContent" or "education" depends on type ot the DynamicContent
     */
    fun getDynamicContentType(): String {
        val menuItemName = menuDynamicContentModule?.name
        // Only a module named exactly "menu_education" gives "education". A null module or any
        // other name gives "dynamicContent".
        return if (menuItemName == "menu_education")
            "education" else "dynamicContent"


    }

}
