/*
 * Serializable CachedTaxonomy record holding a cache timestamp as an Instant and a KxsTaxonomy,
 * under a fixed serial name.
 */
package taxonomy3

import kotlinx.datetime.Instant
import app.taxonomy.CachedTaxonomy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.taxonomy.data.ksx.KxsCachedTaxonomy")
data class KxsCachedTaxonomy(
  override val cachedTimeMillisUtc: Instant,
  override val taxonomy: KxsTaxonomy
) : CachedTaxonomy
