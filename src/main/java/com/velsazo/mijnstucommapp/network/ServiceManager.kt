/*
 * Holds one process-wide set of Retrofit service proxies for the Explorer, Terra and
 * ActiveCampaign backends. The first getOrCreate call builds the manager. It initialises
 * CacheManager with the given context, then asks RetrofitFactory for one configured client per
 * backend and turns each into its interface proxy. Later calls return that same instance and
 * ignore their context argument. The service properties are assigned only inside initServices, so
 * callers read them after getOrCreate has returned.
 */
package com.velsazo.mijnstucommapp.network

import android.annotation.SuppressLint
import android.content.Context
import app.network.CacheManager
import com.velsazo.mijnstucommapp.network.api.ActiveCampaignService
import com.velsazo.mijnstucommapp.network.api.ExplorerService
import com.velsazo.mijnstucommapp.network.api.ApiEndpoints as TerraService
import com.velsazo.mijnstucommapp.network.client.RetrofitFactory
import com.velsazo.mijnstucommapp.network.client.RetrofitFactory.ServiceType

class ServiceManager private constructor(private val context: Context) {
  
  lateinit var activeCampaignService: ActiveCampaignService
    private set
  
  lateinit var terraService: TerraService
    private set
  
  lateinit var explorerService: ExplorerService
    private set
  
  init {
    CacheManager.init(context)
    initServices()
  }
  
  /**
   * Can be called again to replace all three proxies with fresh clients, which picks up a changed
   * device locale because RetrofitFactory reads the language tag only when a client is built.
   */
  fun initServices() {
    activeCampaignService = RetrofitFactory.create(ServiceType.ACTIVE_CAMPAIGN, context).create(ActiveCampaignService::class.java)
    terraService = RetrofitFactory.create(ServiceType.TERRA, context).create(TerraService::class.java)
    explorerService = RetrofitFactory.create(ServiceType.EXPLORER, context).create(ExplorerService::class.java)
  }
  
  fun isReady(): Boolean = ::terraService.isInitialized && ::explorerService.isInitialized
  
  companion object {
    /**
     * Silences the lint warning about a Context held in a static field; the stored manager keeps
     * the context from the first getOrCreate call.
     */
    @SuppressLint("StaticFieldLeak")
    private var instance: ServiceManager? = null
    
    @JvmStatic
    @get:Synchronized
    val currentInstance: ServiceManager?
      get() = instance
    
    @Synchronized
    fun getOrCreate(context: Context): ServiceManager? {
      if (instance == null) {
        store(ServiceManager(context))
      }
      return instance
    }
    
    private fun store(serviceManager: ServiceManager) {
      instance = serviceManager
    }
  }
}
