/*
 * Calls the share handler built by ShareSheetPlatformPolicy with one item, then inspects the
 * activity start that Robolectric recorded. That start is a chooser wrapping an ACTION_SEND
 * intent. The intent's text is the item's id and its link, and its title is the item's title.
 */
package app.session4

import android.content.Intent
import app.data.ShareSheetPlatformPolicy
import app.data.ShareableItem
import app.uri.UriReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareActionFactoryTest {

    /**
     * id holds the message that the test expects at the start of the shared text.
     */
    private val item = object : ShareableItem {
        override val id = "Look at this deal"
        override val title = "Bananas"
        // Worked example: the text is expected as the id, a space, the host without its leading
        // slash, a slash, then the path.
        override val host = "/shop.example"
        override val path = "product/detail/42"
        override val contentType = UriReference.parse("content://images/42")
    }

    @Test
    fun sharingOpensAChooserWithTheMessageAndTheItemLink() {
        val app = RuntimeEnvironment.getApplication()
        ShareSheetPlatformPolicy.createShareHandler(app)(item)

        // nextStartedActivity takes the recorded start off Robolectric's queue, so it returns each
        // start only once.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Look at this deal shop.example/product/detail/42", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Bananas", share.getStringExtra(Intent.EXTRA_TITLE))
    }
}
