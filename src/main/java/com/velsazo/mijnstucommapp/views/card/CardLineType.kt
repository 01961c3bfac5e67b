package com.velsazo.mijnstucommapp.views.card

import com.velsazo.mijntio.R

/**
 * Text style of a card row: the theme a row's TextView is created with, and whether it uses the
 * regular font (else the light font).
 */
enum class CardLineType(val themeResId: Int, val isRegularFont: Boolean) {
    TITLE(R.style.CardLineTitle, true),
    SUBTITLE(R.style.CardLineSubtitle, false),
    DESCRIPTION(R.style.CardLineDescription, false),
    TITLE_SMALL_SINGLE_LINE(R.style.CardLineTitleSmallSingleLine, true),
    TITLE_SMALL_SINGLE_LINE_GREY(R.style.CardLineTitleSmallSingleLineGrey, true)
}
