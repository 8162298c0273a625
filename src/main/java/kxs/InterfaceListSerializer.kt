/*
 * Serializes the CachedProductDetail interface through the generated serializer of
 * KxsCachedProductDetailResult. The object forwards descriptor, serialize and deserialize to a
 * private delegate. Before encoding, the delegate converts each value to the concrete type with
 * convertFileDescriptor. When decoding, it reads the concrete type, which is returned as the
 * interface.
 */
package kxs

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InterfaceListSerializer : KSerializer<app.products2.CachedProductDetail> {
    private val delegate: KSerializer<app.products2.CachedProductDetail>

    /**
     * init runs once, on first access to the object, so the delegate exists before any call
     * reaches it.
     */
    init {
        val concreteSerializer = KxsCachedProductDetailResult.serializer()
        delegate = DelegatingListSerializer(concreteSerializer)
    }

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): app.products2.CachedProductDetail {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: app.products2.CachedProductDetail) {
        delegate.serialize(encoder, value)
    }

    private class DelegatingListSerializer(
        private val concreteSerializer: KSerializer<KxsCachedProductDetailResult>,
    ) : KSerializer<app.products2.CachedProductDetail> {
        /**
         * The concrete descriptor is wrapped under its own serial name with Interface appended, so
         * the name differs from the concrete type's.
         */
        override val descriptor: SerialDescriptor =
            SerialDescriptor(concreteSerializer.descriptor.serialName + "Interface", concreteSerializer.descriptor)

        override fun serialize(encoder: Encoder, value: app.products2.CachedProductDetail) {
            concreteSerializer.serialize(encoder, value.convertFileDescriptor())
        }

        override fun deserialize(decoder: Decoder): app.products2.CachedProductDetail {
            // No conversion is needed after decoding, because the decoded concrete type already
            // satisfies the interface.
            return decoder.decodeSerializableValue(concreteSerializer)
        }
    }
}
