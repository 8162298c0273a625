/*
 * Holds a product tag (a code, an identifier, a type, plus optional description, image, title and
 * value) and converts it to and from kotlinx.serialization formats with a hand-written serializer.
 * Two properties travel under other keys: subtitle as "id" and adMedia as "image". The descriptor,
 * the decode branches and the constructor call carry that mapping by index. Decoding marks each of
 * the seven elements in a bit mask that must reach 127, so every key is required even when its
 * value is nullable. Encoding writes all seven back in the same order.
 */
package kxs

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import model2.ProductTag

@Serializable(with = KxsProductTag.Serializer::class)
data class KxsProductTag(
    override val code: String,
    override val description: String?,
    @SerialName("id") override val subtitle: String,
    @SerialName("image") override val adMedia: KxsMultiDensityImage?,
    override val title: String?,
    override val type: String,
    override val value: String?,
) : ProductTag {

    /**
     * Stateless object. Element indices 0 to 6 in its descriptor are the contract used by both
     * directions and by the 127 mask.
     */
    object Serializer : KSerializer<KxsProductTag> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.caltano.feature.products.data.kxs.KxsProductTag") {
                element<String>("code")
                // The reified type gives a nullable string descriptor. The element is nullable but
                // not optional, so the key must still be present.
                element<String?>("description")
                element<String>("id")
                // The descriptor is looked up from the type, so KxsMultiDensityImage must be
                // serializable for this descriptor to build.
                element<KxsMultiDensityImage?>("image")
                element<String?>("title")
                element<String>("type")
                element<String?>("value")
            }

        @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
        override fun deserialize(decoder: Decoder): KxsProductTag {
            val dec = decoder.beginStructure(descriptor)
            var code: String? = null
            var description: String? = null
            var id: String? = null
            var image: KxsMultiDensityImage? = null
            var title: String? = null
            var type: String? = null
            var value: String? = null
            // Bit n marks element n: 1 code, 2 description, 4 id, 8 image, 0x10 title, 0x20 type,
            // 0x40 value.
            var seen = 0
            // Sequential formats deliver all seven elements in order, so each is read once and the
            // mask is set to 127 without per-index tracking.
            if (dec.decodeSequentially()) {
                code = dec.decodeStringElement(descriptor, 0)
                description = dec.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    String.serializer()
                )
                // Index 2 is kept in the local id and later passed to the constructor as subtitle.
                id = dec.decodeStringElement(descriptor, 2)
                image = dec.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    KxsMultiDensityImage.serializer()
                )
                title = dec.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    String.serializer()
                )
                type = dec.decodeStringElement(descriptor, 5)
                value = dec.decodeNullableSerializableElement(
                    descriptor,
                    6,
                    String.serializer()
                )
                seen = 127
            } else {
                // Indices arrive in input order until DECODE_DONE. A repeated key overwrites the
                // local, and for the nullable elements the earlier value is passed as previous.
                loop@ while (true) {
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        DECODE_DONE -> break@loop
                        0 -> {
                            code = dec.decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            description = dec.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                String.serializer(),
                                description
                            )
                            seen = seen or 2
                        }
                        2 -> {
                            id = dec.decodeStringElement(descriptor, 2)
                            seen = seen or 4
                        }
                        3 -> {
                            image = dec.decodeNullableSerializableElement(
                                descriptor,
                                3,
                                KxsMultiDensityImage.serializer(),
                                image
                            )
                            seen = seen or 8
                        }
                        4 -> {
                            title = dec.decodeNullableSerializableElement(
                                descriptor,
                                4,
                                String.serializer(),
                                title
                            )
                            seen = seen or 0x10
                        }
                        5 -> {
                            type = dec.decodeStringElement(descriptor, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            value = dec.decodeNullableSerializableElement(
                                descriptor,
                                6,
                                String.serializer(),
                                value
                            )
                            seen = seen or 0x40
                        }
                        else -> throw SerializationException("An unknown field for index $i")
                    }
                }
            }
            dec.endStructure(descriptor)
            // Every element is required; report the ones that were not decoded
            if ((seen and 127) != 127) {
                // Example: input lacking "value" leaves seen at 63, and 63 and 127 = 63, so this
                // throws even though value may be null. "value": null sets 0x40 and passes.
                throwMissingFieldException(seen, 127, descriptor)
            }
            // Maps the wire names back: id becomes subtitle and image becomes adMedia. The
            // assertions on code, id and type hold because their bits passed the check.
            return KxsProductTag(
                code = code!!,
                description = description,
                subtitle = id!!,
                adMedia = image,
                title = title,
                type = type!!,
                value = value,
            )
        }

        /**
         * Writes every element in index order, nulls included, with subtitle under "id" and
         * adMedia under "image", matching what deserialize expects.
         */
        override fun serialize(encoder: Encoder, value: KxsProductTag) {
            val enc = encoder.beginStructure(descriptor)
            enc.encodeStringElement(descriptor, 0, value.code)
            enc.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.description
            )
            enc.encodeStringElement(descriptor, 2, value.subtitle)
            enc.encodeNullableSerializableElement(
                descriptor,
                3,
                KxsMultiDensityImage.serializer(),
                value.adMedia
            )
            enc.encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer(),
                value.title
            )
            enc.encodeStringElement(descriptor, 5, value.type)
            enc.encodeNullableSerializableElement(
                descriptor,
                6,
                String.serializer(),
                value.value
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
