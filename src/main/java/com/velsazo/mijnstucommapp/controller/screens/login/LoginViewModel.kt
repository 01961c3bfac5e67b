package com.velsazo.mijnstucommapp.controller.screens.login

import android.graphics.Color
import android.text.Editable
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderExternalAccess
import com.velsazo.mijnstucommapp.models.active_campaign_account.ActiveCampaignAccount
import com.velsazo.mijnstucommapp.models.authentication.Login
import com.velsazo.mijnstucommapp.models.authentication.UserInfo
import com.velsazo.mijnstucommapp.repository.AuthRepository
import com.velsazo.mijnstucommapp.repository.CampaignRepository
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.util.AppEnvironment
import com.velsazo.mijnstucommapp.util.DemoCredentialsProvider
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData
import com.velsazo.mijntio.R

/**
 * Drives the login screen: the LDAP form, SSO (SURFconext / OAuth through SSOActivity), MSAL, the
 * demo lead form and the external user (parent) form. After a login the walkthrough or the main
 * screen is opened.
 */
class LoginViewModel : BaseViewModel() {

    private val authRepository = AuthRepository()
    private val campaignRepository = CampaignRepository()
    private val externalAccessConfig = ConfigProviderExternalAccess()

    val loginType: MutableLiveData<LoginType> = MutableLiveData()
    val userType: MutableLiveData<AccountType> = MutableLiveData(AccountType.STUDENT)

    val loginTypeEvent: SingleEventLiveData<Any> = SingleEventLiveData()
    val clearEvent: SingleEventLiveData<Any> = SingleEventLiveData()
    val msalLoginEvent: SingleEventLiveData<Any> = SingleEventLiveData()
    val msalSignOutEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    /**
     * The forms show their progress bar instead of the login button while a login runs.
     */
    @JvmField
    val errorVisible: MutableLiveData<Boolean> = isLoading

    val firstNameError: MutableLiveData<Boolean> = MutableLiveData(false)
    val lastNameError: MutableLiveData<Boolean> = MutableLiveData(false)
    val educationalInstitutionError: MutableLiveData<Boolean> = MutableLiveData(false)
    val jobTitleError: MutableLiveData<Boolean> = MutableLiveData(false)
    val emailError: MutableLiveData<Boolean> = MutableLiveData(false)
    val phoneError: MutableLiveData<Boolean> = MutableLiveData(false)

    private val demoAccount = ActiveCampaignAccount()
    private var username = ""
    private var password = ""

    val loginEndpoint: String
        get() = loginConfig.getLoginEndpoint()

    val loginScopes: List<String>
        get() = loginConfig.getLoginScope().split(" ").filter { it.isNotBlank() }

    val extraScopes: List<String>
        get() = loginConfig.getLoginExtraScopesToConsent().map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * The MSAL configuration of the environment: 0 test, 1 acceptance, anything else production.
     */
    val authConfigResId: Int
        get() = when (AppEnvironment.getEnvironmentType()) {
            0 -> R.raw.auth_config_single_account_test
            1 -> R.raw.auth_config_single_account_acc
            else -> R.raw.auth_config_single_account_prod
        }

    /**
     * Falls back to the primary colour when module_login has no button colour.
     */
    val loginButtonColor: Int
        get() {
            val color = loginConfig.getLoginButtonColor()
            return if (color != Color.TRANSPARENT) color else colorConfig.loginButtonFallbackColor
        }

    val demoLoginTitleColor: Int
        get() = colorConfig.demoLoginCardTitleColor

    val authCallback: AuthenticationCallback = object : AuthenticationCallback {
        override fun onSuccess(authenticationResult: IAuthenticationResult) {
            loginWithToken(authenticationResult.accessToken)
        }

        override fun onError(exception: MsalException) {
            tracker.logError("${screenClassName}_authCallback.onError() - something went wrong: $exception", Throwable(exception))
            showErrorDialog(LoginErrorDialog.GENERAL_ERROR)
        }

        override fun onCancel() {
        }
    }

