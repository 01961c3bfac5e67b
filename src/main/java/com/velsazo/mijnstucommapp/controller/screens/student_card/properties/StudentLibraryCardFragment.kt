/*
 * Raises screen brightness to full while the shared card view model holds a barcode, and restores
 * the brightness captured at view creation whenever the fragment pauses. The original level is
 * read before observing starts, so it is the level from before any raise. onResume raises
 * brightness again only if the last observed barcode was non-null.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_card.properties

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel
import com.velsazo.mijnstucommapp.databinding.StudentCardBinding
import com.velsazo.mijnstucommapp.models.user.Barcode
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class StudentLibraryCardFragment : BaseFragment<StudentCardBinding, StudentCardViewModel>() {
    /**
     * Null until onViewCreated runs; onPause passes it to UiUtils unchanged.
     */
    private var originalBrightness: Float? = null

    /** Set when the observer raised the brightness; onResume raises it again after onPause. */
    private var barcodeShown = false

    override fun createViewModelProvider(): ViewModelProvider {
        return ViewModelProvider(requireParentFragment())
    }

    override fun onPause() {
        super.onPause()
        UiUtils.setScreenBrightness(originalBrightness, activity)
    }

    override fun onResume() {
        super.onResume()
        if (barcodeShown) UiUtils.setScreenBrightness(1.0f, activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before observeBarcode. The observer can fire at once with a cached barcode
        // and raise brightness, and reading after that would save full brightness as the original.
        originalBrightness = UiUtils.getScreenBrightness(activity)
        observeBarcode()
    }

    private fun observeBarcode() {
        // Tied to viewLifecycleOwner, so the observer stops with the view. A null barcode clears
        // barcodeShown but does not lower the brightness here; only onPause restores it.
        viewModel.barcode.observe(viewLifecycleOwner, Observer { barcode: Barcode? ->
            barcodeShown = barcode != null
            if (barcode != null) {
                UiUtils.setScreenBrightness(1.0f, activity)
            }
        })
    }

    override fun onReselected() = Unit
    override fun getLayoutId(): Int {
        return R.layout.student_library_card_fragment
    }
}
