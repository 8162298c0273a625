/*
 * Narrows a stream of selection changes to node changes, dropping every other kind.
 */
package app.taxonomy2

import app.taxonomy.TaxonomySelection
import app.taxonomy.TaxonomySelection.NodeChange
import io.reactivex.Observable

fun Observable<TaxonomySelection.SelectionChange>.nodeChanges(): Observable<NodeChange> = this
    .filter { it is NodeChange }
    .map { it as NodeChange }
