package app.imageloader

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import app.imageloader.ImageLoader.loadImage
import com.newrelic.agent.android.NewRelic
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    /**
     * A 4×4 RGB image encoded by ImageIO gives valid PNG bytes with no fixture file.
     */
    private val png = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    /**
     * Stops the global Koin context so that the next test's application start can start it again.
     */
    @After
    fun tearDown() = stopKoin()

    // One test: the loader is built once per process, in the cache folder of the first context.
    @Test
    fun imageUrlLoadsThroughTheDiskCacheAndMalformedUrlsReachTheLoggers() {
        StandInServer.start().putFile("images/a.png", "image/png", png)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)
        activity.setContentView(view)
        // Set by the onError listener, so the polling loop can stop early and the assertion
        // message can show the cause.
        var failure: Throwable? = null
        view.loadImage("${StandInServer.baseUrl}images/a.png") {
            it.size(4).listener(onError = { _, result -> failure = result.throwable })
        }

        // Each round runs what is queued on the main looper, then sleeps 20 ms so that background
        // work can finish. The loop ends on a drawable, a failure or the 15 s deadline.
        val deadline = System.currentTimeMillis() + 15_000
        while (view.drawable == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull("load failed: $failure", view.drawable)
        // Walks the cache folder and leaves out the file named journal, so only cached entries
        // count.
        val cached = activity.cacheDir.resolve("image_cache").walk().filter { it.isFile && it.name != "journal" }
        assertTrue(cached.any())

        // The URL "not a url" is rejected, and the last custom event must then carry the URL and
        // the msg "malformed_image_url". The list is read while holding its own lock.
        ImageView(activity).loadImage("not a url") {}
        assertEquals(mapOf("url" to "not a url", "msg" to "malformed_image_url"),
            synchronized(NewRelic.customEvents) { NewRelic.customEvents.last().second })
    }
}
