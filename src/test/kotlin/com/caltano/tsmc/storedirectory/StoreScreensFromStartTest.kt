package com.caltano.tsmc.storedirectory

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rx.UserSessionDataSource
import app.store2.LatLng2
import app.store2.StoreSummary
import app.store3.observeStoreMarkers
import app.store3.saveSearchQuery
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.caltano.tsmc.flyers.TSMCObroTorFragment
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.repository.FavoriteStoreIdSource
import store.repository.StoreRepository
import stubs.server.StandInServer
import stubs.server.StoreDirectoryStandIn
import sysnify.com.luckyrelationshop.R
import java.time.Duration

/**
 * The store directory from the started app: the toolbar's store button shows the shopper's store and opens the store search,
 * which lists the stand-in's stores near the device (on its map and as the List tab's rows) and takes a ZIP code to the platform's
 * geocoder; a store's details show its hours (a department's week opens and closes), departments, phone numbers and open/closed
 * status, and "make this my store" makes it the shopper's store, which the toolbar and the requests' selected-store header then carry; its flyer button makes it the flyer store of the weekly ad.
 */
@RunWith(RobolectricTestRunner::class)
class StoreScreensFromStartTest {
    private lateinit var userId: String

    @Before
    fun setUp() {
        userId = signedIn()
        StoreDirectoryStandIn.install()
        StoreDirectoryStandIn.putChain("1")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5; longitude = -122.6; accuracy = 5f })
        // The shopper's store, as the registration or the weekly ad keep it.
        GlobalContext.get().get<FavoriteStoreIdSource>()
            .saveFavoriteStore(userId, "1", StoreSummary("1 Main St", "97201", 42, "s42", LatLng2(45.52, -122.68))).blockingAwait()
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    private inline fun <reified T : View> View.first(): T? = all().firstOrNull { it is T } as T?
    private fun View.texts() = all().filterIsInstance<TextView>().map { it.text.toString() }

    /** Starts the app signed in and opens the store search with the toolbar's store button, which shows the shopper's store. */
    private fun openStoreSearch(nearTheDevice: Boolean = true): Pair<MainActivity, TSMCStoreSearchFragment> {
        val activity = signedInMainActivity()
        val storeButton = activity.binding.toolbarContent.tsmcToolbarStoreButton
        assertTrue(idleUntil { storeButton.requireViewById<TextView>(R.id.badgeLabel).text.toString() == "1 Main St" })
        (storeButton.getChildAt(0)).performClick()
        assertTrue(idleUntil { activity.shown() is TSMCStoreSearchFragment })
        val search = activity.shown() as TSMCStoreSearchFragment
        // The map page's location button searches around the device.
        assertTrue(idleUntil { search.requireView().first<FloatingActionButton>() != null })
        if (nearTheDevice) search.requireView().first<FloatingActionButton>()!!.performClick()
        return activity to search
    }

    private fun listed() = GlobalContext.get().get<UserSessionDataSource>().observeStoreMarkers(userId).onErrorReturnItem(emptyList()).blockingGet()

    @Test
    fun theStoreButtonOpensTheStoreSearchWhichListsTheStoresNearTheDeviceOnItsMapAndList() {
        StoreDirectoryStandIn.putStore("1", "s42", 42, "1 Main St", "Portland", "OR", "97201", 45.52, -122.68)
        StoreDirectoryStandIn.putStore("1", "s7", 7, "5 Oak Ave", "Portland", "OR", "97202", 45.48, -122.62)
        StoreDirectoryStandIn.putStore("1", "s9", 9, "9 Far Rd", "Boise", "ID", "83702", 43.61, -116.2)
        val (_, search) = openStoreSearch()

        // The stores within the search radius, nearest first; the map holds its map fragment.
        assertTrue(idleUntil(20_000) { listed().size == 2 })
        assertEquals(listOf("s7", "s42"), listed().map { it.storeId })
        assertTrue(search.childFragmentManager.fragments.any { it is SupportMapFragment })
        val list = search.requireView().all().filterIsInstance<RecyclerView>().single { it.id == R.id.recyclerList }
        assertTrue(idleUntil { list.adapter?.itemCount == 2 })
        assertEquals(View.VISIBLE, list.visibility)

        // The List tab shows each store as a row; a row's click selects its store, as its map marker's does.
        search.requireView().first<TabLayout>()!!.getTabAt(1)!!.view.performClick()
        val names = listed().map { it.storeName }
        assertTrue(idleUntil { list.childCount == 2 })
        assertEquals(names, (0 until 2).map { list.getChildAt(it).requireViewById<TextView>(R.id.itemInfoSubtitle).text.toString() })
        assertEquals(emptyList<Any>(), listed().filter { it.isUserSelected })
        list.getChildAt(0).requireViewById<View>(R.id.itemInfoRow).performClick()
        assertTrue(idleUntil { listed().singleOrNull { it.isUserSelected }?.storeId == "s7" })
        // A second tap on the selected store's row keeps one marker for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        list.getChildAt(0).requireViewById<View>(R.id.itemInfoRow).performClick()
        assertFalse(idleUntil(5_000) { listed().size != 2 })
    }

    @Test
    fun locationSwitchedOnInItsSettingsSearchesNearTheDeviceOnReturn() {
        StoreDirectoryStandIn.putStore("1", "s42", 42, "1 Main St", "Portland", "OR", "97201", 45.52, -122.68)
        StoreDirectoryStandIn.putStore("1", "s7", 7, "5 Oak Ave", "Portland", "OR", "97202", 45.48, -122.62)
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // With location off, the location button opens the location settings.
        val (activity, _) = openStoreSearch()
        val asked = { shadowOf(activity).peekNextStartedActivityForResult()?.takeIf { it.intent.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS } }
        assertTrue(idleUntil { asked() != null })
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // That screen answers RESULT_CANCELED, location switched on or not.
        shadowOf(activity).receiveResult(asked()!!.intent, Activity.RESULT_CANCELED, null)
        assertTrue(idleUntil(20_000) { listed().size == 2 })
    }

    @Test
    fun aSearchWithNoStoreNearShowsTheEmptyList() {
        StoreDirectoryStandIn.putStore("1", "s9", 9, "9 Far Rd", "Boise", "ID", "83702", 43.61, -116.2)
        val (_, search) = openStoreSearch()

        val empty = search.requireView().all().filterIsInstance<TextView>().single { it.id == R.id.recyclerEmptyText }
        assertTrue(idleUntil(20_000) { empty.visibility == View.VISIBLE })
        assertEquals("No stores near this place", empty.text.toString())
        assertEquals(emptyList<Any>(), listed())
    }

    @Test
    fun aZipCodeSearchThatTheGeocoderCannotAnswerShowsTheConnectionErrorAndTheEmptyList() {
        StoreDirectoryStandIn.putStore("1", "s7", 7, "5 Oak Ave", "Portland", "OR", "97202", 45.48, -122.62)
        val (_, search) = openStoreSearch(nearTheDevice = false)
        // The search term that the toolbar's search keeps for the store search. The platform's geocoder finds its place; under
        // Robolectric it has no service, so its call fails as an unreachable one does.
        GlobalContext.get().get<UserSessionDataSource>().saveSearchQuery(userId, "97202")

        // The store search's dialog, among the others that the screens under it may show.
        val message = { d: android.app.Dialog -> (d as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        assertTrue(idleUntil(90_000) { ShadowDialog.getShownDialogs().any { message(it) == "Check your connection and try again." } })
        val empty = search.requireView().all().filterIsInstance<TextView>().single { it.id == R.id.recyclerEmptyText }
        assertEquals(View.VISIBLE, empty.visibility)
    }

    @Test
    fun aStoresDetailsShowItsAddressPhonesDepartmentsAndHoursWithTheirStatus() {
        StoreDirectoryStandIn.putStore("1", "s7", 7, "5 Oak Ave", "Portland", "OR", "97202", 45.48, -122.62)
        StoreDirectoryStandIn.putContactNumber("s7", "Pharmacy", "5035550123")
        StoreDirectoryStandIn.putDepartment("s7", "Pharmacy", "00:00", "00:00")
        StoreDirectoryStandIn.putDepartment("s7", "Deli", "23:59", "23:59")
        val (activity, search) = openStoreSearch()
        assertTrue(idleUntil(20_000) { listed().isNotEmpty() })
        // The map's info window offers the store's details (its secondary action's call).
        search.vm.highlightMarker(listed().single())

        assertTrue(idleUntil { activity.shown() is TSMCStoreDetailsFragment })
        val details = activity.shown() as TSMCStoreDetailsFragment
        val address = { details.view?.findViewById<TextView>(R.id.store_detail_address)?.text?.toString() }
        assertTrue(idleUntil { address() == "5 Oak Ave\nPortland, OR 97202" })
        val view = details.requireView()
        assertTrue(view.requireViewById<View>(R.id.store_detail_phone_container).texts().containsAll(listOf("Pharmacy", "(503) 555-0123")))
        assertEquals("Store, Pharmacy, Deli", view.requireViewById<TextView>(R.id.store_detail_departments_content).text.toString())
        fun summary(department: String) = view.findViewWithTag<View>(department)!!
            .requireViewById<TextView>(R.id.store_detail_hours_container_summary_text)
        assertEquals("Pharmacy open until 12AM", summary("Pharmacy").text.toString())
        assertEquals("Deli closed (today until 11PM)", summary("Deli").text.toString())
        assertEquals(activity.getColor(R.color.swiftly_storedirectory_store_open), summary("Pharmacy").currentTextColor)
        assertEquals(activity.getColor(R.color.swiftly_storedirectory_store_closed), summary("Deli").currentTextColor)
        // "See all pharmacy hours" shows the week's hours; the next click hides them.
        val pharmacy = view.findViewWithTag<View>("Pharmacy")!!
        val week = pharmacy.requireViewById<View>(R.id.store_detail_store_hours)
        val label = pharmacy.requireViewById<TextView>(R.id.store_detail_expand_hours_label)
        assertEquals("See all pharmacy hours", label.text.toString())
        pharmacy.requireViewById<View>(R.id.store_detail_expand_hours_toggle).performClick()
        assertTrue(idleUntil { week.visibility == View.VISIBLE && label.text.toString() == "Hide hours" })
        // The toggle takes no second tap within its debounce interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        pharmacy.requireViewById<View>(R.id.store_detail_expand_hours_toggle).performClick()
        assertTrue(idleUntil { week.visibility == View.GONE && label.text.toString() == "See all pharmacy hours" })
        // Its own map, with its pin, is a map fragment in the details.
        assertTrue(details.childFragmentManager.fragments.any { it is SupportMapFragment })
    }

    @Test
    fun aStoresDetailsFlyerButtonMakesItTheFlyerStoreAndOpensItsWeeklyAd() {
        StoreDirectoryStandIn.putStore("1", "s7", 7, "5 Oak Ave", "Portland", "OR", "97202", 45.48, -122.62)
        val (activity, search) = openStoreSearch()
        assertTrue(idleUntil(20_000) { listed().isNotEmpty() })
        search.vm.highlightMarker(listed().single())
        assertTrue(idleUntil { activity.shown() is TSMCStoreDetailsFragment })
        val details = activity.shown() as TSMCStoreDetailsFragment
        val button = { details.view?.findViewById<Button>(R.id.store_directory_secondary_button) }
        assertTrue(idleUntil { details.view?.findViewById<TextView>(R.id.store_detail_address)?.text?.startsWith("5 Oak Ave") == true })

        button()!!.performClick()

        // The store details' flyer presenter saves the store as the shopper's flyer store, then the weekly ad shows it.
        assertTrue(idleUntil { activity.shown() is TSMCObroTorFragment })
        val weeklyAd = activity.shown() as TSMCObroTorFragment
        assertTrue(idleUntil { weeklyAd.binding.storeAddressView.findViewById<TextView>(R.id.labelText)?.text?.toString() == "5 Oak Ave" })
    }

    @Test
    fun makeThisMyStoreMakesItTheShoppersStoreInTheToolbarAndTheRequestsHeader() {
        StoreDirectoryStandIn.putStore("1", "s42", 42, "1 Main St", "Portland", "OR", "97201", 45.52, -122.68)
        StoreDirectoryStandIn.putStore("1", "s7", 7, "5 Oak Ave", "Portland", "OR", "97202", 45.48, -122.62)
        val (activity, search) = openStoreSearch()
        assertTrue(idleUntil(20_000) { listed().size == 2 })
        search.vm.highlightMarker(listed().single { it.storeId == "s7" })
        assertTrue(idleUntil { activity.shown() is TSMCStoreDetailsFragment })
        val details = activity.shown() as TSMCStoreDetailsFragment
        val button = { details.view?.findViewById<Button>(R.id.store_directory_primary_button) }
        // Another store than the shopper's offers the switch.
        assertTrue(idleUntil { button()?.text?.toString() == "Switch to this store" })

        button()!!.performClick()

        assertTrue(idleUntil { button()?.text?.toString() == "This is your store" })
        assertEquals(false, button()!!.isEnabled)
        val storeButton = activity.binding.toolbarContent.tsmcToolbarStoreButton
        assertTrue(idleUntil { storeButton.requireViewById<TextView>(R.id.badgeLabel).text.toString() == "5 Oak Ave" })
        assertEquals("s7", GlobalContext.get().get<FavoriteStoreIdSource>().fetchFavoriteStore(userId).blockingGet().id)
        // The next request to the back end names the new store.
        GlobalContext.get().get<StoreRepository>().storeByNumber("1", 7).blockingGet()
        assertEquals(listOf("7"), StandInServer.lastRequestHeaders["x-swiftly-selected-store"])
    }
}
