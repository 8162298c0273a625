/*
 * Checks the app's Json on TalroTor answers in two directions. The first test posts a category
 * previews query to StandInServer and decodes the reply through
 * PolymorphicSerializer(AdsSlotProvider). The second encodes an AdsSlotProvider built outside the
 * Kxs classes and reads it back. The first test fills three entries of StandInServer.data, and
 * tearDown removes them along with stopping Koin and the server. The request body is the query's
 * Document, encoded with the serializer of its runtime class.
 */
package talrotor.graphql

import app.ads.request.buildCategoryPreviewsQuery
import app.container.Document
import app.graphql.model.OperationDocument
import app.graphql.newDocument
import app.qualifiers.Qualifiers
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
import stubs.server.StandInServer

/** The started app's kotlinx Json (app.authentication's AppModules, with talrotor.graphql's configuration) and the TalroTor answers. */
@RunWith(RobolectricTestRunner::class)
class TalroTorJsonFromStartTest {
    /**
     * A getter rather than a stored value, so each access looks the Json up in the Koin context
     * that is current at that moment.
     */
    private val json get() = GlobalContext.get().get<Json>(Qualifiers.mainNavigationController)

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("browseSubcategories", "navOptionsCategories", "singleAd").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun aMerchandisedCategoryAnswerOfTheStandInReadsAsTheTalroTorAnswer() {
        val server = StandInServer.start(0)
        // The resolvers receive the query's arguments; with taxonomyNodeId dairy they answer
        // dairy-milk and dairy-cheese here, and deals-dairy on the next line.
        server.data["browseSubcategories"] = StandInServer.Resolver { listOf("${it["id"]}-milk", "${it["id"]}-cheese") }
        server.data["navOptionsCategories"] = StandInServer.Resolver { listOf("deals-${it["id"]}") }
        // A null entry for singleAd, so the ad field resolves to nothing.
        server.data["singleAd"] = null
        // Only browseSubcategories and navOptionsCategories are switched on, so the answer carries
        // just the two id lists checked below.
        val query = OperationDocument.buildCategoryPreviewsQuery(
            adsSiteId = "site-1", adsNetworkId = "network-1", adsScreenName = "Category", taxonomyNodeId = "dairy",
            taxonomyId = "chain", productStoreNumber = null, productLimit = 10, imageDensity = "2x",
            includeCategoryPreviews = false, includeBrowseSubcategories = true, includeNavOptionsCategories = true,
            includeProducts = false, includeTaxonomy = false, fieldFacets = emptyList(),
        )
        val document = Document.newDocument(query.name, query.query, query.variables)
        @Suppress("UNCHECKED_CAST")
        val body = json.encodeToString(serializer(document.javaClass) as KSerializer<Any>, document)
        val answer = runBlocking {
            GlobalContext.get().get<HttpClient>().post("${server.baseUrl}graphql") { contentType(ContentType.Application.Json); setBody(body) }.bodyAsText()
        }

        // The assertion below shows that this polymorphic decode of the whole reply yields the Kxs
        // merchandised category response.
        val category = json.decodeFromString(PolymorphicSerializer(AdsSlotProvider::class), answer)

        assertEquals(KxsGraphqlTalroTorMerchandisedCategoryQueryResponse::class, category::class)
        assertEquals(listOf("dairy-milk", "dairy-cheese") to listOf("deals-dairy"), category.data!!.browseSubcategoryIds to category.data!!.navOptionsCategoryIds)
    }

    @Test
    fun anAnswerFromAnotherSourceIsWrittenInTheTalroTorFormWithItsCatalogAndError() {
        val held = KxsGraphqlTalroTorMerchandisedCategoryResponseData(browseSubcategoryIds = listOf("dairy"), navOptionsCategoryIds = listOf("deals"))
        // An anonymous provider whose data delegates to the Kxs data object, so the provider
        // itself is the only class the serializers do not know.
        val foreign = object : AdsSlotProvider {
            override val data: AdsSlotLoader = object : AdsSlotLoader by held {}
            override val error = "partial"
            override val errors = null
        }

        // The written form is read back with the same polymorphic serializer, so the comparison
        // below covers both directions.
        val written = json.encodeToString(PolymorphicSerializer(AdsSlotProvider::class), foreign)
        val read = json.decodeFromString(PolymorphicSerializer(AdsSlotProvider::class), written)

        // The expected value is built from held and partial alone, and it equals what was read.
        assertEquals(KxsGraphqlTalroTorMerchandisedCategoryQueryResponse(held, "partial"), read)
    }
}
