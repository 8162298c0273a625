/*
 * Round-trips a promotion that is not one of the app's serializable classes.
 * SessionSerializerFactory2 writes it and StringKeyedSerializerFactory4 reads it back as a
 * SinglePromotion. The Json registers PriceModelProperties as the polymorphic subclass of
 * OfferBase so that both base offers can be written and read. The assertions check the wire names
 * and that the typed enum properties, derived from the strings read back, match the originals.
 */
package app.serializers

import app.di5.JsonConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.catalog.Labeled
import promo.catalog.OfferAdvanced
import promo.catalog.OfferBase
import promo.catalog.OfferPriced
import promo.catalog.PriceSource
import promo.catalog.PricingMode
import promo.catalog.PromotionKind
import promo.catalog.UnitOfMeasure

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromotionSerializersTest {
    // The app's GraphQL Json (its class discriminator keeps the price models' own "type" field free), with the price models' base
    private val json = Json(Json(builderAction = JsonConfig)) {
        // Using += keeps the modules that JsonConfig installed and adds this registration, whereas
        // plain assignment would drop them.
        serializersModule += SerializersModule {
            polymorphic(OfferBase::class) { subclass(PriceModelProperties::class, PriceModelProperties.serializer()) }
        }
    }

    @Test
    fun aPromotionFromAnotherSourceIsWrittenUnderItsWireNamesAndReadBackAsASinglePromotion() {
        // The two models differ in quantities, model names and types, so swapping base and
        // secondaryBase would break the equality check below.
        val regular = PriceModelProperties(maxQuantity = 1, _model = "FixedPrice", _type = "Regular")
        val offer = PriceModelProperties(maxQuantity = 2, minQuantity = 1, _model = "BuyGetFixedPrice", label = "2 for 1", _type = "Promotion")
        val foreign = object : OfferAdvanced {
            override val offerPart: OfferPriced? = null
            override val priceRule: PriceSource? = null
            override val base: OfferBase = regular
            override val secondaryBase: OfferBase = offer
            override val description: String? = "mm-7"
            override val labels: List<Labeled> = emptyList()
            override val promotionKind = PromotionKind.MixAndMatch
            override val unit = UnitOfMeasure.Pounds
            override val pricingMode = PricingMode.ByWeight
        }

        val written = json.encodeToString(SessionSerializerFactory2(foreign), foreign)
        // description is written as mixAndMatchId, promotionKind as scenario and pricingMode as
        // soldBy, while unit keeps its own name.
        assertTrue(written, written.contains("\"mixAndMatchId\":\"mm-7\"") && written.contains("\"scenario\":\"MixAndMatch\"") &&
            written.contains("\"soldBy\":\"ByWeight\"") && written.contains("\"unit\":\"Pounds\""))
        // The cast throws ClassCastException if the reader picks any class other than
        // SinglePromotion.
        val read = json.decodeFromString(StringKeyedSerializerFactory4("any"), written) as SinglePromotion
        // SinglePromotion holds the kinds as strings, and the next assertion checks that its typed
        // properties parse them back.
        assertEquals(SinglePromotion(emptyList(), "mm-7", "MixAndMatch", "ByWeight", "Pounds", regular, null, offer, null), read)
        assertEquals(listOf(PromotionKind.MixAndMatch, UnitOfMeasure.Pounds, PricingMode.ByWeight), listOf(read.promotionKind, read.unit, read.pricingMode))
    }
}
