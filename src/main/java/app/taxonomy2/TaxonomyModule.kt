package app.taxonomy2

import android.content.Context
import app.rx.SessionSource
import app.taxonomy2.TaxonomyDataSource.CachePolicy
import app.taxonomy2.TaxonomyDataSource.CachePolicyFactory
import app.taxonomy2.TaxonomyDataSource.TaxonomyFetcher
import kotlinx.serialization.protobuf.ProtoBuf
import taxonomy3.includeAds

/**
 * Factory method for creating a [TaxonomyRepository] that caches taxonomies on the device.
 *
 * @param context The android context to use to create the stores on the device
 * @param sessionInfoDataSource Used to track session changes
 * @param cachePolicy Used to decide whether a cached taxonomy can still be used based on its age
 */
internal fun CachePolicyFactory.createTaxonomyRepository(
        context: Context,
        sessionInfoDataSource: SessionSource,
        cachePolicy: CachePolicy
    ): TaxonomyFetcher {
  // The same format encodes and decodes every cached file, so changing it may leave existing files
  // unreadable.
  val binaryFormat = ProtoBuf { }.includeAds()
  val serializer = TaxonomySerializer(binaryFormat)
  // Session updates drive the repository's clearing of stores that belong to another user or
  // chain.
  return TaxonomyRepository(
      context, sessionInfoDataSource.observeUpdates(), serializer, cachePolicy)
}
