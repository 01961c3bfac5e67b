/*
 * Shows a list of feature highlights that arrives with the launching intent. The list is stored in
 * the view model's LiveData, and populateFeatureList hands the items to the RecyclerView's
 * single-layout adapter. That adapter also binds the view model into each row.
 */
package com.velsazo.mijnstucommapp.controller.screens.whats_new

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter as SingleLayoutListAdapter
import com.velsazo.mijnstucommapp.databinding.WhatsNewBinding
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import com.velsazo.mijntio.R

class WhatsNewActivity : BaseActivity<WhatsNewBinding,WhatsNewViewModel>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val adapter = SingleLayoutListAdapter<FeatureHighlight>(R.layout.whats_new_list_item)
        // 58 is the binding variable id
        adapter.setExtraVariable(58, viewModel)
        // The launching intent must carry this extra as an ArrayList of FeatureHighlight; if the
        // extra is absent, the cast throws.
        viewModel.featureHighlights.setValue(
            intent.getSerializableExtra("FEATURE_HIGHLIGHTS") as ArrayList<FeatureHighlight>
        )
        binding.recyclerView.adapter = adapter
    }

    override fun getLayoutId(): Int = R.layout.whats_new_activity

    override fun onResume() {
        super.onResume()
        // Runs on every resume and sets the fade pair for the pending transition.
        overridePendingTransition(
                R.anim.enter_anim_master_detail_fade_in,
                R.anim.exit_anim_master_detail_fade_out
        )
    }


    override fun applyNavigationBarColor() {
        if (viewModel.isDarkModeActive()) {
            window.navigationBarColor = Color.BLACK
        }
    }

    companion object {

        @JvmStatic
        fun populateFeatureList(recyclerView: RecyclerView, items: List<FeatureHighlight>) {
            // Callers need the adapter from onCreate to be installed already; any other adapter
            // type makes this cast fail.
            val adapter = recyclerView.adapter as SingleLayoutListAdapter<FeatureHighlight>
            adapter.setItems(items)
        }
    }

}
