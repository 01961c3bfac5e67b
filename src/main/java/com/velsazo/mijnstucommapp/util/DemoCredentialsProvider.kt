/*
 * Builds a new Credentials object on each call, filled with the demo username and password read
 * from string resources.
 */
package com.velsazo.mijnstucommapp.util

import com.velsazo.mijnstucommapp.models.authentication.Credentials
import com.velsazo.mijntio.R

object DemoCredentialsProvider : AppBase() {

    fun getDemoCredentials(): Credentials {
        val demoCredentials = Credentials()

        demoCredentials.username = resources.getString(R.string.demo_release_username)
        demoCredentials.password = resources.getString(R.string.demo_release_password)

        return demoCredentials
    }
}
