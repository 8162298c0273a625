/*
 * Provides kotlinx.serialization strategies that write and read interface-typed model values
 * through the serializer of one concrete class each. Providers take three shapes that match the
 * library's polymorphic hooks: a function from a value to a serialization strategy, a function
 * from a possibly null class name to a deserialization strategy, and an action over a
 * PolymorphicModuleBuilder. Each strategy-returning invoke ignores its argument and builds a new
 * wrapper around the concrete serializer, so the layout is the same whatever value or class name
 * arrives. On write, a wrapper casts the value, maps it with a to-serializable extension and
 * passes the result to the wrapped serializer. On read, it decodes with the wrapped serializer and
 * casts the result to the interface, and no call order between providers is required.
 */
package app.serializers

import ads.LandingPageItem
import app.catalog.AdSlotConfig
import app.image2.ItemSummary
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import model2.Eligibility
import promo.catalog.Labeled
import promo.catalog.OfferCore
import promo.catalog.OfferPriced
import promo.catalog.PriceOffer
import promo.catalog.ProductGroup
import promo.catalog.ProductSet
import promo.catalog.PromoGroup
import promo.catalog.RangeRule
import promo.catalog.TaggedOffer
import promo.catalog.TaggedProduct
import promo.catalog.TypeInfo

// Each wrapper serializes an interface value through the serializer of its model class,
// under the model's serial name with an "Interface" suffix.
object SerializerProviders {
  /**
   * Write-side provider for ProductSet: invoke never inspects the value, so every ProductSet is
   * written with the ProductSummaryWithAdTelemetry layout.
   */
  object SerializerProvider18 : (ProductSet) -> SerializationStrategy<ProductSet> {
    override fun invoke(it: ProductSet): SerializationStrategy<ProductSet> {
      val wrapped: KSerializer<ProductSummaryWithAdTelemetry> = ProductSummaryWithAdTelemetry.serializer()
      return SerializerWrapper18(wrapped)
    }
    class SerializerWrapper18(private val wrapped: KSerializer<ProductSummaryWithAdTelemetry>) : KSerializer<ProductSet> {
      /**
       * SerialDescriptor(name, original) keeps the original's structure under a new name, so for a
       * model with serial name X the wrapper reports XInterface while encoding the same elements.
       */
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: ProductSet) {
        // The value is already typed ProductSet, so this cast only restates the type, and
        // toSerializableLink's result is what the wrapped serializer actually writes.
        wrapped.serialize(encoder, (value as ProductSet).toSerializableLink())
      }

