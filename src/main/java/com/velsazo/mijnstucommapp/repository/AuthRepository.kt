/*
 * Runs the login variants and device registration and writes session data to
 * SharedPreferencesLocalStorage. Each login method builds an Authorization header, either Basic
 * from username:password or Bearer from a token, and passes a studentCardApi call with a new
 * MutableLiveData to loadOnce. It returns that LiveData at once, and the result reaches observers
 * later. Device registration picks register or update by whether a device id is already stored,
 * and the device callback stores the id the server returns, so after the first success later calls
 * take the update path. loginType reads the stored parent flag on every access.
 */
package com.velsazo.mijnstucommapp.repository

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.controller.screens.login.AccountType
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion
import com.velsazo.mijnstucommapp.models.authentication.Login
import com.velsazo.mijnstucommapp.models.authentication.UserInfo
import com.velsazo.mijnstucommapp.models.device.Device
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijntio.R
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijnstucommapp.resource.Resource
import java.nio.charset.StandardCharsets
import org.joda.time.Duration

/**
 * Fields are not cached here; every getter and method reads SharedPreferencesLocalStorage again.
 */
class AuthRepository : BaseRepository() {

    private fun updateDevice(deviceRequest: DeviceRequestModel) {
        studentCardApi?.updateCurrentDevice( deviceRequest)
            ?.load(createDeviceCallback())
    }

    /**
     * A stored device id leads to an update, and no id leads to a registration.
     * createDeviceCallback stores the id on success, so this choice switches after the first
     * registration.
     */
    private fun registerOrUpdateDevice() {
        if (SharedPreferencesLocalStorage.getInstance().userHasDeviceId()) {
            updateDevice(buildDeviceRequest(loginType))
        } else {
            registerDevice(buildDeviceRequest(loginType))
        }
    }

    private fun registerDevice(deviceRequest: DeviceRequestModel) {
        studentCardApi?.registerDevice( deviceRequest )?.load(createDeviceCallback())
    }

    /**
     * Only STUDENT accounts send the stored device token; EXTERNAL_USER sends an empty token
     * string.
     */
    private fun buildDeviceRequest( accountType: AccountType ): DeviceRequestModel {
        val token = if (accountType == AccountType.STUDENT) {
            SharedPreferencesLocalStorage.getInstance().getDeviceToken()
        } else {
            ""
        }

        return DeviceRequestModel( token )
    }

    /**
     * Example: "alice" and "pw" become "alice:pw", which is encoded as UTF-8 and then Base64 to
     * give "Basic YWxpY2U6cHc=". NO_WRAP keeps line breaks out of the header value.
     */
    private fun buildBasicAuthHeader(username: String, password: String): String {
        val credentials = username + ":" + password
        val credentialsBytes = credentials.toByteArray(StandardCharsets.UTF_8)
        return "Basic " + Base64.encodeToString(credentialsBytes, Base64.NO_WRAP)
    }

    private fun buildBearerHeader(token: String): String {
        return "Bearer $token"
    }

    /**
     * Worked out on each access, so it follows the parent flag as it changes, for example after
     * storeLoginData.
     */
    private val loginType: AccountType
        get() = if (SharedPreferencesLocalStorage.getInstance().isNotParent) {
            AccountType.STUDENT
        } else {
            AccountType.EXTERNAL_USER
        }


    /**
     * @return callback to set device with the token to the server.
     */
    private fun createDeviceCallback(): NetworkCallback<Device> {
        return object : NetworkCallback<Device> {
            override fun onResponse(networkResponse: NetworkResponse<Device>) {
                // A success needs both no error and non-null data; a response with neither an
                // error nor data changes nothing.
                if (networkResponse.networkingError == null && (networkResponse.data != null)) {
                    SharedPreferencesLocalStorage.getInstance().storeDeviceId(networkResponse.data!!.id)
                } else if (networkResponse.networkingError != null) {
                    val networkingError = networkResponse.networkingError!!
                    // A networking error with status code -200 is not logged. Every other error is
                    // logged with the request URL, request body, status code, response body and
                    // message.
                    if (networkingError.statusCode != -200) {
                        logError(
                            this@AuthRepository.tag +
                                    " _onFailure: Can't add device  token, with URL: " +
                                    networkResponse.request.url.toString() +
                                    ", body: " + networkResponse.request.body.toString() +
                                    " status code: " + networkingError.statusCode +
                                    ". ResponseString: " + networkingError.body +
                                    networkingError.message, Exception(networkingError.throwable)
                        )
                    }
                }
            }
        }
    }

    /**
     * Always uses plain login, with no device request. The caller observes the returned LiveData
     * for the Resource result.
     */
    fun login(username: String, password: String): MutableLiveData<Resource<Login>> {
        val _username: String = username
        val _password: String = password

        val auth = buildBasicAuthHeader(_username, _password)
        val login = MutableLiveData<Resource<Login>>()

        loadOnce(studentCardApi.login(auth), login)

        return login
    }

    /**
     * With refreshDevice, createSession sends the device request, whose token depends on
     * loginType, together with the credentials. Otherwise it falls back to the same plain login as
     * login().
     */
    fun loginWithOptions(
        username: String,
        password: String,
        refreshDevice: Boolean
    ): MutableLiveData<Resource<Login>> {
        val _username: String = username
        val _password: String = password

        val auth = buildBasicAuthHeader(_username, _password)
        val login = MutableLiveData<Resource<Login>>()

        loadOnce(
            if (refreshDevice) {
                studentCardApi.createSession(auth, buildDeviceRequest(loginType))
            } else {
                studentCardApi.login(auth)
            },
            login
        )

        return login
    }

