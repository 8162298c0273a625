/*
 * Maps one promotional price offer between its serialized form and the PromotionOffer interface.
 * PriceTag keeps the eight serialized fields as private constructor properties and exposes them
 * through interface getters, turning the two raw codes into enum values when they are read. The
 * companion Serializer is bound to the class by the annotation. It decodes the eight elements in
 * either sequential or keyed order, tracks which ones arrived in a bit mask and rejects input that
 * lacks any of them. Encoding always writes all eight elements in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import promo.catalog.DiscountType
import promo.catalog.OfferItem
import promo.catalog.PriceInfo
import promo.catalog.PromoInfo
import promo.catalog.PromoPricingType
import promo.catalog.PromotionOffer

/**
 * Through the with= binding, Serializer decides the element names, their order and which elements
 * are required wherever PriceTag is serialized, so changes to the constructor must be mirrored in
 * childSerializers, descriptor, deserialize and serialize.
 */
@Serializable(with = PriceTag.Companion.Serializer::class)
class PriceTag(
    private val _discountType: String?,
    private val finalPrice: PromoInfo?,
    private val finalSavings: PriceInfo?,
    private val priceUri: String,
    private val regularPrice: PromoInfo,
    private val _scenario: String,
    private val tags: List<OfferItem>,
    private val termsAndConditions: String?,
) : PromotionOffer {
    /**
     * The overrides rename fields to the interface's terms: tags become offerItems,
     * termsAndConditions becomes description, finalPrice becomes promoInfo, priceUri becomes code,
     * finalSavings becomes priceDetails and regularPrice becomes secondaryPromoInfo.
     */
    override val offerItems: List<OfferItem>
        get() = tags

    override val description: String? get() = termsAndConditions

    override val promoInfo: PromoInfo?
        get() = finalPrice

    override val code: String get() = priceUri

    override val priceDetails: PriceInfo? get() = finalSavings

    override val secondaryPromoInfo: PromoInfo get() = regularPrice

    /**
     * A null code stays null. A non-null code is compared case-sensitively against the enum
     * constant names, and a code that matches none of them, such as a differently cased spelling,
     * yields DiscountType.UNKNOWN rather than null.
     */
    override val discountType: DiscountType?
        get() = _discountType?.let { code ->
            DiscountType.values().firstOrNull {
                it.name == code
            } ?: DiscountType.UNKNOWN
        }

    /**
     * Never null: a _scenario that matches no PromoPricingType constant name exactly falls back to
     * PromoPricingType.Unknown.
     */
    override val promotionType: PromoPricingType
        get() = PromoPricingType.values().firstOrNull {
            it.name == _scenario
        } ?: PromoPricingType.Unknown

    /**
     * Compares the raw _discountType and _scenario strings rather than the mapped enums, so two
     * tags with different unrecognised codes that both read back as UNKNOWN are still unequal. The
     * getters used for the other fields return the backing fields unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceTag) return false
        if (_discountType != other._discountType) {
            return false
        }
        if (promoInfo != other.promoInfo) {
            return false
        }
        if (priceDetails != other.priceDetails) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (secondaryPromoInfo != other.secondaryPromoInfo) {
            return false
        }
        if (_scenario != other._scenario) {
            return false
        }
        if (offerItems != other.offerItems) {
            return false
        }
        return description == other.description
    }

    /**
     * Hashes the same eight values in the same order as equals, with 31 as the multiplier and 0
     * for nulls, so objects that are equal get equal hashes.
     */
    override fun hashCode(): Int {
        var result = _discountType?.hashCode() ?: 0
        result = 31 * result + (promoInfo?.hashCode() ?: 0)
        result = 31 * result + (priceDetails?.hashCode() ?: 0)
        result = 31 * result + code.hashCode()
        result = 31 * result + secondaryPromoInfo.hashCode()
        result = 31 * result + _scenario.hashCode()
        result = 31 * result + offerItems.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KxsSwiftlyProductLegacyPriceTag(_discountType=${_discountType}, finalPrice=$promoInfo" +
            ", finalSavings=${priceDetails}, priceUri=${code}, regularPrice=${secondaryPromoInfo}" +
            ", _scenario=${_scenario}, tags=$offerItems, termsAndConditions=${description})"
    }

    // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    companion object {
        /**
         * The opt-ins, together with the file-level suppression, allow use of GeneratedSerializer,
         * PluginGeneratedSerialDescriptor and throwMissingFieldException, which the library marks
         * as internal or experimental.
         */
        @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
        object Serializer : GeneratedSerializer<PriceTag> {
            @Suppress("DuplicatedCode")
            override fun childSerializers(): Array<KSerializer<*>> {
                return arrayOf(
                    String.serializer().nullable,
                    PolymorphicSerializer(PromoInfo::class).nullable,
                    PolymorphicSerializer(PriceInfo::class).nullable,
                    String.serializer(),
                    PolymorphicSerializer(PromoInfo::class),
                    String.serializer(),
                    ListSerializer(
                        PolymorphicSerializer(OfferItem::class)
                    ),
                    String.serializer().nullable,
                )
            }

            /**
             * All eight elements are registered with isOptional = false, so every key must appear
             * in the input, although elements 0, 1, 2 and 7 may carry an explicit null. The serial
             * names "discountType" and "scenario" drop the underscore of the backing properties.
             */
            override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor("FamilyDollarPriceTag", this, 8).apply {
                    addElement("discountType", false)
                    addElement("finalPrice", false)
                    addElement("finalSavings", false)
                    addElement("priceUri", false)
                    addElement("regularPrice", false)
                    addElement("scenario", false)
                    addElement("tags", false)
                    addElement("termsAndConditions", false)
                }

            @Suppress("DuplicatedCode")
            override fun deserialize(decoder: Decoder): PriceTag = decoder.decodeStructure(descriptor) {
                // Bit i is set once element i has been decoded. The value is checked against 0xff
                // after decoding.
                var seenMask = 0
                var discountType: String? = null
                var finalPrice: PromoInfo? = null
                var finalSavings: PriceInfo? = null
                var priceUri: String? = null
                var regularPrice: PromoInfo? = null
                var scenario: String? = null
                var tags: List<OfferItem>? = null
                var termsAndConditions: String? = null
                // When the format promises all elements in index order, each one is read exactly
                // once with no previous value, and the mask is set to 0xff directly.
                if (decodeSequentially()) {
                    discountType = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
                    finalPrice = decodeNullableSerializableElement(
                        descriptor,
                        1,
                        PolymorphicSerializer(PromoInfo::class),
                        null
                    )
                    finalSavings = decodeNullableSerializableElement(
                        descriptor,
                        2,
                        PolymorphicSerializer(PriceInfo::class),
                        null
                    )
                    priceUri = decodeStringElement(descriptor, 3)
                    regularPrice = decodeSerializableElement(
                        descriptor,
                        4,
                        PolymorphicSerializer(PromoInfo::class),
                        null
                    )
                    scenario = decodeStringElement(descriptor, 5)
                    tags = decodeSerializableElement(
                        descriptor,
                        6,
                        ListSerializer(PolymorphicSerializer(OfferItem::class)),
                        null
                    )
                    termsAndConditions = decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
                    seenMask = 0xff
                } else {
                    // In keyed formats elements can come in any order, and DECODE_DONE marks the
                    // end of the object.
                    loop@ while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            // A nullable element that is explicitly null still sets its bit,
                            // because the bit records that the key was present, not that it had a
                            // value.
                            0 -> {
                                discountType = decodeNullableSerializableElement(
                                    descriptor,
                                    index,
                                    String.serializer(),
                                    discountType
                                )
                                seenMask = seenMask or 0b1
                            }

                            1 -> {
                                finalPrice = decodeNullableSerializableElement(
                                    descriptor,
                                    index,
                                    PolymorphicSerializer(PromoInfo::class),
                                    finalPrice
                                )
                                seenMask = seenMask or 0b10
                            }

                            2 -> {
                                finalSavings = decodeNullableSerializableElement(
                                    descriptor,
                                    index,
                                    PolymorphicSerializer(PriceInfo::class),
                                    finalSavings
                                )
                                seenMask = seenMask or 0b100
                            }

                            3 -> {
                                priceUri = decodeStringElement(descriptor, index)
                                seenMask = seenMask or 0b1000
                            }

                            4 -> {
                                regularPrice = decodeSerializableElement(
                                    descriptor,
                                    index,
                                    PolymorphicSerializer(PromoInfo::class),
                                    regularPrice
                                )
                                seenMask = seenMask or 0b10000
                            }

                            5 -> {
                                scenario = decodeStringElement(descriptor, index)
                                seenMask = seenMask or 0b100000
                            }

                            6 -> {
                                tags = decodeSerializableElement(
                                    descriptor,
                                    index,
                                    ListSerializer(
                                        PolymorphicSerializer(OfferItem::class)
                                    ),
                                    tags
                                )
                                seenMask = seenMask or 0b1000000
                            }

                            7 -> {
                                termsAndConditions = decodeNullableSerializableElement(
                                    descriptor,
                                    index,
                                    String.serializer(),
                                    termsAndConditions
                                )
                                seenMask = seenMask or 0b10000000
                            }

                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
                // All eight elements are required
                if ((seenMask and 0xff) != 0xff) {
                    // For example, input without "tags" leaves bit 6 clear, so seenMask is
                    // 0b10111111 (0xbf). Since 0xbf does not equal 0xff, this throws and passes
                    // the descriptor so the missing element can be named.
                    throwMissingFieldException(seenMask, 0xff, descriptor)
                }
                // Once the mask check passes, priceUri, regularPrice, scenario and tags were each
                // assigned by a decode with a non-null serializer, so the !! operators only turn
                // their types into non-null ones.
                PriceTag(
                    _discountType = discountType,
                    finalPrice = finalPrice,
                    finalSavings = finalSavings,
                    priceUri = priceUri!!,
                    regularPrice = regularPrice!!,
                    _scenario = scenario!!,
                    tags = tags!!,
                    termsAndConditions = termsAndConditions
                )
            }

            /**
             * Writes all eight elements in index order, encoding nulls as explicit null values
             * instead of skipping them. This keeps every key present, which deserialize's mask
             * check requires.
             */
            override fun serialize(encoder: Encoder, value: PriceTag) {
                encoder.encodeStructure(descriptor) {
                    encodeNullableSerializableElement(
                        descriptor,
                        0,
                        String.serializer(),
                        value._discountType
                    )
                    encodeNullableSerializableElement(
                        descriptor,
                        1,
                        PolymorphicSerializer(PromoInfo::class),
                        value.finalPrice
                    )
                    encodeNullableSerializableElement(
                        descriptor,
                        2,
                        PolymorphicSerializer(PriceInfo::class),
                        value.finalSavings
                    )
                    encodeStringElement(descriptor, 3, value.priceUri)
                    encodeSerializableElement(
                        descriptor,
                        4,
                        PolymorphicSerializer(PromoInfo::class),
                        value.regularPrice
                    )
                    encodeStringElement(descriptor, 5, value._scenario)
                    encodeSerializableElement(
                        descriptor,
                        6,
                        ListSerializer(PolymorphicSerializer(OfferItem::class)),
                        value.tags
                    )
                    encodeNullableSerializableElement(
                        descriptor,
                        7,
                        String.serializer(),
                        value.termsAndConditions
                    )
                }
            }

            /**
             * PriceTag has no type parameters, so this returns an empty array.
             */
            override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()
        }
    }

}
