package app.lanvovik

import app.ads2.slpAdsRequest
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
import offers.LanvoVikListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.PelbeVexStandIn
import stubs.server.StandInServer

/** The started app's kotlinx Json, with the landing page serializers of the offers' configuration, reads the stand-in's answer to the app's slp document. */
@RunWith(RobolectricTestRunner::class)
class LandingPageJsonFromStartTest {
    @After
    fun tearDown() {
        // Stops Koin and the server, and removes the held page from the shared StandInServer.data
        // so that it does not reach later tests.
        stopKoin()
        StandInServer.stop()
        StandInServer.data.remove("pelbeVexPage")
    }

    @Test
    fun theLandingPageAnswerReadsAsItsItemsAndAnItemOfAnUnknownKindAsThePlainItem() {
        // Port 0 lets the system choose a free port, and the request goes to the returned server's
        // baseUrl.
        val server = StandInServer.start(0)
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(
            listOf(
                PelbeVexStandIn.titleItem("Summer"),
                mapOf("__typename" to "OfferListSLPItemDTO", "title" to "Deals", "offers" to listOf("offer-1")),
                PelbeVexStandIn.productGridItem("Milk", listOf("1001")),
            ),
        )))
        val koin = GlobalContext.get()
        val json = koin.get<Json>(Qualifiers.mainNavigationController)

        val query = OperationDocument.slpAdsRequest(adsSiteId = "site-1", adsNetworkId = "network-1", slpId = "slp-1")
        val document = Document.newDocument(query.name, query.query, query.variables)
        @Suppress("UNCHECKED_CAST")
        val body = json.encodeToString(serializer(document.javaClass) as KSerializer<Any>, document)
        val answer = runBlocking {
            // The document is posted as a JSON body to the server's graphql path, and the raw text
            // of the answer is returned.
            koin.get<HttpClient>().post("${server.baseUrl}graphql") { contentType(ContentType.Application.Json); setBody(body) }.bodyAsText()
        }

        // Decoding through PolymorphicSerializer depends on this Json's serializers module knowing
        // the concrete container. The `!!` fails the test if the answer has no value.
        val page = json.decodeFromString(PolymorphicSerializer(LandingPageContainer::class), answer).value!!.landingPage
        assertEquals(PelbeVexPage::class, page::class)
        // The raw map's offers and title become LanvoVikListItem(listOf("offer-1"), "Deals").
        assertEquals(listOf(TitleLanvoVikPageItem("Summer"), LanvoVikListItem(listOf("offer-1"), "Deals")), page.items.take(2))
        // The offers' configuration names no ProductGridSLPItemDTO: it reads as the plain LanvoVikItem.
        assertEquals(LanvoVikItem::class, page.items[2]::class)
    }
}
