/*
 * Shows one news item passed in the fragment arguments under the key "news", the same key
 * NewsViewModel uses when it navigates here. onViewCreated binds the item first, because
 * setHeightOfTransparentImage reads binding.news to decide the header height. It then keeps the
 * header overlay sized to the measured image and shares on each newsSelected value. The companion
 * binding adapter formats the date line and adds a time-ago update note only when the item changed
 * more than an hour after publishing.
 */
package com.velsazo.mijnstucommapp.controller.screens.news.newsdetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel
import com.velsazo.mijnstucommapp.databinding.FragmentNewsDetailBinding
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R
import org.joda.time.DateTime

class NewsDetailFragment : BaseFragment<FragmentNewsDetailBinding, NewsViewModel>() {

    override fun getLayoutId() = R.layout.news_detail_fragment

    private fun setPassedNewsItemOnBinding() {
        val arguments = arguments
        if (arguments != null) {
            // The cast throws if the "news" entry is missing or is not a News.
            val news = arguments.getSerializable("news") as News
            binding.news = news
            binding.executePendingBindings()
        } else {
            // Missing arguments are logged rather than thrown, which leaves binding.news unset.
            val message: String = tag + "_setPassedNewsItemOnBinding: getArguments == null!"
            viewModel.tracker.logError(message, IllegalStateException(message))
        }
    }

    private fun setHeightOfTransparentImage() {

        val news = binding.news

        // Without an image url the header height is left unchanged.
        if (!news?.imageUrl.isNullOrEmpty()) {
            // height of image when there is an image (getDimension gives it in pixels already)
            val standardImageHeightPx: Int = resources.getDimension(R.dimen.news_detail_header_image_height_with_image).toInt()
            binding.transparentHeader.setTransparentHeaderHeight(standardImageHeightPx)
        }

        val rootView = binding.root
        val observer = rootView.viewTreeObserver
        if (observer.isAlive) {
            // The listener is never removed here, so it runs on every layout pass and the overlay
            // follows the image height as the image loads or changes.
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val detailImageView = binding.newsDetailImage
                    val imageHeight = detailImageView.measuredHeight
                    // Zero height means the image has not been measured yet, so the overlay is
                    // left alone.
                    if (imageHeight > 0) {
                        val errorImageCutOffDp = 20
                        // Worked example: a 600 px image with dpToPx giving 40 px for 20 dp gives
                        // an overlay height of 560 px.
                        val errorImageImageCutOffPx: Int = GeneralUtils.dpToPx(errorImageCutOffDp)
                        // Set only when it changes: requestLayout starts another layout pass.
                        if (binding.transparentHeaderOverlay.layoutParams.height != imageHeight - errorImageImageCutOffPx) {
                            binding.transparentHeaderOverlay.layoutParams.height = (
                                imageHeight - errorImageImageCutOffPx
                            )
                            binding.transparentHeaderOverlay.requestLayout()
                        }
                    }
                }
            })
        }
    }

    private fun observeNewsTitle() {
        // Bound to viewLifecycleOwner, so the shared observer stops together with this view.
        viewModel.newsSelected.observe(viewLifecycleOwner, NewsTitleObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPassedNewsItemOnBinding()
        setHeightOfTransparentImage()
        observeNewsTitle()
    }

    /**
     * Handles text for dates on news items
     */
    companion object {

        /**
         * Called from layout XML through the news_date attribute; JvmStatic gives data binding the
         * static method it calls.
         */
        @BindingAdapter("news_date")
        @JvmStatic
        fun setNewsDate(textView: TextView, news: News) {
            val context = textView.context
            textView.text = formatDateLine(news, context)
        }

        private fun formatDateLine(news: News, context: Context): String {
            val published: DateTime? = DateTimeUtil.parseUtc(news.datePublished)
            val mutation = DateTimeUtil.parseUtc(news.dateUpdated)
            val publishedString: String = DateTimeStringUtils.getStringForDateTimeWithDayAndTimeIndicator(published, context)

            // The one-hour margin hides small edits made soon after publishing. Published 10:00
            // and updated 10:45 shows only the publish line, while an update at 11:30 appends the
            // mutation text and the time ago. A missing update date also shows only the publish
            // line.
            return if (mutation != null && mutation.minusHours(1).isAfter(published)) {
                val lastMutation: String = DateTimeStringUtils.getStringFromDateTimeWithTimeAgo(mutation, context)
                val mutationString: String = context.getString(R.string.news_mutation_date)

                "$publishedString $mutationString $lastMutation"
            } else
                publishedString
        }
    }
}
