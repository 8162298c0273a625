/*
 * Shares an item through the started app's ShareSheetDataSource and checks that a chooser Intent
 * reaches the platform. The policy is reset and the main looper drained before sharing. The test
 * then polls the application shadow for the next started activity, because the share gets there
 * asynchronously.
 */
package app.data

import android.content.Intent
import android.os.Looper
import app.uri.UriReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The started app's share sheet: what a screen shares goes through the one store to the platform policy's chooser. */
@RunWith(RobolectricTestRunner::class)
class StartedAppShareSheetTest {
    @After
    fun tearDown() { stopKoin() }

    /**
     * Only the title is checked below; the other values just fill in the interface.
     */
    private val item = object : ShareableItem {
        override val id = "Look at this deal"
        override val title = "Bananas"
        override val host = "/shop.example"
        override val path = "product/detail/42"
        override val contentType = UriReference.parse("content://images/42")
    }

    @Test
    fun sharedItemReachesThePlatformPolicyAndOpensTheChooser() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val container = GlobalContext.get()
        // Resetting the policy and draining the looper clears any earlier share state before this
        // item is shared.
        container.get<app.rx.ShareSheetPlatformPolicy>().reset()
        shadowOf(Looper.getMainLooper()).idle()

        container.get<app.rx.ShareSheetDataSource>().shareItem(item)
        var chooser: Intent? = null
        // Polls up to 100 times, about 20 ms apart, idling the main looper before each check for a
        // started activity.
        repeat(100) {
            if (chooser == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); chooser = app.nextStartedActivity }
        }

        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the share Intent in EXTRA_INTENT, and that inner Intent's title is the
        // item's title.
        assertEquals("Bananas", chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TITLE))
    }
}
