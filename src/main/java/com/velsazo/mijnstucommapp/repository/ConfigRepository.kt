package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import app.network.CacheManager
import app.network.call.CacheableCall
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.config.ConfigHandler
import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.util.AppEnvironment

class ConfigRepository: BaseRepository() {

    /**
     * Clears the Config Cache from NetworkManager
     */
    fun refreshConfig() {
        // Clears the CacheManager singleton's cache. clearConfigCache does the same.
        val networkManager = CacheManager.getInstance()
        networkManager.clearCache()
    }

    /**
     * @return boolean: `true` if the remote config has not been fetched or `false` if it has been fetched
     */
    val isRemoteConfigMissing: Boolean
        get() = !SharedPreferencesLocalStorage.getInstance().hasRemoteConfig()

    /**
     * @return boolean: `true` If the user has an access token, `false` if they do not.
     */
    val hasAccessToken: Boolean
        get() {
            val localStorage = SharedPreferencesLocalStorage.getInstance()
            // An empty stored token counts as having no access token.
            return localStorage.accessToken.isNotEmpty()
        }

    /**
     *  Fetch config from api
     */
    fun getConfig(): MutableLiveData<Resource<Config>> {
        val liveData: MutableLiveData<Resource<Config>> = MutableLiveData()
        val networkCall: CacheableCall<Config> = userApi.getAppConfig()
        // Observers get idle immediately, before the response arrives.
        liveData.value = Resource.FACTORY.idle()
        networkCall.load(ConfigFetchCallback(liveData))
        return liveData
    }

    /**
     * Use to Clear the Config cache from NetworkCache
     */
    fun clearConfigCache() {
        val networkManager = CacheManager.getInstance()
        networkManager.clearCache()
    }

    /**
     * Marks the remote Config as fetched
     */
    fun markRemoteConfigFetched() {
        SharedPreferencesLocalStorage.getInstance().setHasRemoteConfig()
    }

    fun getConfigForAttempt(attemptCount: Int): MutableLiveData<Resource<Config>> {
        // Runs before getConfig() so the environment for this attempt is set before getAppConfig()
        // builds the call.
        AppEnvironment.setTestEnvironment(attemptCount)
        return getConfig()
    }

    /**
     * Both setValue calls must run on the main thread. setValue notifies active observers
     * synchronously, so they see the response first and then the empty reset.
     */
    private class ConfigFetchCallback(private val liveData: MutableLiveData<Resource<Config>>): NetworkCallback<Config> {

        override fun onResponse(networkResponse: NetworkResponse<Config>) {
            if (networkResponse.data != null) {
                val handler = ConfigHandler.getInstance()

                // Without a ConfigHandler instance the remote config is not applied, but the
                // response is still posted.
                if (handler != null) {
                    handler.updateRemoteConfig(networkResponse.data as Config)
                }
            }

            // even if remote config is null, we still return the response
            liveData.value = Resource.FACTORY.success(networkResponse)

            // Send empty resource to reset the liveData
            liveData.value = Resource.FACTORY.idle()
        }
    }
}
