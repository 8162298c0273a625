/*
 * ProductResponseData carries up to four optional values (two AdSet slots, an OfferCatalog and a
 * PromoRecord), and its nested serializer turns it into and out of any kotlinx.serialization
 * format. To decode, the serializer reads elements either in fixed order or by index. It records
 * each element it sees as one bit in a mask, then hands the mask to the secondary constructor,
 * which turns unseen elements into null. To encode, it opens a structure and delegates to the
 * companion's write, which leaves out null elements unless the format asks for defaults.
 * HeroAdAggregate is implemented by delegation to an object built once from the two ad slots at
 * construction.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package app.serializers

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import promo.catalog.OfferCatalog
import promo.catalog.PromoRecord

/**
 * Every parameter defaults to null, so an empty instance is valid. The two ad slots are private:
 * outside the class they are reachable only through equals, hashCode, toString, write and the
 * HeroAdAggregate delegate built from them.
 */
public class ProductResponseData public constructor(
    private val heroTopAd: AdSet? = null,
    private val heroBottomAd: AdSet? = null,
    public override val mixAndMatchProducts: OfferCatalog? = null,
    public override val product: PromoRecord? = null
) : ProductAdSource, HeroAdAggregate by HeroAdAggregate.fromSlots(heroBottomAd, heroTopAd)
{
    // Used by the serializer: elements whose bit is not set in seen0 were absent and stay null.
    public constructor(
        seen0: Int,
        heroTopAd: AdSet?,
        heroBottomAd: AdSet?,
        mixAndMatchProducts: OfferCatalog?,
        product: PromoRecord?,
        serializationConstructorMarker: SerializationConstructorMarker?
    ) : this(
        if (seen0 and 1 == 0) null else heroTopAd,
        if (seen0 and 2 == 0) null else heroBottomAd,
        if (seen0 and 4 == 0) null else mixAndMatchProducts,
        if (seen0 and 8 == 0) null else product
    )

    /**
     * Equality covers all four values, including the private ad slots, and compares each with its
     * own equals. Two instances decoded from the same input compare equal even when every element
     * is null.
     */
    public operator override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductResponseData) return false
        if (heroTopAd != other.heroTopAd) return false
        if (heroBottomAd != other.heroBottomAd) return false
        if (mixAndMatchProducts != other.mixAndMatchProducts) return false
        if (product != other.product) return false
        return true
    }

    /**
     * Uses the 31-multiplier scheme over the same four values, in the same order that equals
     * checks them, so equal instances hash alike. A null value counts as 0, so an all-null
     * instance hashes to 0.
     */
    public override fun hashCode(): Int {
        var result = heroTopAd?.hashCode() ?: 0
        result = 31 * result + (heroBottomAd?.hashCode() ?: 0)
        result = 31 * result + (mixAndMatchProducts?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        return result
    }

    /**
     * The prefix is the last segment of the descriptor's serial name, not the Kotlin class name.
     */
    public override fun toString(): String {
        return "KxsGraphqlProductResponseData(heroTopAd=$heroTopAd, heroBottomAd=$heroBottomAd, mixAndMatchProducts=$mixAndMatchProducts, product=$product)"
    }

    @Suppress(names = arrayOf("RedundantVisibilityModifier", "RedundantUnitReturnType"))
    public object ProductResponseDataSerializer : GeneratedSerializer<ProductResponseData> {
        /**
         * The element order here fixes the indexes 0 to 3 that deserialize, write and
         * childSerializers all use, so reordering must be done in all four places. The true flag
         * marks each element optional, so a missing one is not an error.
         */
        public override val descriptor: SerialDescriptor  = PluginGeneratedSerialDescriptor("com.caltano.platform.feature.products.graphql.KxsGraphqlProductResponseData",
                this, 4).apply {
        addElement("heroTopAd", true)
        addElement("heroBottomAd", true)
        addElement("mixAndMatchProducts", true)
        addElement("product", true)
        }

        /**
         * Each child serializer is a nullable PolymorphicSerializer. The format must therefore be
         * able to resolve the concrete subtype of AdSet, OfferCatalog or PromoRecord, or encoding
         * and decoding of that element fails.
         */
        public override fun childSerializers(): Array<KSerializer<*>>  = arrayOf(PolymorphicSerializer(AdSet::class).nullable, PolymorphicSerializer(AdSet::class).nullable, PolymorphicSerializer(OfferCatalog::class).nullable, PolymorphicSerializer(PromoRecord::class).nullable)

        public override fun deserialize(decoder: Decoder): ProductResponseData {
    			val descriptor = descriptor
    			@Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
    			var bitField0 = 0
    			var local0: AdSet? = null
    			var local1: AdSet? = null
    			var local2: OfferCatalog? = null
    			var local3: PromoRecord? = null
    			// A true result means the format will supply every element once, in index order,
    			// with no index calls. Each element is read directly and the mask ends at 15
    			// (1+2+4+8).
    			if (decoder.decodeSequentially()) {
    				local0 = decoder.decodeNullableSerializableElement(descriptor, 0, PolymorphicSerializer(AdSet::class), local0)
    				bitField0 = bitField0 or 1
    				local1 = decoder.decodeNullableSerializableElement(descriptor, 1, PolymorphicSerializer(AdSet::class), local1)
    				bitField0 = bitField0 or 2
    				local2 = decoder.decodeNullableSerializableElement(descriptor, 2, PolymorphicSerializer(OfferCatalog::class), local2)
    				bitField0 = bitField0 or 4
    				local3 = decoder.decodeNullableSerializableElement(descriptor, 3, PolymorphicSerializer(PromoRecord::class), local3)
    				bitField0 = bitField0 or 8
    			} else {
    				// Otherwise, elements arrive in any order until DECODE_DONE. Each read passes
    				// the previous value as the old value, so a repeated index replaces the
    				// earlier one. An index outside 0 to 3 throws UnknownFieldException.
    				while (true) {
    					val index = decoder.decodeElementIndex(descriptor)
    					when (index) {
    						0 -> {
    							local0 = decoder.decodeNullableSerializableElement(descriptor, 0, PolymorphicSerializer(AdSet::class), local0)
    							bitField0 = bitField0 or 1
    						}
    						1 -> {
    							local1 = decoder.decodeNullableSerializableElement(descriptor, 1, PolymorphicSerializer(AdSet::class), local1)
    							bitField0 = bitField0 or 2
    						}
    						2 -> {
    							local2 = decoder.decodeNullableSerializableElement(descriptor, 2, PolymorphicSerializer(OfferCatalog::class), local2)
    							bitField0 = bitField0 or 4
    						}
    						3 -> {
    							local3 = decoder.decodeNullableSerializableElement(descriptor, 3, PolymorphicSerializer(PromoRecord::class), local3)
    							bitField0 = bitField0 or 8
    						}
    						CompositeDecoder.DECODE_DONE -> break
    						else -> throw UnknownFieldException(index)
    					}
    				}
    			}
    			// The structure has to be closed before the object is built, because the format
    			// may check or consume trailing input here.
    			decoder.endStructure(descriptor)
    			// For example, input holding only product yields mask 8. The secondary constructor
    			// then keeps product and forces the other three to null, and the null marker only
    			// selects that constructor.
    			return ProductResponseData(bitField0, local0, local1, local2, local3, null)
        }

        /**
         * beginStructure and endStructure bracket the element writes. Element choice is left to
         * the companion's write so that both paths share one rule.
         */
        public override fun serialize(encoder: Encoder, value: ProductResponseData): Unit  {
    			val descriptor = descriptor
    			@Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
    			write(value, encoder, descriptor)
    			encoder.endStructure(descriptor)
        }
    }

    public companion object {
        @Suppress(names = arrayOf("RedundantVisibilityModifier"))
        public final fun write(
                self: ProductResponseData, 
                output: CompositeEncoder, 
                serialDesc: SerialDescriptor
                ): Unit  {
    			// An element is written when it is non-null or the format wants defaults. A null
    			// ad slot with defaults off is omitted and decodes back to null, because absent
    			// elements stay null.
    			if (output.shouldEncodeElementDefault(serialDesc, 0) || self.heroTopAd != null) {
    				output.encodeNullableSerializableElement(serialDesc, 0, PolymorphicSerializer(AdSet::class), self.heroTopAd)
    			}
    			if (output.shouldEncodeElementDefault(serialDesc, 1) || self.heroBottomAd != null) {
    				output.encodeNullableSerializableElement(serialDesc, 1, PolymorphicSerializer(AdSet::class), self.heroBottomAd)
    			}
    			if (output.shouldEncodeElementDefault(serialDesc, 2) || self.mixAndMatchProducts != null) {
    				output.encodeNullableSerializableElement(serialDesc, 2, PolymorphicSerializer(OfferCatalog::class), self.mixAndMatchProducts)
    			}
    			if (output.shouldEncodeElementDefault(serialDesc, 3) || self.product != null) {
    				output.encodeNullableSerializableElement(serialDesc, 3, PolymorphicSerializer(PromoRecord::class), self.product)
    			}
        }

        @Suppress(names = arrayOf("RedundantVisibilityModifier", "RedundantUnitReturnType", "PublicApiImplicitType"))
        public fun serializer(): KSerializer<ProductResponseData>  {
    			// Returns the single serializer object, so every caller shares one descriptor
    			// instance.
    			return ProductResponseDataSerializer
        }
    }
}
