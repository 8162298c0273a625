import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.caltano.tsmc.idleUntil
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.shown
import com.caltano.tsmc.signedIn
import com.caltano.tsmc.signedInMainActivity
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import store.repository.FavoriteStoreIdSource
import app.store2.LatLng2
import app.store2.StoreSummary
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.AdsStandIn
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R
import java.io.File
import java.time.Duration

/**
 * Starts the stand-in server, the App and then MainActivity under Robolectric, prints the texts that the screen shows
 * (its view tree and its compose tree) and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowMainScreen {

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        StandInServer.data.remove("singleAd")
    }

    @Test
    fun show() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The session is looked up off the main thread: the main looper runs until the screen has
        // moved from its splash to the signed-in or signed-out content (or 10 s have passed).
        val motion = activity.binding.root
        val deadline = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (motion.currentState !in setOf(R.id.mainLoggedInState, R.id.mainLoggedOutState) &&
            System.currentTimeMillis() < deadline)
        // Robolectric's clock does not always drive MotionLayout's animation, so the transition is
        // taken to its end, as the activity itself does when it is recreated in a known state.
        motion.progress = 1f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val root = activity.window.decorView
        val state = motion.currentState
        println("== main screen state: ${if (state > 0) activity.resources.getResourceEntryName(state) else "in transition"}")

        println("== view tree texts")
        viewTexts(root).forEach { println("  $it") }
        println("== compose tree texts")
        composeTexts(root).forEach { println("  $it") }

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath} (${root.width}x${root.height})")
    }

    /** Signs a shopper in (the stand-ins' sign-in), then opens each tab of the main screen's bottom navigation and prints the screen it shows. */
    @Test
    fun showEachTabSignedIn() {
        signedIn()
        val activity = signedInMainActivity()
        val tabs = activity.binding.bottomNavigation
        for (index in 0 until tabs.menu.size()) {
            val item = tabs.menu.getItem(index)
            tabs.selectedItemId = item.itemId
            assertTrue(idleUntil { activity.shown()?.let { it.isResumed && it.view != null } == true &&
                activity.findNavControllerDestination() == item.itemId })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("== tab '${item.title}': ${activity.shown()!!.javaClass.simpleName}")
            val root = activity.window.decorView
            (viewTexts(root) + composeTexts(root)).distinct().forEach { println("  $it") }
        }
    }

    /** Signs a shopper in, then opens each entry of the main screen's toolbar from home and prints the screen it shows. */
    @Test
    fun showEachToolbarEntrySignedIn() {
        val userId = signedIn()
        // The shopper's store, which the toolbar's store button shows and opens the store search from.
        GlobalContext.get().get<FavoriteStoreIdSource>()
            .saveFavoriteStore(userId, "1", StoreSummary("1 Main St", "97201", 42, "s42", LatLng2(45.52, -122.68))).blockingAwait()
        // The inbox's hero ad. A shopper who leaves the inbox before it shows, while its request runs, ends a thread: the first
        // commit's MessageCenterPresenter.clear disposes the request, and AuthorizedRequester wraps the cancellation.
        AdsStandIn.hold(listOf(AdsStandIn.imageAd("ad-messages", "HeroBottom", "Messages", "http://localhost:8089/ad-messages.png")))
        val activity = signedInMainActivity()
        val toolbar = activity.binding.toolbarContent
        val home = activity.shown()!!.javaClass
        assertTrue(idleUntil { toolbar.tsmcToolbarStoreButton.requireViewById<TextView>(R.id.badgeLabel).text.toString() == "1 Main St" })
        val entries = listOf("search" to toolbar.tsmcToolbarSearchIcon, "scan" to toolbar.toolbarContentScanButton,
            "inbox" to toolbar.tsmcToolbarNotificationIcon, "store" to toolbar.tsmcToolbarStoreButton.getChildAt(0))
        for ((name, entry) in entries) {
            entry.performClick()
            assertTrue(idleUntil { activity.shown()?.let { it.javaClass != home && it.isResumed && it.view != null } == true })
            if (name == "inbox") assertTrue(idleUntil { activity.shown()!!.requireView().findViewById<ViewGroup>(R.id.heroAdBottom)!!.childCount == 1 })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            println("== toolbar '$name': ${activity.shown()!!.javaClass.simpleName}")
            val root = activity.window.decorView
            (viewTexts(root) + composeTexts(root)).distinct().forEach { println("  $it") }
            androidx.navigation.Navigation.findNavController(activity, R.id.mainNavHostFragment).popBackStack()
            assertTrue(idleUntil { activity.shown()?.javaClass == home })
        }
    }

    private fun MainActivity.findNavControllerDestination() =
        androidx.navigation.Navigation.findNavController(this, R.id.mainNavHostFragment).currentDestination?.id

    private fun View.isShown(): Boolean = isShown && width > 0 && height > 0

    private fun viewTexts(view: View): List<String> = when {
        !view.isShown() -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun composeTexts(view: View): List<String> = when {
        !view.isShown() -> emptyList()
        view is RootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { semanticsTexts(it) }
}
