// Stand-in for the store directory service, which can't be had (part of stubs/server): the GraphQL fields chain(chainId),
// stores(chainId) { nearby(...) }, store(chainId, storeId) and storeByNumber(storeNumber) that app.storedirectory asks,
// answered from the stores and chain configurations it holds. A nearby search measures each store's distance from the
// searched point, keeps those within the search radius, nearest first, and pages them with skip and limit. A store's
// status, next status and isOpenNow are worked out from the hours it holds at the time they are asked, in its time zone.
package stubs.server

import java.time.DayOfWeek
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object StoreDirectoryStandIn {
    /** The stores it knows, as the StoreEntryFragment selects them. */
    private val stores = CopyOnWriteArrayList<Map<String, Any?>>()

    /** Each chain's configuration, by chain id. */
    private val chains = java.util.concurrent.ConcurrentHashMap<String, Map<String, Any?>>()

    /** Puts the store directory's fields into the server's data, over what earlier tests held. */
    fun install() {
        stores.clear()
        chains.clear()
        StandInServer.data["chain"] = StandInServer.Resolver { args ->
            chains[args["chainId"]]?.let { mapOf("chainId" to args["chainId"], "configuration" to it) }
        }
        StandInServer.data["stores"] = StandInServer.Resolver { args ->
            mapOf("nearby" to StandInServer.Resolver { search -> nearby(args["chainId"]?.toString(), search) })
        }
        StandInServer.data["store"] = StandInServer.Resolver { args ->
            stores.firstOrNull { it["chainId"] == args["chainId"] && it["storeId"] == args["storeId"] }
        }
        StandInServer.data["storeByNumber"] = StandInServer.Resolver { args ->
            stores.firstOrNull { it["number"].toString() == args["storeNumber"].toString() }
        }
    }

    fun putChain(chainId: String, version: String = "1") {
        chains[chainId] = mapOf(
            "amenities" to emptyList<Any?>(), "accessibility" to emptyList<Any?>(), "defaultTimeZone" to "America/Los_Angeles",
            "shopperAppAndroidMinimumVersion" to null, "shopperAppAndroidRecommendedVersion" to null,
            "swiftlyServices" to emptyList<Any?>(), "version" to version,
        )
    }

    /** Adds a store of [chainId], open every day from 8 to 22, with the address parts the app shows. */
    fun putStore(chainId: String, storeId: String, number: Int, address: String, city: String, state: String,
                 postalCode: String, latitude: Double, longitude: Double) {
        val zone = ZoneId.of("America/Los_Angeles")
        val hours = DayOfWeek.values().associateWith { LocalTime.of(8, 0) to LocalTime.of(22, 0) }
        val details = mapOf(
            "__typename" to "StoreDetails", "description" to null, "name" to "Store", "images" to emptyList<Any?>(),
            "hours" to hours.map { (day, open) -> mapOf("day" to day.name, "hours" to listOf(mapOf("open" to "${open.first}", "close" to "${open.second}"))) },
            "nextStatus" to StandInServer.Resolver { nextStatus(hours, ZonedDateTime.now(zone)) },
            "status" to StandInServer.Resolver { ZonedDateTime.now(zone).let { status(isOpen(hours, it), it) } },
            "contactNumbers" to emptyList<Any?>(), "websites" to emptyList<Any?>(), "phoneNumbers" to emptyList<Any?>(),
        )
        stores += mapOf(
            "__typename" to "StoreEntry", "accessibility" to emptyList<String>(), "address1" to address, "address2" to null,
            "amenities" to emptyList<String>(), "chainId" to chainId, "city" to city, "country" to "US",
            "departmentDetails" to listOf(details), "isOpenNow" to StandInServer.Resolver { isOpen(hours, ZonedDateTime.now(zone)) },
            "language" to listOf("en"), "latitude" to latitude, "longitude" to longitude, "number" to number, "payments" to emptyList<String>(),
            "postalCode" to postalCode, "primaryDetails" to details, "shoppingModes" to emptyList<String>(),
            "state" to state, "storeId" to storeId, "swiftlyServices" to emptyList<String>(), "timeZone" to zone.id,
        )
    }

    /** Adds a contact number to store [storeId]'s primary details (the numbers its details screen lists). */
    @Suppress("UNCHECKED_CAST")
    fun putContactNumber(storeId: String, displayName: String, number: String) = changeStore(storeId) { store ->
        val primary = store["primaryDetails"] as Map<String, Any?>
        val contact = mapOf("displayName" to displayName, "imageId" to null, "intention" to "CALL", "value" to number)
        store + ("primaryDetails" to primary + ("contactNumbers" to primary["contactNumbers"] as List<Any?> + contact))
    }

    /** Adds a department to store [storeId], open from [open] to [close] (HH:mm, store time) every day. */
    @Suppress("UNCHECKED_CAST")
    fun putDepartment(storeId: String, name: String, open: String, close: String) = changeStore(storeId) { store ->
        val zone = ZoneId.of(store["timeZone"] as String)
        val hours = DayOfWeek.values().associateWith { LocalTime.parse(open) to LocalTime.parse(close) }
        val department = store["primaryDetails"] as Map<String, Any?> + mapOf(
            "name" to name, "contactNumbers" to emptyList<Any?>(),
            "hours" to hours.keys.map { mapOf("day" to it.name, "hours" to listOf(mapOf("open" to open, "close" to close))) },
            // A department whose hours never change its status answers the status it keeps.
            "nextStatus" to StandInServer.Resolver { ZonedDateTime.now(zone).let { nextStatus(hours, it) ?: status(isOpen(hours, it), it) } },
            "status" to StandInServer.Resolver { ZonedDateTime.now(zone).let { status(isOpen(hours, it), it) } },
        )
        store + ("departmentDetails" to store["departmentDetails"] as List<Any?> + department)
    }

    private fun changeStore(storeId: String, change: (Map<String, Any?>) -> Map<String, Any?>) {
        val index = stores.indexOfFirst { it["storeId"] == storeId }
        stores[index] = change(stores[index])
    }

    /** Whether a store with [hours] (open and close by day; a close at 00:00 is midnight) is open at [time]. */
    private fun isOpen(hours: Map<DayOfWeek, Pair<LocalTime, LocalTime>>, time: ZonedDateTime): Boolean {
        val (open, close) = hours[time.dayOfWeek] ?: return false
        val now = time.toLocalTime()
        return now >= open && (now < close || close == LocalTime.MIDNIGHT)
    }

    private fun status(open: Boolean, asOf: ZonedDateTime) = mapOf(
        "asOfDate" to asOf.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        "status" to if (open) "OPEN" else "CLOSED_TEMP",
    )

    /** The status that the next opening or closing of the coming week brings, as of then; none if the store never changes. */
    private fun nextStatus(hours: Map<DayOfWeek, Pair<LocalTime, LocalTime>>, time: ZonedDateTime): Map<String, Any?>? {
        val open = isOpen(hours, time)
        return (0L..7L).flatMap { days ->
            val day = time.toLocalDate().plusDays(days)
            hours[day.dayOfWeek]?.let { (opens, closes) ->
                listOf(day.atTime(opens), if (closes == LocalTime.MIDNIGHT) day.plusDays(1).atStartOfDay() else day.atTime(closes))
            }.orEmpty()
        }.map { it.atZone(time.zone) }.filter { it.isAfter(time) }.sorted()
            .firstOrNull { isOpen(hours, it) != open }?.let { status(!open, it) }
    }

    private fun nearby(chainId: String?, search: Map<String, Any?>): List<Map<String, Any?>> {
        val lat = (search["searchLatitude"] as Number).toDouble()
        val lon = (search["searchLongitude"] as Number).toDouble()
        val radius = (search["searchRadiusInMiles"] as? Number)?.toDouble() ?: Double.MAX_VALUE
        val here = (search["currentLocationLatitude"] as? Number)?.toDouble()?.let { it to (search["currentLocationLongitude"] as Number).toDouble() }
        val inStore = (search["inStoreRadiusInMiles"] as? Number)?.toDouble() ?: 0.0
        return stores.filter { it["chainId"] == chainId }
            .map { it to miles(lat, lon, it) }
            .filter { it.second <= radius }
            .sortedBy { it.second }
            .drop((search["skip"] as? Number)?.toInt() ?: 0)
            .take((search["limit"] as? Number)?.toInt() ?: Int.MAX_VALUE)
            .map { (store, distance) ->
                val fromHere = here?.let { miles(it.first, it.second, store) }
                mapOf("currentLocationDistance" to fromHere, "distanceUnit" to "MILES", "isInStore" to (fromHere != null && fromHere <= inStore),
                    "searchDistance" to distance, "store" to store)
            }
    }

    /** Great-circle distance in miles from a point to a store. */
    private fun miles(lat: Double, lon: Double, store: Map<String, Any?>): Double {
        val (la1, la2) = Math.toRadians(lat) to Math.toRadians((store["latitude"] as Number).toDouble())
        val dLon = Math.toRadians((store["longitude"] as Number).toDouble() - lon)
        val h = sin((la2 - la1) / 2).pow(2) + cos(la1) * cos(la2) * sin(dLon / 2).pow(2)
        return 2 * 3958.8 * asin(sqrt(h))
    }
}
