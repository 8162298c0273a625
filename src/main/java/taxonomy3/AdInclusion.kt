package taxonomy3

import ads.kxs.withProtoBuf
import kotlinx.serialization.modules.plus
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * Creates a copy of this [ProtoBuf] instance configured for taxonomy serialization, optionally with support for
 * advertisements.
 *
 * @param includeAds Whether advertisements should be included.
 */
public fun ProtoBuf.includeAds(includeAds: Boolean = true): ProtoBuf {
  // Copies this format's settings into a new instance; the receiver itself is left unchanged.
  val normalized = ProtoBuf(this) {
    encodeDefaults = false
    // Adds the taxonomy serializers alongside any module already configured on this format.
    serializersModule += TaxonomySerializersModule.module
  }

  return when (includeAds) {
    true -> normalized.withProtoBuf()
    else -> normalized
  }
}
