package com.velsazo.mijnstucommapp.models.authentication

/**
 * Credentials of a test account, with the access token that goes with them.
 */
class TestingCredentials : Credentials() {
    var accesstoken: String = ""
}
