package app.merchandise

import app.catalog.ListingSummary
import app.catalog.ProductDetails
import app.container.Document
import app.ads.request.buildCategoryPreviewsQuery
import app.graphql.model.OperationDocument
import app.graphql.moshi.taxonomyQuery
import app.graphql.newDocument
import app.qualifiers.Qualifiers
import app.serializers.MerchandisedCategoryResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.AdsStandIn
import stubs.server.StandInServer
import stubs.server.TaxonomyStandIn

/** The started app's kotlinx Json (its offers' polymorphic serializers give the taxonomy and merchandised category ones) reads the stand-in's taxonomy. */
@RunWith(RobolectricTestRunner::class)
class TaxonomyJsonFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        StandInServer.data.remove("taxonomy")
        StandInServer.data.remove("browseSubcategories")
        StandInServer.data.remove("singleAd")
    }

    /**
     * Needs the app to have started Koin; each test calls it after any server is started.
     */
    private fun appJson() = GlobalContext.get().get<Json>(Qualifiers.mainNavigationController)

    /**
     * Dairy is a merchandised node with children milk and cheese. Both children are itemList nodes
     * whose parent is dairy, and the graph keeps this order.
     */
    private val grocery = TaxonomyStandIn.taxonomy("grocery", "Grocery", listOf(
        TaxonomyStandIn.node("dairy", "Dairy", "merchandised", children = listOf("milk", "cheese")),
        TaxonomyStandIn.node("milk", "Milk", "itemList", parents = listOf("dairy")),
        TaxonomyStandIn.node("cheese", "Cheese", "itemList", parents = listOf("dairy")),
    ))

    /** The stand-in's answer to the app's [query] document, sent through the started app's client. */
    private fun answer(json: Json, server: StandInServer, query: OperationDocument): String {
        val document = Document.newDocument(query.name, query.query, query.variables)
        // The document's class is known only at run time, so its serializer is looked up from
        // javaClass and cast to KSerializer<Any>, unchecked.
        @Suppress("UNCHECKED_CAST")
        val body = json.encodeToString(serializer(document.javaClass) as KSerializer<Any>, document)
        return runBlocking {
            // The document is posted as a JSON body to the server's graphql path, and the raw text
            // of the answer is returned.
            GlobalContext.get().get<HttpClient>().post("${server.baseUrl}graphql") { contentType(ContentType.Application.Json); setBody(body) }.bodyAsText()
        }
    }

    @Test
    fun theTaxonomyAnswerToTheAppsTaxonomyQueryReadsAsTheHeldTaxonomy() {
        // Port 0 lets the system choose a free port, and the request goes to the returned server's
        // baseUrl.
        val server = StandInServer.start(0)
        TaxonomyStandIn.hold(listOf(grocery))
        val json = appJson()

        // The query asks for the "grocery" taxonomy at density "TwoX".
        val answer = answer(json, server, OperationDocument.taxonomyQuery("grocery", "TwoX"))

        // The `!!`s fail the test if the answer has no value or no taxonomy.
        val taxonomy = json.decodeFromString(PolymorphicSerializer(QueryResponseHolder::class), answer).value!!.taxonomy!!
        assertEquals(Taxonomy::class, taxonomy::class)
        assertEquals(listOf("grocery", "Grocery"), listOf(taxonomy.id, taxonomy.displayName))
        // The graph keeps the held order. Milk was given no children, so it reads with an empty
        // list.
        assertEquals(listOf("Dairy" to listOf("milk", "cheese"), "Milk" to emptyList()), taxonomy.graph.take(2).map { it.displayName to it.children })
        assertEquals("itemList", taxonomy.graph[1].renderingTemplate)
    }

    @Test
    fun theMerchandisedCategoryAnswerReadsWithTheCategorysSubcategoriesAndItsTaxonomy() {
        val server = StandInServer.start(0)
        TaxonomyStandIn.hold(listOf(grocery))
        // No ads are held, so the ads part of the answer comes from an empty list.
        AdsStandIn.hold(emptyList())
        val json = appJson()

        // Only browse subcategories and the taxonomy are asked for, with "dairy" as the node in
        // the "grocery" taxonomy.
        val answer = answer(json, server, OperationDocument.buildCategoryPreviewsQuery(
            adsSiteId = "site-1", adsNetworkId = "network-1", adsScreenName = "category", taxonomyNodeId = "dairy", taxonomyId = "grocery",
            productStoreNumber = null, productLimit = 20, imageDensity = "TwoX", includeCategoryPreviews = false, includeBrowseSubcategories = true,
            includeNavOptionsCategories = false, includeProducts = false, includeTaxonomy = true, fieldFacets = emptyList(),
        ))

        val category = json.decodeFromString(MerchandisedCategoryResponse.serializer(), answer).data!!
        // The subcategory ids are dairy's children, in held order.
        assertEquals(listOf("milk", "cheese"), category.browseSubcategoryIds)
        // The whole taxonomy comes along, with all three nodes in held order.
        assertEquals(listOf("Dairy", "Milk", "Cheese"), category.taxonomy!!.graph.map { it.displayName })
    }

    @Test
    fun anotherListingIsWrittenInTheTaxonomysFormAndAnUnknownTypeNameReadsAsATaxonomy() {
        val json = appJson()
        // Anonymous implementations, not the Taxonomy classes, show what the polymorphic writer
        // makes of another ListingSummary.
        val node = object : ProductDetails {
            override val id = "milk"; override val displayName = "Milk"; override val images = emptyList<Nothing>()
            override val renderingTemplate = "itemList"; override val type = "CATEGORY"
            override val children = emptyList<String>(); override val parents = listOf("dairy")
        }
        val listing = object : ListingSummary {
            override val displayName = "Grocery"; override val id = "grocery"
            override val allowedTypes = listOf("CATEGORY"); override val graph = listOf(node)
        }

        // The listing is written in the Taxonomy form, under the type name "Taxonomy" that the
        // next line replaces.
        val written = json.encodeToString(PolymorphicSerializer(ListingSummary::class), listing)
        // "Catalog" is a type name the serializers do not know, and the test expects it to read as
        // a Taxonomy anyway.
        val read = json.decodeFromString(PolymorphicSerializer(ListingSummary::class), written.replace("\"Taxonomy\"", "\"Catalog\""))

        // The anonymous listing and node must come back equal to data built from the same values,
        // so every field must survive the round trip.
        assertEquals(Taxonomy(listOf("CATEGORY"), "Grocery", listOf(TaxonomyNode(emptyList(), "Milk", "milk", emptyList(), listOf("dairy"), "itemList", "CATEGORY")), "grocery"), read)
    }
}
