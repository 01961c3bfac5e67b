/*
 * Drives the login screen: it slides in the login container that matches the view model's account
 * type and login type, lifts it when a text field gains focus so the keyboard does not cover it,
 * and runs the MSAL single-account sign-in and sign-out. The view model holds the state and fires
 * observed events (login type, clear, user type, MSAL login, MSAL sign-out), and the activity
 * reacts by clearing focus, repositioning containers or calling MSAL. The focusLocked flag makes
 * the raised-keyboard state sticky until clearFocus or a lowering call resets it. On creation,
 * containers are pushed down and animate to their laid-out position once they have been measured.
 */
package com.velsazo.mijnstucommapp.controller.screens.login

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.LoginScreenBinding
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class LoginActivity : BaseActivity<LoginScreenBinding, LoginViewModel>(), View.OnFocusChangeListener {

    /////////////////////// Values ///////////////////////////

    private var focusLocked = false

    /**
     * Last height recorded by awaitMeasuredHeight. A value of 0 means no view has been measured
     * yet, and only then is the initial downward shift applied.
     */
    private var cardHeight: Int = 0
    /**
     * Assigned only in the MSAL created callback, which is why msalSignOut checks isInitialized
     * before using it.
     */
    private lateinit var singleAccountApp : ISingleAccountPublicClientApplication

    ////////////////////// KeyBoard ///////////////////////////

    private fun toggleKeyBoard(showKeyboard: Boolean) {
        val type = viewModel.userType.value
        val logType = viewModel.loginType.value

        // External users always use the slider card. Otherwise LDAP uses the header card and DEMO
        // the form, and any other login type returns without moving anything.
        val view = when {
            type == AccountType.EXTERNAL_USER -> binding.sliderBinding.card
            logType == LoginType.LDAP -> binding.headerBinding.card
            logType == LoginType.DEMO -> binding.formBinding.formContainer
            else -> return
        }

        // Raising translates the card up by the root height left after the nav bar, the card plus
        // animationOffset, and the status bar plus 15dp. For example, with root 2000, nav bar 100,
        // card 800, offset 50 and status plus 15dp equal to 100, the offset is -(2000 - 100 - 850
        // - 100) = -950. Lowering returns it to 0.
        val yOffset = if (showKeyboard) {
            val rootHeight = window.decorView.measuredHeight
            val navHeight = UiUtils.getNavigationBarHeight()
            val statusHeight = UiUtils.getStatusBarHeight()
            val viewHeight = view.measuredHeight

            -(rootHeight - navHeight - (viewHeight + animationOffset) - (statusHeight + GeneralUtils.dpToPx(15)))
        } else 0

        view.animate()
            .translationY(yOffset.toFloat())
            .setDuration(325L)
            .start()
    }

    /**
     * Clears focus from every text field in the header, slider and form layouts, including fields
     * that have no focus listener.
     */
    private fun clearFocus(){
        binding.headerBinding.passwordField.clearFocus()
        binding.headerBinding.emailField.clearFocus()
        binding.sliderBinding.passwordField.clearFocus()
        binding.sliderBinding.usernameField.clearFocus()
        binding.formBinding.usernameField.clearFocus()
        binding.formBinding.repeatPasswordField.clearFocus()
        binding.formBinding.passwordField.clearFocus()
        binding.formBinding.codeField.clearFocus()
        binding.formBinding.emailField.clearFocus()
        binding.formBinding.newPasswordField.clearFocus()

        // Clearing focus fires onFocusChange, but that handler is ignored while focusLocked is
        // true, so the lowering is done explicitly here.
        if(focusLocked) updateKeyboardFocus(false)
    }

    /**
     * While unlocked, a focus gain raises and locks, and a focus loss lowers. Once locked, every
     * change is ignored until clearFocus unlocks.
     */
    override fun onFocusChange(v: View, onFocusChanged: Boolean) {
        if (!focusLocked) updateKeyboardFocus(onFocusChanged)
    }

    /**
     * Moves the card, shows or hides the soft keyboard, then stores showKeyboard as focusLocked,
     * so a raised state blocks further focus handling.
     */
    private fun updateKeyboardFocus(showKeyboard: Boolean) {
        toggleKeyBoard(showKeyboard)

        if (!showKeyboard)  {
            UiUtils.hideKeyboard(this)
        } else {
            UiUtils.toggleKeyboard(this)
        }
        focusLocked = showKeyboard
    }

    /////////////////////// MSAL ///////////////////////////

    private fun getParameters(): AcquireTokenParameters {
        // Builds interactive token parameters from the view model's authority, scopes and extra
        // scopes. The token result goes to viewModel.authCallback, not to this activity.
        return AcquireTokenParameters.Builder()
            .startAuthorizationFromActivity(this)
            .fromAuthority(viewModel.loginEndpoint)
            .withScopes(viewModel.loginScopes)
            .withCallback(viewModel.authCallback)
            .withOtherScopesToAuthorize(viewModel.extraScopes)
            .build()
    }

    /**
     * Logs an MSAL setup failure, appending " KeyHash:" plus a Base64-encoded SHA digest of each
     * signing certificate found for the package.
     */
    @SuppressLint("PackageManagerGetSignatures")
    @Suppress("DEPRECATION")   // PackageInfo.signatures — kept for API < P
    private fun logSetupError(e: MsalException) {
        val sb = StringBuilder(
            "${tag}_setupSingleAccountApp() " +
                    "something went wrong when creating the SingleAccountPublicClientApplication. " +
                    "exception: $e"
        )
        try {
            // API 28 and later read the signers from signingInfo; older versions use the
            // deprecated signatures array. A null result appends no hash.
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = packageManager.getPackageInfo(
                    "com.velsazo.mijntio", PackageManager.GET_SIGNING_CERTIFICATES
                )
                info.signingInfo?.apkContentsSigners
            } else {
                packageManager.getPackageInfo(
                    "com.velsazo.mijntio", PackageManager.GET_SIGNATURES
                ).signatures
            }
            signatures?.forEach { signature ->
                val digest = MessageDigest.getInstance("SHA")
                digest.update(signature.toByteArray())
                sb.append(" KeyHash:").append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            viewModel.tracker.logError("${tag}_onError() - something went wrong: ${e.message}", Exception(e))
        } catch (e: NoSuchAlgorithmException) {
            viewModel.tracker.logError("${tag}_onError() - something went wrong: ${e.message}", Exception(e))
        }
        // Runs even if the package lookup or digest failed, so the setup error itself is always
        // logged.
        viewModel.tracker.logError(sb.toString(), Throwable(e))
    }

    /**
     * Creates the single-account application asynchronously from the view model's config resource.
     * On success it stores the application and immediately requests a token; on failure it logs
     * the setup error.
     */
    private fun startAzureSignIn() {
        val callback = object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
            override fun onCreated(application: ISingleAccountPublicClientApplication) {
                singleAccountApp = application
                singleAccountApp.acquireToken(getParameters())
            }

            override fun onError(exception: MsalException) {
                logSetupError(exception)
            }
        }

        // Only a synchronous IllegalArgumentException here resets isBusy; the onError path leaves
        // isBusy unchanged.
        try {
            PublicClientApplication.createSingleAccountPublicClientApplication(
                this,
                viewModel.authConfigResId,
                callback
                )
        } catch (e: java.lang.IllegalArgumentException) {
            viewModel.isBusy.value = false
            viewModel.tracker.logError("${tag}_startAzureSignIn() - something went wrong: ${e.message}", Exception(e))
        }
    }

    private fun msalSignOut() {
        // Skips sign-out when no application has been created yet. The result goes to
        // viewModel.signOutCallback.
        if(this::singleAccountApp.isInitialized)
            singleAccountApp.signOut(viewModel.signOutCallback)
    }

    private fun setUpFormLayouts() {
        val loginHeaderLayout = binding.headerBinding.card
        // Each container waits for its own first non-zero measurement before sliding in.
        awaitMeasuredHeight(loginHeaderLayout)

        val loginFormLayout = binding.logoBinding.rlLoginSso
        awaitMeasuredHeight(loginFormLayout)

        val loginTestUserLayout = binding.formBinding.formContainer
        awaitMeasuredHeight(loginTestUserLayout)
    }

    private fun awaitMeasuredHeight(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val measured = view.measuredHeight
                // Layout passes with height 0 are skipped, and the listener stays registered until
                // a real height arrives.
                if (measured > 0) {
                    // Because cardHeight is shared, only the first container measured gets the
                    // downward start shift; later ones animate from their current translation. For
                    // example, a header measuring 600 with offset 50 starts 650 px lower and
                    // slides to 0 over 325 ms.
                    if (cardHeight == 0) {
                        val extraOffset = animationOffset
                        view.translationY = measured + extraOffset.toFloat()
                    }
                    cardHeight = measured

                    view.animate()
                        .translationY(0f)
                        .setDuration(325L)
                        .start()

                    // Removing the listener makes the slide-in happen once per view.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.registerScreen(localClassName, "Login")

        setUpFormLayouts()

        UiUtils.attachHideKeyboardOnTouch(binding.root, this)
        UiUtils.attachHideKeyboardOnTouch(binding.headerBinding.root, this)

        // Only the header and slider fields drive the keyboard animation; the form fields are
        // cleared but get no listener here.
        binding.headerBinding.emailField.onFocusChangeListener = this
        binding.headerBinding.passwordField.onFocusChangeListener = this
        binding.sliderBinding.usernameField.onFocusChangeListener = this
        binding.sliderBinding.passwordField.onFocusChangeListener = this

        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just after creation.
        viewModel.retrySessionLogin()
    }

    override fun onStart() {
        super.onStart()

        // Tints are reapplied on each start from the view model's current colours.
        binding.logoBinding.pbLoginButtonSso.indeterminateTintList =
            ColorStateList.valueOf(viewModel.getHeaderTextColor())

        binding.headerBinding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(viewModel.loginButtonColor)

        binding.sliderBinding.progress.indeterminateTintList =
            ColorStateList.valueOf(viewModel.loginButtonColor)
    }

    private fun observeViewModel() {
        viewModel.loginTypeEvent.observe(this) { showLogin() }
        viewModel.clearEvent.observe(this) { clearFocus() }
        // A user type change clears focus and repositions the card only when a login type is
        // already known.
        viewModel.userType.observe(this) { checkForAccount() }
        viewModel.msalLoginEvent.observe(this){ startAzureSignIn()}
        viewModel.msalSignOutEvent.observe(this) { msalSignOut() }
    }

    private fun checkForAccount() {
        clearFocus()
        if (viewModel.loginType.value != null) {
            showLogin()
        }
    }

    private fun showLogin() {
        // With no login type it logs and stops. External users get the slider card whatever the
        // login type is.
        if (viewModel.loginType.value == null){
            viewModel.tracker.logError("${tag}_showLoginAnimations() - viewModel.getLoginType or viewModel.getLoginType.getValue == null, viewModel.getLoginType: ${viewModel.loginType}", NullPointerException())
            return
        }

        if (viewModel.userType.value == AccountType.EXTERNAL_USER){
            val sliderLayout = binding.sliderBinding.card
            animateToCorrectLoginPosition(sliderLayout)
            return
        }

        when (viewModel.loginType.value) {
            // The three SSO login types share the SSO container, and LDAP and any other type use
            // the header card.
            LoginType.SURFCONEXT,
            LoginType.OAUTH,
            LoginType.MSAL -> {
                val formLayout = binding.logoBinding.rlLoginSso
                animateToCorrectLoginPosition(formLayout)
            }
            LoginType.DEMO -> {
                val loginTestUserLayout = binding.formBinding.formContainer
                animateToCorrectLoginPosition(loginTestUserLayout)
            }
            LoginType.LDAP -> {
                val loginHeaderLayout = binding.headerBinding.card
                animateToCorrectLoginPosition(loginHeaderLayout)
            }
            else -> {
                val loginHeaderLayout = binding.headerBinding.card
                animateToCorrectLoginPosition(loginHeaderLayout)
            }
        }
    }

    private fun animateToCorrectLoginPosition(view: View) {
        // The shift happens on this view's next layout change and again on every later one,
        // because the listener is not removed.
        view.addOnLayoutChangeListener { layout, _, _, _, _, _, _, _, _ ->
            val measured = layout.measuredHeight.toFloat()
            val scroll = window.decorView.measuredHeight.toFloat()

            // originalTop centres the view in the height left after animationOffset and the status
            // bar. With root 2000, offset 50, status bar 60 and view 800: originalTop = (2000 - 50
            // - 60 - 800) / 2 + 60 = 605, and scrollY = 1000 - 605 = 395.
            val originalTop = (scroll - animationOffset - UiUtils.getStatusBarHeight() - measured) / 2 + UiUtils.getStatusBarHeight()
            val scrollY = scroll / 2 - originalTop

            // The whole formContainer is moved and scaled to 90%, not the view that was passed in.
            binding.formContainer.animate()
                .translationY(-scrollY)
                .scaleX(.9f)
                .scaleY(.9f)
                .setDuration(325L)
                .start()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun popBackStackOrFinish() {
            // finish() runs only when navController is null; a false result from popBackStack does
            // not finish.
            navController?.popBackStack() ?: finish()
    }

    override fun applyNavigationBarColor() {
        // A transparent nav bar plus FLAG_LAYOUT_NO_LIMITS lets the layout draw behind the system
        // bars.
        window.navigationBarColor = Color.TRANSPARENT
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    companion object {
        /**
         * Converted to pixels once, when the companion object is first used.
         */
        private val animationOffset = GeneralUtils.dpToPx(20)

        @JvmStatic
        fun setViewVisible(view: View, visible: Boolean){
            // INVISIBLE hides the view but keeps its layout space, unlike GONE.
            view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }
}
