package app.offer.decoration

import app.offers4.baseTaxonomyId
import app.offers4.offersRootNodeId
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import taxonomy.ui.TaxonomyBaseFragment

/**
 * Base fragment for the various Offers screens.
 */
abstract class OfferScreenFragment : TaxonomyBaseFragment() {

  private val eventCategory = TaxonomyNode.HOLDER.offersRootNodeId
  private val eventName = Taxonomy.HOLDER.baseTaxonomyId

  override fun getLabel() = getScreenName()

  /**
   * Returns the base taxonomy id under this name.
   */
  override fun getLocale() = eventName

  /**
   * The parent is always the offers root node.
   */
  override fun getParentId() = eventCategory

  override fun getScreenName() = getString(R.string.swiftly_offers_taxonomy_fragment_screen_name)
}
