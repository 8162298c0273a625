/*
 * Holds a tenant string, an optional usState and a list of RebateDto, serialized by a private
 * hand-written serializer that the companion exposes. The descriptor fixes three indices, and both
 * serialize and deserialize rely on them. Encoding always writes tenant and the list but leaves
 * out a null usState unless the format asks for defaults. Decoding records arrived elements in a
 * bit mask and requires only tenant and activatedRebates. A missing usState simply stays null.
 */
package app.rebates.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

public data class RebatesResponse(
    public val tenant: String,
    public val usState: String? = null,
    public val activatedRebates: List<RebateDto>
) {
    public companion object {
        public fun serializer(): KSerializer<RebatesResponse> = RebatesResponseSerializer
    }
}

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
private object RebatesResponseSerializer : KSerializer<RebatesResponse> {
    /**
     * The indices are tenant 0, usState 1 and activatedRebates 2. Only usState is marked optional,
     * which is why the required mask below leaves out its bit.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.caltano.platform.feature.data.rebates.models.RebatesResponse") {
        element<String>("tenant")
        element<String?>("usState", isOptional = true)
        element<List<RebateDto>>("activatedRebates")
    }

    override fun serialize(encoder: Encoder, value: RebatesResponse) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.tenant)
            // A null usState is omitted unless the format encodes defaults, while a non-null value
            // is always written.
            if (shouldEncodeElementDefault(descriptor, 1) || value.usState != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.usState)
            }
            // The list is written even when it is empty, because it is required on decode.
            encodeSerializableElement(descriptor, 2, ListSerializer(RebateDto.serializer()), value.activatedRebates)
        }
    }

    override fun deserialize(decoder: Decoder): RebatesResponse {
        return decoder.decodeStructure(descriptor) {
            var tenant: String? = null
            var usState: String? = null
            var activatedRebates: List<RebateDto>? = null
            // Bit mask of the elements that were read.
            var seen = 0
            if (decodeSequentially()) {
                tenant = decodeStringElement(descriptor, 0)
                usState = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                activatedRebates = decodeSerializableElement(descriptor, 2, ListSerializer(RebateDto.serializer()), null)
                // In sequential mode all three elements are read, so the mask is 7, made up of 1,
                // 2 and 4.
                seen = 7
            } else {
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            tenant = decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            usState = decodeNullableSerializableElement(descriptor, 1, String.serializer(), usState)
                            // The usState bit, value 2, is recorded but never checked, since that
                            // element is optional.
                            seen = seen or 2
                        }
                        2 -> {
                            activatedRebates = decodeSerializableElement(descriptor, 2, ListSerializer(RebateDto.serializer()), activatedRebates)
                            seen = seen or 4
                        }
                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }
            // tenant and activatedRebates are required.
            if (5 != (seen and 5)) {
                // Mask 5 covers tenant (1) and activatedRebates (4). For example, if tenant and
                // usState arrive without the list, seen is 3 and 3 and 5 gives 1, which is not 5,
                // so the exception reports activatedRebates as missing.
                throwMissingFieldException(seen, 5, descriptor)
            }
            // usState passes through unchecked and stays null when absent, matching its
            // constructor default. The !! on the two required fields cannot fail after the mask
            // check.
            RebatesResponse(
                tenant = tenant!!,
                usState = usState,
                activatedRebates = activatedRebates!!
            )
        }
    }
}