    /**
     * An external user (parent) logs in at the external login with their name and password.
     */
    fun loginExternal(username: String, password: String): MutableLiveData<Resource<Login>> {
        val login = MutableLiveData<Resource<Login>>()
        loadOnce(studentCardApi.loginExternal(buildBasicAuthHeader(username, password)), login)
        return login
    }

    /**
     * Same choice between createSession and login as loginWithOptions, but it authenticates with a
     * Bearer header such as "Bearer abc123".
     */
    fun loginWithToken(
        token: String,
        refreshDevice: Boolean
    ): MutableLiveData<Resource<Login>> {
        val _token: String = token

        val auth = buildBearerHeader(_token)
        val login = MutableLiveData<Resource<Login>>()

        loadOnce(
            if (refreshDevice) {
                studentCardApi.createSession(auth, buildDeviceRequest(loginType))
            } else {
                studentCardApi.login(auth)
            },
            login
        )

        return login
    }

    fun markAppUsed() {
        SharedPreferencesLocalStorage.getInstance().onAppIsUsedOnce()
    }

    fun clearAccessToken() {
        SharedPreferencesLocalStorage.getInstance().removeAccessToken()
    }

    fun storeAccessToken(accessToken: String) {
        SharedPreferencesLocalStorage.getInstance().storeAccessToken(accessToken)
    }

    fun storeBackendVersion(backendVersion: BackendVersion) {
        val shared = SharedPreferencesLocalStorage.getInstance()
        shared.storeBackendVersion(backendVersion.version)
    }

    /**
     * Only EXTERNAL_USER sets the parent flag; a student login stores the token and leaves the
     * flag as it is.
     */
    fun storeLoginData(loginData: Login, loginType: AccountType) {
        SharedPreferencesLocalStorage.getInstance().storeAccessToken(loginData.accessToken)
        if (loginType == AccountType.EXTERNAL_USER) {
            SharedPreferencesLocalStorage.getInstance().storeIsParent(true)
        }
    }

    /**
     * The visibility list is the role first, then currentVisibility, then every tag's values
     * flattened in order. Null tags add nothing. Example: role "student", currentVisibility ["a"]
     * and one tag with values ["x","y"] store ["student","a","x","y"].
     */
    fun storeUserInfo(userInfo: UserInfo) {
        val tagValues = userInfo.tags
            ?.flatMap { it.values }
            .orEmpty()

        val currentVisibilityList =
            mutableListOf(userInfo.role)
            .plus(userInfo.currentVisibility)
            .plus(tagValues)
        SharedPreferencesLocalStorage.getInstance()
            .storeCurrentVisibility(currentVisibilityList)

        // The student number is trimmed of surrounding whitespace, and a null stays null.
        val studentNumber = userInfo.studentNumber?.trim()
        SharedPreferencesLocalStorage.getInstance().storeStudentNumber(studentNumber)

        SharedPreferencesLocalStorage.getInstance().storeUsername(userInfo.username)
    }

    fun markDeprecatedOverlayShown() {
        SharedPreferencesLocalStorage.getInstance().setHasShownDeprecatedOverlay()
    }

    /**
     * A deprecated device is always updated, even when no device id is stored; otherwise the
     * stored id decides between register and update.
     */
    fun refreshDevice(deviceIsDeprecated: Boolean) {
        val deviceRequestModel = buildDeviceRequest(loginType)
        if (deviceIsDeprecated) {
            updateDevice(deviceRequestModel)
        } else {
            registerOrUpdateDevice()
        }
    }

    val accessToken: String
        get() = SharedPreferencesLocalStorage.getInstance().getAccessToken()

    /**
     * Each read of this property starts a new request into a new LiveData, so two reads issue two
     * calls.
     */
    val backendVersion: MutableLiveData<Resource<BackendVersion>>
        get() {
            val version = MutableLiveData<Resource<BackendVersion>>()

            loadOnce(studentCardApi.getBackendVersion(), version)

            return version
        }

    /**
     * A callback-based variant that skips LiveData and loadOnce; the callback gets the raw
     * NetworkResponse.
     */
    fun fetchBackendVersion(callback: NetworkCallback<BackendVersion>) {
        studentCardApi.getBackendVersion().load(callback)
    }

    /**
     * Like backendVersion, each access starts a new getUserInfo request.
     */
    val userInfo: MutableLiveData<Resource<UserInfo>>
        get() {
            val info = MutableLiveData<Resource<UserInfo>>()

            loadOnce(studentCardApi.getUserInfo(), info)

            return info
        }

    fun fetchUserInfo(callback: NetworkCallback<UserInfo>) {
        studentCardApi.getUserInfo().load(callback)
    }

    fun isDeprecatedOverlayPending(): Boolean =
        SharedPreferencesLocalStorage.getInstance().hasNotShownDeprecatedOverlay()

    /**
     * Logged in means only that the stored access token is not empty; the token is not checked
     * with the server.
     */
    fun isLoggedIn(): Boolean {
        val accessToken = accessToken
        return accessToken.isNotEmpty()
    }

    /**
     * With no student logout time stored, the answer is true. Otherwise the seconds since logout
     * must be strictly greater than the cool-down resource. Example: with a cool-down of 60, 60
     * seconds gives false and 61 gives true.
     */
    fun canLoginAsExternalUser(): Boolean {
        val studentLogoutTime = SharedPreferencesLocalStorage.getInstance().studentLogoutTime ?: return true
        val secondsSinceLogoutStudent = Duration(studentLogoutTime, DateTimeUtil.now()).standardSeconds
        val loginAsEnabledAfterSeconds =
            ResourceUtils.getInteger2(R.integer.login_as_external_after_student_login_cool_down_duration_seconds)

        return secondsSinceLogoutStudent > loginAsEnabledAfterSeconds
    }
}
