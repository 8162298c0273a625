/*
 * Decodes one product GraphQL answer with the Moshi instance that the started app registers in
 * Koin, so the adapters configured there choose the polymorphic price models. The test checks that
 * models are picked by __typename, that an unknown model falls back to a default, and how the
 * price tag's final and regular prices map onto the deal fields.
 */
package com.caltano.feature.products.data.graphql.moshi

import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A product answer read through the started app's Moshi (MoshiBuilderProvider with configure()). */
@RunWith(RobolectricTestRunner::class)
class ProductPriceDecodingTest {
    /**
     * Stops the Koin context the app started, so the next test can start its own.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * base carries an unknown __typename and model, while promotion is a PercentDiscount.
     * fdPriceTag gives a regular price and a final price with a buy quantity of 2.
     */
    private val answer = """{"data":{"product":{"__typename":"Product","brand":"Acme","categories":[],"description":"d",
        "eligibilities":[{"eligibilityId":"EBT"}],"shortDescription":"s","shortName":"n","soldBy":"ByWeight","unitSize":"1 lb",
        "inventoryQuantity":null,"notices":[],"images":[],"id":"p1","name":"Apples","tags":[],
        "fdPriceTag":{"discountType":"PercentDiscount","scenario":"Promotion","regularPrice":{"model":"FixedPrice","displayPrice":"2.00"},
          "finalPrice":{"model":"PercentDiscount","displayPrice":"1.50","buyQuantity":2}},
        "price":{"success":{"__typename":"Price","soldBy":"ByWeight","unit":"Pound","scenario":"Promotion","info":[],
          "base":{"__typename":"SomeNewModel","model":"New","type":"Base"},
          "promotion":{"__typename":"PercentDiscount","model":"PercentDiscount","type":"Promotion","percentOff":"25",
            "activeThrough":{"start":{"date":"2026-12-01"},"end":{"date":"2026-12-31","time":"23:59"}}}}}}}}"""

    @Test
    fun priceModelsArePickedByTypeNameAndThePriceTagFallsBackToTheRegularPrice() {
        val moshi: Moshi = GlobalContext.get().get()

        val product = moshi.adapter(GraphqlProductQueryResponse::class.java).fromJson(answer)!!.data!!.product
        val price = product.productDetails as GraphqlPriceProperties
        val promotion = price.promotion as GraphqlPercentDiscount

        assertEquals("2026-12-31", promotion.activeThrough!!.end.date)
        // An unknown price model reads as the shared default instead of failing.
        assertEquals("UNKNOWN", price.baseInfo.promotionModel)
        // soldBy ByWeight must map to id 0.
        assertEquals(0.toByte(), product.soldById)

        val deal = product.price!!.detail
        assertEquals("1.50", deal.specialPriceStr)
        assertEquals("2.00", deal.originalPriceStr)
        assertEquals(2, deal.buyQuantity)
        // The tag gives no get quantity or limit, and the test expects 1 and Int.MAX_VALUE for
        // them.
        assertEquals(1, deal.getQuantity)
        assertTrue(deal.quantityLimit == Int.MAX_VALUE)
    }
}
