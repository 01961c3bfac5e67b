package com.velsazo.mijnstucommapp.views.card

/**
 * One entry of a card or dropdown: its rows, shown top to bottom.
 */
class CardItem(val rows: List<CardRow>)
