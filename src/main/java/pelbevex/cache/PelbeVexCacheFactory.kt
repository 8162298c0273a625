/*
 * Builds the PelbeVexCache behind TalroTorDataSource, wiring in the session update stream, the
 * change repository and the freshness check.
 */
package pelbevex.cache

import android.content.Context
import kotlinx.serialization.protobuf.ProtoBuf
import app.offers2.TalroTorDataSource
import app.product2.ChangeRepository
import app.talrotor.serializers.withModules
import app.rx.SessionSource
import app.sponsored.FreshnessPolicy

fun TalroTorDataSource.Companion.create(
  context: Context,
  sessionInfoDataSource: SessionSource,
  productStoreIdDataSource: ChangeRepository,
  cachePolicy: FreshnessPolicy.FreshnessCheck,
): TalroTorDataSource.PelbeVexCache {
  // Both serializers share one ProtoBuf format, extended by withModules.
  val protoCodec = ProtoBuf {}.withModules()
  val merchandizedSerializer = MerchandizedProductSerializer(protoCodec)
  val sponsoredSerializer = PelbeVexSerializer(protoCodec)

  return PelbeVexCache(
    context = context,
    sessionInfoChangeObservable = sessionInfoDataSource.observeUpdates(),
    merchandizedProductSerializer = merchandizedSerializer,
    pelbeVexSerializer = sponsoredSerializer,
    productStoreIdDataSource = productStoreIdDataSource,
    cachePolicy = cachePolicy,
    cacheVersion = 1,
  )
}
