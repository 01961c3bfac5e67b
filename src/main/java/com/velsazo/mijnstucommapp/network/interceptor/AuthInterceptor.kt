/*
 * Adds the Explorer request headers. Accept-Language holds the tag fixed when the interceptor was
 * built, and language holds the default locale's language code read on each request, for example
 * nl. Each request also gets the client token fixed at construction and the stored access token.
 * addHeader appends, so a header the request already has gains a second value rather than being
 * replaced.
 */
package com.velsazo.mijnstucommapp.network.interceptor

import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class AuthInterceptor(
  private val clientToken: String,
  private val languageTag: String,
) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val requestBuilder = chain.request().newBuilder()
    
    requestBuilder.addHeader("Accept-Language", languageTag)
    requestBuilder.addHeader("language", Locale.getDefault().language)
    requestBuilder.addHeader("clientToken", clientToken)
    // Read from storage on every request, so a token saved after login is used without rebuilding
    // the client.
    requestBuilder.addHeader("accessToken", SharedPreferencesLocalStorage.getInstance().accessToken)
    
    return chain.proceed(requestBuilder.build())
  }
}
