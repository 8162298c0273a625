package com.caltano.feature.products.ui.android

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import com.caltano.tsmc.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProductCompactViewTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aLoadedImageIsReportedToTheRegisteredListener() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val file = File(activity.cacheDir, "product.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = Uri.fromFile(file).toString()
        val view = ProductCompactView(activity, null)
        activity.setContentView(view)
        val loaded = mutableListOf<String?>()
        view.onImageLoadListener = ProductCompactView.OnImageLoadListener { loaded += it }

        view.setImage(listOf(ImageElement.Data(altText = "", metadata = listOf(ImageVariant.Data("TwoX", "Phone", url)),
            type = ImageType.Data("", 4, "Detail", 4))))

        assertTrue(idleUntil(15_000) { loaded.isNotEmpty() })
        assertEquals(listOf(url), loaded)
    }
}
