package com.caltano.tsmc.flyers

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.widget.Button
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rx.UserSessionDataSource
import app.store3.observeStoreMarkers
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.storedirectory.TSMCStoreSearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.FlyerPublicationsStandIn
import stubs.server.IdentityStandIn
import stubs.server.StandInServer
import stubs.server.StoreDirectoryStandIn
import sysnify.com.luckyrelationshop.R
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import java.time.LocalDate

/** The weekly ad from the started app: with no store it offers the store search, whose chosen store's flyers it then shows, and a pull refreshes them. */
@RunWith(RobolectricTestRunner::class)
class WeeklyAdFromStartTest {
    private val email = "shopper@example.com"
    private val password = "Passw0rd1"

    @Before
    fun setUp() {
        signedIn(email, password)
        StoreDirectoryStandIn.install()
        StoreDirectoryStandIn.putStore("1", "s42", 42, "1 Main St", "Portland", "OR", "97201", 45.52, -122.68)
        FlyerPublicationsStandIn.reset()
        // Each publication is held for a set of store ids: store 42 runs 101 and 102, while 103
        // runs only at store 7 and must stay off the list.
        FlyerPublicationsStandIn.put(setOf("42"), publication(101, "Weekly Ad"))
        FlyerPublicationsStandIn.put(setOf("42", "7"), publication(102, "Holiday Savings"))
        FlyerPublicationsStandIn.put(setOf("7"), publication(103, "Other Store Deals"))
        val app = RuntimeEnvironment.getApplication()
        // The store search needs both location permissions granted and an enabled GPS provider
        // with a fix before its location button can search nearby.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5; longitude = -122.6; accuracy = 5f })
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /**
     * The validity window runs from three days ago to three days ahead of today, so each
     * publication is current whenever the test runs; flyer_run_id is the id times ten, 101 giving
     * 1010.
     */
    private fun publication(id: Long, name: String) = mapOf(
        "id" to id, "flyer_run_id" to id * 10, "name" to name, "external_display_name" to "",
        "first_page_thumbnail_url" to "", "sfml_url" to "http://localhost:8089/sfml/$id",
        "valid_from" to "${LocalDate.now().minusDays(3)}T00:00:00", "valid_to" to "${LocalDate.now().plusDays(3)}T23:59:59"
    )

    /** The rows that the weekly ad's list shows, laid out. */
    private fun TSMCObroTorFragment.rows(): List<android.view.View> {
        val list = binding.recyclerView
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout that follows gives the list a
        // 1080 by 1920 frame so its rows get attached as children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Reads view types from the adapter, so it counts every item, laid out or not.
     */
    private fun RecyclerView.viewTypes() = (0 until adapter!!.itemCount).map { adapter!!.getItemViewType(it) }

    @Test
    fun withNoStoreTheWeeklyAdOffersTheStoreSearchWhoseChosenStoreShowsItsFlyers() {
        val activity = signedInMainActivity()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.action_homeFragment_to_tsmcObroTorFragment)
        assertTrue(idleUntil { activity.shown() is TSMCObroTorFragment })
        val empty = activity.shown() as TSMCObroTorFragment
        // No weekly or favourite store yet: the list holds only the footer that sets one.
        assertTrue(idleUntil { empty.binding.recyclerView.viewTypes() == listOf(1966) })
        // The single row must hold the action button; its click opens the store search.
        empty.rows().single().findViewById<Button>(R.id.actionButton)!!.performClick()

        // The store search lists the stand-in's stores near the device.
        assertTrue(idleUntil { activity.shown() is TSMCStoreSearchFragment })
        val search = activity.shown() as TSMCStoreSearchFragment
        val userId = IdentityStandIn.user(email)!!.id
        fun listed() = GlobalContext.get().get<UserSessionDataSource>().observeStoreMarkers(userId).onErrorReturnItem(emptyList()).blockingGet()
        // Depth-first search of the view tree; returns the first floating action button found, or
        // null.
        fun android.view.View.locationButton(): android.view.View? = this as? com.google.android.material.floatingactionbutton.FloatingActionButton
            ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).locationButton() } }
        assertTrue(idleUntil { search.requireView().locationButton() != null })
        search.requireView().locationButton()!!.performClick()
        assertTrue(idleUntil(20_000) { listed().isNotEmpty() })
        // A store's marker taken on the map (the marker click's call) makes it the flyer store.
        search.vm.showSearchMarker(listed().single())

        // Back on the weekly ad: the store's address and the flyers that run at store 42, not those of store 7.
        assertTrue(idleUntil { (activity.shown() as? TSMCObroTorFragment)?.let { it !== empty } == true })
        // The wait above requires a different fragment instance than the empty one, so this is the
        // weekly ad opened for the chosen store.
        val weeklyAd = activity.shown() as TSMCObroTorFragment
        // Two rows: publications 101 and 102, with 103 left out.
        assertTrue(idleUntil { weeklyAd.binding.recyclerView.viewTypes() == listOf(1963, 1963) })
        assertEquals("1 Main St", weeklyAd.binding.storeAddressView.findViewById<TextView>(R.id.labelText)!!.text.toString())
        val rows = weeklyAd.rows()
        // Rows keep the order the publications were put in.
        assertEquals(listOf("Weekly Ad", "Holiday Savings"), rows.map { it.findViewById<TextView>(R.id.cardSubtitleText)!!.text.toString() })

        // A flyer that the service adds for the store shows once the list is pulled to refresh.
        FlyerPublicationsStandIn.put(setOf("42"), publication(104, "Weekend Sale"))
        // Reads SwipeRefreshLayout's private listener field so onRefresh can be called as a pull
        // gesture would.
        val pulled = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pulled.get(weeklyAd.binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A third row appears only after the refresh fetches again.
        assertTrue(idleUntil { weeklyAd.binding.recyclerView.viewTypes() == listOf(1963, 1963, 1963) })
        // The new publication is appended after the two already listed.
        assertEquals("Weekend Sale", weeklyAd.rows()[2].findViewById<TextView>(R.id.cardSubtitleText)!!.text.toString())
    }
}
