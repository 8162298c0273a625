/*
 * Round-trips a product detail through the ProtoBuf format of the product cache and reads it back
 * through the model2 views. It then checks how withUpdatedDorlaVelScenario rebuilds the product's
 * deal. Both tests share fixtures that are built once.
 */
package kxs

import kotlinx.serialization.modules.plus
import kotlinx.serialization.protobuf.ProtoBuf
import model2.ExtendedSummary
import model2.PriceItem
import model2.Product
import model2.withUpdatedDorlaVelScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductCacheDecodingTest {
    // The cache's format, as kxs.SerialModules configures it.
    private val protoBuf = ProtoBuf { encodeDefaults = false; serializersModule += KxsSerializersModule.module }

    private fun money(value: String) = KxsPriceModelMoney("USD", "1", value)
    /**
     * The deal carries the mix-and-match id "mm-1", which the update test replaces.
     */
    private val deal = KxsPriceDetail(1, null, "2026-12-01", "2026-12-31", 1, 2, "3.49", null, "2.49", "mm-1",
        emptyList(), 4, null, null, "One per visit", null, null, null)
    private val promotion = KxsPromotionPrice(listOf(KxsPriceInfo("Style/Sale", "pi-1", "Style", null)), "Promotion", "Each",
        KxsFixedPricePriceModelProperties("FixedPrice", money("2.49"), price = null), money("1.00"), "28", "mm-1",
        KxsDateTimeInfo("2026-12-01", null), null, KxsFixedPricePriceModelProperties("FixedPrice", money("3.49"), price = null),
        money("2.49"), "1", "0", "ea")
    private val product = ProductDetail("Acme", listOf("dairy"), "Whole milk", "p-1", emptyList(), emptyList(), "Milk",
        emptyList(), KxsPrice(deal, "sc-1", emptyList(), 2), promotion, "Milk 1 gal", "Milk", 1, "1 gal", emptyList(), 3, emptyList())

    @Test
    fun productWithItsPromotionPriceModelComesBackFromTheCacheBytes() {
        // With encodeDefaults off, fields at their default values are left out of the bytes and
        // refilled from the defaults on decoding, so the equality below also checks that this
        // refill matches the fixture.
        val back: Product = protoBuf.decodeFromByteArray(ProductDetail.serializer(),
            protoBuf.encodeToByteArray(ProductDetail.serializer(), product))

        assertEquals(product, back)
        // The model view reads the brand as sku and the product id as id.
        assertEquals("Acme" to "p-1", back.sku to back.id)
        val price = back.details as ExtendedSummary
        // The promotion info and base info read the sale and regular prices from the fixtures,
        // 2.49 and 3.49.
        assertEquals("2.49", (price.promotionInfo as PriceItem).priceRange.value)
        assertEquals("3.49", (price.baseInfo as PriceItem).priceRange.value)
    }

    @Test
    fun updatedMixAndMatchReplacesOnlyTheDealsProductsAndId() {
        val updated = product.withUpdatedDorlaVelScenario("mm-2", listOf(product))

        assertEquals("mm-2", updated.scenario!!.detail.mixAndMatchId)
        assertEquals(listOf("p-1"), updated.scenario!!.detail.products.map { it.id })
        // Every other field is kept: brand, id, short name, unit size, soldById 1, inventory 3 and
        // the same promotion object.
        assertEquals(listOf("Acme", "p-1", "Milk", "1 gal", 1.toByte(), 3, promotion),
            with(updated) { listOf(brand, id, shortName, unitSize, soldById, inventoryQuantity, productDetails) })
        // Without a price there is no deal to update, so the scenario is null.
        assertNull(product.copy(price = null).withUpdatedDorlaVelScenario("mm-2", emptyList()).scenario)
    }
}
