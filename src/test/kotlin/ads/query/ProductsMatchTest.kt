package ads.query

import app.ads.request.buildSearchAdsQuery
import app.graphql.model.OperationDocument
import model2.AdSlot
import model2.CountedItem
import model2.RuleSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductsMatchTest {
    @After
    fun dropProducts() {
        StandInServer.data.remove("products")
    }

    private fun slot(values: List<String>) = object : AdSlot {
        override val fieldName = "Brands"
        override val facets = values.map { value ->
            object : CountedItem {
                override val fieldName = value
                override val count = 1
            }
        }
        override val fieldType: Byte = 4
    }

    @Test
    fun aRuleSetReachesTheServerAsTheSearchMatchWithEmptySectionsLeftOut() {
        var match: Any? = null
        StandInServer.data["products"] = StandInServer.Resolver { arguments ->
            match = arguments["match"]
            mapOf("count" to 1, "products" to listOf(mapOf("id" to "p1", "title" to "Milk")))
        }
        val document = OperationDocument.buildSearchAdsQuery(
            includeAds = false,
            adsNetworkId = "network",
            adsSiteId = "site",
            adsScreenName = "search",
            imageDensity = "HIGH",
            match = RuleSet.buildProductsFilter(
                keyword = "2\" pipe",
                mixAndMatchId = "m7",
                taxonomyNodeIds = listOf("dairy"),
                productIds = emptyList(),
                fieldFacet = listOf(slot(listOf("Acme", "Best")), slot(emptyList()))
            ),
            storeNumber = 12,
            offset = 0,
            limit = 20
        )

        @Suppress("UNCHECKED_CAST")
        val data = StandInServer.execute(document.query, document.variables.orEmpty())["data"] as Map<String, Map<String, Any?>>
        assertEquals(
            mapOf(
                "categories" to listOf(mapOf("taxonomyId" to "dairy")),
                "mixAndMatch" to mapOf("mixAndMatchId" to "m7"),
                "search" to mapOf("keyword" to "2\" pipe"),
                "fieldFilters" to listOf(mapOf("condition" to "IN", "field" to "BRANDS_SS", "values" to listOf("Acme", "Best")))
            ),
            match
        )
        assertEquals(listOf("p1"), (data.getValue("products")["products"] as List<Map<String, Any?>>).map { it["id"] })
    }
}
