/*
 * Checks that RoundedImageView, given the same image URL twice with one callback, shows the PNG
 * that StandInServer serves and reports the URL to the callback exactly once. The test encodes a
 * small PNG in memory, registers it on the server under images/ad.png, and hosts the view in a
 * Robolectric activity. It then runs the paused main looper until the callback has fired or 15 s
 * have passed, and checks the inner ImageView's drawable.
 */
package com.caltano.framework.ads.ui.android

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

// No screen that the start reaches hosts the ad views yet (HomeFragment and AdsRecyclerView are left out):
// the ad image card's rule, against an image the stand-in server holds.
@RunWith(RobolectricTestRunner::class)
class RoundedImageViewTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun adImageFromTheStandInShowsAndCallsBackOnce() {
        val png = ByteArrayOutputStream().also {
            // ImageIO encodes a blank 4×4 RGB image as PNG into the stream, and those bytes are
            // what the server returns for the path.
            ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        StandInServer.start().putFile("images/ad.png", "image/png", png)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RoundedImageView(activity)
        activity.setContentView(view)
        val loaded = mutableListOf<String>()
        val callback = object : RoundedImageView.UrlLoadCallback {
            override fun onUrlLoaded(url: String) { loaded += url }
        }
        val url = "${StandInServer.baseUrl}images/ad.png"
        view.setImageUrl(url, callback)
        // The repeated call with the same URL and the same callback is what the single-entry
        // assertion below tests: two requests must give one callback.
        view.setImageUrl(url, callback)

        val imageView = view.findViewById<ImageView>(R.id.imageView)!!
        val deadline = System.currentTimeMillis() + 15_000
        // Posts to the main thread run only when the paused main looper is idled, and the sleep
        // gives background loading time between idles, so the loop ends when the URL arrives or
        // when the deadline passes.
        while (loaded.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A final idle runs whatever was still posted after the loop stopped, so a late second
        // callback would also show up in the list.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(url), loaded)
        assertNotNull(imageView.drawable)
    }
}
