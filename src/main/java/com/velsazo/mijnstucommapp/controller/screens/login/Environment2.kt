/*
 * Maps each environment constant to a lowercase string value and exposes all those values, in
 * declaration order, as a list of strings.
 */
package com.velsazo.mijnstucommapp.controller.screens.login

enum class Environment2(private val value: String) {
    TEST("test"),
    ACCEPTANCE("acceptatie"),
    PRODUCTION("productie");

    companion object {
        @JvmStatic
        val allValueList: List<String>
            get() {
                val list = mutableListOf<String>()
                for (env in entries) {
                    list.add(env.value)
                }
                return list
            }
    }
}
