// Stand-in for the store directory service, which can't be had (part of stubs/server): the GraphQL fields chain(chainId),
// stores(chainId) { nearby(...) }, store(chainId, storeId) and storeByNumber(storeNumber) that app.storedirectory asks,
// answered from the stores and chain configurations it holds. A nearby search measures each store's distance from the
// searched point, keeps those within the search radius, nearest first, and pages them with skip and limit.
package stubs.server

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
        val status = mapOf("asOfDate" to "2026-01-01T00:00:00Z", "status" to "OPEN")
        val details = mapOf(
            "__typename" to "StoreDetails", "description" to null, "name" to "Store", "images" to emptyList<Any?>(),
            "hours" to java.time.DayOfWeek.values().map { mapOf("day" to it.name, "hours" to listOf(mapOf("open" to "08:00", "close" to "22:00"))) },
            "nextStatus" to status, "status" to status, "contactNumbers" to emptyList<Any?>(),
            "websites" to emptyList<Any?>(), "phoneNumbers" to emptyList<Any?>(),
        )
        stores += mapOf(
            "__typename" to "StoreEntry", "accessibility" to emptyList<String>(), "address1" to address, "address2" to null,
            "amenities" to emptyList<String>(), "chainId" to chainId, "city" to city, "country" to "US",
            "departmentDetails" to listOf(details), "isOpenNow" to true, "language" to listOf("en"),
            "latitude" to latitude, "longitude" to longitude, "number" to number, "payments" to emptyList<String>(),
            "postalCode" to postalCode, "primaryDetails" to details, "shoppingModes" to emptyList<String>(),
            "state" to state, "storeId" to storeId, "swiftlyServices" to emptyList<String>(), "timeZone" to "America/Los_Angeles",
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
        val hours = java.time.DayOfWeek.values().map { mapOf("day" to it.name, "hours" to listOf(mapOf("open" to open, "close" to close))) }
        val department = store["primaryDetails"] as Map<String, Any?> + mapOf("name" to name, "hours" to hours, "contactNumbers" to emptyList<Any?>())
        store + ("departmentDetails" to store["departmentDetails"] as List<Any?> + department)
    }

    private fun changeStore(storeId: String, change: (Map<String, Any?>) -> Map<String, Any?>) {
        val index = stores.indexOfFirst { it["storeId"] == storeId }
        stores[index] = change(stores[index])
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
