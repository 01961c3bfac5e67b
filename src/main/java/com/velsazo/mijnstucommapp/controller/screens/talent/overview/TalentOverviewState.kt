/*
 * Lists the states the talent overview screen can be in.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.overview

enum class TalentOverviewState
{
    SEARCHING,
    NOT_FOUND,
    VACANCIES,
    NO_INTERNET,
    NO_MATCHES
}
