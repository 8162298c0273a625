/*
 * Converts KtListCollectionAdItemData to and from a structured format as four required elements,
 * and lets callers read it through AdVariant. The value holds a nullable ad reference, an id and
 * two integers. Its equality, hash and text form all read those values through the interface
 * getters. The serializer object encodes through begin, write and end calls in element index
 * order. It decodes either in that fixed order or index by index, records each received index in a
 * bitmask, and builds the value only when all four arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ads.kxs

import ads2.AdVariant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The with-argument makes the companion's serializer() hand out the object below. The constructor
 * parameters are private, so outside code reaches them only through the AdVariant properties.
 */
@Serializable(with = KtListCollectionAdItemDataSerializer::class)
class KtListCollectionAdItemData(private val adRef: String?,
                                 private val id: String,
                                 private val heightInPoints: Int,
                                 private val widthInPoints: Int
): AdVariant {
    /**
     * Nullable because adRef is, which is why element 0 uses a nullable serializer on both the
     * write and read side.
     */
    override val adUnitId: String?
        get() = adRef
    override val placementId: String
        get() = id
    override val designWidth: Int
        get() = heightInPoints
    override val designHeight: Int
        get() = widthInPoints

    /**
     * Compares the same four getter values that write emits, so two instances built from equal
     * constructor arguments are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtListCollectionAdItemData) return false

        if (adUnitId != other.adUnitId) return false
        if (placementId != other.placementId) return false
        if (designWidth != other.designWidth) return false
        return designHeight == other.designHeight
    }

    /**
     * Folds the four values with multiplier 31, and a null adUnitId contributes 0; e.g. null, an
     * id hashing to 1, then 2 and 3 gives 1, then 31*1+2=33, then 31*33+3=1026.
     */
    override fun hashCode(): Int {
        var result = adUnitId?.hashCode() ?: 0
        result = 31 * result + placementId.hashCode()
        result = 31 * result + designWidth
        result = 31 * result + designHeight
        return result
    }

    override fun toString(): String = "KtListCollectionAdItemData(adRef=$adUnitId, id=$placementId, heightInPoints=$designWidth, widthInPoints=$designHeight)"

    // The plugin gives the companion serializer(), which returns the serializer named in @Serializable(with).
    companion object
}

object KtListCollectionAdItemDataSerializer : GeneratedSerializer<KtListCollectionAdItemData> {
    /**
     * The count 4 passed here must match the number of addElement calls. Element indices follow
     * call order (0 adRef, 1 id, 2 height, 3 width), and write and deserialize rely on that order.
     * Passing false marks each element as not optional.
     */
    override val descriptor: SerialDescriptor =  PluginGeneratedSerialDescriptor("com.caltano.framework.ads.data.kxs.KtListCollectionAdItemData", this, 4).apply {
        addElement("adRef", false)
        addElement("id", false)
        addElement("height", false)
        addElement("width", false)
    }

    /**
     * One serializer per element in index order; index 0 is wrapped as nullable to match the
     * nullable encode and decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer(),
        Int.serializer(),
        Int.serializer()
    )

    override fun deserialize(decoder: Decoder): KtListCollectionAdItemData {
        val desc = descriptor
        val c = decoder.beginStructure(desc)
        var bitMask = 0
        var d0: String? = null
        var d1: String = ""
        var d2: Int = 0
        var d3: Int = 0
        // In sequential mode the decoder supplies every element in index order, so all four are
        // read directly and the mask is set to 0xf (bits 0 to 3).
        if (c.decodeSequentially()) {
            d0 = c.decodeNullableSerializableElement(desc, 0, String.serializer(), d0)
            d1 = c.decodeStringElement(desc, 1)
            d2 = c.decodeIntElement(desc, 2)
            d3 = c.decodeIntElement(desc, 3)
            bitMask = 0x0000000f
        } else {
            // Otherwise the decoder names each next index until DECODE_DONE, and each index ORs in
            // bit 1 shl index. An unknown index throws, and a repeated index overwrites the
            // earlier value without changing the mask.
            var loop = true
            while (loop) {
                when (val i = c.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {d0 = c.decodeNullableSerializableElement(desc, 0, String.serializer(), d0); bitMask = bitMask or 0x1}
                    1 -> {d1 = c.decodeStringElement(desc, 1); bitMask = bitMask or 0x2}
                    2 -> {d2 = c.decodeIntElement(desc, 2); bitMask = bitMask or 0x4}
                    3 -> {d3 = c.decodeIntElement(desc, 3); bitMask = bitMask or 0x8}
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // If only adRef and id arrived, the mask is 0x3 against the expected 0xf, and the call
        // below reports elements 2 and 3 as missing.
        c.endStructure(desc)
        // every element is required, so each one must have set its bit
        if (bitMask != 0x0000000f) throwMissingFieldException(bitMask, 0x0000000f, desc)
        // The starting placeholder values can reach here only for elements that were read, because
        // the check above passed; arguments go in element index order.
        return KtListCollectionAdItemData(d0, d1, d2, d3)
    }

    /**
     * Opens the composite, delegates the element writes to write, then closes it with the same
     * descriptor.
     */
    override fun serialize(encoder: Encoder, value: KtListCollectionAdItemData) {
        val desc = descriptor
        val c = encoder.beginStructure(desc)
        write(value, c, desc)
        c.endStructure(desc)
    }

    /**
     * Emits elements 0 to 3 in descriptor order from the interface getters; a null adUnitId goes
     * out through the nullable String serializer.
     */
    private fun write(self: KtListCollectionAdItemData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
        output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), self.adUnitId)
        output.encodeStringElement(serialDesc, 1, self.placementId)
        output.encodeIntElement(serialDesc, 2, self.designWidth)
        output.encodeIntElement(serialDesc, 3, self.designHeight)
    }
}
