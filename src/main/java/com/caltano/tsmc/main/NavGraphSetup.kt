/*
 * Registers the feature navigation graphs (home deals, age verification, restricted deals,
 * rebates, cashback and cashback email) on a Compose NavGraphBuilder.
 */
package com.caltano.tsmc.main

import androidx.navigation.NavGraphBuilder
import app.ageverification2.addAgeVerificationNavigation
import cashback.navigation.addCashbackNavigation
import app.deals.navigation.addHomeDealsNavigation
import app.deals.navigation.addRestrictedDealsNavigation
import cashback3.addCashbackEmailNavigation
import rebates2.addRebatesNavigation
import sysnify.com.luckyrelationshop.R

internal class NavGraphSetup(private val activity: MainActivity) {

    /**
     * Passed to NavHost as its graph builder, so it runs when the graph is built and adds the
     * feature graphs in this order.
     */
    fun buildNavGraph(builder: NavGraphBuilder) {
        // The activity's deep link router; every feature graph below receives this same object.
        val hostProvider = activity.deepLinkRouter
        builder.addHomeDealsNavigation(hostProvider)
        // Age verification also receives the app name string, read from the activity's resources
        // each time the graph is built.
        builder.addAgeVerificationNavigation(hostProvider, activity.getString(R.string.app_name))
        builder.addRestrictedDealsNavigation(hostProvider)
        builder.addRebatesNavigation(hostProvider)
        builder.addCashbackNavigation(hostProvider)
        builder.addCashbackEmailNavigation(hostProvider)
    }
}
