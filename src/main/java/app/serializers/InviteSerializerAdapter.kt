/*
 * Adapts a serializer of any type S into a serializer of ItemSummary. Writing treats the value as
 * a CatalogSource, converts it with toSerializableBanner and passes the result to the delegate as
 * an S. Reading decodes an S and casts it back to ItemSummary.
 */
package app.serializers

import app.image2.ItemSummary
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.CatalogSource

// Writes an ItemSummary through the given serializer, after mapping it as a CatalogSource.
class InviteSerializerAdapter<S>(private val serializer: KSerializer<S>) : KSerializer<ItemSummary> {
    override val descriptor = SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)
    override fun serialize(encoder: Encoder, value: ItemSummary) {
        // The cast to S is unchecked because S is erased, so a mismatch surfaces only inside the
        // delegate, while a non-CatalogSource fails at the first cast.
        @Suppress("UNCHECKED_CAST")
        serializer.serialize(encoder, (value as CatalogSource).toSerializableBanner() as S)
    }
    /**
     * Throws ClassCastException when the decoded S is not an ItemSummary.
     */
    override fun deserialize(decoder: Decoder): ItemSummary = decoder.decodeSerializableValue(serializer) as ItemSummary
}
