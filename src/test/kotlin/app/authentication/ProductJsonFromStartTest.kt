package app.authentication

import app.ads.request.buildCategoryPreviewsQuery
import app.container.Document
import app.graphql.model.OperationDocument
import app.graphql.newDocument
import app.qualifiers.Qualifiers
import app.serializers.MerchandisedCategoryResponse
import app.serializers.PriceModelSource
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

/**
 * The started app's kotlinx Json (app.authentication's AppModules) writes a product document and reads the stand-in's answer,
 * also through the answer's base, whose type name (none here) it doesn't know, as the product answers' serializers register it.
 */
@RunWith(RobolectricTestRunner::class)
class ProductJsonFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("browseSubcategories", "navOptionsCategories", "singleAd").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun theAppsJsonReadsTheMerchandisedCategoryAnswer() {
        val server = StandInServer.start(0)
        val browse = mapOf("dairy" to listOf("milk", "cheese"), "bakery" to listOf("bread"))
        // The resolvers answer from the field's id argument. dairy gives milk and cheese, and an
        // id missing from browse gives null; nav options give deals- plus the id.
        server.data["browseSubcategories"] = StandInServer.Resolver { browse[it["id"]] }
        server.data["navOptionsCategories"] = StandInServer.Resolver { listOf("deals-${it["id"]}") }
        // singleAd answers with a plain null.
        server.data["singleAd"] = null
        val koin = GlobalContext.get()
        val json = koin.get<Json>(Qualifiers.mainNavigationController)

        // Only browse subcategories and nav options are switched on, the two fields the assertions
        // read.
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
            // The URL is baseUrl plus graphql with no separator, so baseUrl must end in a slash.
            koin.get<HttpClient>().post("${server.baseUrl}graphql") { contentType(ContentType.Application.Json); setBody(body) }.bodyAsText()
        }

        val data = json.decodeFromString(MerchandisedCategoryResponse.serializer(), answer).data!!
        assertEquals(listOf("milk", "cheese"), data.browseSubcategoryIds)
        assertEquals(listOf("deals-dairy"), data.navOptionsCategoryIds)
        // The polymorphic route must equal wrapping the directly decoded data, so reading through
        // the base loses nothing.
        assertEquals(MerchandisedCategoryResponse(data), json.decodeFromString(PolymorphicSerializer(PriceModelSource::class), answer))
    }
}
