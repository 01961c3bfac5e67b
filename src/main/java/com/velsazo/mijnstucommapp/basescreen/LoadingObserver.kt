/*
 * Observes isBusy and copies only false into the view model's isLoading; a true value changes
 * nothing.
 */
package com.velsazo.mijnstucommapp.basescreen

import androidx.lifecycle.Observer

class LoadingObserver(private val viewModel: BaseViewModel) : Observer<Boolean> {

    override fun onChanged(isLoading: Boolean) {
        onLoadingChanged(isLoading)
    }

    fun onLoadingChanged(isLoading: Boolean) {
        if (!isLoading) {
            viewModel.isLoading.setValue(false)
        }
    }


}
