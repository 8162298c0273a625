/*
 * Encodes and decodes KxsBaseOfferParameters through kotlinx.serialization, using a hand-written
 * serializer that @Serializable(with) binds to the class. Both elements are required:
 * availableDayInts at index 0 and offerValue at index 1. Decoding records each element it reads in
 * a bit mask and fails once the structure is closed if either bit is missing. Encoding always
 * writes both elements in index order. The descriptor, childSerializers and every read and write
 * use the same indexes, so they must change together; the file-level suppression lets the code
 * call the library's internal throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package offers.kxs

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = KxsBaseOfferParameters.BaseOfferParametersSerializer::class)
data class KxsBaseOfferParameters(
    override val availableDayInts: List<Int>,
    override val offerValue: Int
) : KxsOfferParameters {

    // The plugin gives the companion serializer(), which returns the serializer named in @Serializable(with).
    companion object

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    object BaseOfferParametersSerializer : GeneratedSerializer<KxsBaseOfferParameters> {
        /**
         * The serial name is a fixed string, not taken from this class's package, so formats that
         * record type names keep the same name if the class moves.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.caltano.feature.offers.data.kxs.KxsBaseOfferParameters") {
                element("availableDayInts", ListSerializer(Int.serializer()).descriptor)
                element("offerValue", Int.serializer().descriptor)
            }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(ListSerializer(Int.serializer()), Int.serializer())
        }

        override fun deserialize(decoder: Decoder): KxsBaseOfferParameters {
            val descriptor = descriptor
            // integer holds offerValue; integer2 is the seen-elements mask, with bit value 1 for
            // index 0 and 2 for index 1.
            var integer = 0
            var integer2 = 0
            val beginStructure = decoder.beginStructure(descriptor)
            var any: Any? = null
            // In sequential mode the decoder supplies every element in index order, so both are
            // read directly and the mask is set to 3 without checks.
            if (beginStructure.decodeSequentially()) {
                any = beginStructure.decodeSerializableElement(descriptor, 0, ListSerializer(Int.serializer()), null)
                integer = beginStructure.decodeIntElement(descriptor, 1)
                integer2 = 3
            } else {
                var z = true
                while (z) {
                    // Indexes may arrive in any order until -1 signals the end; any index outside
                    // 0..1 raises UnknownFieldException.
                    val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex == 0) {
                            // The list read so far is passed back as the previous value for
                            // formats that merge repeated elements; on the first read it is null.
                            any = beginStructure.decodeSerializableElement(descriptor, 0, ListSerializer(Int.serializer()), any)
                            integer2 = integer2 or 1
                        } else if (decodeElementIndex == 1) {
                            integer = beginStructure.decodeIntElement(descriptor, 1)
                            integer2 = integer2 or 2
                        } else {
                            throw UnknownFieldException(decodeElementIndex)
                        }
                    } else {
                        z = false
                    }
                }
            }
            beginStructure.endStructure(descriptor)
            // Both elements are required
            if (3 != (integer2 and 3)) {
                // Example: input with only offerValue leaves the mask at 2; 2 and 3 is 2, not 3,
                // so this reports availableDayInts as missing.
                throwMissingFieldException(integer2, 3, descriptor)
            }
            // The mask check guarantees bit value 1, so any already holds a decoded list when it
            // is cast.
            return KxsBaseOfferParameters(any as List<Int>, integer)
        }

        override fun serialize(encoder: Encoder, value: KxsBaseOfferParameters) {
            val descriptor = descriptor
            val beginStructure = encoder.beginStructure(descriptor)
            write(value, beginStructure, descriptor)
            beginStructure.endStructure(descriptor)
        }

        private fun write(
            self: KxsBaseOfferParameters,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor
        ) {
            output.encodeSerializableElement(serialDesc, 0, ListSerializer(Int.serializer()), self.availableDayInts)
            output.encodeIntElement(serialDesc, 1, self.offerValue)
        }
    }
}
