/*
 * Adds Accept-Language and language headers to each ActiveCampaign request. Both are read from the
 * default locale at request time and hold only the language code, so a Dutch locale sends nl
 * rather than nl-NL.
 */
package com.velsazo.mijnstucommapp.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class LocaleInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val requestBuilder = chain.request().newBuilder()
    
    requestBuilder.addHeader("Accept-Language", Locale.getDefault().language)
    requestBuilder.addHeader("language", Locale.getDefault().language)
    
    val request = requestBuilder.build()
    return chain.proceed(request)
  }
}
