package com.caltano.tsmc.home

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import android.widget.TextView
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.tsmc.account.TSMCAccountFragment
import com.caltano.tsmc.account.nodes
import com.caltano.tsmc.account.tap
import com.caltano.tsmc.flyers.TSMCObroTorFragment
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.rewards.TSMCRewardsFragment
import com.caltano.tsmc.shoppinglist.TSMCShoppingListFragment
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AdsStandIn
import stubs.server.OffersStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn
import sysnify.com.luckyrelationshop.R

/**
 * After sign-in the main screen shows its bottom navigation on the home tab, whose home screen shows the merchandised
 * categories the stand-in holds (the root category's subcategories and a preview of each with its offers), its header's
 * Start Shopping tile opens the shop's page and its weekly ad tile the weekly ad, and choosing a tab shows that tab's screen.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFromStartTest {

    @Before
    fun setUp() {
        TaxonomyStandIn.hold(listOf(TaxonomyStandIn.taxonomy("Mobile/P+C", "Products and Coupons", listOf(
            TaxonomyStandIn.node("Mobile/P+C/RootCategoryId", "Home", "merchandised", children = listOf("dairy", "bakery")),
            TaxonomyStandIn.node("dairy", "Dairy", "itemList", parents = listOf("Mobile/P+C/RootCategoryId")),
            TaxonomyStandIn.node("bakery", "Bakery", "itemList", parents = listOf("Mobile/P+C/RootCategoryId")),
        ))))
        OffersStandIn.hold(listOf(
            OffersStandIn.offer("offer-1", "Milk", "dairy", 50),
            OffersStandIn.offer("offer-2", "Sourdough", "bakery", 75),
        ))
        AdsStandIn.hold(emptyList())
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("taxonomy", "browseSubcategories", "previewCategories", "rankedOffers", "claimedOffers", "redeemedOffers", "singleAd")
            .forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun signedInTheHomeTabShowsTheStandInsCategoriesAndEachTabShowsItsScreen() {
        signedIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { activity.binding.root.currentState == R.id.mainLoggedInState })
        val tabs = activity.binding.bottomNavigation
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(R.id.homeFragment, tabs.selectedItemId)
        assertTrue(idleUntil { activity.shown() is HomeFragment })

        // The home screen shows the header tiles, the root category's subcategories and a preview of each of them.
        val home = activity.shown() as HomeFragment
        val rows = home.requireView().findViewById<CompositeAdView>(R.id.adFeedView)!!.recyclerView
        assertTrue(idleUntil(30_000) { rows.adapter!!.itemCount == 4 })
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 8000)
        val titles = (0 until rows.childCount).mapNotNull {
            rows.getChildAt(it).findViewById<TextView>(R.id.swiftly_taxonomy_preview_item_title)?.text?.toString()
        }.filter { it.isNotEmpty() }
        assertEquals(listOf("Dairy", "Bakery"), titles)

        // The header's Start Shopping tile opens the shop's page (its link, in the browser).
        nodes(rows).tap("Start Shopping")
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val shop = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse(activity.getString(R.string.tsmc_shop_url)), shop.action to shop.data)

        // The header's weekly ad tile opens the weekly ad.
        nodes(rows).tap("Weekly Ad")
        assertTrue(idleUntil { activity.shown() is TSMCObroTorFragment })

        // Each tab shows its screen and keeps its item checked; home's tab comes back to the home screen.
        for ((item, screen) in listOf(
            R.id.tsmcRewardsFragment to TSMCRewardsFragment::class, R.id.shoppingListFragment to TSMCShoppingListFragment::class,
            R.id.tsmcAccountFragment to TSMCAccountFragment::class, R.id.homeFragment to HomeFragment::class,
        )) {
            tabs.selectedItemId = item
            assertTrue(idleUntil { screen.isInstance(activity.shown()) })
            assertEquals(item, activity.findNavController(R.id.mainNavHostFragment).currentDestination?.id)
            assertEquals(item, tabs.selectedItemId)
        }
    }
}
