/*
 * Serializes the CachedProductCategoryInfo interface by encoding it as KxsCachedCategoryInfo with
 * that class's generated serializer. Every call on the object is passed to a delegate built in
 * init. On write, the delegate calls convertFile to get the concrete value. On read, it decodes
 * the concrete class and returns it as the interface type.
 */
package kxs

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object InterfaceSerializer : KSerializer<app.products2.CachedProductCategoryInfo> {
    private val delegate: KSerializer<app.products2.CachedProductCategoryInfo>

    /**
     * The concrete serializer is fetched once here and shared by all later calls through the
     * delegate.
     */
    init {
        val concreteSerializer = KxsCachedCategoryInfo.serializer()
        delegate = DelegatingInterfaceSerializer(concreteSerializer)
    }

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun deserialize(decoder: Decoder): app.products2.CachedProductCategoryInfo {
        return delegate.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: app.products2.CachedProductCategoryInfo) {
        delegate.serialize(encoder, value)
    }

    private class DelegatingInterfaceSerializer(
        private val concreteSerializer: KSerializer<KxsCachedCategoryInfo>,
    ) : KSerializer<app.products2.CachedProductCategoryInfo> {
        /**
         * The descriptor keeps the concrete structure but adds an Interface suffix to the name, so
         * the two descriptors are not confused.
         */
        override val descriptor: SerialDescriptor =
            SerialDescriptor(concreteSerializer.descriptor.serialName + "Interface", concreteSerializer.descriptor)

        override fun serialize(encoder: Encoder, value: app.products2.CachedProductCategoryInfo) {
            concreteSerializer.serialize(encoder, value.convertFile())
        }

        override fun deserialize(decoder: Decoder): app.products2.CachedProductCategoryInfo {
            // The decoder reads the concrete class, and that class is returned directly as the
            // interface.
            return decoder.decodeSerializableValue(concreteSerializer)
        }
    }
}
