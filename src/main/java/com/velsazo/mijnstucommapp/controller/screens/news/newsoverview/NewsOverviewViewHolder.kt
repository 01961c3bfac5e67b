/*
 * Puts one news item, possibly null, into the item layout's generated binding, which then renders
 * it through its own expressions.
 */
package com.velsazo.mijnstucommapp.controller.screens.news.newsoverview

import com.velsazo.mijnstucommapp.basescreen.BaseViewHolder
import com.velsazo.mijnstucommapp.databinding.NewsOverviewItemBinding
import com.velsazo.mijnstucommapp.models.news.News

/**
 * The ViewHolder for news items.
 */
class NewsOverviewViewHolder(binding: NewsOverviewItemBinding) : BaseViewHolder<NewsOverviewItemBinding>(binding) {
    fun bind(newsItem: News?) {
        binding.setNews(newsItem)
    }
}
