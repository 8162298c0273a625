package ads.kxs

import kotlinx.serialization.modules.plus
import kotlinx.serialization.protobuf.ProtoBuf

/**
 * Copies this [ProtoBuf] with default values skipped and the ad serializers module added.
 */
internal fun ProtoBuf.withProtoBuf(): ProtoBuf {
    // The new instance starts from this instance's settings, and only the two settings below are
    // changed.
    return ProtoBuf(this) {
        // Properties that equal their declared defaults are left out of the encoded bytes.
        encodeDefaults = false
        // The inherited module and the ad module are both passed in, so the result is built from
        // the two of them.
        serializersModule = serializersModule.plus(
            AdSerializers.module
        )
    }
}
