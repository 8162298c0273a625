/*
 * Shows a taxonomy node in a horizontal text selector, reading its id and name from the node; only
 * isSelected is mutable.
 */
package app.offerdetails

import com.caltano.feature.offers.ui.android.rx.TextItemHorizontalSelectorView
import taxonomy.TaxonomyNode

internal data class TaxonomyNodeTextItem(
  val taxonomyNode: TaxonomyNode,
  override var isSelected: Boolean = false
) : TextItemHorizontalSelectorView.TextItem {
  override val itemId: String
    get() = taxonomyNode.id
  override val name: String
    get() = taxonomyNode.name
}
