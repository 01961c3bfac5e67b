/*
 * These are the states a Resource carries; only the SUCCESS factory stores data.
 */
package com.velsazo.mijnstucommapp.resource.model

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    FINISHED
}
