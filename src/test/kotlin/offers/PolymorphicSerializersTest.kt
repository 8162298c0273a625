/*
 * Checks, with a Json built only with registerPolymorphicSerializers, how WeeklySchedule values
 * are read by their __typename and how an arbitrary WeeklySchedule implementation is written and
 * read back. Both tests go through PolymorphicSerializer(WeeklySchedule), so they exercise the
 * registered kinds and fallbacks rather than one concrete class serializer.
 */
package offers

import app.coupons.RedemptionInfo
import app.coupons.TimeWindow
import app.coupons.WeeklySchedule
import java.time.DayOfWeek.FRIDAY
import java.time.DayOfWeek.MONDAY
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Offer parameters read and written through offers' polymorphic serializers (registerPolymorphicSerializers). */
class PolymorphicSerializersTest {
    private val json = Json { registerPolymorphicSerializers() }
    private val schedule = PolymorphicSerializer(WeeklySchedule::class)

    @Test
    fun parametersAreReadAsTheKindTheirTypenameNamesAndAnUnknownKindAsPlainOfferParameters() {
        // The shared fields carry no __typename; each case below puts its own in front of them.
        val fields = """"availableDays":["MONDAY"],"availableTimes":[],"validatingUPCs":[],"offerValue":50"""

        assertTrue(json.decodeFromString(schedule, """{"__typename":"CentsOffParameters",$fields}""") is CentsOffOfferParameters)
        // The unknown PointsParameters reads as plain OfferParameters; its extra points field
        // leaves no trace in the result, which holds MONDAY, empty times and UPCs and offerValue
        // 50.
        assertEquals(
            OfferParameters(listOf(MONDAY), emptyList(), emptyList(), 50),
            json.decodeFromString(schedule, """{"__typename":"PointsParameters",$fields,"points":10}"""),
        )
    }

    @Test
    fun anyOtherScheduleIsWrittenAsPlainOfferParametersAndReadsBackAsThem() {
        val other = object : WeeklySchedule {
            override val redemptionInfos: List<RedemptionInfo>? = null
            override val days = listOf(FRIDAY)
            override val timeWindows: List<TimeWindow>? = null
            override val rank = 3
        }

        // The anonymous object's null lists come back as empty lists, and its rank 3 returns in
        // the fourth position, the one that holds offerValue 50 in the test above.
        assertEquals(OfferParameters(listOf(FRIDAY), emptyList(), emptyList(), 3), json.decodeFromString(schedule, json.encodeToString(schedule, other)))
    }
}
