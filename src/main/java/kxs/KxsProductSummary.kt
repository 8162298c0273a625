/*
 * Holds a product summary (brand, name, images, id, two price forms, tags and eligibilities) and
 * converts it to and from kotlinx.serialization formats with a hand-written serializer. Decoding
 * and encoding address the eight descriptor elements by index 0 to 7. A bit mask of decoded
 * indices must reach 255 before the object is built, so every key is required even where its value
 * may be null. The productPrice element is polymorphic, so its concrete type is resolved at
 * runtime from the format's serializers module rather than fixed here.
 */
package kxs

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import model2.PreviewProduct

/**
 * The with= serializer takes the place of a generated one, so key names and order come only from
 * the descriptor below.
 */
@Serializable(with = KxsProductSummary.Serializer::class)
data class KxsProductSummary(
    val brand: String,
    override val name: String,
    override val images: List<KxsMultiDensityImage>,
    override val id: String,
    val price: KxsPrice?,
    val productPrice: KxsPriceInfoContract?,
    override val tags: List<KxsProductTag>,
    override val eligibilities: List<KxsProductEligibility>,
) : PreviewProduct {
    // PreviewProduct's names: the brand is its sku, the price its scenario, the product price its details.
    override val sku: String get() = brand
    override val scenario: KxsPrice? get() = price
    override val details: KxsPriceInfoContract? get() = productPrice

    /**
     * Stateless object. The element order in its descriptor is the index contract shared by
     * deserialize, serialize and the 255 mask.
     */
    object Serializer : KSerializer<KxsProductSummary> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.caltano.feature.products.data.kxs.KxsProductSummary") {
                element<String>("brand")
                element<String>("name")
                // Lists are non-null elements: an empty list counts as present, while an absent
                // key fails the mask.
                element(
                    "images",
                    ListSerializer(KxsMultiDensityImage.serializer()).descriptor
                )
                element<String>("id")
                // price and productPrice are nullable, yet neither is marked optional, so both
                // keys must appear.
                element("price", KxsPrice.serializer().nullable.descriptor)
                // Polymorphic: encoding records which registered subtype the value is, and
                // decoding needs that subtype registered in the format's serializers module.
                element("productPrice", PolymorphicSerializer(KxsPriceInfoContract::class).nullable.descriptor)
                element("tags",
                    ListSerializer(KxsProductTag.serializer()).descriptor)
                element("eligibilities",
                    ListSerializer(KxsProductEligibility.serializer()).descriptor)
            }

        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        override fun deserialize(decoder: Decoder): KxsProductSummary {
            val dec = decoder.beginStructure(descriptor)
            var brand: String? = null
            var name: String? = null
            var images: List<KxsMultiDensityImage>? = null
            var id: String? = null
            var price: KxsPrice? = null
            var productPrice: KxsPriceInfoContract? = null
            var tags: List<KxsProductTag>? = null
            var eligibilities: List<KxsProductEligibility>? = null
            // Bit n marks element n: 1 brand, 2 name, 4 images, 8 id, 0x10 price, 0x20
            // productPrice, 0x40 tags, 0x80 eligibilities.
            var seen = 0
            // In sequential mode the format promises all eight elements in descriptor order, so
            // each is read directly and seen becomes 255 afterwards.
            if (dec.decodeSequentially()) {
                brand = dec.decodeStringElement(descriptor, 0)
                name = dec.decodeStringElement(descriptor, 1)
                images = dec.decodeSerializableElement(
                    descriptor,
                    2,
                    ListSerializer(KxsMultiDensityImage.serializer())
                )
                id = dec.decodeStringElement(descriptor, 3)
                price = dec.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    KxsPrice.serializer()
                )
                productPrice = dec.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    PolymorphicSerializer(KxsPriceInfoContract::class)
                )
                tags = dec.decodeSerializableElement(
                    descriptor,
                    6,
                    ListSerializer(KxsProductTag.serializer())
                )
                eligibilities = dec.decodeSerializableElement(
                    descriptor,
                    7,
                    ListSerializer(KxsProductEligibility.serializer())
                )
                seen = 255
            } else {
                // Otherwise indices arrive in input order until DECODE_DONE. A repeated key is
                // decoded again with the earlier value passed as previous, so the decoder may
                // replace or merge it.
                loop@ while (true) {
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break@loop
                        0 -> {
                            brand = dec.decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            name = dec.decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            images = dec.decodeSerializableElement(
                                descriptor,
                                2,
                                ListSerializer(KxsMultiDensityImage.serializer()),
                                images
                            )
                            seen = seen or 4
                        }
                        3 -> {
                            id = dec.decodeStringElement(descriptor, 3)
                            seen = seen or 8
                        }
                        4 -> {
                            price = dec.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                KxsPrice.serializer(),
                                price
                            )
                            seen = seen or 0x10
                        }
                        5 -> {
                            // The polymorphic decode resolves the subtype from the input before
                            // reading the value. The result is then stored as the contract type.
                            productPrice = dec.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                PolymorphicSerializer(KxsPriceInfoContract::class),
                                productPrice
                            ) as KxsPriceInfoContract?
                            seen = seen or 0x20
                        }
                        6 -> {
                            tags = dec.decodeSerializableElement(
                                descriptor,
                                6,
                                ListSerializer(KxsProductTag.serializer()),
                                tags
                            )
                            seen = seen or 0x40
                        }
                        7 -> {
                            eligibilities = dec.decodeSerializableElement(
                                descriptor,
                                7,
                                ListSerializer(KxsProductEligibility.serializer()),
                                eligibilities
                            )
                            seen = seen or 0x80
                        }
                        else -> throw SerializationException("An unknown field for index $i")
                    }
                }
            }
            dec.endStructure(descriptor)
            // Every element is required; report the ones that were not decoded
            if ((seen and 255) != 255) {
                // Example: input lacking only "eligibilities" ends with seen = 127, and 127 and
                // 255 = 127, so this throws. A present "price": null still sets 0x10 and passes.
                throwMissingFieldException(seen, 255, descriptor)
            }
            // The assertions rely on the mask check above: every non-null field had its bit set,
            // so none is still null. Only price and productPrice may stay null.
            return KxsProductSummary(
                brand = brand!!,
                name = name!!,
                images = images!!,
                id = id!!,
                price = price,
                productPrice = productPrice,
                tags = tags!!,
                eligibilities = eligibilities!!,
            )
        }

        /**
         * Writes all eight elements in index order, nulls included, so the encoder is handed every
         * key that deserialize requires.
         */
        override fun serialize(encoder: Encoder, value: KxsProductSummary) {
            val enc = encoder.beginStructure(descriptor)
            enc.encodeStringElement(descriptor, 0, value.brand)
            enc.encodeStringElement(descriptor, 1, value.name)
            enc.encodeSerializableElement(
                descriptor,
                2,
                ListSerializer(KxsMultiDensityImage.serializer()),
                value.images
            )
            enc.encodeStringElement(descriptor, 3, value.id)
            enc.encodeNullableSerializableElement(
                descriptor,
                4,
                KxsPrice.serializer(),
                value.price
            )
            // Uses the same polymorphic serializer as decoding, so the subtype written here must
            // be registered for the value to be read back.
            enc.encodeNullableSerializableElement(
                descriptor,
                5,
                PolymorphicSerializer(KxsPriceInfoContract::class),
                value.productPrice
            )
            enc.encodeSerializableElement(
                descriptor,
                6,
                ListSerializer(KxsProductTag.serializer()),
                value.tags
            )
            enc.encodeSerializableElement(
                descriptor,
                7,
                ListSerializer(KxsProductEligibility.serializer()),
                value.eligibilities
            )
            enc.endStructure(descriptor)
        }
    }

    companion object {
        /**
         * Always returns the same Serializer object.
         */
        // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    }
}
