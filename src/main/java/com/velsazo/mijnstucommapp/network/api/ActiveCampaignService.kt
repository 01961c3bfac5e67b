/*
 * Declares the one ActiveCampaign call the app makes, a form-encoded POST that asks for the
 * contact_sync action with JSON output. Because the path starts with a slash, Retrofit resolves it
 * against the host root of the ActiveCampaign base URL and drops any path in that URL.
 */
package com.velsazo.mijnstucommapp.network.api

import app.network.call.CacheableCall
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ActiveCampaignService {
  @FormUrlEncoded
  @POST("/admin/api.php?api_key=YOUR_ACTIVECAMPAIGN_API_KEY&api_action=contact_sync&api_output=json")
  fun subscribeContact (@Field("first_name") firstName: String, @Field("customer_acct_name") cusAccName: String, @Field("phone") phone: String, @Field("tags") tags: String, @Field("email") email: String, @Field("last_name") lastName: String, @Field("field[%JOB_TITLE%,0]") role: String, @Field("field[%OPTIN%,0]") optIn: Boolean
  ): CacheableCall<Void>
}
