/*
 * The stages a Resource can be in: loading, answered or idle.
 */
package com.velsazo.mijnstucommapp.resource

enum class ResourceStatus {
    LOADING, RESPONSE, IDLE
}
