package com.caltano.tsmc.home

import android.view.View
import android.view.ViewGroup
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.framework.ads.ui.android.ImageAdView
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn
import sysnify.com.luckyrelationshop.R

/**
 * The home screen's ad feed (its CompositeAdView's list) places the hero top and bottom ads that the ad server holds for
 * the home screen around its category rows; an ad held for another screen does not show.
 */
@RunWith(RobolectricTestRunner::class)
class HomeHeroAdsFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("taxonomy", "browseSubcategories", "previewCategories", "rankedOffers", "claimedOffers", "redeemedOffers", "singleAd")
            .forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun theHomeFeedPlacesTheHeroAdsHeldForTheHomeScreen() {
        TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(
            TaxonomyStandIn.node("Mobile/P+C/RootCategoryId", "Home", "merchandised", children = listOf("dairy")),
            TaxonomyStandIn.node("dairy", "Dairy", "itemList", parents = listOf("Mobile/P+C/RootCategoryId")),
        ))))
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50)))
        AdsStandIn.hold(listOf(
            AdsStandIn.imageAd("ad-top", "HeroTop", "Home", "http://localhost:8089/ad-top.png"),
            AdsStandIn.imageAd("ad-bottom", "HeroBottom", "Home", "http://localhost:8089/ad-bottom.png"),
            AdsStandIn.imageAd("ad-messages", "HeroTop", "Messages", "http://localhost:8089/ad-messages.png"),
        ))
        signedIn()
        val activity = signedInMainActivity()
        assertTrue(idleUntil { activity.shown() is HomeFragment })
        val rows = (activity.shown() as HomeFragment).requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
        val shownAds = {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 8000)
            imageAds(rows).map { it.imageAd.creative.imageUrl }
        }
        assertTrue(idleUntil(30_000) { shownAds().size == 2 })
        assertEquals(listOf("http://localhost:8089/ad-top.png", "http://localhost:8089/ad-bottom.png"), shownAds())
    }

    private fun imageAds(view: View): List<ImageAdView> = when (view) {
        is ImageAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { imageAds(view.getChildAt(it)) }
        else -> emptyList()
    }
}
