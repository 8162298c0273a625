/*
 * Encodes and decodes KxsBoGoParameters with a hand-written kotlinx.serialization serializer bound
 * by @Serializable(with). Four elements travel by index: availableDayInts 0, offerValue 1,
 * buyQuantity 2 and getQuantity 3. buyQuantity is optional and nullable. Decoding records each
 * element it reads in a bit mask and requires the bits for indexes 0, 1 and 3, so buyQuantity is
 * left null when absent. Encoding skips a null buyQuantity unless the format asks for defaults.
 * typeName is not an element, so it is never written or read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package offers.kxs

import app.offers4.BoGoParameters
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = KxsBoGoParameters.BoGoParametersSerializer::class)
data class KxsBoGoParameters(
    override val availableDayInts: List<Int>,
    override val offerValue: Int,
    override val buyQuantity: Int?,
    override val getQuantity: Int,
) : KxsOfferParameters, BoGoParameters {

    /**
     * The qualified super call selects BoGoParameters's implementation of typeName; as a
     * getter-only property it has no element in the descriptor.
     */
    override val typeName: String get() = super<BoGoParameters>.typeName

    // The plugin gives the companion serializer(), which returns the serializer named in @Serializable(with).
    companion object

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    object BoGoParametersSerializer : GeneratedSerializer<KxsBoGoParameters> {

        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.caltano.feature.offers.data.kxs.KxsBoGoParameters") {
                element("availableDayInts", ListSerializer(Int.serializer()).descriptor)
                element("offerValue", Int.serializer().descriptor)
                // isOptional lets decoding succeed without buyQuantity, and the required-bits
                // check below leaves out its bit.
                element("buyQuantity", Int.serializer().nullable.descriptor, isOptional = true)
                element("getQuantity", Int.serializer().descriptor)
            }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(ListSerializer(Int.serializer()), Int.serializer(), Int.serializer().nullable, Int.serializer())
        }

        override fun deserialize(decoder: Decoder): KxsBoGoParameters {
            val descriptor = descriptor
            // obj holds buyQuantity, integer2 offerValue, and quantity getQuantity; i is the seen
            // mask with bit values 1, 2, 4 and 8 for indexes 0 to 3.
            var obj: Int? = null
            var quantity = 0
            var integer2 = 0
            var i = 0
            val beginStructure = decoder.beginStructure(descriptor)
            var any: Any? = null
            if (beginStructure.decodeSequentially()) {
                any = beginStructure.decodeSerializableElement(descriptor, 0, ListSerializer(Int.serializer()), null)
                integer2 = beginStructure.decodeIntElement(descriptor, 1)
                // An explicit null decodes to null here; an absent element also leaves obj null
                // and differs only in the mask.
                obj = beginStructure.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), null)
                quantity = beginStructure.decodeIntElement(descriptor, 3)
                // 15 marks all four indexes as read, since sequential mode supplies every element
                // in order.
                i = 15
            } else {
                var z = true
                while (z) {
                    val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                    when (decodeElementIndex) {
                        -1 -> {
                            z = false
                        }
                        0 -> {
                            any = beginStructure.decodeSerializableElement(descriptor, 0, ListSerializer(Int.serializer()), any)
                            i = i or 1
                        }
                        1 -> {
                            integer2 = beginStructure.decodeIntElement(descriptor, 1)
                            i = i or 2
                        }
                        2 -> {
                            // The earlier value is passed back as the previous value for formats
                            // that merge repeated elements.
                            obj = beginStructure.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), obj)
                            i = i or 4
                        }
                        3 -> {
                            quantity = beginStructure.decodeIntElement(descriptor, 3)
                            i = i or 8
                        }
                        else -> {
                            throw UnknownFieldException(decodeElementIndex)
                        }
                    }
                }
            }
            beginStructure.endStructure(descriptor)
            // Every element except the optional buyQuantity is required
            if (11 != (i and 11)) {
                // Example: 11 is 1+2+8. Input without buyQuantity gives i = 11 and passes with obj
                // null; input without getQuantity gives i = 7, and 7 and 11 is 3, so this throws
                // naming getQuantity.
                throwMissingFieldException(i, 11, descriptor)
            }
            // The mask guarantees index 0 was decoded before any is cast to a list.
            return KxsBoGoParameters(any as List<Int>, integer2, obj, quantity)
        }

        override fun serialize(encoder: Encoder, value: KxsBoGoParameters) {
            val descriptor = descriptor
            val beginStructure = encoder.beginStructure(descriptor)
            write(value, beginStructure, descriptor)
            beginStructure.endStructure(descriptor)
        }

        private fun write(
            self: KxsBoGoParameters,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor
        ) {
            output.encodeSerializableElement(serialDesc, 0, ListSerializer(Int.serializer()), self.availableDayInts)
            output.encodeIntElement(serialDesc, 1, self.offerValue)
            // When the format asks for defaults (for example Json with encodeDefaults), a null
            // buyQuantity is written explicitly; otherwise it is omitted, and decoding maps its
            // absence back to null.
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.buyQuantity != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, Int.serializer(), self.buyQuantity)
            }
            output.encodeIntElement(serialDesc, 3, self.getQuantity)
        }
    }
}
