/*
 * Generic content screen. Setting contentType to "dynamicContent" during view setup makes the view
 * model use ConfigProviderDynamicContent and its repository.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import com.velsazo.mijnstucommapp.databinding.BaseDynamicContentBinding

class RegularDynamicContentFragment : DynamicContentBaseFragment<BaseDynamicContentBinding, DynamicContentViewModel>(){


    override fun initViews() {
        viewModel.contentType.value = "dynamicContent"
    }
}
