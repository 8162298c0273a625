/*
 * Holds a tenant string and a list of RebateDto, serialized by a private hand-written serializer
 * that the companion exposes. Both elements are required. Serialization always writes both, with
 * the list going through ListSerializer around RebateDto.serializer(). Deserialization records in
 * a bit mask which elements arrived and throws a missing-field exception before construction if
 * either is absent.
 */
package app.rebates.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

public data class RebatesClippedResponse(
    public val tenant: String,
    public val rebatesClipped: List<RebateDto>
) {
    public companion object {
        public fun serializer(): KSerializer<RebatesClippedResponse> = RebatesClippedResponseSerializer
    }
}

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
private object RebatesClippedResponseSerializer : KSerializer<RebatesClippedResponse> {
    /**
     * The indices are tenant 0 and rebatesClipped 1. Neither element is optional, so there is no
     * default for an encoder to skip and a decoder must find both.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.caltano.platform.feature.data.rebates.models.RebatesClippedResponse") {
        element<String>("tenant")
        element<List<RebateDto>>("rebatesClipped", annotations = emptyList())
    }

    override fun serialize(encoder: Encoder, value: RebatesClippedResponse) {
        encoder.encodeStructure(descriptor) {
            // Both elements are written unconditionally because both properties are non-null and
            // required.
            encodeStringElement(descriptor, 0, value.tenant)
            encodeSerializableElement(descriptor, 1, ListSerializer(RebateDto.serializer()), value.rebatesClipped)
        }
    }

    override fun deserialize(decoder: Decoder): RebatesClippedResponse {
        return decoder.decodeStructure(descriptor) {
            var tenant: String? = null
            var rebatesClipped: List<RebateDto>? = null
            // Bit mask of the elements that were read.
            var seen = 0
            if (decodeSequentially()) {
                tenant = decodeStringElement(descriptor, 0)
                rebatesClipped = decodeSerializableElement(descriptor, 1, ListSerializer(RebateDto.serializer()), null)
                // In sequential mode both elements are always read, so the mask is set straight to
                // 3, which is bit 1 for tenant plus bit 2 for the list.
                seen = 3
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            tenant = decodeStringElement(descriptor, 0)
                            // Bit values follow the indices: tenant sets 1 and rebatesClipped sets
                            // 2.
                            seen = seen or 1
                        }
                        1 -> {
                            rebatesClipped = decodeSerializableElement(descriptor, 1, ListSerializer(RebateDto.serializer()), rebatesClipped)
                            seen = seen or 2
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // Both elements are required.
            if (3 != (seen and 3)) {
                // For example, if only tenant was read, seen is 1 and 1 and 3 gives 1, which is
                // not 3. The mask and the required mask are passed along so the exception can name
                // rebatesClipped as the missing field.
                throwMissingFieldException(seen, 3, descriptor)
            }
            // Neither !! can fail at this point. Each bit is set only right after its variable is
            // assigned a non-null value, and the check above has confirmed both bits.
            RebatesClippedResponse(
                tenant = tenant!!,
                rebatesClipped = rebatesClipped!!
            )
        }
    }
}
