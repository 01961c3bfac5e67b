package com.velsazo.mijnstucommapp.controller.screens.talent.overview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.databinding.TalentOverviewBinding
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class TalentOverviewFragment : BaseFragment<TalentOverviewBinding, TalentOverviewViewModel>()
{

    companion object
    {

        // Hands the matches to the list adapter of the given RecyclerView
        @JvmStatic
        fun setVacancyMatches(
            view: RecyclerView,
            matches: List<Match>?
                             )
        {
            // Does nothing while the list has no adapter or the matches are null, so such an
            // update is dropped, not queued.
            if (view.adapter != null && matches != null)
            {
                // Assumes the adapter set in setupVacanciesList; any other adapter type makes this
                // cast fail.
                val adapter = view.adapter as GenericAdapter<Match>
                adapter.setItems(matches)
            }
        }

    }

    private fun loadHeaderImage()
    {
        // The view model decides which header image resource is shown.
        val headerImage = viewModel.getSearchAnimationRes()
        Glide.with(this)
            .asGif()
            .load(headerImage)
            .into(
                binding.image
               )
    }

    /**
     * Sets up the RecyclerView for the list of matches with an adapter.
     * Disables nested scrolling on the list.
     */
    private fun setupVacanciesList() 
    {
        // Each list item also receives the view model as an extra binding variable.
        val adapter = GenericAdapter<Match>(R.layout.talent_overview_list_item)
                .apply { setExtraVariable(58, viewModel) }
                
        binding.recyclerView.apply {
            this.adapter = adapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Lifecycle method to initialize fragment setup after view creation.
     * Configures the match list and the refresh layout, and loads the header image.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to be in place before matches arrive, since setVacancyMatches ignores a
        // list without one.
        setupVacanciesList()
        UiUtils.applyRefreshColors(binding.refreshLayout)
        loadHeaderImage()
    }


    /**
     * Scrolls the content back to the top.
     */
    override fun onCustomEventReceived()
    {
        binding.scrollView.smoothScrollTo(0,0)
    }

    /**
     * Provides the layout resource ID for the fragment.
     */
    override fun getLayoutId(): Int
    {
        return R.layout.talent_overview_fragment
    }
}