      override fun deserialize(decoder: Decoder): ProductSet  {
        // The input is read with the ProductSummaryWithAdTelemetry layout, and the cast to
        // ProductSet throws ClassCastException if that class is not a ProductSet.
        return decoder.decodeSerializableValue(wrapped) as ProductSet
      }
    }
  }
  /**
   * This is a default deserializer. It does not read the discriminator argument, so every TypeInfo
   * with a missing or unregistered class name decodes as KxsSwiftlyProductPriceError.
   */
  object SerializerProvider08 : (@ParameterName(name = "value") String?) -> DeserializationStrategy<out TypeInfo> {
    /**
     * A new wrapper is built on every call and nothing is cached, so callers receive distinct but
     * equivalent strategies, including when s is null.
     */
    override fun invoke(s: String?): DeserializationStrategy<TypeInfo> {
      val wrapped: KSerializer<KxsSwiftlyProductPriceError> = KxsSwiftlyProductPriceError.serializer()
      return SerializerWrapper08(wrapped)
    }
    class SerializerWrapper08(private val wrapped: KSerializer<KxsSwiftlyProductPriceError>) : KSerializer<TypeInfo> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: TypeInfo) {
        // Only KxsSwiftlyProductPriceError values can be written here. Any other TypeInfo fails the cast with
        // ClassCastException before anything reaches the encoder.
        wrapped.serialize(encoder, (value as KxsSwiftlyProductPriceError).toSerializableFailure())
      }

      override fun deserialize(decoder: Decoder): TypeInfo  {
        // The decoded KxsSwiftlyProductPriceError is returned as TypeInfo, and this cast fails if
        // that class does not implement TypeInfo.
        return decoder.decodeSerializableValue(wrapped) as TypeInfo
      }
    }
  }
  /**
   * The discriminator is not read, so every unresolved Labeled decodes as SwiftlyProductPriceInfo.
   */
  object SerializerProvider14 : (@ParameterName(name = "value") String?) -> DeserializationStrategy<out Labeled> {
    /**
     * Returns a fresh SwiftlyProductPriceInfo-backed wrapper each time, and a null s is treated
     * the same as any other name.
     */
    override fun invoke(s: String?): DeserializationStrategy<Labeled> {
      val wrapped: KSerializer<SwiftlyProductPriceInfo> = SwiftlyProductPriceInfo.serializer()
      return SerializerWrapper14(wrapped)
    }
    /**
     * Internal, unlike most wrappers here, so code outside this module cannot construct it
     * directly.
     */
    internal class SerializerWrapper14(private val wrapped: KSerializer<SwiftlyProductPriceInfo>) : KSerializer<Labeled> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: Labeled) {
        // Only SwiftlyProductPriceInfo values can be written here. Other Labeled implementations throw
        // ClassCastException.
        wrapped.serialize(encoder, (value as SwiftlyProductPriceInfo).toSerializableField())
      }

      override fun deserialize(decoder: Decoder): Labeled  {
        return decoder.decodeSerializableValue(wrapped) as Labeled
      }
    }
  }
  /**
   * The strategy does not depend on the value passed in, so every TypeInfo is written with the
   * KxsSwiftlyProductPriceError layout.
   */
  object SerializerProvider12 : (TypeInfo) -> SerializationStrategy<TypeInfo> {
    /**
     * The TypeInfo argument is not read, so the same kind of wrapper comes back whichever
     * implementation is being written.
     */
    override fun invoke(it: TypeInfo): SerializationStrategy<TypeInfo> {
      val wrapped: KSerializer<KxsSwiftlyProductPriceError> = KxsSwiftlyProductPriceError.serializer()
      return SerializerWrapper12(wrapped)
    }
    class SerializerWrapper12(private val wrapped: KSerializer<KxsSwiftlyProductPriceError>) : KSerializer<TypeInfo> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: TypeInfo) {
        // Unlike SerializerWrapper08, this narrows only to TypeInfo, so a non-null value passes
        // the cast and toSerializableFailure is called with it typed as TypeInfo.
        wrapped.serialize(encoder, (value as TypeInfo).toSerializableFailure())
      }

      override fun deserialize(decoder: Decoder): TypeInfo  {
        return decoder.decodeSerializableValue(wrapped) as TypeInfo
      }
    }
  }
  /**
   * Read-side provider for Eligibility: every class name, known, unknown or null, resolves to the
   * ProductEligibility layout.
   */
  object SerializerProvider03 : (@ParameterName(name = "value") String?) -> DeserializationStrategy<out Eligibility> {
    override fun invoke(s: String?): DeserializationStrategy<Eligibility> {
      val wrapped: KSerializer<ProductEligibility> = ProductEligibility.serializer()
      return SerializerWrapper03(wrapped)
    }
    class SerializerWrapper03(private val wrapped: KSerializer<ProductEligibility>) : KSerializer<Eligibility> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: Eligibility) {
        // Narrows to ProductEligibility before mapping, so any other Eligibility implementation
        // throws ClassCastException before the encoder is touched.
        wrapped.serialize(encoder, (value as ProductEligibility).toSerializableHeader())
      }

      override fun deserialize(decoder: Decoder): Eligibility  {
        return decoder.decodeSerializableValue(wrapped) as Eligibility
      }
    }
  }
  /**
   * Write-side counterpart to SerializerProvider13, and both wrap ProductFixedCost, but this
   * wrapper casts only to OfferPriced when writing.
   */
  object SerializerProvider16 : (OfferPriced) -> SerializationStrategy<OfferPriced> {
    override fun invoke(it: OfferPriced): SerializationStrategy<OfferPriced> {
      val wrapped: KSerializer<ProductFixedCost> = ProductFixedCost.serializer()
      return SerializerWrapper16(wrapped)
    }
    class SerializerWrapper16(private val wrapped: KSerializer<ProductFixedCost>) : KSerializer<OfferPriced> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: OfferPriced) {
        wrapped.serialize(encoder, (value as OfferPriced).toSerializableLabel())
      }

      override fun deserialize(decoder: Decoder): OfferPriced  {
        return decoder.decodeSerializableValue(wrapped) as OfferPriced
      }
    }
  }
  /**
   * Has the shape of a polymorphic-builder action for ItemSummary, but its body is empty, so
   * applying it leaves the builder as it was.
   */
  object SerializerProvider06 : (PolymorphicModuleBuilder<in ItemSummary>) -> Unit {
    override fun invoke(it: PolymorphicModuleBuilder<in ItemSummary>) {
      // Nothing is registered here.
    }
  }
  /**
   * Standalone wrapper: the caller supplies the inner serializer as KSerializer<Any>, so agreement
   * between toSerializableSummary's result and that serializer is checked only at runtime.
   */
  class SerializerWrapper02a(private val wrapped: KSerializer<Any>) : KSerializer<LandingPageItem> {
    override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: LandingPageItem) {
      // Only TaggedProduct items can be written, and any other LandingPageItem throws
      // ClassCastException.
      wrapped.serialize(encoder, (value as TaggedProduct).toSerializableSummary())
    }

    override fun deserialize(decoder: Decoder): LandingPageItem  {
      // Because the inner serializer is typed Any, this cast to LandingPageItem is the only check
      // on the decoded value's type.
      return decoder.decodeSerializableValue(wrapped) as LandingPageItem
    }
  }
  /**
   * Read-side counterpart to SerializerProvider18 over the same ProductSummaryWithAdTelemetry
   * serializer, but its wrapper narrows to that class when writing while SerializerWrapper18 keeps
   * the ProductSet type.
   */
  object SerializerProvider09 : (@ParameterName(name = "value") String?) -> DeserializationStrategy<out ProductSet> {
    override fun invoke(s: String?): DeserializationStrategy<ProductSet> {
      val wrapped: KSerializer<ProductSummaryWithAdTelemetry> = ProductSummaryWithAdTelemetry.serializer()
      return SerializerWrapper09(wrapped)
    }
    class SerializerWrapper09(private val wrapped: KSerializer<ProductSummaryWithAdTelemetry>) : KSerializer<ProductSet> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: ProductSet) {
        // A ProductSet that is not a ProductSummaryWithAdTelemetry throws ClassCastException here.
        wrapped.serialize(encoder, (value as ProductSummaryWithAdTelemetry).toSerializableLink())
      }

      override fun deserialize(decoder: Decoder): ProductSet  {
        return decoder.decodeSerializableValue(wrapped) as ProductSet
      }
    }
  }
  /**
   * Write-side provider for Eligibility, and it shares the ProductEligibility layout with
   * SerializerProvider03.
   */
  object SerializerProvider11 : (Eligibility) -> SerializationStrategy<Eligibility> {
    override fun invoke(it: Eligibility): SerializationStrategy<Eligibility> {
      val wrapped: KSerializer<ProductEligibility> = ProductEligibility.serializer()
      return SerializerWrapper11(wrapped)
    }
    class SerializerWrapper11(private val wrapped: KSerializer<ProductEligibility>) : KSerializer<Eligibility> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: Eligibility) {
        // The cast is to Eligibility itself, so any Eligibility reaches toSerializableHeader,
        // whereas SerializerWrapper03 accepts only ProductEligibility.
        wrapped.serialize(encoder, (value as Eligibility).toSerializableHeader())
      }

      override fun deserialize(decoder: Decoder): Eligibility  {
        return decoder.decodeSerializableValue(wrapped) as Eligibility
      }
    }
  }
  /**
   * Every Labeled is written with the SwiftlyProductPriceInfo layout after mapping through
   * toSerializableField.
   */
  object SerializerProvider17 : (Labeled) -> SerializationStrategy<Labeled> {
    override fun invoke(it: Labeled): SerializationStrategy<Labeled> {
      val wrapped: KSerializer<SwiftlyProductPriceInfo> = SwiftlyProductPriceInfo.serializer()
      return SerializerWrapper17(wrapped)
    }
    internal class SerializerWrapper17(private val wrapped: KSerializer<SwiftlyProductPriceInfo>) : KSerializer<Labeled> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: Labeled) {
        wrapped.serialize(encoder, (value as Labeled).toSerializableField())
      }

      override fun deserialize(decoder: Decoder): Labeled  {
        // Reads the same SwiftlyProductPriceInfo layout that SerializerWrapper14 reads and writes,
        // then returns the result as Labeled.
        return decoder.decodeSerializableValue(wrapped) as Labeled
      }
    }
  }
  /**
   * Write-side provider for OfferCore backed by KxsSwiftlyProductPrice, and the OfferCore argument
   * plays no part in the choice.
   */
  object SerializerProvider04 : (OfferCore) -> SerializationStrategy<OfferCore> {
    override fun invoke(it: OfferCore): SerializationStrategy<OfferCore> {
      val wrapped: KSerializer<KxsSwiftlyProductPrice> = KxsSwiftlyProductPrice.serializer()
      return SerializerWrapper04(wrapped)
    }
    class SerializerWrapper04(private val wrapped: KSerializer<KxsSwiftlyProductPrice>) : KSerializer<OfferCore> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: OfferCore) {
        // toSerializableProduct is applied with the value typed as OfferCore, and its result is
        // what the KxsSwiftlyProductPrice serializer writes.
        wrapped.serialize(encoder, (value as OfferCore).toSerializableProduct())
      }

      override fun deserialize(decoder: Decoder): OfferCore  {
        // Casting the decoded KxsSwiftlyProductPrice to OfferCore throws ClassCastException if
        // that class does not implement OfferCore.
        return decoder.decodeSerializableValue(wrapped) as OfferCore
      }
    }
  }
  /**
   * Same shape as SerializerWrapper02a, but it writes TaggedOffer items mapped through
   * toSerializableStatus, and items that are not TaggedOffer fail the cast.
   */
  class SerializerWrapper02b(private val wrapped: KSerializer<Any>) : KSerializer<LandingPageItem> {
    override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

    override fun serialize(encoder: Encoder, value: LandingPageItem) {
      wrapped.serialize(encoder, (value as TaggedOffer).toSerializableStatus())
    }

    override fun deserialize(decoder: Decoder): LandingPageItem  {
      return decoder.decodeSerializableValue(wrapped) as LandingPageItem
    }
  }
  /**
   * Write-side provider for ProductGroup that always uses the ProductSummary layout.
   */
  object SerializerProvider05 : (ProductGroup) -> SerializationStrategy<ProductGroup> {
    override fun invoke(it: ProductGroup): SerializationStrategy<ProductGroup> {
      val wrapped: KSerializer<ProductSummary> = ProductSummary.serializer()
      return SerializerWrapper05(wrapped)
    }
    class SerializerWrapper05(private val wrapped: KSerializer<ProductSummary>) : KSerializer<ProductGroup> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: ProductGroup) {
        // Accepts any ProductGroup before toSerializableBook, while SerializerWrapper01 requires a
        // ProductSummary.
        wrapped.serialize(encoder, (value as ProductGroup).toSerializableBook())
      }

      override fun deserialize(decoder: Decoder): ProductGroup  {
        return decoder.decodeSerializableValue(wrapped) as ProductGroup
      }
    }
  }
  /**
   * Read-side provider for ProductGroup: whatever s holds, the returned wrapper decodes with
   * ProductSummary's serializer.
   */
  object SerializerProvider01 : (@ParameterName(name = "value") String?) -> DeserializationStrategy<out ProductGroup> {
    override fun invoke(s: String?): DeserializationStrategy<ProductGroup> {
      val wrapped: KSerializer<ProductSummary> = ProductSummary.serializer()
      return SerializerWrapper01(wrapped)
    }
    class SerializerWrapper01(private val wrapped: KSerializer<ProductSummary>) : KSerializer<ProductGroup> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: ProductGroup) {
        wrapped.serialize(encoder, (value as ProductSummary).toSerializableBook())
      }

      override fun deserialize(decoder: Decoder): ProductGroup  {
        // The decoded ProductSummary is returned as ProductGroup, and this cast throws if
        // ProductSummary does not implement ProductGroup.
        return decoder.decodeSerializableValue(wrapped) as ProductGroup
      }
    }
  }
  /**
   * Every unresolved RangeRule decodes as KxsSwiftlyProductActiveDate. Decoding fails with ClassCastException if
   * KxsSwiftlyProductActiveDate does not implement RangeRule.
   */
  object SerializerProvider15 : (@ParameterName(name = "value") String?) -> DeserializationStrategy<out RangeRule> {
    override fun invoke(s: String?): DeserializationStrategy<RangeRule> {
      val wrapped: KSerializer<KxsSwiftlyProductActiveDate> = KxsSwiftlyProductActiveDate.serializer()
      return SerializerWrapper15(wrapped)
    }
    class SerializerWrapper15(private val wrapped: KSerializer<KxsSwiftlyProductActiveDate>) : KSerializer<RangeRule> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: RangeRule) {
        // Only KxsSwiftlyProductActiveDate values can be written; other RangeRule implementations throw
        // ClassCastException.
        wrapped.serialize(encoder, (value as KxsSwiftlyProductActiveDate).toSerializableRange())
      }

      override fun deserialize(decoder: Decoder): RangeRule  {
        return decoder.decodeSerializableValue(wrapped) as RangeRule
      }
    }
  }
  /**
   * Write-side provider for PromoGroup: every value is written through the FieldFacet serializer
   * after toSerializableKey.
   */
  object SerializerProvider07 : (PromoGroup) -> SerializationStrategy<PromoGroup> {
    override fun invoke(it: PromoGroup): SerializationStrategy<PromoGroup> {
      val wrapped: KSerializer<FieldFacet> = FieldFacet.serializer()
      return SerializerWrapper07(wrapped)
    }
    class SerializerWrapper07(private val wrapped: KSerializer<FieldFacet>) : KSerializer<PromoGroup> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: PromoGroup) {
        wrapped.serialize(encoder, (value as PromoGroup).toSerializableKey())
      }

      override fun deserialize(decoder: Decoder): PromoGroup  {
        // Reading with this wrapper yields a FieldFacet, which must also be a PromoGroup or the
        // cast throws ClassCastException.
        return decoder.decodeSerializableValue(wrapped) as PromoGroup
      }
    }
  }
  /**
   * Read-side provider for OfferPriced: every class name resolves to the ProductFixedCost layout.
   */
  object SerializerProvider13 : (@ParameterName(name = "value") String?) -> DeserializationStrategy<out OfferPriced> {
    override fun invoke(s: String?): DeserializationStrategy<OfferPriced> {
      val wrapped: KSerializer<ProductFixedCost> = ProductFixedCost.serializer()
      return SerializerWrapper13(wrapped)
    }
    class SerializerWrapper13(private val wrapped: KSerializer<ProductFixedCost>) : KSerializer<OfferPriced> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: OfferPriced) {
        // Requires a ProductFixedCost, while SerializerWrapper16 accepts any OfferPriced for the
        // same serializer.
        wrapped.serialize(encoder, (value as ProductFixedCost).toSerializableLabel())
      }

      override fun deserialize(decoder: Decoder): OfferPriced  {
        return decoder.decodeSerializableValue(wrapped) as OfferPriced
      }
    }
  }
  /**
   * Action for the AdSlotConfig hierarchy with an empty body, so applying it to a builder adds no
   * subclasses and no defaults.
   */
  object SerializerProvider10 : (PolymorphicModuleBuilder<in AdSlotConfig>) -> Unit {
    override fun invoke(it: PolymorphicModuleBuilder<in AdSlotConfig>) {
      // Nothing is registered here.
    }
  }
  /**
   * Read-side provider for PriceOffer: any class name, null included, decodes through
   * FixedDiscountProperties.
   */
  object SerializerProvider19 : (@ParameterName(name = "value") String?) -> DeserializationStrategy<out PriceOffer> {
    override fun invoke(s: String?): DeserializationStrategy<PriceOffer> {
      val wrapped: KSerializer<FixedDiscountProperties> = FixedDiscountProperties.serializer()
      return SerializerWrapper19(wrapped)
    }
    class SerializerWrapper19(private val wrapped: KSerializer<FixedDiscountProperties>) : KSerializer<PriceOffer> {
      override val descriptor: SerialDescriptor = SerialDescriptor(wrapped.descriptor.serialName + "Interface", wrapped.descriptor)

      override fun serialize(encoder: Encoder, value: PriceOffer) {
        // Only FixedDiscountProperties values pass this cast, and the result of toSerializableCard
        // is what gets encoded.
        wrapped.serialize(encoder, (value as FixedDiscountProperties).toSerializableCard())
      }

      override fun deserialize(decoder: Decoder): PriceOffer  {
        // The decoded FixedDiscountProperties is returned as PriceOffer, and this throws
        // ClassCastException if it does not implement PriceOffer.
        return decoder.decodeSerializableValue(wrapped) as PriceOffer
      }
    }
  }
}
