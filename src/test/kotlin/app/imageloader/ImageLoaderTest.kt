package app.imageloader

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import app.imageloader.ImageLoader.loadImage
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import logging.DevMetricsLogger
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageLoaderTest {
    private val png = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    private val events = mutableListOf<Pair<String, Map<String, String>>>()
    private val recorder = object : DevMetricsLogger {
        override fun name() = "recording"
        override fun sendDevEvent(msg: String, attrs: Map<String, String>) { events += msg to attrs }
        override fun recordTiming(operationName: String, durationMs: Long) {}
        override fun sendEvent(msg: String, attrs: Map<String, String>) {}
    }

    // One test: the loader is built once per process, in the cache folder of the first context.
    @Test
    fun imageUrlLoadsThroughTheDiskCacheAndMalformedUrlsAreReported() {
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/a.png") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.responseHeaders.add("Cache-Control", "max-age=3600")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        Logger.addLogger(recorder)
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val view = ImageView(activity)
            activity.setContentView(view)
            var failure: Throwable? = null
            with(ImageLoader) {
                view.loadImage("http://localhost:${server.address.port}/a.png") {
                    it.size(4).listener(onError = { _, result -> failure = result.throwable })
                }
            }

            val deadline = System.currentTimeMillis() + 15_000
            while (view.drawable == null && failure == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertNotNull("load failed: $failure", view.drawable)
            val cached = activity.cacheDir.resolve("image_cache").walk().filter { it.isFile && it.name != "journal" }
            assertTrue(cached.any())

            with(ImageLoader) { ImageView(activity).loadImage("not a url") {} }
            assertEquals(listOf("malformed_image_url" to mapOf("url" to "not a url")), events)
        } finally {
            Logger.removeLogger(recorder)
            server.stop(0)
        }
    }
}
