package com.velsazo.mijnstucommapp.views.card

/**
 * One line of text of a card item, shown in the given style.
 */
class CardRow(val text: String?, val style: CardLineType)
