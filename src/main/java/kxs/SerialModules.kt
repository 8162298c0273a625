package kxs

import ads.kxs.withProtoBuf
import kotlinx.serialization.modules.plus
import kotlinx.serialization.protobuf.ProtoBuf
import taxonomy3.includeAds

/**
 * Configures a [ProtoBuf] format with the kxs serializers module.
 */
internal fun ProtoBuf.configure(
    includeAdsModule: Boolean = true,
    includeTaxonomyModule: Boolean = true
): ProtoBuf {
    // Add custom serializing configuration.
    var protoBuf = ProtoBuf(this) {
        // Properties equal to their default values are left out of the encoded output.
        encodeDefaults = false
        serializersModule += KxsSerializersModule.module
    }
    // Load additional modules.
    if (includeTaxonomyModule) protoBuf = protoBuf.includeAds()
    // Applied after the taxonomy step, so it wraps that result.
    return if (includeAdsModule) protoBuf.withProtoBuf() else protoBuf
}
