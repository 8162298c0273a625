/*
 * Holds one product's data and converts it to and from any kotlinx.serialization format through
 * the hand-written KxsProductSerializer, while exposing it through the Product interface. Encoding
 * runs serialize, then writeSelf, which writes all 17 elements in a fixed index order. Decoding
 * reads the same indices, either in one fixed pass or in a loop driven by the format, and records
 * each index in a bitmask. It then rejects input that lacks any element. The descriptor,
 * childSerializers, writeSelf and deserialize must all agree on each element's index, name and
 * serializer, so changing one means changing all four.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package kxs

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import model2.Product

/**
 * Binds KxsProductSerializer as this class's serializer, so encoding or decoding a ProductDetail
 * with a format goes through the companion code below.
 */
@Serializable(with = ProductDetail.Companion.KxsProductSerializer::class)
data class ProductDetail(
        override val brand: String,
        override val categories: List<String>,
        override val description: String,
        val productId: String,
        override val images: List<KxsMultiDensityImage>,
        override val linkedProducts: List<String>,
        override val name: String,
        override val notices: List<KxsProductNotice>,
        override val price: KxsPrice?,
        val productPrice: KxsPriceInfoContract?,
        override val shortDescription: String,
        override val shortName: String,
        override val soldById: Byte,
        override val unitSize: String,
        override val tags: List<KxsProductTag>,
        override val inventoryQuantity: Int?,
        override val eligibilities: List<KxsProductEligibility>
) : Product {
    // Product's names: the serial "id" is its id, the product price its product details.
    override val id: String get() = productId
    /**
     * The serial element for this value is named "productPrice", while the Product interface reads
     * it as productDetails.
     */
    override val productDetails: KxsPriceInfoContract? get() = productPrice

    /**
     * Replaces the data-class default text: it prints the type as KxsProduct and labels productId
     * as id, which matches the serial names rather than the Kotlin class and property names.
     */
    override fun toString(): String {
        return "KxsProduct(brand=$brand, categories=$categories, description=$description, id=$productId, images=$images, linkedProducts=$linkedProducts, name=$name, notices=$notices, price=$price, productPrice=$productPrice, shortDescription=$shortDescription, shortName=$shortName, soldById=$soldById, unitSize=$unitSize, tags=$tags, inventoryQuantity=$inventoryQuantity, eligibilities=$eligibilities)"
    }

    companion object {
        /**
         * Writes every property under its descriptor index, 0 to 16, and is shared by serialize.
         * Elements 8, 9 and 15 use the nullable calls, so a null price, productPrice or
         * inventoryQuantity is still written as an element.
         */
        @JvmStatic
        fun writeSelf(self: ProductDetail, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.brand)
            output.encodeSerializableElement(serialDesc, 1, ListSerializer(String.serializer()), self.categories)
            output.encodeStringElement(serialDesc, 2, self.description)
            output.encodeStringElement(serialDesc, 3, self.productId)
            output.encodeSerializableElement(serialDesc, 4, ListSerializer(KxsMultiDensityImage.serializer()), self.images)
            output.encodeSerializableElement(serialDesc, 5, ListSerializer(String.serializer()), self.linkedProducts)
            output.encodeStringElement(serialDesc, 6, self.name)
            output.encodeSerializableElement(serialDesc, 7, ListSerializer(KxsProductNotice.serializer()), self.notices)
            output.encodeNullableSerializableElement(serialDesc, 8, KxsPrice.serializer(), self.price)
            // ContextualSerializer looks up the KxsPriceInfoContract serializer in the encoder's
            // serializers module at run time: KxsSerializersModule gives its polymorphic one.
            output.encodeNullableSerializableElement(serialDesc, 9, ContextualSerializer(KxsPriceInfoContract::class), self.productPrice)
            output.encodeStringElement(serialDesc, 10, self.shortDescription)
            output.encodeStringElement(serialDesc, 11, self.shortName)
            // soldById is written as a Byte element, so a format holds it only within -128..127.
            output.encodeByteElement(serialDesc, 12, self.soldById)
            output.encodeStringElement(serialDesc, 13, self.unitSize)
            output.encodeSerializableElement(serialDesc, 14, ListSerializer(KxsProductTag.serializer()), self.tags)
            output.encodeNullableSerializableElement(serialDesc, 15, Int.serializer(), self.inventoryQuantity)
            output.encodeSerializableElement(serialDesc, 16, ListSerializer(KxsProductEligibility.serializer()), self.eligibilities)
        }

        object KxsProductSerializer : GeneratedSerializer<ProductDetail> {
            /**
             * The order of element calls fixes each element's index, and writeSelf and deserialize
             * refer to elements only by those indices. The names are the keys a format such as
             * JSON reads and writes, so the productId property travels under the key "id".
             */
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.caltano.feature.products.data.kxs.KxsProduct") {
                element("brand", String.serializer().descriptor)
                element("categories", ListSerializer(String.serializer()).descriptor)
                element("description", String.serializer().descriptor)
                element("id", String.serializer().descriptor)
                element("images", ListSerializer(KxsMultiDensityImage.serializer()).descriptor)
                element("linkedProducts", ListSerializer(String.serializer()).descriptor)
                element("name", String.serializer().descriptor)
                element("notices", ListSerializer(KxsProductNotice.serializer()).descriptor)
                element("price", KxsPrice.serializer().nullable.descriptor)
                // The descriptor comes from the contextual serializer, so the concrete serializer
                // for this element is picked from the serializers module when encoding or
                // decoding.
                element("productPrice", ContextualSerializer(KxsPriceInfoContract::class).nullable.descriptor)
                element("shortDescription", String.serializer().descriptor)
                element("shortName", String.serializer().descriptor)
                element("soldById", Byte.serializer().descriptor)
                element("unitSize", String.serializer().descriptor)
                element("tags", ListSerializer(KxsProductTag.serializer()).descriptor)
                element("inventoryQuantity", Int.serializer().nullable.descriptor)
                element("eligibilities", ListSerializer(KxsProductEligibility.serializer()).descriptor)
            }

            /**
             * Returns one serializer per element in the same index order as the descriptor:
             * nullable wrappers at 8, 9 and 15 and the Byte serializer at 12.
             */
            override fun childSerializers(): Array<KSerializer<*>> {
                return arrayOf(String.serializer(), ListSerializer(String.serializer()), String.serializer(), String.serializer(), ListSerializer(KxsMultiDensityImage.serializer()), ListSerializer(String.serializer()), String.serializer(), ListSerializer(KxsProductNotice.serializer()), KxsPrice.serializer().nullable, ContextualSerializer(KxsPriceInfoContract::class).nullable, String.serializer(), String.serializer(), Byte.serializer(), String.serializer(), ListSerializer(KxsProductTag.serializer()), Int.serializer().nullable, ListSerializer(KxsProductEligibility.serializer()))
            }

            override fun deserialize(decoder: Decoder): ProductDetail {
                val desc = descriptor
                // Every element read below goes through this composite decoder, and it is closed
                // by endStructure once the elements have been read.
                val c = decoder.beginStructure(desc)
                var brand: String? = null
                var categories: List<String>? = null
                var description: String? = null
                var productId: String? = null
                var images: List<KxsMultiDensityImage>? = null
                var linkedProducts: List<String>? = null
                var name: String? = null
                var notices: List<KxsProductNotice>? = null
                var price: KxsPrice? = null
                var productPrice: KxsPriceInfoContract? = null
                var shortDescription: String? = null
                var shortName: String? = null
                // soldById is a primitive and starts at 0, so only its seen bit (0x1000) shows
                // whether it was actually read.
                var soldById: Byte = 0
                var unitSize: String? = null
                var tags: List<KxsProductTag>? = null
                var inventoryQuantity: Int? = null
                var eligibilities: List<KxsProductEligibility>? = null
                // one bit per decoded element; all 17 elements are required
                var seen = 0
                // A decoder returns true here only when it promises to deliver every element in
                // index order. In that case each index 0..16 is read exactly once and no loop is
                // needed.
                if (c.decodeSequentially()) {
                    brand = c.decodeStringElement(desc, 0)
                    categories = c.decodeSerializableElement(desc, 1, ListSerializer(String.serializer()))
                    description = c.decodeStringElement(desc, 2)
                    productId = c.decodeStringElement(desc, 3)
                    images = c.decodeSerializableElement(desc, 4, ListSerializer(KxsMultiDensityImage.serializer()))
                    linkedProducts = c.decodeSerializableElement(desc, 5, ListSerializer(String.serializer()))
                    name = c.decodeStringElement(desc, 6)
                    notices = c.decodeSerializableElement(desc, 7, ListSerializer(KxsProductNotice.serializer()))
                    price = c.decodeNullableSerializableElement(desc, 8, KxsPrice.serializer())
                    productPrice = c.decodeNullableSerializableElement(desc, 9, ContextualSerializer(KxsPriceInfoContract::class))
                    shortDescription = c.decodeStringElement(desc, 10)
                    shortName = c.decodeStringElement(desc, 11)
                    soldById = c.decodeByteElement(desc, 12)
                    unitSize = c.decodeStringElement(desc, 13)
                    tags = c.decodeSerializableElement(desc, 14, ListSerializer(KxsProductTag.serializer()))
                    inventoryQuantity = c.decodeNullableSerializableElement(desc, 15, Int.serializer())
                    eligibilities = c.decodeSerializableElement(desc, 16, ListSerializer(KxsProductEligibility.serializer()))
                    // 131071 is 0x1FFFF, bits 0 through 16 set, which marks all 17 elements as
                    // read.
                    seen = 131071
                } else {
                    while (true) {
                        // Returns the next element index the format finds, in any order, or
                        // DECODE_DONE once the structure has no more elements.
                        val idx = c.decodeElementIndex(desc)
                        if (idx != CompositeDecoder.DECODE_DONE) {
                            // Any index outside 0..16 ends decoding with a SerializationException.
                            when (idx) {
                                0 -> {
                                    brand = c.decodeStringElement(desc, 0)
                                    seen = seen or 0x1
                                }
                                1 -> {
                                    // Passing the earlier value lets a format that supports
                                    // merging combine a repeated element with what was already
                                    // read. Plain string elements such as brand are simply
                                    // overwritten, so the last occurrence wins.
                                    categories = c.decodeSerializableElement(desc, 1, ListSerializer(String.serializer()), categories)
                                    seen = seen or 0x2
                                }
                                2 -> {
                                    description = c.decodeStringElement(desc, 2)
                                    seen = seen or 0x4
                                }
                                3 -> {
                                    productId = c.decodeStringElement(desc, 3)
                                    seen = seen or 0x8
                                }
                                4 -> {
                                    images = c.decodeSerializableElement(desc, 4, ListSerializer(KxsMultiDensityImage.serializer()), images)
                                    seen = seen or 0x10
                                }
                                5 -> {
                                    linkedProducts = c.decodeSerializableElement(desc, 5, ListSerializer(String.serializer()), linkedProducts)
                                    seen = seen or 0x20
                                }
                                6 -> {
                                    name = c.decodeStringElement(desc, 6)
                                    seen = seen or 0x40
                                }
                                7 -> {
                                    notices = c.decodeSerializableElement(desc, 7, ListSerializer(KxsProductNotice.serializer()), notices)
                                    seen = seen or 0x80
                                }
                                8 -> {
                                    // A null price still sets bit 0x100. The element counts as
                                    // missing only when its index is never returned.
                                    price = c.decodeNullableSerializableElement(desc, 8, KxsPrice.serializer(), price)
                                    seen = seen or 0x100
                                }
                                9 -> {
                                    productPrice = c.decodeNullableSerializableElement(desc, 9, ContextualSerializer(KxsPriceInfoContract::class), productPrice)
                                    seen = seen or 0x200
                                }
                                10 -> {
                                    shortDescription = c.decodeStringElement(desc, 10)
                                    seen = seen or 0x400
                                }
                                11 -> {
                                    shortName = c.decodeStringElement(desc, 11)
                                    seen = seen or 0x800
                                }
                                12 -> {
                                    soldById = c.decodeByteElement(desc, 12)
                                    seen = seen or 0x1000
                                }
                                13 -> {
                                    unitSize = c.decodeStringElement(desc, 13)
                                    seen = seen or 0x2000
                                }
                                14 -> {
                                    tags = c.decodeSerializableElement(desc, 14, ListSerializer(KxsProductTag.serializer()), tags)
                                    seen = seen or 0x4000
                                }
                                15 -> {
                                    inventoryQuantity = c.decodeNullableSerializableElement(desc, 15, Int.serializer(), inventoryQuantity)
                                    seen = seen or 0x8000
                                }
                                16 -> {
                                    eligibilities = c.decodeSerializableElement(desc, 16, ListSerializer(KxsProductEligibility.serializer()), eligibilities)
                                    seen = seen or 0x10000
                                }
                                else -> throw SerializationException("An unknown field for index $idx")
                            }
                        } else
                            break
                    }
                }
                // The structure is closed before the completeness check, so the format finishes
                // reading the input before any missing-field error is raised.
                c.endStructure(desc)

                // Any cleared bit means that element was never returned. For example, input
                // without "tags" ends with seen = 131071 - 0x4000 = 114687, and the library then
                // throws a missing-field exception built from the descriptor's element names.
                if (seen != 131071) {
                    throwMissingFieldException(seen, 131071, desc)
                }
                // Once the mask is complete, each non-nullable local has been assigned by its
                // decode call, which returns a non-null value. The three nullable elements, price,
                // productPrice and inventoryQuantity, are passed as they are.
                return ProductDetail(brand!!, categories!!, description!!, productId!!, images!!, linkedProducts!!, name!!, notices!!, price, productPrice, shortDescription!!, shortName!!, soldById, unitSize!!, tags!!, inventoryQuantity, eligibilities!!)
            }

            /**
             * Opens the structure, lets writeSelf emit the elements under the same descriptor,
             * then closes it. beginStructure and endStructure must use the same descriptor as
             * writeSelf.
             */
            override fun serialize(encoder: Encoder, value: ProductDetail) {
                val desc = descriptor
                val output = encoder.beginStructure(desc)
                ProductDetail.writeSelf(value, output, desc)
                output.endStructure(desc)
            }
        }
    }
}
