/*
 * Starts from the Koin context already running when the test begins, holds one ranked offer on
 * StandInServer, posts a GraphQL query for it over the app's HttpClient and decodes the answer's
 * sortGroups with the app's Json. The query comes from buildOffersByIdsQuery, is wrapped by
 * Document.newDocument and is encoded with the serializer of its runtime class. The request
 * therefore has the shape the app itself sends. Koin, the server and StandInServer.data are
 * process-wide, so tearDown must undo all three after each test.
 */
package offers

import app.container.Document
import app.coupons.RewardGroup
import app.coupons.SortOrder
import app.graphql.model.OperationDocument
import app.graphql.newDocument
import app.offers6.buildOffersByIdsQuery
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.StandInServer

/** The started app's kotlinx Json, with offers' polymorphic serializers (registerPolymorphicSerializers, installed at start), reads the sort groups of the stand-in's ranked offers. */
@RunWith(RobolectricTestRunner::class)
class OffersJsonFromStartTest {
    /**
     * Stops Koin and the server, then drops the rankedOffers, claimedOffers and redeemedOffers
     * entries from StandInServer.data, which outlives the stopped server, so a later test does not
     * see them.
     */
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        listOf("rankedOffers", "claimedOffers", "redeemedOffers").forEach { StandInServer.data.remove(it) }
    }

    @Test
    fun theAppsJsonReadsTheRankedOffersSortGroupsAsTheOffersKinds() {
        // The returned server supplies the baseUrl that the request below is posted to.
        val server = StandInServer.start(0)
        OffersStandIn.hold(listOf(OffersStandIn.offer("o-1", "Milk", "dairy", 50)))
        val koin = GlobalContext.get()
        // The same qualified Json both encodes the request and decodes the answer, so both
        // directions use the serializers installed at start.
        val json = koin.get<Json>(Qualifiers.mainNavigationController)

        val query = OperationDocument.buildOffersByIdsQuery(offerIds = listOf("o-1"))
        val document = Document.newDocument(query.name, query.query, query.variables)
        @Suppress("UNCHECKED_CAST")
        val body = json.encodeToString(serializer(document.javaClass) as KSerializer<Any>, document)
        val answer = runBlocking {
            // The body is already a string, so the header marks it as JSON; runBlocking bridges
            // the suspending post into this plain JUnit method.
            koin.get<HttpClient>().post("${server.baseUrl}graphql") { contentType(ContentType.Application.Json); setBody(body) }.bodyAsText()
        }

        // The answer follows the GraphQL envelope data.rankedOffers, and single() also checks that
        // exactly one offer, o-1, came back.
        val offer = json.parseToJsonElement(answer).jsonObject["data"]!!.jsonObject["rankedOffers"]!!.jsonArray.single().jsonObject
        // The answer names no kind for its sort groups and their dimensions: they read as the offers' own kinds.
        val group = json.decodeFromJsonElement(ListSerializer(PolymorphicSerializer(RewardGroup::class)), offer["sortGroups"]!!).single()
        assertTrue(group is OffersSortGroup)
        // groupId is the category argument dairy given to OffersStandIn.offer for o-1.
        assertEquals("dairy", group.groupId)
        // The group's one reward offer pairs SortOrder.TopDeals with a duration of 1.
        assertEquals(listOf(SortOrder.TopDeals to 1L), group.rewardOffers.map { it.sortOrder to it.durationMillis })
    }
}
