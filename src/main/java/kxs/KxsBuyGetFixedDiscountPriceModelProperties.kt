/*
 * Holds a promotion record (a model name, a money discount, two quantities, a type and an optional
 * price) and converts it to and from kotlinx.serialization formats with a hand-written serializer.
 * The descriptor fixes six elements at indices 0 to 5. Decoding, encoding and the missing-field
 * mask all address elements by those indices, so all four must change together. Decoding gathers
 * each element into a local and sets one bit per element before building the object. Encoding
 * writes the elements back in index order and leaves out type while it holds its default.
 */
package kxs

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import model2.FilterItem

/**
 * Binds the nested Serializer to this class, so the wire form comes from its descriptor and not
 * from a generated one.
 */
@Serializable(with = KxsBuyGetFixedDiscountPriceModelProperties.Serializer::class)
data class KxsBuyGetFixedDiscountPriceModelProperties(
    override val promotionModel: String,
    val amountDiscount: KxsPriceModelMoney,
    val buyQuantity: Int,
    val getQuantity: Int,
    /**
     * "Unknown" by default.
     */
    override val type: String = "Unknown",
    override val price: KxsPriceModelMoney?,

): KxsPriceModelContract, FilterItem {
    // FilterItem's names: the discount is the style link, getQuantity the sort key, buyQuantity the cap.
    override val styleLink: KxsPriceModelMoney get() = amountDiscount
    override val sortOrder: Int get() = getQuantity
    override val maxItems: Int get() = buyQuantity

    /**
     * Stateless object: one instance serves every call. The element order in its descriptor is the
     * index contract that deserialize and serialize share.
     */
    object Serializer : KSerializer<KxsBuyGetFixedDiscountPriceModelProperties> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.caltano.feature.products.data.kxs.KxsBuyGetFixedDiscountPriceModelProperties") {
                element<String>("promotionModel")
                element("amountDiscount",
                    KxsPriceModelMoney.serializer().descriptor)
                element<Int>("buyQuantity")
                element<Int>("getQuantity")
                // This is the only optional element, which is why bit 0x10 is left out of the
                // required mask 47.
                element<String>("type", isOptional = true)
                // Nullable but not optional: the key must still appear, even with a null value, or
                // the mask check fails.
                element("price", KxsPriceModelMoney.serializer().nullable.descriptor)
            }

        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        override fun deserialize(decoder: Decoder): KxsBuyGetFixedDiscountPriceModelProperties {
            val dec = decoder.beginStructure(descriptor)
            var promotionModel: String? = null
            var amountDiscount: KxsPriceModelMoney? = null
            // Zero is only a placeholder. It never reaches the constructor unless the input held
            // 0, because bits 4 and 8 must be set to pass the check.
            var buyQuantity = 0
            var getQuantity = 0
            var type: String? = null
            var price: KxsPriceModelMoney? = null
            // Bit n marks element n: 1 promotionModel, 2 amountDiscount, 4 buyQuantity, 8
            // getQuantity, 0x10 type, 0x20 price.
            var seen = 0
            // Sequential formats deliver every element in descriptor order, so each is read once
            // without asking for indices, type included. The mask is then set to all six bits, 63.
            if (dec.decodeSequentially()) {
                promotionModel = dec.decodeStringElement(descriptor, 0)
                amountDiscount = dec.decodeSerializableElement(
                    descriptor,
                    1,
                    KxsPriceModelMoney.serializer()
                )
                buyQuantity = dec.decodeIntElement(descriptor, 2)
                getQuantity = dec.decodeIntElement(descriptor, 3)
                type = dec.decodeStringElement(descriptor, 4)
                price = dec.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    KxsPriceModelMoney.serializer()
                )
                seen = 63
            } else {
                // Formats with keys return indices in input order until DECODE_DONE. A key seen
                // twice is decoded again with the earlier value passed as previous, and its bit
                // stays set.
                loop@ while (true) {
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break@loop
                        0 -> {
                            promotionModel = dec.decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            amountDiscount = dec.decodeSerializableElement(
                                descriptor,
                                1,
                                KxsPriceModelMoney.serializer(),
                                amountDiscount
                            )
                            seen = seen or 2
                        }
                        2 -> {
                            buyQuantity = dec.decodeIntElement(descriptor, 2)
                            seen = seen or 4
                        }
                        3 -> {
                            getQuantity = dec.decodeIntElement(descriptor, 3)
                            seen = seen or 8
                        }
                        4 -> {
                            type = dec.decodeStringElement(descriptor, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            price = dec.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                KxsPriceModelMoney.serializer(),
                                price
                            )
                            seen = seen or 0x20
                        }
                        else -> throw SerializationException("An unknown field for index $i")
                    }
                }
            }
            dec.endStructure(descriptor)
            // All elements except "type" are required; report the ones that were not decoded
            if ((seen and 47) != 47) {
                // Example: input without "price" gives seen = 1|2|4|8|0x10 = 31, and 31 and 47 =
                // 15, so this throws. Input without "type" gives 47 and passes.
                throwMissingFieldException(seen, 47, descriptor)
            }
            // The non-null assertions hold because bits 1 and 2 passed the check. An absent type
            // becomes "Unknown", the same default the constructor uses.
            return KxsBuyGetFixedDiscountPriceModelProperties(
                promotionModel = promotionModel!!,
                buyQuantity = buyQuantity,
                amountDiscount = amountDiscount!!,
                getQuantity = getQuantity,
                type = type ?: "Unknown",
                price = price,
            )
        }

        override fun serialize(encoder: Encoder, value: KxsBuyGetFixedDiscountPriceModelProperties) {
            val enc = encoder.beginStructure(descriptor)
            enc.encodeStringElement(descriptor, 0, value.promotionModel)
            enc.encodeSerializableElement(
                descriptor,
                1,
                KxsPriceModelMoney.serializer(),
                value.amountDiscount
            )
            enc.encodeIntElement(descriptor, 2, value.buyQuantity)
            enc.encodeIntElement(descriptor, 3, value.getQuantity)
            // type is written only if the format asks for defaults or the value differs from
            // "Unknown". An omitted type decodes back to "Unknown", so the round trip keeps it.
            if (enc.shouldEncodeElementDefault(descriptor, 4) || value.type != "Unknown") {
                enc.encodeStringElement(descriptor, 4, value.type)
            }
            enc.encodeNullableSerializableElement(
                descriptor,
                5,
                KxsPriceModelMoney.serializer(),
                value.price
            )
            enc.endStructure(descriptor)
        }
    }
    companion object {
        // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    }
}
