/*
 * Builds one configured ApiClient per backend. Every client gets a new Gson from GsonProvider,
 * basic logging and a User-Agent interceptor. The backend type then picks the base URL from
 * ServiceConfigUtils and one more interceptor: AuthInterceptor for Explorer, LanguageInterceptor
 * for Terra and LocaleInterceptor for ActiveCampaign. The language tag given to the first two is
 * fixed when the client is built, so only a rebuilt client follows a locale change.
 */
package com.velsazo.mijnstucommapp.network.client

import android.content.Context
import androidx.core.os.ConfigurationCompat
import app.network.ApiClient
import com.velsazo.mijnstucommapp.network.interceptor.AuthInterceptor
import com.velsazo.mijnstucommapp.network.interceptor.LanguageInterceptor
import com.velsazo.mijnstucommapp.network.interceptor.LocaleInterceptor
import com.velsazo.mijnstucommapp.network.interceptor.UserAgentInterceptor
import com.velsazo.mijnstucommapp.util.AppEnvironment
import com.velsazo.mijnstucommapp.util.ServiceConfigUtils
import com.velsazo.mijntio.R
import okhttp3.logging.HttpLoggingInterceptor

object RetrofitFactory {
    enum class ServiceType {
        EXPLORER,
        TERRA,
        ACTIVE_CAMPAIGN
    }
    
    @JvmStatic
    fun create(serviceType: ServiceType?, context: Context): ApiClient {
        val builder = ApiClient.Builder()
        builder.setGson(GsonProvider.createGson())
        // Headers carry credentials and tokens, so only request lines are logged
        builder.setLogging(HttpLoggingInterceptor.Level.BASIC)
        // Read once per client and handed to UserAgentInterceptor as the first segment of the
        // User-Agent string.
        val appName = context.resources.getString(R.string.app_name)
        when (serviceType) {
            ServiceType.EXPLORER -> {
                // Explorer needs the per-request access token, so it is the only client given
                // AuthInterceptor.
                builder.baseUrl(ServiceConfigUtils.getExplorerUrl())
                builder.addInterceptor(UserAgentInterceptor(appName, AppEnvironment.getEnvironmentType()))
                builder.addInterceptor(
                    AuthInterceptor(
                        ServiceConfigUtils.getExplorerToken(),
                        getLanguageTag(context)
                    )
                )
            }
            
            ServiceType.TERRA -> {
                builder.baseUrl(ServiceConfigUtils.getTerraUrl())
                builder.addInterceptor(UserAgentInterceptor(appName, AppEnvironment.getEnvironmentType()))
                builder.addInterceptor(
                    LanguageInterceptor(
                        ServiceConfigUtils.getTerraToken(),
                        getLanguageTag(context)
                    )
                )
            }
            
            ServiceType.ACTIVE_CAMPAIGN -> {
                // Gets no client token; its interceptor only sets language headers from the
                // current default locale.
                builder.baseUrl(ServiceConfigUtils.getActiveCampaignUrl())
                builder.addInterceptor(UserAgentInterceptor(appName, AppEnvironment.getEnvironmentType()))
                builder.addInterceptor(LocaleInterceptor())
            }
            
            // A null type sets no base URL and no extra interceptor, leaving only the Gson and
            // logging settings.
            null -> {}
        }
        return builder.build()
    }
    
    /**
     * Reduces the device's first configured locale to one of two tags: only an exact nl-NL is
     * kept, so nl-BE, plain nl or a missing locale all give en-US.
     */
    private fun getLanguageTag(context: Context): String {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
        return when (locale?.toLanguageTag()) {
            "nl-NL" -> "nl-NL"
            else -> "en-US"
        }
    }
}
