/*
 * Pins how the price serializers read JSON. Required fields must be present even when their value
 * is null. Unknown enum texts decode to UNKNOWN or Unknown instead of failing. Wire names map onto
 * differently named properties. A deal's original price text parses only when it is a plain
 * decimal number.
 */
package app.serializers

import java.math.BigDecimal
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kxs.KxsPriceInfo
import kxs.KxsPriceModelMoney
import model2.PromotionDeal
import model2.originalPrice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo.catalog.CurrencyUnit
import promo.catalog.DiscountKind
import promo.catalog.OfferMode
import promo.catalog.PriceUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PriceModelDecodingTest {
    /**
     * With ignoreUnknownKeys off, any key the serializers do not declare is an error, so each
     * input here lists only declared keys. isLenient relaxes the quoting rules.
     */
    private val json = Json { ignoreUnknownKeys = false; isLenient = true }

    @Test
    fun moneyDecodesItsThreeFieldsAndNamesAMissingOne() {
        val money = json.decodeFromString(KxsPriceModelMoney.serializer(), """{"currency":"USD","denomination":"Cent","value":"199"}""")
        assertEquals(KxsPriceModelMoney("USD", "Cent", "199"), money)

        // kotlinx reports every absent required field in missingFields; only denomination is left
        // out here, so the list holds just that field.
        val missing = assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(KxsPriceModelMoney.serializer(), """{"currency":"USD","value":"199"}""")
        }
        assertEquals(listOf("denomination"), missing.missingFields)
    }

    @Test
    fun unknownDenominationOrCurrencyDecodesAsUnknown() {
        val known = json.decodeFromString(ProductMoney.serializer(), """{"currency":"Dollar","denomination":"Cent","value":"150"}""")
        assertEquals(PriceUnit.Cent, known.unit)
        assertEquals(CurrencyUnit.Dollar, known.currency)

        // Neither Euro nor Mill is a known unit, so both fall back to UNKNOWN instead of throwing.
        val odd = json.decodeFromString(ProductMoney.serializer(), """{"currency":"Euro","denomination":"Mill","value":"150"}""")
        assertEquals(PriceUnit.UNKNOWN, odd.unit)
        assertEquals(CurrencyUnit.UNKNOWN, odd.currency)
    }

    @Test
    fun priceModelReadsTheWireNamesAndMapsUnknownKinds() {
        // model maps to discountKind, percentOff to label and getQuantity to minQuantity.
        // Clearance is not a known OfferMode, so type becomes Unknown, and because there is no
        // price key, price stays null.
        val model = json.decodeFromString(
            PercentDiscountProperties.serializer(),
            """{"model":"PercentDiscount","percentOff":"20","type":"Clearance","getQuantity":2}""",
        )
        assertEquals(DiscountKind.PercentDiscount, model.discountKind)
        assertEquals("20", model.label)
        assertEquals(2, model.minQuantity)
        assertEquals(OfferMode.Unknown, model.type)
        assertNull(model.price)
    }

    @Test
    fun priceInfoNeedsItsValueKeyEvenWhenNull() {
        // The value key has no default, so it must appear even though an explicit null is
        // accepted.
        val info = json.decodeFromString(KxsPriceInfo.serializer(), """{"code":"Style/Sale","id":"7","type":"Style","value":null}""")
        assertEquals("Style/Sale", info.code)

        assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(KxsPriceInfo.serializer(), """{"code":"Style/Sale","id":"7","type":"Style"}""")
        }
    }

    @Test
    fun dealPriceTextParsesOnlyAsAPlainNumber() {
        // Builds a FixedPrice deal in which only originalPriceStr varies; the other arguments just
        // fill the constructor.
        fun deal(price: String?) = PromotionDeal.PromotionDealData(
            buyQuantity = 1, discountPercentStr = null, effectiveDateStr = null, expirationDateStr = null,
            getQuantity = 1, modelId = PromotionDeal.modelMapper.toTypeCode("FixedPrice"), originalPriceStr = price,
            products = emptyList(), quantityLimit = 5, splitPriceSinglesPriceStr = null,
            splitPriceSinglesPriceOverbuyQuantityStr = null, mixAndMatchId = null, discountAmountStr = null,
            specialPriceStr = null, termsAndConditions = "", discountType = null, savingsQuantity = null, mustBuyAtLeast = null,
        )
        // BigDecimal equality also compares scale, so the parsed text must keep its two decimals
        // to equal BigDecimal("1.99").
        assertEquals(BigDecimal("1.99"), deal("1.99").originalPrice)
        // A leading currency sign makes the text unparseable, and the result is null rather than
        // an exception.
        assertNull(deal("$1.99").originalPrice)
        assertNull(deal(null).originalPrice)
    }
}
