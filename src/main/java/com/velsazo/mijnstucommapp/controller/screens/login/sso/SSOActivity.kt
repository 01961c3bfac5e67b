/*
 * Runs a WebView single sign-on login: it reads a LoginType from the intent extras, passes it with
 * the app's own URL scheme to SSOViewModel to choose a strategy, then loads that strategy's login
 * URL. Every finished page URL goes to the view model, which looks for a token and stores it. When
 * loginEvent emits, the activity removes all WebView cookies. The strategy is a lateinit field in
 * the view model, so setLoginStrategy has to run before getLoginUrl or any page callback. Load
 * errors are logged for the "external" build type and otherwise ignored.
 */
package com.velsazo.mijnstucommapp.controller.screens.login.sso

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.controller.screens.login.LoginType
import com.velsazo.mijnstucommapp.databinding.WebViewBinding
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.BuildConfig
import com.velsazo.mijntio.R

class SSOActivity : BaseActivity<WebViewBinding, SSOViewModel>() {

    override fun getLayoutId() = R.layout.sso_activity

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // get the type of login which has been passed
        val loginType = intent.extras?.get("login_type") as? LoginType
            ?: throw IllegalStateException("Invalid object was passed, use an Object of type LoginType with the login_type key")

        // The scheme has the form "<app_package_name>://<app_host>", built from string resources.
        // The strategies compare redirect URLs against it as a case-insensitive prefix, so it must
        // match the redirect the login server sends back to the app.
        viewModel.setLoginStrategy(loginType to "${resources.getString(R.string.app_package_name)}://${resources.getString(R.string.app_host)}")

        with(binding.webView) {
            // Enabling the required settings for the WebView to be able to function properly

            settings.apply {
                // SuppressLint silences the lint warning for enabling JavaScript. DOM storage
                // turns on the localStorage and sessionStorage web APIs for the loaded pages.
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            webChromeClient = WebChromeClient()

            webViewClient = object : WebViewClient() {

                // Fires for every page the WebView finishes loading, including intermediate login
                // pages, so handleUrl has to ignore URLs without a token. The strategies do this
                // by returning an empty string.
                override fun onPageFinished(view: WebView, url: String) {
                    if (url.contains("id_token")) view.visibility = View.INVISIBLE // hide the page once the redirect carries the id token

                    // the view model looks for a token in the URL and saves it if found
                    viewModel.handleUrl(url)
                }

                // This overload takes request and error objects and is the one used from API 23
                // on. It only logs the failure and shows nothing to the user.
                @TargetApi(23)
                override fun onReceivedError(view: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
                    if (BuildConfig.BUILD_TYPE.equals("external")) {
                        val message = "${this@SSOActivity.tag} _onReceivedError() [used for SDK above 23] - Something went wrong - method: ${webResourceRequest.method} URL: ${webResourceRequest.url}, IsForMainFrame ${webResourceRequest.isForMainFrame}, RequestHeaders: ${webResourceRequest.requestHeaders} - Description: ${webResourceError.description}, ErrorCode: ${webResourceError.errorCode}"
                        logError(message, IllegalStateException(message))
                    }
                }

                // Older overload with the error code, description and failing URL. Like the newer
                // one, it only logs, and only for the "external" build type.
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    if (BuildConfig.BUILD_TYPE.equals("external")) {
                        val message = "${this@SSOActivity.tag} _onReceivedError() [used for SDK below 23] - Something went wrong - ErrorCode: $errorCode - Description: $description - FailingURL: $failingUrl"
                        logError(message, IllegalStateException(message))
                    }
                }
            }


            loadUrl(viewModel.getLoginUrl())
        }

        observeCookieReset()
    }

    private fun observeCookieReset() {
        // The observer is bound to this activity's lifecycle and ignores the event's value. It
        // only uses the event as a signal to clear cookies.
        viewModel.loginEvent.observe(this, Observer {
            clearCookies()
        })
    }

    private fun clearCookies() {
        // The null callback means the removal finishes asynchronously with no notice of
        // completion. Removing the cookies means a later WebView login does not reuse cookies from
        // this one.
        CookieManager.getInstance().removeAllCookies(null)
    }

}
