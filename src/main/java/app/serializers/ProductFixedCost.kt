/*
 * Holds a fixed-cost offer price and writes it to and reads it from a three-element serial
 * structure named "FixedCost": a raw type string, a purchase quantity and a total cost.
 * Serializing goes through serialize, which opens a structure and lets write emit the elements in
 * index order 0 to 2. Deserializing reads the elements either in sequence or by index, records
 * each one read as a bit in seen, and throws if any of the three is absent. totalCost goes through
 * a PolymorphicSerializer for PriceValue, so its concrete type is resolved by the format's
 * polymorphic handling. The type string is kept exactly as read and is only matched to a CostType
 * when type is read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.throwMissingFieldException
import promo.catalog.CostType
import promo.catalog.OfferPriced
import promo.catalog.PriceValue

@Serializable(with = ProductFixedCost.ProductFixedCostSerializer::class)
class ProductFixedCost(
    private val _type: String,
    override val purchaseQuantity: String,
    override val totalCost: PriceValue
): OfferPriced {
    /**
     * Holds write, which serialize calls between beginStructure and endStructure; write emits the
     * elements only and never opens or closes the structure itself.
     */
    companion object {
        /**
         * @suppress
         */
        @JvmStatic
        fun write(self: ProductFixedCost, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Element indices must match the addElement order in the descriptor: 0 type, 1
            // purchaseQuantity, 2 totalCost.
            output.encodeStringElement(serialDesc, 0, self._type)
            output.encodeStringElement(serialDesc, 1, self.purchaseQuantity)
            // The stored _type string is what gets written, so a type name that matches no
            // CostType is written back unchanged even though type reports it as UNKNOWN.
            output.encodeSerializableElement(serialDesc, 2, PolymorphicSerializer(PriceValue::class, arrayOf()), self.totalCost)
        }

        /**
         * @suppress
         */
        // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    }

    /**
     * Recomputed on each access by finding the constant whose name equals _type exactly, case
     * included; for example a _type of "x" that matches no constant yields CostType.UNKNOWN.
     */
    override val type: CostType get() = CostType.values().firstOrNull { it.name == _type } ?: CostType.UNKNOWN

    /**
     * Compares the raw _type, not the derived type, so two costs with different unmatched type
     * strings are unequal even though both report UNKNOWN.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductFixedCost) return false
        if (this._type != other._type) return false
        if (this.purchaseQuantity != other.purchaseQuantity) return false
        if (this.totalCost != other.totalCost) return false
        return true
    }

    /**
     * Built from the same three fields that equals compares, which keeps equal objects at equal
     * hash codes.
     */
    override fun hashCode(): Int {
        var result = this._type.hashCode()
        result = 31 * result + this.purchaseQuantity.hashCode()
        result = 31 * result + this.totalCost.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsStoreProductFixedCost(_type=" + this._type + ", purchaseQuantity=" + this.purchaseQuantity + ", totalCost=" + this.totalCost + ")"
    }

    /**
     * @exclude
     */
    @PublishedApi
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    internal object ProductFixedCostSerializer: kotlinx.serialization.internal.GeneratedSerializer<ProductFixedCost> {
        /**
         * The false flag marks each element as not optional, which is why deserialize requires all
         * three.
         */
        override val descriptor: SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("FixedCost", this,
                3).apply {
                addElement("type", false)
                addElement("purchaseQuantity", false)
                addElement("totalCost", false)
            }

        /**
         * Element serializers in the same index order as the descriptor.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            kotlinx.serialization.internal.StringSerializer,
            kotlinx.serialization.internal.StringSerializer,
            PolymorphicSerializer(PriceValue::class, arrayOf()),
        )

        @Suppress("NAME_SHADOWING", "DUPLICATED_CODE")
        override fun deserialize(decoder: Decoder): ProductFixedCost {
            val descriptor: SerialDescriptor = descriptor
            val view: CompositeDecoder = decoder.beginStructure(descriptor)
            // Temporary storage:
            var local0: kotlin.String? = null
            var local1: kotlin.String? = null
            var local2: PriceValue? = null
            // One bit per element that was read
            var seen = 0
            // When the format promises the elements in declaration order, the index loop is
            // skipped and all three are read, so seen is set straight to 7, binary 111.
            if (view.decodeSequentially()) {
                local0 = view.decodeStringElement(descriptor, 0)
                local1 = view.decodeStringElement(descriptor, 1)
                local2 = view.decodeSerializableElement(descriptor, 2, PolymorphicSerializer(PriceValue::class, arrayOf()), null)
                seen = 7
            } else {
                loop@ while (true) {
                    // -1 means the structure has ended; any index other than 0 to 2 throws
                    // UnknownFieldException.
                    val i: Int = view.decodeElementIndex(descriptor)
                    when (i) {
                        -1 -> break@loop
                        0 -> { local0 = view.decodeStringElement(descriptor, 0); seen = seen or 1 }
                        1 -> { local1 = view.decodeStringElement(descriptor, 1); seen = seen or 2 }
                        // The value decoded so far is passed back as the previous value when
                        // totalCost appears more than once.
                        2 -> { local2 = view.decodeSerializableElement(descriptor, 2, PolymorphicSerializer(PriceValue::class, arrayOf()), local2); seen = seen or 4 }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // Closes the structure only after every element has been consumed, and before the
            // required-field check.
            view.endStructure(descriptor)
            // All three elements are required
            if (7 != (seen and 7)) throwMissingFieldException(seen, 7, descriptor)
            // The bit check above throws first whenever an element is absent, so each local is
            // assigned by the time !! unwraps it.
            return ProductFixedCost(local0!!, local1!!, local2!!)
        }

        /**
         * Opens the structure, hands the element writing to write, then closes it.
         */
        override fun serialize(encoder: Encoder, value: ProductFixedCost) {
            val serialDesc: SerialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(serialDesc)
            write(value, output, serialDesc)
            output.endStructure(serialDesc)
        }
    }
}
