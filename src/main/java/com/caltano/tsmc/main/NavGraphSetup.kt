package com.caltano.tsmc.main

import androidx.navigation.NavGraphBuilder
import app.ageverification2.addAgeVerificationNavigation
import app.cashback.navigation.addCashbackNavigation
import app.deals.navigation.DealsNavGraph
import app.deals.navigation.addRestrictedDealsNavigation
import cashback3.addCashbackEmailNavigation
import rebates2.addRebatesNavigation
import sysnify.com.luckyrelationshop.R

internal class NavGraphSetup(private val activity: MainActivity) {

    fun buildNavGraph(builder: NavGraphBuilder) {
        // The deep link router from getDeepLinkRouterOf; every feature graph below receives this
        // same object.
        val hostProvider = activity.getDeepLinkRouterOf()
        DealsNavGraph.addHomeDealsNavigation(builder, hostProvider)
        // Age verification also receives the app name.
        addAgeVerificationNavigation(builder, hostProvider, activity.getString(R.string.app_name))
        addRestrictedDealsNavigation(builder, hostProvider)
        addRebatesNavigation(builder, hostProvider)
        addCashbackNavigation(builder, hostProvider)
        addCashbackEmailNavigation(builder, hostProvider)
    }
}
