/*
 * SavingsDetail holds six required values, three Ints and three Strings, and exposes them through
 * the PriceInfo interface under different property names. Its nested serializer decodes the six
 * elements sequentially or by index and sets one mask bit per element. If any bit is missing, it
 * throws before building the object. The companion's write always encodes all six elements in
 * index order, so encoded output always carries every element.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import promo.catalog.PriceInfo

/**
 * The constructor parameter names match the serial names. None of the parameters is nullable or
 * defaulted, so every instance has all six values.
 */
public class SavingsDetail public constructor(
    mustBuyAtLeast: Int, 
    savingsAmount: String, 
    savingsDisplayAmount: String, 
    savingsDisplayPercent: String, 
    savingsPercent: Int, 
    savingsQuantity: Int
) : PriceInfo
{
    // Values are stored under PriceInfo names. mustBuyAtLeast goes to quantity, savingsAmount to
    // label, savingsDisplayAmount to formattedPrice, savingsDisplayPercent to currencyCode,
    // savingsPercent to limit and savingsQuantity to priceCents, and write emits them back under
    // the original serial names.
    public override val quantity: Int = mustBuyAtLeast
    public override val label: String = savingsAmount
    public override val formattedPrice: String = savingsDisplayAmount
    public override val currencyCode: String = savingsDisplayPercent
    public override val limit: Int = savingsPercent
    public override val priceCents: Int = savingsQuantity

    // All six values take part, and the Strings are compared by content.
    public operator override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavingsDetail) return false
        if (quantity != other.quantity) return false
        if (label != other.label) return false
        if (formattedPrice != other.formattedPrice) return false
        if (currencyCode != other.currencyCode) return false
        if (limit != other.limit) return false
        if (priceCents != other.priceCents) return false
        return true
    }

    // The Int values are mixed in directly and the Strings through their hashCode, using the same
    // 31 multiplier and the same order as equals.
    public override fun hashCode(): Int {
        var result = quantity
        result = 31 * result + label.hashCode()
        result = 31 * result + formattedPrice.hashCode()
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + limit
        result = 31 * result + priceCents
        return result
    }

    // Labels values by their serial names, not by the property names that hold them.
    public override fun toString(): String {
        return "KxsSwiftlyProductLegacySavingsDetail(mustBuyAtLeast=$quantity, savingsAmount=$label, savingsDisplayAmount=$formattedPrice, savingsDisplayPercent=$currencyCode, savingsPercent=$limit, savingsQuantity=$priceCents)"
    }

    @Suppress(names = arrayOf("RedundantVisibilityModifier", "RedundantUnitReturnType"))
    public object SavingsDetailSerializer : GeneratedSerializer<SavingsDetail> {
        /**
         * Each element is added with false, meaning none is optional. That is why deserialize
         * checks the mask and write needs no default check.
         */
        public override val descriptor: SerialDescriptor  = PluginGeneratedSerialDescriptor("SavingsDetail",
                this, 6).apply {
        addElement("mustBuyAtLeast", false)
        addElement("savingsAmount", false)
        addElement("savingsDisplayAmount", false)
        addElement("savingsDisplayPercent", false)
        addElement("savingsPercent", false)
        addElement("savingsQuantity", false)
        }

        /**
         * The order must match the element indexes: Int at 0, 4 and 5, String at 1 to 3.
         */
        public override fun childSerializers(): Array<KSerializer<*>>  = arrayOf(IntSerializer, StringSerializer, StringSerializer, StringSerializer, IntSerializer, IntSerializer)

        public override fun deserialize(decoder: Decoder): SavingsDetail {
    			val descriptor = descriptor
    			@Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
    			var bitField0 = 0
    			// These zero and empty-string starting values exist only so the variables are
    			// assigned. When an element is missing, the mask check throws before they can
    			// reach the constructor.
    			var local0 = 0
    			var local1 = ""
    			var local2 = ""
    			var local3 = ""
    			var local4 = 0
    			var local5 = 0
    			// Sequential mode promises every element, so the mask is set to 63 (1+2+4+8+16+32)
    			// in one step rather than bit by bit.
    			if (decoder.decodeSequentially()) {
    				local0 = decoder.decodeIntElement(descriptor, 0)
    				local1 = decoder.decodeStringElement(descriptor, 1)
    				local2 = decoder.decodeStringElement(descriptor, 2)
    				local3 = decoder.decodeStringElement(descriptor, 3)
    				local4 = decoder.decodeIntElement(descriptor, 4)
    				local5 = decoder.decodeIntElement(descriptor, 5)
    				bitField0 = 63
    			} else {
    				// Reads elements in any order until DECODE_DONE, each setting its own bit from
    				// 1 up to 32. A repeated index replaces the earlier value, and an index above
    				// 5 throws UnknownFieldException.
    				while (true) {
    					val index = decoder.decodeElementIndex(descriptor)
    					when (index) {
    						0 -> {
    							local0 = decoder.decodeIntElement(descriptor, 0)
    							bitField0 = bitField0 or 1
    						}
    						1 -> {
    							local1 = decoder.decodeStringElement(descriptor, 1)
    							bitField0 = bitField0 or 2
    						}
    						2 -> {
    							local2 = decoder.decodeStringElement(descriptor, 2)
    							bitField0 = bitField0 or 4
    						}
    						3 -> {
    							local3 = decoder.decodeStringElement(descriptor, 3)
    							bitField0 = bitField0 or 8
    						}
    						4 -> {
    							local4 = decoder.decodeIntElement(descriptor, 4)
    							bitField0 = bitField0 or 16
    						}
    						5 -> {
    							local5 = decoder.decodeIntElement(descriptor, 5)
    							bitField0 = bitField0 or 32
    						}
    						CompositeDecoder.DECODE_DONE -> break
    						else -> throw UnknownFieldException(index)
    					}
    				}
    			}
    			// Closing the structure comes before the mask check. For example, input without
    			// savingsPercent leaves bit 16 clear, giving mask 47, and 47 differs from 63, so
    			// throwMissingFieldException reports the missing element from the descriptor.
    			decoder.endStructure(descriptor)
    			// All six elements are required.
    			if (63 != bitField0 and 63) throwMissingFieldException(bitField0, 63, descriptor)
    			// Reached only with all six bits set, so every argument comes from the input.
    			return SavingsDetail(local0, local1, local2, local3, local4, local5)
        }

        /**
         * Opens the structure, writes through the companion and closes it, keeping one encoding
         * path for every caller.
         */
        public override fun serialize(encoder: Encoder, value: SavingsDetail): Unit  {
    			val descriptor = descriptor
    			@Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
    			write(value, encoder, descriptor)
    			encoder.endStructure(descriptor)
        }
    }

    public companion object {
        @Suppress(names = arrayOf("RedundantVisibilityModifier"))
        public final fun write(
                self: SavingsDetail, 
                output: CompositeEncoder, 
                serialDesc: SerialDescriptor
                ): Unit  {
    			// Every element is written unconditionally, because none has a default to skip.
    			// Each property goes back to the index of its original serial name, so output
    			// decodes into an equal instance.
    			output.encodeIntElement(serialDesc, 0, self.quantity)
    			output.encodeStringElement(serialDesc, 1, self.label)
    			output.encodeStringElement(serialDesc, 2, self.formattedPrice)
    			output.encodeStringElement(serialDesc, 3, self.currencyCode)
    			output.encodeIntElement(serialDesc, 4, self.limit)
    			output.encodeIntElement(serialDesc, 5, self.priceCents)
        }

        @Suppress(names = arrayOf("RedundantVisibilityModifier", "RedundantUnitReturnType", "PublicApiImplicitType"))
        public fun serializer(): KSerializer<SavingsDetail>  {
    			// Returns the single serializer object, shared by all callers.
    			return SavingsDetailSerializer
        }
    }
}