    val signOutCallback: ISingleAccountPublicClientApplication.SignOutCallback =
        object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() {
            }

            override fun onError(exception: MsalException) {
                tracker.logError("${screenClassName}_signOutCallback.onError() - something went wrong: $exception", Throwable(exception))
            }
        }

    init {
        loginType.setValue(loginConfig.getLoginType())
        loginTypeEvent.clear()
    }

    // region Binding handlers

    fun onLoginClicked() {
        if (isLoading.value == true) return
        clearEvent.clear()

        if (userType.value == AccountType.EXTERNAL_USER) {
            loginAsExternalUser()
            return
        }

        when (val type = loginType.value) {
            LoginType.SURFCONEXT,
            LoginType.OAUTH -> navigateToScreen(R.id.SSO, false, "login_type", type)
            LoginType.MSAL -> msalLoginEvent.clear()
            LoginType.DEMO -> submitDemoForm()
            else -> loginWithCredentials(username, password, AccountType.STUDENT)
        }
    }

    /**
     * Clears the focus of the fields, which also hides the keyboard.
     */
    fun resetLoginEvent() {
        clearEvent.clear()
    }

    fun isExternalLoginAvailable(): Boolean = externalAccessConfig.isExternalLoginAvailable()

    fun onLoginAsExternalClicked() {
        if (isExternalLoginAvailable()) userType.setValue(AccountType.EXTERNAL_USER)
    }

    fun onLoginAsStudentClicked() {
        userType.setValue(AccountType.STUDENT)
    }

    fun setUsername(text: Editable?) {
        username = text?.toString()?.trim().orEmpty()
    }

    fun setPassword(text: Editable?) {
        password = text?.toString().orEmpty()
    }

    fun setFirstName(text: Editable?) {
        demoAccount.firstName = text?.toString()?.trim()
    }

    fun setLastName(text: Editable?) {
        demoAccount.lastName = text?.toString()?.trim()
    }

    fun setEducationalInstitution(text: Editable?) {
        demoAccount.educationalInstitution = text?.toString()?.trim()
    }

    fun setJobTitle(text: Editable?) {
        demoAccount.jobTitle = text?.toString()?.trim()
    }

    fun setEmailAddress(text: Editable?) {
        demoAccount.emailAddress = text?.toString()?.trim()
    }

    fun setPhone(text: Editable?) {
        demoAccount.phone = text?.toString()?.trim()
    }

    fun setOptIn(optIn: Boolean) {
        demoAccount.optIn = optIn
    }

    // endregion

    /**
     * Logs in with a stored access token, e.g. the one SSOActivity saved before returning here.
     */
    fun retrySessionLogin() {
        if (isLoading.value == true) return
        val token = authRepository.accessToken
        if (token.isNotEmpty()) loginWithToken(token)
    }

    private fun loginAsExternalUser() {
        if (isExternalLoginAvailable() && authRepository.canLoginAsExternalUser()) {
            loginWithCredentials(username, password, AccountType.EXTERNAL_USER)
        } else {
            showErrorDialog(LoginErrorDialog.LOGIN_AS_EXTERNAL_USER_NOT_ALLOWED)
        }
    }

    private fun submitDemoForm() {
        firstNameError.setValue(demoAccount.firstName.isNullOrEmpty())
        lastNameError.setValue(demoAccount.lastName.isNullOrEmpty())
        educationalInstitutionError.setValue(demoAccount.educationalInstitution.isNullOrEmpty())
        jobTitleError.setValue(demoAccount.jobTitle.isNullOrEmpty())
        emailError.setValue(!Patterns.EMAIL_ADDRESS.matcher(demoAccount.emailAddress.orEmpty()).matches())
        phoneError.setValue(!Patterns.PHONE.matcher(demoAccount.phone.orEmpty()).matches())

        val errors = listOf(firstNameError, lastNameError, educationalInstitutionError, jobTitleError, emailError, phoneError)
        if (errors.any { it.value == true }) return

        isLoading.setValue(true)
        observeResponse(campaignRepository.subscribeToCampaign(demoAccount.copy())) { resource ->
            if (resource.error == null) {
                val credentials = DemoCredentialsProvider.getDemoCredentials()
                loginWithCredentials(credentials.username, credentials.password, AccountType.STUDENT)
            } else {
                isLoading.setValue(false)
                showErrorDialog(LoginErrorDialog.GENERAL_ERROR)
            }
        }
    }

    private fun loginWithCredentials(username: String, password: String, accountType: AccountType) {
        isLoading.setValue(true)
        val login = if (accountType == AccountType.EXTERNAL_USER) {
            authRepository.loginExternal(username, password)
        } else {
            authRepository.loginWithOptions(username, password, loginConfig.getLoginUseSessionEndpoint())
        }
        observeResponse(login) { onLoginResponse(it, accountType) }
    }

    private fun loginWithToken(token: String) {
        isLoading.setValue(true)
        val login = authRepository.loginWithToken(token, loginConfig.getLoginUseSessionEndpoint())
        observeResponse(login) { onLoginResponse(it, AccountType.STUDENT) }
    }

    private fun onLoginResponse(resource: Resource<Login>, accountType: AccountType) {
        val login = resource.data
        val error = resource.error
        if (error == null && login != null) {
            authRepository.storeLoginData(login, accountType)
            loadUserInfo()
        } else {
            isLoading.setValue(false)
            // A refused token is not tried again on the next resume.
            authRepository.clearAccessToken()
            if (loginType.value == LoginType.MSAL) msalSignOutEvent.clear()
            showErrorDialog(getLoginErrorDialog(error?.statusCode ?: 0, accountType))
        }
    }

    /**
     * Stores the user info and registers the device, then leaves the login screen. A failed user
     * info request does not block the login; the main screen loads it again.
     */
    private fun loadUserInfo() {
        authRepository.fetchUserInfo(object : NetworkCallback<UserInfo> {
            override fun onResponse(response: NetworkResponse<UserInfo>) {
                val userInfo = response.data
                if (response.networkingError == null && userInfo != null) {
                    authRepository.storeUserInfo(userInfo)
                }
                authRepository.refreshDevice(loginConfig.getLoginUseSessionEndpoint())
                isLoading.setValue(false)
                navigateAfterLogin()
            }
        })
    }

    private fun navigateAfterLogin() {
        if (externalAccessConfig.shouldShowWalkthrough()) {
            navigateToScreen(R.id.WalkThrough)
        } else {
            navigateToScreen(R.id.Main)
        }
        finishEvents.clear()
    }

    private fun getLoginErrorDialog(statusCode: Int, accountType: AccountType): LoginErrorDialog {
        return when {
            statusCode >= 500 -> LoginErrorDialog.HTTP_5XX_ERROR
            statusCode in 400..499 ->
                if (accountType == AccountType.EXTERNAL_USER) LoginErrorDialog.EXTERNAL_USER else LoginErrorDialog.STUDENT
            else -> LoginErrorDialog.GENERAL_ERROR
        }
    }

    private fun showErrorDialog(dialog: LoginErrorDialog) {
        val dialogData = ModalDialogData(
            title = dialog.getTitle(),
            message = dialog.getMessage(),
            positiveButtonText = dialog.getText()
        )
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialogData)
    }

    /**
     * Passes the first response of a repository request on; loading and idle states are skipped.
     */
    private fun <T> observeResponse(source: LiveData<Resource<T>>, onResponse: (Resource<T>) -> Unit) {
        source.observeForever(object : Observer<Resource<T>> {
            override fun onChanged(value: Resource<T>) {
                if (value.status == ResourceStatus.RESPONSE) {
                    source.removeObserver(this)
                    onResponse(value)
                }
            }
        })
    }
}
