/*
 * Exercises ProductCompactView in a ComponentActivity: a loaded image reported to its listener,
 * the bound product, and tap reporting after a rebind with null. prices supplies a
 * PriceViewFactory that returns no product price view and a blank View for other prices. product()
 * builds a minimal PreviewProduct with only an id, a sku and a name set.
 */
package com.caltano.feature.products.ui.android

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import app.pricing.PriceViewFactory
import com.caltano.tsmc.idleUntil
import model2.DisplayTextSource
import model2.Eligibility
import model2.PreviewProduct
import model2.ProductDetails
import model2.ProductTag
import model2.ScenarioEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProductCompactViewTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aLoadedImageIsReportedToTheRegisteredListener() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val file = File(activity.cacheDir, "product.png")
        // Writes a real 4 by 4 PNG to the cache directory, so the image loader gets a decodable
        // local file through a file URI.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = Uri.fromFile(file).toString()
        val view = ProductCompactView(activity, null)
        activity.setContentView(view)
        val loaded = mutableListOf<String?>()
        view.onImageLoadListener = ProductCompactView.OnImageLoadListener { loaded += it }

        // One image with one variant pointing at that file. The listener must receive exactly that
        // URL once the load completes.
        view.setImage(listOf(ImageElement.Data(altText = "", metadata = listOf(ImageVariant.Data("TwoX", "Phone", url)),
            type = ImageType.Data("", 4, "Detail", 4))))

        // Loading is asynchronous, so the test polls the looper for up to 15 seconds until the
        // listener fires.
        assertTrue(idleUntil(15_000) { loaded.isNotEmpty() })
        assertEquals(listOf(url), loaded)
    }

    @Test
    fun theBoundProductIsTheViewsProduct() {
        val view = ProductCompactView(Robolectric.buildActivity(ComponentActivity::class.java).setup().get(), null)
        val carrots = product("p-1")

        // The click callback does nothing here, because only the stored product is checked.
        view.bindProduct(carrots, prices, true, null) { _, _ -> }

        assertEquals(carrots, view.getProduct())
    }

    @Test
    fun aTapAfterANullBindReportsNoEarlierProduct() {
        val view = ProductCompactView(Robolectric.buildActivity(ComponentActivity::class.java).setup().get(), null)
        val tapped = mutableListOf<String>()
        view.bindProduct(product("p-1"), prices, true, null) { id, _ -> tapped += id }
        // Idling after each bind lets it take effect before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()

        // After a null bind, a click must report nothing, so the list keeps only the first tap's
        // id.
        view.bindProduct(null, prices, true, null) { id, _ -> tapped += id }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()

        assertEquals(listOf("p-1"), tapped)
    }

    /**
     * createProductPriceView returns null, so no product price view is made. createPriceView
     * returns a new View on the application context.
     */
    private val prices = object : PriceViewFactory {
        override fun createProductPriceView(productSummary: PreviewProduct, isStoreSelected: Boolean): View? = null
        override fun createPriceView(content: DisplayTextSource?, scenarioId: String, tags: List<ProductTag>, isStore: Boolean) =
            View(RuntimeEnvironment.getApplication())
    }

    /**
     * sku and id share the given value, every list is empty and the optional parts are null.
     */
    private fun product(id: String) = object : PreviewProduct {
        override val sku = id
        override val images = emptyList<ImageElement>()
        override val scenario: ScenarioEntry? = null
        override val tags = emptyList<ProductTag>()
        override val name = "Baby Carrots"
        override val details: ProductDetails? = null
        override val id = id
        override val eligibilities = emptyList<Eligibility>()
    }
}
