/*
 * Shows a list of student card properties in a RecyclerView, using a generic adapter bound to the
 * item_generic_detail layout. The fragment shares the card view model with its parent fragment
 * instead of creating its own.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_card.properties

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel
import com.velsazo.mijnstucommapp.databinding.StudentCardPropertiesListFragmentBinding
import com.velsazo.mijntio.R

class StudentCardPropertiesFragment : BaseFragment<StudentCardPropertiesListFragmentBinding, StudentCardViewModel>() {

    /**
     * Scopes the view model to the parent fragment, so every child fragment doing the same gets
     * the same StudentCardViewModel instance. requireParentFragment throws if this fragment has no
     * parent fragment.
     */
    public override fun createViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(requireParentFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty, and this method gives it no items.
        val adapter = GenericAdapter<Any>(R.layout.item_generic_detail)
        binding.rvStudentCardPropertiesList.apply {
            this.adapter = adapter
            // With nested scrolling off, an enclosing scroll container handles flings instead of
            // this list.
            setNestedScrollingEnabled(false)
        }
    }

    /**
     * Reselecting does nothing on this screen.
     */
    override fun onReselected() = Unit

    override fun getLayoutId(): Int {
        return R.layout.student_card_properties_list_fragment
    }
}
