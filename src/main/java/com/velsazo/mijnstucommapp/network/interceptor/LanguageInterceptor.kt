/*
 * Adds the Terra request headers: Accept-Language with the nl-NL or en-US tag chosen when the
 * client was built, and a fixed client token. Unlike AuthInterceptor, it sends no access token and
 * no language header.
 */
package com.velsazo.mijnstucommapp.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class LanguageInterceptor (
  private val clientToken: String,
  private val languageTag: String
): Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val requestBuilder = chain.request().newBuilder()
    
    requestBuilder.addHeader("Accept-Language", languageTag)
    requestBuilder.addHeader("clientToken", clientToken)
    
    return chain.proceed(requestBuilder.build())
  }
}
