package com.caltano.tsmc.flyers

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import app.model.StoreSummary
import calraria.CalraRia
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import context.binding.create
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.FlyerPublicationsStandIn
import stubs.server.ShoppingListStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** A flyer of the weekly ad opens its storefront from the started app: it shows its validity, its list-state icon adds it to the shopping list and takes it off again, and a long press shares it. The app's flyer item store keeps saved and hidden items. */
@RunWith(RobolectricTestRunner::class)
class FlyerStorefrontFromStartTest {
    private lateinit var userId: String

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /**
     * Builds one publication record with flyer_run_id set to ten times the id (102 gives 1020).
     * Its validity runs from a -05:00 start to a UTC end, which the validity test expects to read
     * "Mar 04 – Mar 10".
     */
    private fun publication(id: Long, name: String) = mapOf(
        "id" to id, "flyer_run_id" to id * 10, "name" to name, "external_display_name" to "",
        "first_page_thumbnail_url" to "http://localhost:8089/thumbs/$id.png", "sfml_url" to "http://localhost:8089/sfml/$id",
        "valid_from" to "2031-03-04T07:00:00-05:00", "valid_to" to "2031-03-10T12:00:00Z",
    )

    /**
     * Laying the list out at 1080 by 1920 makes the RecyclerView create and attach row views. Only
     * rows currently attached are returned.
     */
    private fun rows(fragment: flyers.landing.ObroTorFragment): List<View> {
        val list = fragment.binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The flyer ids on the list that the list service holds, which the app's WorkManager uploads once the list's delay has passed. */
    private fun server(): List<Any?> = ShoppingListStandIn.items(userId).map { ((it as Map<*, *>)["customAttributes"] as? Map<*, *>)?.get("flyerId") }

    /**
     * The drawable resource id the row's state icon was created from, or null when the row has no
     * icon view or drawable.
     */
    private fun View.icon() = findViewById<ImageView>(R.id.itemStateIcon)?.drawable?.let { shadowOf(it).createdFromResId }

    /** Signed in, with store 42 as the weekly ad's store: the weekly ad's second flyer opened on its storefront. */
    private fun openStorefront(): TSMCFenrolorStorefrontFlyerFragment {
        userId = signedIn()
        val activity = signedInMainActivity()
        FlyerPublicationsStandIn.reset()
        FlyerPublicationsStandIn.put(setOf("42"), publication(101, "Weekly Ad"))
        FlyerPublicationsStandIn.put(setOf("42"), publication(102, "Holiday Savings"))
        // The store's location code 42 matches both publications' store set, so the weekly ad
        // lists both flyers.
        GlobalContext.get().get<app.flyer2.FlyerStoreDataSource>().saveStore(userId, object : StoreSummary {
            override val id = "s42"
            override val streetAddress = "1 Main St"
            override val locationCode = "42"
            override val isUserStore = true
            override val latLong: Pair<Double, Double>? = null
        }).blockingAwait()
        activity.findNavController(R.id.mainNavHostFragment).navigate(R.id.action_homeFragment_to_tsmcObroTorFragment)
        // Waits until both flyers are rows. Row index 1 is "Holiday Savings", publication 102.
        assertTrue(idleUntil { (activity.shown() as? TSMCObroTorFragment)?.let { rows(it).size } == 2 })
        rows(activity.shown() as TSMCObroTorFragment)[1].performClick()
        assertTrue(idleUntil { activity.shown() is TSMCFenrolorStorefrontFlyerFragment })
        return activity.shown() as TSMCFenrolorStorefrontFlyerFragment
    }

    @Test
    fun aFlyerOpensItsStorefrontWhoseIconPutsItOnTheListAndTakesItOff() {
        // The storefront shows the chosen flyer alone, with its icon offering to add it to the list.
        val storefront = openStorefront()
        // Reads the single row again on each call, because the list may rebind its views after a
        // click.
        fun row() = rows(storefront).single()
        assertTrue(idleUntil { rows(storefront).size == 1 && row().icon() == R.drawable.tsmc_list_add })
        assertEquals("Holiday Savings", row().findViewById<TextView>(R.id.cardSubtitleText)!!.text.toString())

        val lists = GlobalContext.get().get<CalraRia>()
        // Asks CalraRia whether flyer "102" is on the list for the session's chain and user.
        fun onList() = runBlocking { lists.fetchSessionInfo().let { lists.validateFlyer(it.chainId, it.userId, "102") } }
        row().findViewById<ImageView>(R.id.itemStateIcon)!!.performClick()
        assertTrue(idleUntil { onList() && row().icon() == R.drawable.tsmc_flyer_list_added })
        // The list service holds it too.
        assertTrue(idleUntil { "102" in server() })
        row().findViewById<ImageView>(R.id.itemStateIcon)!!.performClick()
        assertTrue(idleUntil { !onList() && row().icon() == R.drawable.tsmc_list_add })
        assertTrue(idleUntil { "102" !in server() })
    }

    @Test
    fun aLongPressOnTheStorefrontsFlyerOpensTheShareSheetWithItsLink() {
        val storefront = openStorefront()
        assertTrue(idleUntil { rows(storefront).size == 1 })
        rows(storefront).single().performLongClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var chooser: Intent? = null
        // nextStartedActivity removes each intent as it is read, so non-chooser intents are
        // skipped. The first ACTION_CHOOSER intent found is kept across retries.
        assertTrue(idleUntil { chooser = chooser ?: app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; chooser != null })
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = shared.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is passed as the failure message, so a failed check shows what was
        // shared.
        assertTrue(text, text.contains("http://localhost:8089/thumbs/102.png") && text.contains("luckyrelationshop/flyer"))
    }

    @Test
    fun theStorefrontsFlyerShowsTheValidityThatItsZonedDatesGive() {
        val storefront = openStorefront()
        assertTrue(idleUntil { rows(storefront).size == 1 })
        assertEquals("Valid Mar 04 – Mar 10", rows(storefront).single().findViewById<TextView>(R.id.cardTitleText)!!.text.toString())
    }

    @Test
    fun theFlyerItemStoreKeepsSavedAndHiddenItemsApart() {
        // Built straight from the application rather than taken from Koin, so it runs without
        // signing in.
        val store = app.flyer2.FlyerItemStore.create(RuntimeEnvironment.getApplication())
        fun saved() = store.observeSavedItemIds().toList().blockingGet()
        fun hidden() = store.observeHiddenItemIds().toList().blockingGet()
        // Item 7 is saved and item 8 hidden; each must appear only in its own list.
        store.saveItem(7).andThen(store.hideItem(8)).blockingAwait()
        assertEquals(listOf(7L) to listOf(8L), saved() to hidden())
        store.deleteItem(7).andThen(store.unhideItem(8)).blockingAwait()
        assertEquals(emptyList<Long>() to emptyList<Long>(), saved() to hidden())
    }
}
