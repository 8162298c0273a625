package app.lanvovik

import ads.AdsContainer
import ads.LandingPageItem
import app.ads2.slpAdsRequest
import app.ads5.AdContent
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
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.serialization.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.PelbeVexStandIn
import stubs.server.StandInServer

/** The started app's kotlinx Json, with the landing page serializers configureSerialization adds, reads the stand-in's answer to the app's slp document. */
@RunWith(RobolectricTestRunner::class)
class LandingPageJsonFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
        StandInServer.data.remove("pelbeVexPage")
    }

    /** A configuration that adds no item, ad or page kinds of its own. */
    private val noExtraKinds = object : LanvoVikRepository {
        override fun PolymorphicModuleBuilder<in AdContent>.subscribeAdEvents() = Unit
        override fun PolymorphicModuleBuilder<in LandingPageItem>.subscribeItems() = Unit
        override fun fetchLandingPage(params: AdsContainer) = null
        override fun PolymorphicModuleBuilder<in AdsContainer>.subscribeLandingPages() = Unit
        override fun fetchItem(params: LandingPageItem) = null
    }

    @Test
    fun theLandingPageAnswerReadsAsItsItemsAndAnItemOfAnUnknownKindAsThePlainItem() {
        val server = StandInServer.start(0)
        PelbeVexStandIn.hold(mapOf("slp-1" to PelbeVexStandIn.page(
            listOf(PelbeVexStandIn.titleItem("Summer"), PelbeVexStandIn.productGridItem("Milk", listOf("1001"))),
        )))
        val koin = GlobalContext.get()
        val json = Json(koin.get<Json>(Qualifiers.mainNavigationController)) { configureSerialization(false, false, noExtraKinds) }

        val query = OperationDocument.slpAdsRequest(adsSiteId = "site-1", adsNetworkId = "network-1", slpId = "slp-1")
        val document = Document.newDocument(query.name, query.query, query.variables)
        @Suppress("UNCHECKED_CAST")
        val body = json.encodeToString(serializer(document.javaClass) as KSerializer<Any>, document)
        val answer = runBlocking {
            koin.get<HttpClient>().post("${server.baseUrl}graphql") { contentType(ContentType.Application.Json); setBody(body) }.bodyAsText()
        }

        val page = json.decodeFromString(PolymorphicSerializer(LandingPageContainer::class), answer).value!!.landingPage
        assertEquals(PelbeVexPage::class, page::class)
        assertEquals(TitleLanvoVikPageItem("Summer"), page.items[0])
        // No serializer names ProductGridSLPItemDTO here: it reads as the plain LanvoVikItem.
        assertEquals(listOf(LanvoVikItem::class), page.items.drop(1).map { it::class })
    }
}
