package com.velsazo.mijnstucommapp

import com.velsazo.mijntio.R

/**
 * Module icons are looked up by reflection as field names: an icon name that names a drawable
 * resolves to that drawable's id.
 */
typealias IconResources = R.drawable
