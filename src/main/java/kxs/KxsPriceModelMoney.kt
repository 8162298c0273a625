/*
 * Converts KxsPriceModelMoney, a ValueLabel made of three required strings, to and from any
 * kotlinx.serialization format through the serializer object below. Serialization opens a
 * structure, has writeSelf emit currency, denomination and value as elements 0, 1 and 2, then
 * closes it. Deserialization reads those elements either in fixed order or in the order the input
 * gives, marks each in a bit map, and throws unless all three were seen. Indices must stay aligned
 * between the descriptor, writeSelf, childSerializers and deserialize.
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import model2.ValueLabel

@Serializable(with = KxsPriceModelMoney.KxsPriceModelMoneySerializer::class)
data class KxsPriceModelMoney(
    override val currency: String,
    override val denomination: String,
    override val value: String,
) : ValueLabel {
    // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    companion object {
        /**
         * Emits the three strings into an open structure. Only serialize calls it here, between
         * beginStructure and endStructure.
         */
        @JvmStatic
        fun writeSelf(
            self: KxsPriceModelMoney,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
        ) {
            output.encodeStringElement(serialDesc, 0, self.currency)
            output.encodeStringElement(serialDesc, 1, self.denomination)
            output.encodeStringElement(serialDesc, 2, self.value)
        }
    }

    object KxsPriceModelMoneySerializer : GeneratedSerializer<KxsPriceModelMoney> {
        /**
         * All three elements are added with isOptional false, so every one must appear in the
         * input. The descriptor gets its element descriptors from childSerializers through this.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.caltano.feature.products.data.kxs.KxsPriceModelMoney", this, 3).apply {
                addElement("currency", false)
                addElement("denomination", false)
                addElement("value", false)
            }

        override fun serialize(
            encoder: Encoder,
            value: KxsPriceModelMoney,
        ) {
            val desc = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            KxsPriceModelMoney.writeSelf(value, output, desc)
            output.endStructure(desc)
        }

        /**
         * Each of the three elements uses the plain non-null String serializer, so none of them
         * may be null.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                String.serializer(),
                String.serializer(),
                String.serializer(),
            )

        override fun deserialize(decoder: Decoder): KxsPriceModelMoney {
            val desc = descriptor
            var value: String?
            var denomination: String?
            var currency: String?
            var bitMap: Int
            decoder.beginStructure(desc).run {
                // This fixed-order read applies only when the format guarantees every element in
                // sequence, which is why the bit map is set to 0b111 without checks.
                if (decodeSequentially()) {
                    currency = decodeStringElement(desc, 0)
                    denomination = decodeStringElement(desc, 1)
                    value = decodeStringElement(desc, 2)
                    bitMap = 0b111
                } else {
                    var shouldDecode = true
                    var index = 0
                    // Nulls and a zero bit map let the check after the loop detect fields the
                    // input never supplied.
                    value = null
                    denomination = null
                    currency = null
                    bitMap = 0
                    while (shouldDecode) {
                        // Returns the next element's index in input order, or -1 when the
                        // structure is exhausted; any other index outside 0 to 2 reaches the else
                        // branch and throws. A repeated element simply overwrites the earlier
                        // value.
                        index = decodeElementIndex(desc)
                        when (index) {
                            0 -> {
                                currency = decodeStringElement(desc, index)
                                bitMap = bitMap or 0b1
                            }

                            1 -> {
                                denomination = decodeStringElement(desc, index)
                                bitMap = bitMap or 0b10
                            }

                            2 -> {
                                value = decodeStringElement(desc, index)
                                bitMap = bitMap or 0b100
                            }

                            -1 -> shouldDecode = false
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                endStructure(desc)
            }
            // All three fields are required; fail when any of them was absent
            if ((bitMap and 0b111) != 0b111) {
                // For example, input with only currency and value gives bitMap 0b101, which is not
                // 0b111, so this throws and uses the descriptor to report denomination as missing.
                throwMissingFieldException(bitMap, 0b111, descriptor)
            }
            // Every !! here is backed by the bit map check above, so none of them can throw.
            return KxsPriceModelMoney(
                currency = currency!!,
                denomination = denomination!!,
                value = value!!,
            )
        }
    }
}
