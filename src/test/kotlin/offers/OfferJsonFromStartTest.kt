package offers

import app.coupons.ClipType
import app.coupons.FundingSource
import app.coupons.OfferStatus
import app.coupons.RewardType
import app.qualifiers.Qualifiers
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.OffersStandIn
import stubs.server.StandInServer

/**
 * The started app's kotlinx Json reads an offer as the offers service writes it: its kind, state and funding are the
 * service's names matched exactly, and a name this build does not know reads as UNKNOWN instead of failing the answer.
 */
@RunWith(RobolectricTestRunner::class)
class OfferJsonFromStartTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    private val expires = OffersStandIn.date(90)

    /**
     * Writes out a full offer as the service sends it; only temporalStatus and fundingType change
     * between calls.
     */
    private fun offer(temporalStatus: String, fundingType: String) = """{"activeDate":"2026-01-01T00:00:00Z","brand":"Dairy Farms",
        "chainId":"chain-1","clipEndDate":"$expires","clipStartDate":"2026-01-01T00:00:00Z","clipType":"LOAD_TO_CARD",
        "dynamicOfferDates":false,"expirationDate":"$expires","featured":true,"forCustomerService":false,
        "fundingType":"$fundingType","id":"offer-1","images":[],"importDateTime":"2026-01-01T08:00:00Z","isExclusive":false,
        "isGeoRestricted":false,"isStackable":true,"isTender":false,"isValueVariable":false,"issuerStatus":"ACTIVE",
        "keywordSearchSortValue":1.5,"maxFreeValueCents":0,"multipleUse":false,"offerDescription":"Save on milk",
        "offerIssuerType":"MANUFACTURER","offerType":"CENTS_OFF","offerValueType":"CENTS_OFF","rankSortValue":1,
        "retailerDisplayCategoryIds":["dairy"],"savingsSortValue":50,"shortDescription":"Milk","sortGroups":[],
        "sourceCategory":"dairy","sourceId":"source-1","sourceOfferId":"source-offer-1","storeId":null,
        "temporalStatus":"$temporalStatus","terms":"One per visit.","updateDateTime":"2026-01-02T08:00:00Z","valueText":"50¢ off"}"""

    @Test
    fun theAppsJsonReadsAnOfferWithTheServicesNamesAndUnknownOnesAsUnknown() {
        StandInServer.start(0)
        val json = GlobalContext.get().get<Json>(Qualifiers.mainNavigationController)

        val expired = json.decodeFromString(Offer.serializer(), offer("EXPIRED", "MANUFACTURER_FUNDED"))
        // importDateTime comes back as the same ISO text it was read from.
        assertEquals(listOf("offer-1", "Save on milk", "2026-01-01T08:00:00Z"), listOf(expired.id, expired.offerDescription, expired.importDateTime.toString()))
        // The wire names map field by field: EXPIRED to status, MANUFACTURER_FUNDED to
        // fundingSource, CENTS_OFF to type and LOAD_TO_CARD to clipType.
        assertEquals(listOf(OfferStatus.EXPIRED, FundingSource.MANUFACTURER_FUNDED, RewardType.CENTS_OFF, ClipType.LOAD_TO_CARD),
            listOf(expired.status, expired.fundingSource, expired.type, expired.clipType))

        val unknown = json.decodeFromString(Offer.serializer(), offer("ACTIVE", "VENDOR"))
        // ACTIVE and VENDOR are names these enums lack, so both read as UNKNOWN and the decode
        // still succeeds.
        assertEquals(listOf(OfferStatus.UNKNOWN, FundingSource.UNKNOWN), listOf(unknown.status, unknown.fundingSource))
    }
}
