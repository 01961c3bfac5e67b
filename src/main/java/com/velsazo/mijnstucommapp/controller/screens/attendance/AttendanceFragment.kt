/*
 * Feeds attendance data into the attendance screen's views and sets up that screen. The
 * companion's static helpers do three jobs: they pass absence lists to the list adapter, write
 * percentage text, and shift a view sideways by a percentage of its parent's width. The shift is
 * applied from a layout listener on the parent, so it is recomputed whenever the parent is laid
 * out. The fragment itself creates the list adapter, styles the refresh and loading widgets from
 * the view model, and scrolls back to the top when a custom event arrives.
 */
package com.velsazo.mijnstucommapp.controller.screens.attendance

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.config.ConfigProviderAttendance
import com.velsazo.mijnstucommapp.databinding.AttendanceFragmentBinding
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class AttendanceFragment : BaseFragment<AttendanceFragmentBinding, AttendanceViewModel>() {

    companion object {
        // Latest translation listener per target view, so a rebind replaces it.
        private val translationListeners = WeakHashMap<View, WeakReference<TranslationLayoutListener>>()
        @JvmStatic
        fun bindRecentAbsences(recyclerView: RecyclerView, list: List<AttendanceInfo>?) {
            (recyclerView.adapter as GenericAdapter<AttendanceInfo>?)?.setItems(list)
        }

        @JvmStatic
        fun bindPercentage(textView: TextView, item: MutableLiveData<Double>) {
            // Reads the LiveData's current value once and appends a "%" sign, so the text changes
            // only when this helper is invoked again.
            textView.text = NumberUtil.formatDecimal(item.value,
              ConfigProviderAttendance.numberOfDecimalsInPercentages) + "%"
        }

        @JvmStatic
        fun bindTranslation(view: View, integer: Int?) {
            // Do not do anything if there
            // is no attendance percentage
            if (integer == null) {
                // A null percentage leaves any earlier translation and listener in place.
                return
            }

            // The view must already be attached to a View parent; a null parent fails the cast and
            // throws.
            val parentView = view.parent as View
            // Removes the previous listener for this view so that only the newest percentage
            // drives its translation.
            translationListeners[view]?.get()?.let { parentView.removeOnLayoutChangeListener(it) }
            // The parent's listener list holds the listener strongly, while the map only holds it
            // weakly.
            val listener = TranslationLayoutListener(integer, view)
            translationListeners[view] = WeakReference(listener)
            parentView.addOnLayoutChangeListener(listener)
        }

        // This listener sets the translation of the
        // view it is provided.
        private class TranslationLayoutListener(val percentage: Int,
                                                val targetView: View
        ) : View.OnLayoutChangeListener {

            /**
             * Here v is the parent the listener was registered on, so the translation is a share
             * of the parent's width.
             */
            override fun onLayoutChange(
              v: View?,
              left: Int,
              top: Int,
              right: Int,
              bottom: Int,
              oldLeft: Int,
              oldTop: Int,
              oldRight: Int,
              oldBottom: Int
            ) {
                // Percentages above 98 are shown as 99.
                var widthPercentage = percentage.toFloat()
                // For example, 75 on a 400 px wide parent gives 300 px, while 100 is capped to 99
                // and gives 396 px, so the view never moves past 99% of the parent's width.
                if (percentage > 98) {
                    widthPercentage = 99f
                }

                // Calculate the translation to apply.
                val translation = widthPercentage * v!!.width / 100

                // Apply the translation.
                targetView.translationX = translation
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.attendance_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row is inflated from the recent-absence item layout; its items arrive later through
        // bindRecentAbsences.
        val adapter = GenericAdapter<AttendanceInfo>(R.layout.attendance_list_item_recent_absence)
        // Binding variable id 58 receives the view model.
        adapter.setExtraVariable(58, viewModel)
        binding.list.adapter = adapter
        // With nested scrolling off, the list scrolls along with the enclosing scroll view instead
        // of separately.
        binding.list.isNestedScrollingEnabled = false

        // Add refresh colors.
        UiUtils.applyRefreshColors(binding.refreshLayout)

        // Apply color to the progress bar when loading
        UiUtils.setProgressBarColor(binding.loadingBar, viewModel.getIconColor())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCustomEventReceived() {
        // Scrolls the outer scroll view back to its top-left edge.
        binding.scrollView.smoothScrollTo(0, 0)
    }


}
