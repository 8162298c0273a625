package com.caltano.tsmc.home

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.framework.ads.ui.android.ImageAdView
import com.caltano.platform.framework.ads.data.uploadedAdEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.caltano.tsmc.slp.TSMCPelbeVexFragment
import com.caltano.tsmc.texts
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.PelbeVexStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn
import sysnify.com.luckyrelationshop.R

/**
 * The home screen's ad feed (its CompositeAdView's list) places the hero top and bottom ads that the ad server holds for
 * the home screen around its category rows, each in its design's proportions; an ad held for another screen does not
 * show. A hero ad's click is uploaded and follows its link: a landing page's link comes back to MainActivity (the
 * manifest's link filter) and opens that page.
 */
@RunWith(RobolectricTestRunner::class)
class HomeHeroAdsFromStartTest {
    /** The home screen's categories and their offers, held before the shopper signs in (the app's first fetch is cached). */
    @Before
    fun holdHomeCategories() {
        TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(
            TaxonomyStandIn.node("Mobile/P+C/RootCategoryId", "Home", "merchandised", children = listOf("dairy")),
            TaxonomyStandIn.node("dairy", "Dairy", "itemList", parents = listOf("Mobile/P+C/RootCategoryId")),
        ))))
        OffersStandIn.hold(listOf(OffersStandIn.offer("offer-1", "Milk", "dairy", 50)))
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("taxonomy", "browseSubcategories", "previewCategories", "rankedOffers", "claimedOffers", "redeemedOffers", "singleAd",
            "pelbeVexPage").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun theHomeFeedPlacesTheHeroAdsHeldForTheHomeScreen() {
        AdsStandIn.hold(listOf(
            AdsStandIn.imageAd("ad-top", "HeroTop", "Home", "http://localhost:8089/ad-top.png"),
            AdsStandIn.imageAd("ad-bottom", "HeroBottom", "Home", "http://localhost:8089/ad-bottom.png"),
            AdsStandIn.imageAd("ad-messages", "HeroTop", "Messages", "http://localhost:8089/ad-messages.png"),
        ))
        signedIn()
        val activity = signedInMainActivity()
        assertTrue(idleUntil { activity.shown() is HomeFragment })
        assertTrue(idleUntil(30_000) { activity.heroAds().size == 2 })
        assertEquals(listOf("http://localhost:8089/ad-top.png", "http://localhost:8089/ad-bottom.png"), activity.heroAds().map { it.imageAd.creative.imageUrl })
        // Each is as wide as the feed and as tall as its design's proportions give (375 × 120).
        assertTrue(idleUntil { activity.heroAds().all { it.width > 0 } })
        activity.heroAds().forEach { assertEquals(it.width * 120 / 375f, it.height.toFloat(), 1f) }
    }

    @Test
    fun aHeroAdLinkedToALandingPageOpensThePageWhenClicked() {
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(listOf(PelbeVexStandIn.offerGridItem("Breakfast", listOf("offer-1"))))))
        AdsStandIn.hold(listOf(AdsStandIn.imageAd("ad-top", "HeroTop", "Home", "http://localhost:8089/ad-top.png", "storeappone://slp/slp-1")))
        AdsStandIn.events.clear()
        signedIn()
        val activity = signedInMainActivity()
        assertTrue(idleUntil { activity.shown() is HomeFragment })
        assertTrue(idleUntil(30_000) { activity.heroAds().size == 1 })

        activity.heroAds().single().performClick()
        // The click is stored in the ads database and uploaded (the app's start gave the ads their context).
        assertTrue(uploadedAdEvent("click", mapOf("AdImpressionId" to "HeroTop")))
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("storeappone://slp/slp-1"), link.data)
        assertEquals(MainActivity::class.java.name, activity.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, link)
        assertTrue(idleUntil { activity.shown() is TSMCPelbeVexFragment })
        val page = activity.shown()!!.requireView().findViewById<RecyclerView>(R.id.slp_recycler_view)!!
        assertTrue("the page shows ${page.texts()}", idleUntil(60_000) { page.texts().containsAll(listOf("Milk")) })
    }

    /** The hero image ads of the home screen's feed, laid out as wide as the screen and tall enough that each is bound. */
    private fun MainActivity.heroAds(): List<ImageAdView> {
        val rows = (shown() as HomeFragment).requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
        val width = resources.displayMetrics.widthPixels
        rows.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, width, 8000)
        return imageAds(rows)
    }

    private fun imageAds(view: View): List<ImageAdView> = when (view) {
        is ImageAdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { imageAds(view.getChildAt(it)) }
        else -> emptyList()
    }
}
