/*
 * Runs the app's real startup under Robolectric and takes the Json and HttpClient from the Koin
 * global context. It posts a storeByChainAndId GraphQL document to StandInServer and decodes the
 * answer through a polymorphic serializer. The resolver returns the store map only for storeId
 * s-1, so a request with the wrong variables gets no store. The assertions follow selected store
 * fields to the ConfigSection properties they land in. tearDown stops Koin and the server and
 * removes the store resolver, so later tests see neither.
 */
package app.store5

import app.container.Document
import app.graphql.model.OperationDocument
import app.graphql.newDocument
import app.qualifiers.Qualifiers
import app.store.query.storeByChainAndId
import config.ConfigSection
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.time.DayOfWeek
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

/** The started app's kotlinx Json (with app.store5's module) reads the stand-in's store details answer. */
@RunWith(RobolectricTestRunner::class)
class StoreJsonFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        // The server's data map outlives the test unless this entry is removed.
        StandInServer.data.remove("store")
    }

    @Test
    fun theAppsJsonReadsAStoreDetailsAnswer() {
        // The request below uses server.baseUrl rather than a fixed address.
        val server = StandInServer.start(0)
        val status = mapOf("asOfDate" to "2026-01-04", "status" to "OPEN")
        // The hours entry uses day 0, which is expected to read as Sunday. The single contact
        // number is expected to supply the override text.
        val details = mapOf(
            "__typename" to "StoreDetails", "description" to "Main", "name" to "Store", "images" to emptyList<Any?>(),
            "hours" to listOf(mapOf("day" to 0, "hours" to listOf(mapOf("open" to "08:00", "close" to "22:00")))),
            "nextStatus" to null, "status" to status, "websites" to emptyList<Any?>(), "phoneNumbers" to emptyList<Any?>(),
            "contactNumbers" to listOf(mapOf("displayName" to "Pharmacy", "imageId" to null, "intention" to "CALL", "value" to "555-0100")),
        )
        // Nullable fields are listed with null values rather than left out, so every key the entry
        // reads is present.
        val store = mapOf(
            "__typename" to "FDStoreEntry", "accessibility" to emptyList<String>(), "address1" to "1 Main St", "address2" to null,
            "amenities" to emptyList<String>(), "chainId" to "chain-1", "city" to "Portland", "country" to "US",
            "departmentDetails" to emptyList<Any?>(), "isOpenNow" to true, "language" to listOf("en"), "latitude" to 45.52,
            "longitude" to -122.68, "number" to 7, "payments" to emptyList<String>(), "postalCode" to "97201",
            "primaryDetails" to details, "shoppingModes" to emptyList<String>(), "state" to "OR", "storeId" to "s-1",
            "swiftlyServices" to emptyList<String>(), "timeZone" to "America/Los_Angeles", "isHybrid" to true,
        )
        // Answers only when the storeId argument is s-1 and returns null for any other id.
        server.data["store"] = StandInServer.Resolver { args -> store.takeIf { args["storeId"] == "s-1" } }
        val koin = GlobalContext.get()
        // The same Json that the app resolves under the mainNavigationController qualifier.
        val json = koin.get<Json>(Qualifiers.mainNavigationController)

        val query = OperationDocument.storeByChainAndId("chain-1", "s-1")
        val document = Document.newDocument(query.name, query.query, query.variables)
        @Suppress("UNCHECKED_CAST")
        val body = json.encodeToString(serializer(document.javaClass) as KSerializer<Any>, document)
        val answer = runBlocking {
            // The app's HttpClient posts the JSON body to the graphql path, and bodyAsText returns
            // the raw answer for decoding.
            koin.get<HttpClient>().post("${server.baseUrl}graphql") { contentType(ContentType.Application.Json); setBody(body) }.bodyAsText()
        }

        // value!! fails if the answer held no data, and the cast fails if the decoded kind is not
        // a ConfigSection.
        val entry = json.decodeFromString(PolymorphicSerializer(DescribedItemList::class), answer).value!!.kind as ConfigSection
        // storeId, address1 and city are expected in source, owner and region.
        assertEquals(listOf("s-1", "1 Main St", "Portland"), listOf(entry.source, entry.owner, entry.region))
        assertEquals(true, entry.isEnabled)
        assertEquals(DayOfWeek.SUNDAY, entry.primaryGroup.rules.single().day)
        assertEquals("Pharmacy", entry.primaryGroup.overrides.single().text)
    }
}
