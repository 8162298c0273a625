/*
 * Converts KxsPriceInfo, a LabeledValue with three required strings and one nullable string, to
 * and from any kotlinx.serialization format through the explicit serializer object below. Encoding
 * runs serialize, which opens a structure, lets writeSelf emit elements 0 to 3 in order, then
 * closes it. Decoding reads the same four elements either in fixed order or by the indices the
 * format reports, records each one seen in a bit map, and rejects input lacking any of them.
 * Element indices 0 code, 1 id, 2 type and 3 value must agree across the descriptor, writeSelf,
 * childSerializers and deserialize.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// PluginGeneratedSerialDescriptor is published by the library but declared internal
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kxs

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import model2.LabeledValue

@Serializable(with = KxsPriceInfo.KxsPriceInfoSerializer::class)
data class KxsPriceInfo(
    override val code: String,
    override val id: String,
    override val type: String,
    override val value: String?,
) : LabeledValue {
    // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    companion object {

        /**
         * Writes into a structure that is already open, so a caller must call beginStructure
         * before it and endStructure after it, as serialize does.
         */
        @JvmStatic
        fun writeSelf(
            self: KxsPriceInfo,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
        ) {
            output.encodeStringElement(serialDesc, 0, self.code)
            output.encodeStringElement(serialDesc, 1, self.id)
            output.encodeStringElement(serialDesc, 2, self.type)
            output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), self.value)
        }
    }

    object KxsPriceInfoSerializer : GeneratedSerializer<KxsPriceInfo> {
        /**
         * Each of the four elements is added with isOptional false, so deserialize treats all of
         * them as required, including the nullable value. Passing this lets the descriptor take
         * its element descriptors from childSerializers.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.caltano.feature.products.data.kxs.KxsPriceInfo", this, 4).apply {
            addElement("code", false)
            addElement("id", false)
            addElement("type", false)
            addElement("value", false)
        }

        override fun serialize(
            encoder: Encoder,
            value: KxsPriceInfo,
        ) {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            KxsPriceInfo.writeSelf(value, output, desc)
            output.endStructure(desc)
        }

        /**
         * Listed in element index order; the nullable wrapper at index 3 marks value as the only
         * element that may hold null.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                String.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer().nullable,
            )

        override fun deserialize(decoder: Decoder): KxsPriceInfo {
            val desc = descriptor
            var value: String?
            var type: String?
            var code: String?
            var id: String?
            var bitMap: Int
            decoder.beginStructure(desc).run {
                // True only when the format promises every element in index order, so all four are
                // read directly and every bit is set at once.
                if (decodeSequentially()) {
                    code = decodeStringElement(desc, 0)
                    id = decodeStringElement(desc, 1)
                    type = decodeStringElement(desc, 2)
                    value = decodeNullableSerializableElement(desc, 3, String.serializer(), null)
                    bitMap = 0b1111
                } else {
                    var shouldDecode = true
                    var index = 0
                    // Starting from null and a bit map of 0 lets the check after the loop tell
                    // which fields never arrived.
                    value = null
                    type = null
                    code = null
                    id = null
                    bitMap = 0
                    while (shouldDecode) {
                        // Gives the index of the next element in whatever order the input has, and
                        // -1 once none remain. If an element repeats, it is decoded again and the
                        // later value replaces the earlier one.
                        index = decodeElementIndex(desc)
                        when (index) {
                            0 -> {
                                code = decodeStringElement(desc, index)
                                bitMap = bitMap or 0b1
                            }

                            1 -> {
                                id = decodeStringElement(desc, index)
                                bitMap = bitMap or 0b10
                            }

                            2 -> {
                                type = decodeStringElement(desc, index)
                                bitMap = bitMap or 0b100
                            }

                            3 -> {
                                value = decodeNullableSerializableElement(desc, index, String.serializer(), value)
                                bitMap = bitMap or 0b1000
                            }

                            -1 -> shouldDecode = false
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                endStructure(desc)
            }
            // All four fields are required; fail when any of them was absent
            if ((bitMap and 0b1111) != 0b1111) {
                // For example, input with code, id and value but no type leaves bitMap at 0b1011,
                // which is not 0b1111, so this throws and uses the descriptor to report the absent
                // element.
                throwMissingFieldException(bitMap, 0b1111, descriptor)
            }
            // The !! checks cannot fail here because every bit was confirmed above. Value may
            // still be null when the input held an explicit null for it.
            return KxsPriceInfo(
                code = code!!,
                type = type!!,
                id = id!!,
                value = value,
            )
        }
    }
}
