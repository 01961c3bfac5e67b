/*
 * Orders news items newest first by comparing datePublished in reverse, so null dates sort last.
 */
package com.velsazo.mijnstucommapp.controller.screens.news

import com.velsazo.mijnstucommapp.models.news.News

class NewsByDateComparator : Comparator<News> {
    override fun compare(o1: News, o2: News): Int {
        return compareValues(o2.datePublished, o1.datePublished)
    }
}
