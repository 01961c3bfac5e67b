/*
 * Puts one User-Agent string on every request, built once at construction from the app name, a
 * fixed version segment and an environment suffix.
 */
package com.velsazo.mijnstucommapp.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(appName: String, environmentType: Int) : Interceptor {
  private val userAgent: String
  
  override fun intercept(chain: Interceptor.Chain): Response {
    val requestBuilder = chain.request().newBuilder()
    // header replaces any User-Agent already on the request, unlike the addHeader calls in the
    // other interceptors.
    requestBuilder.header("User-Agent", userAgent)
    
    val request = requestBuilder.build()
    return chain.proceed(request)
  }
  
  private fun buildUserAgent(appName: String, environmentType: Int): String {
    // Environment type 1 gives acc; any value outside 0 to 2, such as 5, leaves the string ending
    // in a bare slash.
    val environmentSuffix = when (environmentType) {
      0 -> "test"
      1 -> "acc"
      2 -> "prod"
      else -> ""
    }
    
    return "$appName/v2.20.0/114/$environmentSuffix"
  }
  
  init {
    userAgent = buildUserAgent(appName, environmentType)
  }
}
