/*
 * Converts KtNamedControlAdData to and from a structured format as eight required elements, and
 * lets callers read it through TitledAd. The class keeps five strings, an optional title and two
 * integers. It exposes them through interface getters and the extra adIdentity getter, which
 * equality, hashing, text form and write all use. The serializer writes the eight elements in
 * index order. It reads them either sequentially or by index, tracking arrivals in an eight-bit
 * mask that must be full before the constructor runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ads.kxs

import ads2.TitledAd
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
 * Only adId and type are public constructor properties; the other stored values stay private
 * behind the getters below.
 */
@Serializable(with = KtNamedControlAdDataSerializer::class)
class KtNamedControlAdData(override val adId: String,
                           private val adImpressionId: String,
                           override val type: String,
                           private val version: String,
                           private val control: String,
                           title: String?,
                           private val heightInPoints: Int,
                           private val widthInPoints: Int): TitledAd {
    /**
     * orEmpty turns a null title argument into an empty string, so this property is never null. As
     * a result, write emits a string at index 5 even when the decoded input carried null there.
     */
    override val title: String = title.orEmpty()
    /**
     * Returns the same value as adId; equals, hashCode, toString and write all read through this
     * name.
     */
    val adIdentity: String
        get() = adId
    override val slotName: String
        get() = adImpressionId
    override val source: String
        get() = version
    override val description: String
        get() = control
    override val designWidth: Int
        get() = heightInPoints
    override val designHeight: Int
        get() = widthInPoints

    /**
     * Checks all eight getter values, the same set write emits, so equality follows the serialized
     * content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtNamedControlAdData) return false

        if (adIdentity != other.adIdentity) return false
        if (slotName != other.slotName) return false
        if (type != other.type) return false
        if (source != other.source) return false
        if (description != other.description) return false
        if (title != other.title) return false
        if (designWidth != other.designWidth) return false
        return designHeight == other.designHeight
    }

    /**
     * Folds the eight values in element order with multiplier 31, matching the fields equals
     * compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = adIdentity.hashCode()
        result = 31 * result + slotName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + designWidth
        result = 31 * result + designHeight
        return result
    }

    override fun toString(): String {
        return "KtNamedControlAdData(adId=$adIdentity, adImpressionId=$slotName, type=$type, version=$source, control=$description, title=$title, heightInPoints=$designWidth, widthInPoints=$designHeight)"
    }

    // The plugin gives the companion serializer(), which returns the serializer named in @Serializable(with).
    companion object
}

/**
 * childSerializers is declared before the descriptor, but both list the same eight elements in the
 * same index order.
 */
object KtNamedControlAdDataSerializer : GeneratedSerializer<KtNamedControlAdData> {
    /**
     * Index 5 (title) is the only nullable element; the two Int serializers are indices 6 and 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), String.serializer(),
        String.serializer(), String.serializer(), String.serializer().nullable,
        Int.serializer(), Int.serializer()
    )

    /**
     * Eight addElement calls match the count 8. The short names aid and aiid are the keys used for
     * adId and adImpressionId, and no element is optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.caltano.framework.ads.data.kxs.KtNamedControlAdData", this, 8).apply {
            addElement("aid", false)
            addElement("aiid", false)
            addElement("type", false)
            addElement("version", false)
            addElement("control", false)
            addElement("title", false)
            addElement("height", false)
            addElement("width", false)
        }

    /**
     * Decodes into eight local slots, then constructs the value once the bitmask proves every
     * element was read.
     */
    override fun deserialize(decoder: Decoder): KtNamedControlAdData {
        val desc = descriptor
        val c = decoder.beginStructure(desc)
        var bitMask = 0
        var d0: String = ""
        var d1: String = ""
        var d2: String = ""
        var d3: String = ""
        var d4: String = ""
        var d5: String? = null
        var d6: Int = 0
        var d7: Int = 0
        // Sequential mode reads indices 0 to 7 in order and sets all eight bits at once (0xff).
        if (c.decodeSequentially()) {
            d0 = c.decodeStringElement(desc, 0)
            d1 = c.decodeStringElement(desc, 1)
            d2 = c.decodeStringElement(desc, 2)
            d3 = c.decodeStringElement(desc, 3)
            d4 = c.decodeStringElement(desc, 4)
            // This path passes null as the previous value, whereas the indexed path below passes
            // d5, which is still null on its first read.
            d5 = c.decodeNullableSerializableElement(desc, 5, String.serializer(), null)
            d6 = c.decodeIntElement(desc, 6)
            d7 = c.decodeIntElement(desc, 7)
            bitMask = 0x000000ff
        } else {
            // Each decoded index i sets bit 1 shl i, from 0x1 for aid up to 0x80 for width. An
            // index outside 0 to 7 throws UnknownFieldException, and a repeated index keeps its
            // bit and overwrites the value.
            var loop = true
            while (loop) {
                when (val i = c.decodeElementIndex(desc)) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {d0 = c.decodeStringElement(desc, 0); bitMask = bitMask or 0x1}
                    1 -> {d1 = c.decodeStringElement(desc, 1); bitMask = bitMask or 0x2}
                    2 -> {d2 = c.decodeStringElement(desc, 2); bitMask = bitMask or 0x4}
                    3 -> {d3 = c.decodeStringElement(desc, 3); bitMask = bitMask or 0x8}
                    4 -> {d4 = c.decodeStringElement(desc, 4); bitMask = bitMask or 0x10}
                    5 -> {d5 = c.decodeNullableSerializableElement(desc, 5, String.serializer(), d5); bitMask = bitMask or 0x20}
                    6 -> {d6 = c.decodeIntElement(desc, 6); bitMask = bitMask or 0x40}
                    7 -> {d7 = c.decodeIntElement(desc, 7); bitMask = bitMask or 0x80}
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // Title counts as required even though it is nullable, so the key must be present. For
        // example, input lacking title and width leaves 0xff minus 0x20 minus 0x80 = 0x5f, and the
        // check below reports those two.
        c.endStructure(desc)
        // every element is required, so each one must have set its bit
        if (bitMask != 0x000000ff) throwMissingFieldException(bitMask, 0x000000ff, desc)
        // Arguments are passed in element index order, so d5 feeds the nullable title parameter
        // and d6 and d7 feed the two Int parameters.
        return KtNamedControlAdData(d0, d1, d2, d3, d4, d5, d6, d7)
    }

    /**
     * Opens the composite, delegates the eight element writes to write, then closes it with the
     * same descriptor.
     */
    override fun serialize(encoder: Encoder, value: KtNamedControlAdData) {
        val desc = descriptor
        val c = encoder.beginStructure(desc)
        write(value, c, desc)
        c.endStructure(desc)
    }

    /**
     * Writes indices 0 to 7 in descriptor order from the getters. Index 5 goes through the
     * nullable serializer, though title itself is never null here.
     */
    private fun write(self: KtNamedControlAdData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
        output.encodeStringElement(serialDesc, 0, self.adIdentity)
        output.encodeStringElement(serialDesc, 1, self.slotName)
        output.encodeStringElement(serialDesc, 2, self.type)
        output.encodeStringElement(serialDesc, 3, self.source)
        output.encodeStringElement(serialDesc, 4, self.description)
        output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), self.title)
        output.encodeIntElement(serialDesc, 6, self.designWidth)
        output.encodeIntElement(serialDesc, 7, self.designHeight)
    }
}
