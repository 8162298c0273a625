/*
 * Wraps one AdSet so it can be exposed through AdSetHolder and written or read with
 * kotlinx.serialization as a structure named DisplayableAd with a single element, ad. The
 * hand-written Serializer encodes that element polymorphically, so the concrete AdSet subtype must
 * be known to the polymorphic serializer at run time. Decoding rebuilds the wrapper and fails when
 * ad is absent. equals and hashCode defer to the wrapped AdSet.
 */
package ad.dto

import app.ads5.AdSet
import app.ads5.AdSetHolder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

/**
 * Displayable Ad model
 *
 * Defines a DTO model that holds a Displayable Ad set.
 */
@Serializable(with = DisplayableAdDto.Serializer::class)
class DisplayableAdDto(private val ad: AdSet) : AdSetHolder {

    override val adSet: AdSet get() = ad

    object Serializer : GeneratedSerializer<DisplayableAdDto> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DisplayableAd") {
            // Index 0 is the only element, and serialize, deserialize and the bit in bitMask all
            // refer to it by that index.
            element("ad", PolymorphicSerializer(AdSet::class).descriptor)
        }

        /**
         * Returns one serializer per element index, in the same order as the descriptor.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(PolymorphicSerializer(AdSet::class))
        }

        override fun serialize(encoder: Encoder, value: DisplayableAdDto) {
            encoder.encodeStructure(descriptor) {
                encodeSerializableElement(descriptor, 0, PolymorphicSerializer(AdSet::class), value.ad)
            }
        }

        override fun deserialize(decoder: Decoder): DisplayableAdDto {
            return decoder.decodeStructure(descriptor) {
                // Bit 0 records that ad was read, so the missing-field error can name the element
                // instead of relying on a null check.
                var bitMask = 0
                var ad: AdSet? = null
                // When the format offers sequential mode, element 0 is read directly without
                // asking for indices; otherwise the loop takes indices until DECODE_DONE.
                when (decodeSequentially()) {
                    true -> {
                        ad = decodeSerializableElement(
                            descriptor,
                            0,
                            PolymorphicSerializer(AdSet::class)
                        ).also { bitMask = bitMask or (1 shl 0) }
                    }

                    false -> {
                        while (true) {
                            when (val it = decodeElementIndex(descriptor)) {
                                // A repeated ad key passes the value decoded so far as
                                // previousValue to the decoding call.
                                0 -> ad = decodeSerializableElement(
                                    descriptor,
                                    0,
                                    PolymorphicSerializer(AdSet::class),
                                    ad
                                ).also { bitMask = bitMask or (1 shl 0) }
                                CompositeDecoder.DECODE_DONE -> break // we're done here
                                else -> throw kotlinx.serialization.SerializationException("An unknown field for index $it")
                            }
                        }
                    }
                }
                // Example: input with no ad key leaves bitMask at 0, so this throws
                // MissingFieldException listing ad for DisplayableAd; once the check passes, ad!!
                // cannot fail.
                if (bitMask != 0b1) throw kotlinx.serialization.MissingFieldException(listOf("ad"), this@Serializer.descriptor.serialName)
                DisplayableAdDto(ad!!)
            }
        }
    }

    // The plugin gives the companion serializer(), which returns the serializer named in @Serializable(with).
    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisplayableAdDto) return false
        if (ad != other.ad) return false
        return true
    }

    override fun hashCode(): Int {
        return ad.hashCode()
    }

    override fun toString(): String {
        return "KxsSwiftlyDisplayableAd(ad=$ad)"
    }
}
