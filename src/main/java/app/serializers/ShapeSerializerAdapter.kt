/*
 * Adapts a serializer of any type S into a serializer of AdSlotConfig. Writing treats the value as
 * a CatalogSource, converts it with toSerializableBanner and passes the result on as an S. Reading
 * decodes an S and casts it to AdSlotConfig.
 */
package app.serializers

import app.catalog.AdSlotConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.CatalogSource

// Writes an AdSlotConfig through the given serializer, after mapping it as a CatalogSource.
class ShapeSerializerAdapter<S>(private val serializer: KSerializer<S>) : KSerializer<AdSlotConfig> {
    override val descriptor = SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)
    override fun serialize(encoder: Encoder, value: AdSlotConfig) {
        // S is erased, so this cast is unchecked and a wrong type fails only inside the delegate,
        // while a value that is not a CatalogSource fails at the first cast.
        @Suppress("UNCHECKED_CAST")
        serializer.serialize(encoder, (value as CatalogSource).toSerializableBanner() as S)
    }
    /**
     * Throws ClassCastException if the decoded S is not an AdSlotConfig.
     */
    override fun deserialize(decoder: Decoder): AdSlotConfig = decoder.decodeSerializableValue(serializer) as AdSlotConfig
}
