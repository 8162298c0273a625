/*
 * Supplies the taxonomy base fragment with the offers screen's identity: parentId is the offers
 * root node id, locale is the base taxonomy id, and label, screenName and the ad screen name all
 * come from one string resource.
 */
package app.offer.decoration

import app.offers4.BASE_TAXONOMY_ID
import app.offers4.getOffersRootNodeId
import sysnify.com.luckyrelationshop.R
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import taxonomy.ui.TaxonomyBaseFragment

/**
 * Base fragment for the various Offers screens.
 */
abstract class OfferScreenFragment : TaxonomyBaseFragment() {

  private val eventCategory = TaxonomyNode.getOffersRootNodeId()
  private val eventName = Taxonomy.BASE_TAXONOMY_ID

  override val label get() = screenName

  override val locale get() = eventName

  override val parentId get() = eventCategory

  override val screenName get() = getString(R.string.swiftly_offers_taxonomy_fragment_screen_name)

  override fun getAdScreenName() = screenName
}
