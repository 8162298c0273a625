/*
 * Checks that Json with ad.dto's serializers module installed reads an ad set without a type at
 * its top level as an AdRefList. It also checks that an AdSet of some other, anonymous type is
 * written in a form that reads back as an equal AdRefList.
 */
package ad.dto

import app.ads5.ActionType
import app.ads5.AdSet
import app.ads5.VideoAd
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Ads read and written through ad.dto's serializers module (installModule), as the ad cache's Json has it. */
class AdSerializersModuleTest {
    private val json = Json { installModule() }
    private val adSet = PolymorphicSerializer(AdSet::class)
    /**
     * The set object carries no type discriminator, so decoding falls to the module's default. Its
     * action "OPEN_APP" is expected to read back as ActionType.UNKNOWN.
     */
    private val text = """{"adList":[{"ad":{"__typename":"RoundedImageAdDTO","aid":"a1","aiid":"i1","pid":"hero","version":"2",""" +
        """"height":250,"width":300,"image":{"action":{"action":"OPEN_APP","name":"Shop","target":"app://deals"},""" +
        """"altText":"Sale","densities":[],"id":"img-1","revision":3}},"placementId":"hero","position":"top"}],"adRef":"a1"}"""

    @Test
    fun anUntypedAdSetReadsAsAnAdRefListAndItsAdTakesTheDefaults() {
        val set = json.decodeFromString(adSet, text)

        assertTrue(set is AdRefList)
        val ad = set.placements.single().ad as VideoAd
        assertTrue(ad.isPlayable)
        assertEquals("a1" to "i1", ad.creativeInfo.id to ad.creativeInfo.url)
        assertEquals(ActionType.UNKNOWN, ad.media!!.action!!.actionType)
    }

    @Test
    fun anyOtherAdSetIsWrittenAsAnAdRefListAndReadsBackAsTheSameAds() {
        val set = json.decodeFromString(adSet, text)
        // This anonymous AdSet has no serializer registered under its own type, yet the round trip
        // is expected to give back the decoded set.
        val other = object : AdSet {
            override val anchorId = "a1"
            override val placements = set.placements
        }

        assertEquals(set, json.decodeFromString(adSet, json.encodeToString(adSet, other)))
    }
}
