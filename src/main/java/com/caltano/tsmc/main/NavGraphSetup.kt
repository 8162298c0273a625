package com.caltano.tsmc.main

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
// waits for part: age
// import app.ageverification2.addAgeVerificationNavigation
import cashback.navigation.addCashbackNavigation
// waits for part: deals
// import app.deals.navigation.DealsNavGraph
// import app.deals.navigation.addRestrictedDealsNavigation
import cashback3.addCashbackEmailNavigation
import rebates2.addRebatesNavigation
// waits for part: age
// import sysnify.com.luckyrelationshop.R

internal class NavGraphSetup(private val activity: MainActivity) {

    fun buildNavGraph(builder: NavGraphBuilder) {
        // The activity's deep link router; every feature graph below receives this same object.
        val hostProvider = activity.deepLinkRouter
        // waits for part: deals
        // DealsNavGraph.addHomeDealsNavigation(builder, hostProvider)
        // The start destination "home" stays empty until the deals home graph adds it, so the views beneath show.
        builder.composable("home") {}
        // waits for part: age
        // // Age verification also receives the app name.
        // addAgeVerificationNavigation(builder, hostProvider, activity.getString(R.string.app_name))
        // waits for part: deals
        // addRestrictedDealsNavigation(builder, hostProvider)
        builder.addRebatesNavigation(hostProvider)
        builder.addCashbackNavigation(hostProvider)
        builder.addCashbackEmailNavigation(hostProvider)
    }
}
