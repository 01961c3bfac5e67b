/*
 * Shares the title and subtitle of each non-null news item through shareText and ignores null
 * values.
 */
package com.velsazo.mijnstucommapp.controller.screens.news.newsdetail

import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.util.shareText

object NewsTitleObserver : Observer<News?> {

    override fun onChanged(news: News?) {
        news?.let { shareText(it.title, it.subTitle) }
    }

}
