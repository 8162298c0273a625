package app.store5

import kotlinx.serialization.Serializable

/** The stores field of a nearby search: the stores found, nearest first. */
@Serializable
data class NearbyStores(val nearby: List<KxsSlotInfo>)
