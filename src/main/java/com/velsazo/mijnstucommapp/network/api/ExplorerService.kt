/*
 * Declares the Explorer backend's endpoints as Retrofit methods, each returning a CacheableCall
 * that callers execute. Paths have no leading slash, so they are appended to the Explorer base URL
 * set in RetrofitFactory. Every request passes through the UserAgentInterceptor and
 * AuthInterceptor registered there. Responses are parsed with the Gson from GsonProvider, so
 * snake_case JSON keys map to camelCase properties. Many read endpoints carry the library's
 * @Fallback, @MaxAge and @MaxStale annotations in a few fixed combinations, which the existing
 * comments read as seconds, while no write endpoint carries any of them.
 */
package com.velsazo.mijnstucommapp.network.api

import app.network.annotation.Fallback
import app.network.annotation.MaxAge
import app.network.annotation.MaxStale
import app.network.call.CacheableCall
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.absence.AbsenceReport
import com.velsazo.mijnstucommapp.models.attendance.Attendance
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion
import com.velsazo.mijnstucommapp.models.authentication.Login
import com.velsazo.mijnstucommapp.models.authentication.UserInfo
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.models.device.Device
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistrationGroup
import com.velsazo.mijnstucommapp.models.external.ExternalDevice
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.models.notifications.Notification
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting
import com.velsazo.mijnstucommapp.models.presenceregistration.BeaconId
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.models.student_support.Category
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgramWrapper
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.models.timetable.SearchResult
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem
import com.velsazo.mijnstucommapp.models.user.LibraryCards
import com.velsazo.mijnstucommapp.models.user.StudentCard
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Endpoints of the Explorer backend.
 */
interface ExplorerService {
  /*
   *   AUTHENTICATION
   * */
  @GET("version")
  fun getBackendVersion(): CacheableCall<BackendVersion>
  
  /**
   * The caller supplies the complete Authorization header value, which Retrofit sends unchanged.
   */
  @GET("login")
  fun login(@Header("Authorization") authorization: String): CacheableCall<Login>
  
  /**
   * Sends no body and ignores the response body; AuthInterceptor still attaches the access token
   * header.
   */
  @GET("logout")
  fun logout(): CacheableCall<Void>
  
  @POST("session")
  fun createSession(
    @Header("Authorization") authorization: String?,
    @Body device: DeviceRequestModel?
  ): CacheableCall<Login>
  
  /**
   * Like login, except that a null authorization simply omits the header.
   */
  @GET("login/external")
  fun loginExternal(@Header("Authorization") authorization: String?): CacheableCall<Login>
  
  /**
   * Sits under user/, unlike the plain logout path.
   */
  @GET("user/logout/external")
  fun logoutExternal(): CacheableCall<Void>
  
  /*
   *   BUDDY
   *  */
  @MaxAge(0)
  @GET("buddy/me")
  fun getMyBuddy(): CacheableCall<Buddy>
  
  /**
   * Returns every buddy as a list, whereas buddy/me returns only the user's own and carries a zero
   * MaxAge.
   */
  @GET("buddy")
  fun getBuddy(): CacheableCall<List<Buddy>>
  
  @Fallback
  @GET("buddy/profile")
  fun getBuddyProfile(): CacheableCall<BuddyProfile>
  
  /**
   * Each non-null RequestBody becomes a part named by its annotation, and null parts are left out.
   * The image part carries its own name and file data. Identical to createBuddyProfile apart from
   * the PUT method.
   */
  @Multipart
  @PUT("buddy/profile")
  fun updateBuddyProfile(
    @Part("name") name: RequestBody?,
    @Part("email") email: RequestBody?,
    @Part("telephone") telephone: RequestBody?,
    @Part("education") education: RequestBody?,
    @Part("hobbies") hobbies: RequestBody?,
    @Part("comments") comments: RequestBody?,
    @Part image: MultipartBody.Part?
  ): CacheableCall<BuddyProfile>
  
  /**
   * Same parts as updateBuddyProfile, sent with POST to create the profile.
   */
  @Multipart
  @POST("buddy/profile")
  fun createBuddyProfile(
    @Part("name") name: RequestBody?,
    @Part("email") email: RequestBody?,
    @Part("telephone") telephone: RequestBody?,
    @Part("education") education: RequestBody?,
    @Part("hobbies") hobbies: RequestBody?,
    @Part("comments") comments: RequestBody?,
    @Part image: MultipartBody.Part?
  ): CacheableCall<BuddyProfile>
  
  /**
   * A JsonObject body is written out as its own tree, so its keys go out exactly as the caller set
   * them; the underscore naming policy does not rename them.
   */
  @POST("buddy/connection")
  fun createBuddyConnection(@Body body: JsonObject?): CacheableCall<Void>
  
  /**
   * Follows the same JSON body rules as createBuddyConnection.
   */
  @POST("buddy/report")
  fun reportBuddy(@Body body: JsonObject?): CacheableCall<Void>
  
  /*
   *   TIMETABLE
   * */
  @Fallback
  @GET("timetable")
  fun getTimetableUntil(
    @Query("end_date") endDate: String?,
    @Query("limit") limit: Int
  ): CacheableCall<List<TimetableEvent>>
  
