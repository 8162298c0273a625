package app.taxonomy

import app.data.SessionInfo
import taxonomy.TaxonomyNode

/**
 * Converts to a [TaxonomySelection.SelectionChange] with the given [session]
 */
fun TaxonomySelection.toChange(session: SessionInfo): TaxonomySelection.SelectionChange {
    // This is exhaustive because TaxonomySelection is sealed. A new direct subtype must add a
    // branch here.
    return when (this) {
        is TaxonomySelection.ById -> TaxonomySelection.IdChange(
            session,
            this.id,
            this.type
        )
        is TaxonomyNodeSelection -> TaxonomySelection.NodeChange(
            session,
            this.node
        )
    }
}

/**
 * Create a [TaxonomyNodeSelection] for this [TaxonomyNode].
 */
fun TaxonomyNode.toNodeSelection(): TaxonomyNodeSelection {
    return TaxonomySelectionByNodeImpl(this)
}
