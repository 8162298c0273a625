/*
 * Holds one serializable price entry for a scenario, pairing its deal detail with product tags.
 */
package kxs

import kotlinx.serialization.Serializable
import model2.ScenarioEntry

@Serializable
data class KxsPrice(
    override val detail: KxsPriceDetail,
    override val scenarioId: String,
    override val tags: List<KxsProductTag>,
    override val modelId: Byte,
) : ScenarioEntry {
    companion object
}
