/*
 * Closed set of rebate model intents. Add, Remove and Select carry a whole Rebate, while
 * SelectTaxonomy carries only a node id string.
 */
package app.rebate2

import mvi.ModelIntent
import app.rebates2.Rebate

sealed class RebateEvent : ModelIntent {
    object Load : RebateEvent()
    class Add(val rebate: Rebate) : RebateEvent()
    class Remove(val rebate: Rebate) : RebateEvent()
    class Select(val rebate: Rebate) : RebateEvent()
    object Close : RebateEvent()
    class SelectTaxonomy(val selectedTaxonomyNodeId: String) : RebateEvent()
}