  /**
   * Shares the timetable path with getTimetableUntil but sends start_date and end_date. Dates are
   * plain strings, so the GsonProvider date pattern does not apply and the caller fixes their
   * format. A null date drops that query parameter.
   */
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("timetable")
  fun getTimetableBetween(
    @Query("start_date") startDate: String?,
    @Query("end_date") endDate: String?
  ): CacheableCall<List<TimetableEvent>>
  
  /**
   * Same query and cache annotations as getTimetableBetween; the result maps a day string to that
   * day's events.
   */
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("timetable/group-by-day")
  fun getTimetableGroupedByDay(
    @Query("start_date") startDate: String?,
    @Query("end_date") endDate: String?
  ): CacheableCall<Map<String, List<TimetableEvent>>>
  
  /**
   * Sends its criteria as a JsonObject with POST even though it only fetches options.
   */
  @POST("timetable/options")
  fun getTimetableOptions(@Body body: JsonObject?): CacheableCall<ArrayList<TimetableOption>>
  
  /**
   * limit is an Int and is always sent, while a null type or query is omitted.
   */
  @GET("timetable/search")
  fun searchTimetable(
    @Query("type") type: String?,
    @Query("query") query: String?,
    @Query("limit") limit: Int
  ): CacheableCall<ArrayList<SearchResult>>
  
  @Fallback
  @GET("timetable/subscriptions")
  fun getTimetableSubscriptions(): CacheableCall<ArrayList<Subscription>>
  
  @POST("timetable/subscriptions")
  fun createTimetableSubscription(@Body body: JsonObject?): CacheableCall<Void>
  
  /**
   * The id fills {subscriptionId}; a null id makes Retrofit throw, because path values must be
   * non-null.
   */
  @DELETE("timetable/subscriptions/{subscriptionId}")
  fun deleteTimetableSubscription(@Path("subscriptionId") id: String?): CacheableCall<Void>
  
  /**
   * enabled is an Int, so 1 goes out as enabled=1; updateNotificationSetting instead sends a
   * Boolean as enabled=true.
   */
  @PUT("timetable/subscriptions/{parentSubscriptionId}/children/{childSubscriptionId}")
  fun updateChildSubscription(
    @Path("parentSubscriptionId") parentSubscriptionId: String?,
    @Path("childSubscriptionId") childSubscriptionId: String?,
    @Query("enabled") enabled: Int
  ): CacheableCall<Void>
  
  /**
   * Each array element is built by the TimetableWizardItemDeserializer registered in GsonProvider
   * rather than by plain field mapping.
   */
  @POST("timetable/wizard/step")
  fun getTimetableWizardSteps(@Body body: JsonObject?): CacheableCall<ArrayList<TimetableWizardItem>>
  
  /*
   *   STATEMENTS
   * */
  @POST("exam_registration")
  fun registerExamRegistration(@Body body: JsonArray?): CacheableCall<Void>
  
  /**
   * A null filter omits the type parameter.
   */
  @GET("exam_registration")
  fun getExamRegistrations(
    @Query("type")
    filter: String?
  ): CacheableCall<List<ExamRegistration>>
  
  /**
   * Same filter rule as getExamRegistrations, with results returned as ExamRegistrationGroup
   * items.
   */
  @GET("exam_registration/grouped")
  fun getGroupedExamRegistrations(
    @Query("type")
    filter: String?
  ): CacheableCall<List<ExamRegistrationGroup>>
  
  @HTTP(method = "DELETE", path = "exam_registration", hasBody = true)
  fun deleteExamRegistration(@Body body: JsonArray?): CacheableCall<Void>
  
  /**
   * This call and getStudyResults both hit studyresults; this one sends only limit, the other only
   * type.
   */
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("studyresults")
  fun getRecentStudyResults(@Query("limit") limit: Int): CacheableCall<List<Result>>
  
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("studyresults")
  fun getStudyResults(@Query("type") type: String?): CacheableCall<List<Result>>
  
  @Fallback
  @GET("enrollment-progress")
  fun getEnrollmentProgress(): CacheableCall<List<EnrollmentProgress>>
  
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("studyprogress")
  fun getStudyProgress(): CacheableCall<List<StudyProgress>>
  
  /**
   * examProgram fills the path, and a null value throws before anything is sent.
   */
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("studyprogress/{examProgram}")
  fun getStudyProgram(@Path("examProgram") examProgram: String?): CacheableCall<StudyProgramWrapper>
  
  // NOTIFICATIONS
  @GET("user/notifications")
  fun getNotifications(
    @Query("index") pageIndex: Int,
    @Query("count") pageSize: Int
  ): CacheableCall<List<Notification>>
  
  /**
   * The Int id is always present in the path; the JsonObject body carries the changes.
   */
  @PUT("user/notifications/{notificationId}")
  fun updateNotification(
    @Path("notificationId") notificationId: Int,
    @Body body: JsonObject?
  ): CacheableCall<Void>
  
  @DELETE("user/notifications/{notificationId}")
  fun deleteNotification(@Path("notificationId") notificationId: Int): CacheableCall<Void>
  
