/*
 * Represents a product tag that also serves as an OfferItem, and writes it to and reads it from a
 * seven-element serial structure named "Tag". The OfferItem members sku, category and products
 * return code, description and images. serialize opens a structure and calls write, which emits
 * the elements in index order. write leaves out description, title and value when they are null,
 * unless the format asks for default values to be written. deserialize reads the elements in
 * sequence or by index and tracks the ones it read in a bitmask. It requires only code, id, images
 * and type, and any absent nullable element comes back as null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

import app.image2.ImageBundle
import app.image2.ImageSetSource
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import promo.catalog.OfferItem

@Serializable(with = ProductTag.ProductTagSerializer::class)
class ProductTag(
    val code: String,
    val description: String?,
    override val id: String,
    val images: List<ImageSetSource>,
    override val title: String?,
    override val type: String,
    override val value: String?
): OfferItem {
    // OfferItem's names for the tag's code, description and images.
    override val sku: String get() = code
    override val category: String? get() = description
    /**
     * The images list is returned as a List<ImageBundle>, which compiles because List is covariant
     * and ImageSetSource is usable as an ImageBundle.
     */
    override val products: List<ImageBundle> get() = images

    companion object {
        /**
         * @suppress
         */
        @JvmStatic
        @OptIn(ExperimentalSerializationApi::class)
        fun write(self: ProductTag, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Indices follow the descriptor order: 0 code, 1 description, 2 id, 3 images, 4 title,
            // 5 type, 6 value.
            output.encodeStringElement(serialDesc, 0, self.code)
            // A non-null description is always written. A null one is written only when
            // shouldEncodeElementDefault says the format wants default values written. When it is
            // left out, deserialize sees no index 1, local1 stays null, and the tag reads back as
            // it was.
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.description != null) output.encodeNullableSerializableElement(serialDesc, 1, kotlinx.serialization.internal.StringSerializer, self.description)
            output.encodeStringElement(serialDesc, 2, self.id)
            // images is always written, even when empty. Each entry goes through a
            // PolymorphicSerializer for ImageSetSource, so the concrete image type is resolved by
            // the format.
            output.encodeSerializableElement(serialDesc, 3, kotlinx.serialization.internal.ArrayListSerializer(PolymorphicSerializer(ImageSetSource::class, arrayOf())), self.images)
            // Same omission rule as description, applied to title at index 4.
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.title != null) output.encodeNullableSerializableElement(serialDesc, 4, kotlinx.serialization.internal.StringSerializer, self.title)
            output.encodeStringElement(serialDesc, 5, self.type)
            // Same omission rule again, for value at index 6.
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.value != null) output.encodeNullableSerializableElement(serialDesc, 6, kotlinx.serialization.internal.StringSerializer, self.value)
        }

        /**
         * @suppress
         */
        // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    }

    /**
     * Compares all seven constructor properties; images is compared as a List, entry by entry in
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductTag) return false
        if (this.code != other.code) return false
        if (this.description != other.description) return false
        if (this.id != other.id) return false
        if (this.images != other.images) return false
        if (this.title != other.title) return false
        if (this.type != other.type) return false
        if (this.value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.code.hashCode()
        // Kotlin's hashCode on a nullable value returns 0 for null, so a null description, title
        // or value adds 0 at its step.
        result = 31 * result + this.description.hashCode()
        result = 31 * result + this.id.hashCode()
        result = 31 * result + this.images.hashCode()
        result = 31 * result + this.title.hashCode()
        result = 31 * result + this.type.hashCode()
        result = 31 * result + this.value.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsStoreProductTag(code=" + this.code + ", description=" + this.description + ", id=" + this.id + ", images=" + this.images + ", title=" + this.title + ", type=" + this.type + ", value=" + this.value + ")"
    }

    /**
     * @exclude
     */
    @PublishedApi
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    internal object ProductTagSerializer: kotlinx.serialization.internal.GeneratedSerializer<ProductTag> {
        /**
         * true marks description, title and value as optional, which matches write leaving them
         * out when null; the other four are required.
         */
        override val descriptor: SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("Tag", this,
                7).apply {
                addElement("code", false)
                addElement("description", true)
                addElement("id", false)
                addElement("images", false)
                addElement("title", true)
                addElement("type", false)
                addElement("value", true)
            }

        /**
         * Element serializers in index order; the three optional strings use the nullable form of
         * StringSerializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            kotlinx.serialization.internal.StringSerializer,
            kotlinx.serialization.internal.StringSerializer.nullable,
            kotlinx.serialization.internal.StringSerializer,
            kotlinx.serialization.internal.ArrayListSerializer(PolymorphicSerializer(ImageSetSource::class, arrayOf())),
            kotlinx.serialization.internal.StringSerializer.nullable,
            kotlinx.serialization.internal.StringSerializer,
            kotlinx.serialization.internal.StringSerializer.nullable,
        )

        @Suppress("NAME_SHADOWING", "DUPLICATED_CODE")
        override fun deserialize(decoder: Decoder): ProductTag {
            val descriptor: SerialDescriptor = descriptor
            val view: CompositeDecoder = decoder.beginStructure(descriptor)
            // Temporary storage:
            var local0: kotlin.String? = null
            var local1: kotlin.String? = null
            var local2: kotlin.String? = null
            var local3: List<ImageSetSource>? = null
            var local4: kotlin.String? = null
            var local5: kotlin.String? = null
            var local6: kotlin.String? = null
            // One bit per element that was read
            var seen = 0
            // When elements arrive in declaration order, all seven are read in turn and seen
            // becomes 127, binary 1111111.
            if (view.decodeSequentially()) {
                local0 = view.decodeStringElement(descriptor, 0)
                local1 = view.decodeNullableSerializableElement(descriptor, 1, kotlinx.serialization.internal.StringSerializer, null)
                local2 = view.decodeStringElement(descriptor, 2)
                local3 = view.decodeSerializableElement(descriptor, 3,
                    kotlinx.serialization.internal.ArrayListSerializer(PolymorphicSerializer(ImageSetSource::class, arrayOf())), null)
                local4 = view.decodeNullableSerializableElement(descriptor, 4, kotlinx.serialization.internal.StringSerializer, null)
                local5 = view.decodeStringElement(descriptor, 5)
                local6 = view.decodeNullableSerializableElement(descriptor, 6, kotlinx.serialization.internal.StringSerializer, null)
                seen = 127
            } else {
                loop@ while (true) {
                    // Each index sets its own bit, 1, 2, 4, 8, 16, 32 and 64 for elements 0 to 6;
                    // -1 ends the loop and any other index throws UnknownFieldException.
                    val i: Int = view.decodeElementIndex(descriptor)
                    when (i) {
                        -1 -> break@loop
                        0 -> { local0 = view.decodeStringElement(descriptor, 0); seen = seen or 1 }
                        // The previous local is passed back as the previous value, so a repeated
                        // element is decoded with what was read before.
                        1 -> { local1 = view.decodeNullableSerializableElement(descriptor, 1, kotlinx.serialization.internal.StringSerializer, local1); seen = seen or 2 }
                        2 -> { local2 = view.decodeStringElement(descriptor, 2); seen = seen or 4 }
                        3 -> { local3 = view.decodeSerializableElement(descriptor, 3,
                            kotlinx.serialization.internal.ArrayListSerializer(PolymorphicSerializer(ImageSetSource::class, arrayOf())), local3); seen = seen or 0x8 }
                        4 -> { local4 = view.decodeNullableSerializableElement(descriptor, 4, kotlinx.serialization.internal.StringSerializer, local4); seen = seen or 0x10 }
                        5 -> { local5 = view.decodeStringElement(descriptor, 5); seen = seen or 0x20 }
                        6 -> { local6 = view.decodeNullableSerializableElement(descriptor, 6, kotlinx.serialization.internal.StringSerializer, local6); seen = seen or 0x40 }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // Closes the structure after all elements are read and before the bitmask is checked.
            view.endStructure(descriptor)
            // code, id, images and type are required
            if (45 != (seen and 45)) throwMissingFieldException(seen, 45, descriptor)
            // The required locals are unwrapped with !! because the check above has already proved
            // they were read, while the three optional ones pass through and may be null.
            return ProductTag(local0!!, local1, local2!!, local3!!, local4, local5!!, local6)
        }

        /**
         * Opens the structure, lets write emit the elements, then closes it.
         */
        override fun serialize(encoder: Encoder, value: ProductTag) {
            val serialDesc: SerialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(serialDesc)
            write(value, output, serialDesc)
            output.endStructure(serialDesc)
        }
    }
}
