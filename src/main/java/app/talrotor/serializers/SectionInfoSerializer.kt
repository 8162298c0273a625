package app.talrotor.serializers

import app.sponsored.CachedPelbeVex
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SectionInfoSerializer : KSerializer<CachedPelbeVex> {

    private val serializer: KSerializer<CachedPelbeVex>

    init {
        serializer = SectionInfoMappingSerializer(KxsCachedPelbeVex.serializer())
    }

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun deserialize(decoder: Decoder): CachedPelbeVex {
        return serializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: CachedPelbeVex) {
        return serializer.serialize(encoder, value)
    }

    // Stores any CachedPelbeVex in its cached serializable form.
    internal class SectionInfoMappingSerializer(
        private val delegate: KSerializer<KxsCachedPelbeVex>,
    ) : KSerializer<CachedPelbeVex> {
        /**
         * Same fields as the delegate, but a distinct serial name ending in "Interface" so the two
         * descriptors do not collide.
         */
        override val descriptor = SerialDescriptor(
            delegate.descriptor.serialName + "Interface",
            delegate.descriptor,
        )

        override fun serialize(encoder: Encoder, value: CachedPelbeVex) {
            // Any CachedPelbeVex is mapped to KxsCachedPelbeVex first, as that is
            // the only type the delegate can encode.
            val obj = value.toRowSection()
            return delegate.serialize(encoder, obj)
        }

        override fun deserialize(decoder: Decoder): CachedPelbeVex {
            // Reads back a KxsCachedPelbeVex whatever type was stored, so callers get the
            // cached form only.
            return decoder.decodeSerializableValue(delegate)
        }
    }
}