  /**
   * Lists per-device notification settings; each one is changed separately through
   * updateNotificationSetting.
   */
  @GET("user/device/notifications")
  fun getNotificationSettings(): CacheableCall<List<NotificationSetting>>
  
  @PUT("user/device/notifications/{notificationTypeId}")
  fun updateNotificationSetting(
    @Path("notificationTypeId") notificationTypeId: Int,
    @Query("enabled") enabled: Boolean
  ): CacheableCall<Void>
  
  // USER
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("user")
  fun getStudentCard(): CacheableCall<StudentCard>
  
  /**
   * Carries no cache annotations, unlike getStudentCard on the user path.
   */
  @GET("user/info")
  fun getUserInfo(): CacheableCall<UserInfo>
  
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("user/cards/library_card")
  fun getLibraryCards(): CacheableCall<LibraryCards>
  
  // EXTERNAL DEVICES
  @MaxAge(300) // 5 minutes
  @MaxStale(30) // 30 seconds
  @Fallback
  @GET("user/external_access")
  fun getExternalDevices(): CacheableCall<ArrayList<ExternalDevice>>
  
  /**
   * Deletes one access entry by its numeric id.
   */
  @DELETE("user/external_access/{id}")
  fun deleteExternalAccess(@Path("id") id: Int): CacheableCall<Void>
  
  /**
   * Returns ExternalDeviceLoginDetails for the newly created access rather than Void.
   */
  @POST("user/external_access")
  fun createExternalAccess(@Body body: JsonObject?): CacheableCall<ExternalDeviceLoginDetails>
  
  @PUT("user/external_access/{id}")
  fun updateExternalAccess(@Path("id") id: Int, @Body body: JsonObject?): CacheableCall<Void>
  
  // STAFF
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("staffmembers")
  fun getStaffMembers(): CacheableCall<List<StaffMember?>?>?
  
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("staffmembers/absence")
  fun getAbsentStaffMembers(): CacheableCall<List<StaffMember?>?>?
  
  @Fallback
  @GET("contacts")
  fun getContacts(): CacheableCall<List<Contact>>
  
  // SUPPORT ISSUES
  @Fallback
  @GET("support/issues")
  fun getSupportIssues(): CacheableCall<ArrayList<Issue>>
  
  /**
   * Follows the same part rules as the buddy profile calls: category_id travels as a text
   * RequestBody, and a null file is left out.
   */
  @Multipart
  @POST("support/issues")
  fun createSupportIssue(
    @Part("title") title: RequestBody?,
    @Part("description") description: RequestBody?,
    @Part("category_id") categoryId: RequestBody?,
    @Part file: MultipartBody.Part?
  ): CacheableCall<Void>
  
  @Fallback
  @GET("support/categories")
  fun getSupportCategories(): CacheableCall<ArrayList<Category>>
  
  /**
   * The Kotlin parameter is called name, but the query key sent is pageId.
   */
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("content/dynamic")
  fun getDynamicContent(@Query("pageId") name: String?): CacheableCall<List<DynamicContent>>
  
  /**
   * A null searchTerm drops the name parameter.
   */
  @GET("classrooms/search")
  fun searchClassrooms(@Query("name") searchTerm: String?): CacheableCall<List<RoomNameAndId>>
  
  @GET("classrooms/{id}")
  fun getLocationDetails(@Path("id") id: String?): CacheableCall<LocationDetails>
  
  // DEVICE
  @POST("devices")
  fun registerDevice(@Body device: DeviceRequestModel?): CacheableCall<Device>
  
  /**
   * Targets devices/current instead of an id and uses the same request model as registerDevice.
   */
  @PUT("devices/current")
  fun updateCurrentDevice(@Body device: DeviceRequestModel?): CacheableCall<Device>
  
  // PRESENCE
  @POST("presence")
  fun registerPresence(@Body body: JsonObject?): CacheableCall<BeaconId>
  
  /**
   * PATCH with no body, so the path id is the only input.
   */
  @PATCH("presence/{presence_id}")
  fun updatePresence(@Path("presence_id") id: String?): CacheableCall<Void>
  
  // ABSENCE
  @POST("absence")
  fun reportAbsence(@Body body: JsonObject?): CacheableCall<Void>
  
  /**
   * date is a string in whatever format the caller passes; null omits it.
   */
  @GET("absence")
  fun getAbsenceReports(@Query("date") date: String?): CacheableCall<List<AbsenceReport>>
  
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("attendance")
  fun getAttendance(): CacheableCall<Attendance>
  
  /**
   * index and count page the list; for example, index 2 with count 20 sends index=2&count=20.
   */
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("events")
  fun getEvents(@Query("index") pageIndex: Int, @Query("count") pageSize: Int): CacheableCall<ArrayList<Event>>
  
  /**
   * Same paging parameters and cache annotations as getEvents.
   */
  @MaxAge(7200) // 2 hrs
  @MaxStale(300) // 5 minutes
  @Fallback
  @GET("news")
  fun getNews(@Query("index") pageIndex: Int, @Query("count") pageSize: Int): CacheableCall<List<News>>
}
