/*
 * Checks that toSerializablePrice turns an arbitrary RangedPriceOffer into the serializable price
 * model by copying each property. The same PriceValue instances are handed over rather than
 * copies. When the receiver already is the model, it is returned unchanged.
 */
package app.serializers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.catalog.ConditionPair
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceValue
import promo.catalog.RangedPriceOffer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModelMappersTest {
    /**
     * Two distinct money values, so that swapping price and savingsPrice would fail the assertSame
     * checks.
     */
    private val two = ProductMoney("Dollar", "Dollar", "2")
    private val nine = ProductMoney("Dollar", "Dollar", "9")

    @Test
    fun offerFromAnotherSourceKeepsEachValueInItsSerializableField() {
        // An anonymous implementation, so the mapper cannot return it as it is and has to build
        // the model field by field. Min and max differ (1 and 3) so that a swap between them would
        // be caught.
        val offer = object : RangedPriceOffer {
            override val minQuantity = 1
            override val maxQuantity = 3
            override val price: PriceValue = two
            override val label = "33"
            override val savingsPrice: PriceValue = nine
            override val discountKind = DiscountKind.BuyGetFixedDiscount
            override val ruleSet: ConditionPair? = null
            override val type = OfferMode.Promotion
        }

        val model = offer.toSerializablePrice()

        assertEquals(3, model.maxQuantity)
        assertEquals(1, model.minQuantity)
        assertSame(two, model.price)
        assertSame(nine, model.savingsPrice)
        assertEquals("33", model.label)
        assertEquals(DiscountKind.BuyGetFixedDiscount, model.discountKind)
        assertEquals(OfferMode.Promotion, model.type)
        // A value that already is the serializable model is handed back as it is.
        assertSame(model, model.toSerializablePrice())
    }
}
