package app.imageloader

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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageLoaderTest {
    private val png = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    @Test
    fun imageUrlLoadsIntoTheViewThroughTheDiskCache() {
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/a.png") { exchange ->
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.responseHeaders.add("Cache-Control", "max-age=3600")
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            val view = ImageView(context)
            var failure: Throwable? = null
            with(ImageLoader) {
                view.loadImage("http://localhost:${server.address.port}/a.png") {
                    it.size(4).listener(onError = { _, result -> failure = result.throwable })
                }
            }

            val deadline = System.currentTimeMillis() + 15_000
            while (view.drawable == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertNotNull("load failed: $failure", view.drawable)
            val cached = context.cacheDir.resolve("image_cache").walk().filter { it.isFile && it.name != "journal" }
            assertTrue(cached.any())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun malformedUrlIsReported() {
        val events = mutableListOf<Pair<String, Map<String, String>>>()
        val recorder = object : DevMetricsLogger {
            override fun name() = "recording"
            override fun sendDevEvent(msg: String, attrs: Map<String, String>) { events += msg to attrs }
            override fun recordTiming(operationName: String, durationMs: Long) {}
            override fun sendEvent(msg: String, attrs: Map<String, String>) {}
        }
        Logger.addLogger(recorder)
        try {
            with(ImageLoader) { ImageView(RuntimeEnvironment.getApplication()).loadImage("not a url") {} }
        } finally {
            Logger.removeLogger(recorder)
        }
        assertEquals(listOf("malformed_image_url" to mapOf("url" to "not a url")), events)
    }
}
