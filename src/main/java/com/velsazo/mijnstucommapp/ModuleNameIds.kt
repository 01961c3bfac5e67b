package com.velsazo.mijnstucommapp

import com.velsazo.mijntio.R

/**
 * Module names are looked up by reflection as field names: a module name that names a string
 * resource resolves to that string's id (the module title).
 */
typealias ModuleNameIds = R.string
