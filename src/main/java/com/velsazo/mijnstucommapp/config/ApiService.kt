package com.velsazo.mijnstucommapp.config

/**
 * The backend a dynamic content screen loads its pages from.
 */
enum class ApiService {
    TERRA,
    EXPLORER
}
