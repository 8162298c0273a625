/*
 * Serializes any ProductAdSource by converting it to CachedCategoryInfo and encoding that, and
 * decoding always yields a CachedCategoryInfo. The public object only forwards descriptor,
 * serialize and deserialize to a nested mapping serializer. That serializer is built once in init
 * around the generated CachedCategoryInfo serializer.
 */
package app.talrotor.serializers

import app.sponsored.ProductAdSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CategoryInfoSerializer : KSerializer<ProductAdSource> {

    private val serializer: KSerializer<ProductAdSource>

    init {
        serializer = CategoryInfoMappingSerializer(CachedCategoryInfo.serializer())
    }

    override val descriptor: SerialDescriptor
        get() = serializer.descriptor

    override fun deserialize(decoder: Decoder): ProductAdSource {
        return serializer.deserialize(decoder)
    }

    override fun serialize(encoder: Encoder, value: ProductAdSource) {
        return serializer.serialize(encoder, value)
    }

    // Stores any ProductAdSource in its cached serializable form.
    internal class CategoryInfoMappingSerializer(
        private val delegate: KSerializer<CachedCategoryInfo>,
    ) : KSerializer<ProductAdSource> {
        /**
         * Keeps the delegate's structure but uses its serial name plus "Interface", so this
         * descriptor's name differs from the delegate's own.
         */
        override val descriptor = SerialDescriptor(
            delegate.descriptor.serialName + "Interface",
            delegate.descriptor,
        )

        override fun serialize(encoder: Encoder, value: ProductAdSource) {
            // toPageSection supplies the CachedCategoryInfo the delegate needs, whatever
            // ProductAdSource implementation is passed in.
            val obj = value.toPageSection()
            return delegate.serialize(encoder, obj)
        }

        override fun deserialize(decoder: Decoder): ProductAdSource {
            // The result is the concrete cached class, whichever implementation was encoded.
            return decoder.decodeSerializableValue(delegate)
        }
    }
}
