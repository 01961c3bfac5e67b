package com.velsazo.mijnstucommapp.services.connection

// The connection type is accepted but not kept; only the connected flag is exposed.
class NetworkState(type: Int, val connected: Boolean)
