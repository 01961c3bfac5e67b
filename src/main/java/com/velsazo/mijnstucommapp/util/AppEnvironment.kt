/*
 * Decides which test environment the app runs against and fetches the matching credential strings
 * from resources. The build's environment_type resource wins unless it is 0; in that case the
 * value stored in SharedPreferencesLocalStorage is used. setTestEnvironment first writes that
 * stored value and then calls initServices on the current ServiceManager, if one exists.
 */
package com.velsazo.mijnstucommapp.util

import com.velsazo.mijnstucommapp.models.authentication.TestingCredentials
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.network.ServiceManager
import com.velsazo.mijntio.R

object AppEnvironment : AppBase() {

    fun getVersionDescription(): String =
        "2.20.0 (114${ResourceUtils.getString2(R.string.app_version_description_release)}"

    /**
     * A resource value of 0 defers to the stored test environment, and any other value is returned
     * unchanged; e.g. resource 2 gives 2, while resource 0 with stored 1 gives 1.
     */
    fun getEnvironmentType(): Int {
        val environmentType = resources.getInteger(R.integer.environment_type)
        return when (environmentType) {
            0 -> getTestEnvironment()
            else -> environmentType
        }
    }

    fun getTestCredentials(): TestingCredentials {
        val testingCredentials = TestingCredentials()
        // The choice uses only the stored value, even when the environment_type resource is
        // nonzero. Stored 0 picks the test_ strings, 1 the acc_ strings, and any other value,
        // including unknown ones, the prod_ strings.
        when (getTestEnvironment()) {
            0 -> {
                testingCredentials.accesstoken = resources.getString(R.string.test_access_token)
                testingCredentials.username = resources.getString(R.string.test_username)
                testingCredentials.password = resources.getString(R.string.test_password)
            }
            1 -> {
                testingCredentials.accesstoken = resources.getString(R.string.acc_access_token)
                testingCredentials.username = resources.getString(R.string.acc_username)
                testingCredentials.password = resources.getString(R.string.acc_password)
            }
            else -> {
                testingCredentials.accesstoken = resources.getString(R.string.prod_access_token)
                testingCredentials.username = resources.getString(R.string.prod_username)
                testingCredentials.password = resources.getString(R.string.prod_password)
            }
        }
        return  testingCredentials
    }

    fun getTestEnvironment(): Int = SharedPreferencesLocalStorage.getInstance().getTestEnvironment()

    fun setTestEnvironment(testEnvironment: Int) {
        SharedPreferencesLocalStorage.getInstance().storeTestEnvironment(testEnvironment)
        // Runs after the store. When no ServiceManager instance exists, only the stored value
        // changes.
        ServiceManager.currentInstance?.initServices()
    }

}
