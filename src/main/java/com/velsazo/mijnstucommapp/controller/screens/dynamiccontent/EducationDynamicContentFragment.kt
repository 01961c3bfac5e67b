/*
 * Education content screen. During view setup it sets contentType to "education", so the view
 * model switches to ConfigProviderEducation and its repository.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import com.velsazo.mijnstucommapp.databinding.BaseDynamicContentBinding

class EducationDynamicContentFragment : DynamicContentBaseFragment<BaseDynamicContentBinding, DynamicContentViewModel>(){


    override fun initViews() {
        viewModel.contentType.value = "education"
    }
}
