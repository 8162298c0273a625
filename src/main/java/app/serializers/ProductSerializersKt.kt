/*
 * Configures a kotlinx.serialization JsonBuilder in three stages: one of four setup paths chosen
 * by the flags, an optional LanvoVik configuration, and then a fixed module of polymorphic
 * mappings added to whatever module the earlier stages left on the builder. In that fixed module,
 * each base type has exactly one registered subclass. That subclass's serializer also decodes
 * unknown discriminators and encodes unregistered runtime classes of the base. The helper
 * functions below are the default hooks: two selectors that fall back to ProductCategoryPreview
 * for CatalogSource values, two enrichment builders that register ProductCategoryPreview, and a
 * LanvoVikRepository that registers the landing grid and list items. Unchecked casts are
 * suppressed for the whole file because each default serializer is cast to its base type's
 * strategy.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(ExperimentalSerializationApi::class)

package app.serializers

import ad.dto.installModule
import app.ads5.AdContent as GraphqlAdResponse
import app.lanvovik.LanvoVikRepository
import app.lanvovik.configureSerialization
import app.container.FieldValue
import app.merchandise.registerDisplayableSerializers
import app.image2.ItemSummary
import app.image3.typeField
import app.image3.registerSerializers
import app.catalog.AdSlotConfig
import ads.AdsContainer
import ads.LandingPageItem
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic
import promo.catalog.*
// The names below are the classes the product answers hold under other names.
import model2.Eligibility
import promo.catalog.ProductSet
import promo.catalog.ConditionPair
import promo.catalog.OfferVariant

/**
 * Installs the serializer configuration on this JSON builder and merges the polymorphic
 * registrations into its serializers module.
 */
fun JsonBuilder.installSerializers(
    includeSerializers: Boolean = true,
    includeModule: Boolean = true,
    includeDefaults: Boolean = true,
    includeLanvoVik: Boolean = true,
    enrichPolymorphicSwiftlyDisplayableObject: PolymorphicModuleBuilder<ItemSummary>.() -> Unit =
        {
            registerDisplayableEnrichment()
        },
    swiftlyDisplayableObjectSerializer: (ItemSummary) -> SerializationStrategy<ItemSummary>? =
        prioritizedDisplayableSerializer(),
    enrichPolymorphicGraphqlAd: PolymorphicModuleBuilder<GraphqlAdResponse>.() -> Unit = {},
    lanvoVikKxsConfig: LanvoVikRepository = LanvoVikRepository.blpSerializerModule(),
    enrichPolymorphicMerchandisedCategoryPreview: PolymorphicModuleBuilder<AdSlotConfig>.() -> Unit =
        {
            registerCategoryPreviewEnrichment()
        },
    MerchandisedCategoryPreviewSerializer: (AdSlotConfig) -> SerializationStrategy<AdSlotConfig>? =
        prioritizedCategoryPreviewSerializer(),
    polymorphicSwiftlyProduct: PolymorphicModuleBuilder<SwiftlyProduct>.() -> Unit = {},
    swiftlyProductSerializer: (SwiftlyProduct) -> SerializationStrategy<SwiftlyProduct>? = { null },
) {
    // Only one of these four branches runs, and includeDefaults wins: with it true, includeModule
    // and includeSerializers are only forwarded as arguments. The AdSlotConfig
    // hooks reach only this branch.
    if (includeDefaults) {
        // Arguments are passed by position, so their order must match the callee's parameter
        // order. Only the SwiftlyProduct hooks and lanvoVikKxsConfig are left out here; the
        // SwiftlyProduct hooks are used in the module built further down, and lanvoVikKxsConfig is
        // used only by the includeLanvoVik step.
        registerDisplayableSerializers(
            includeSerializers,
            includeModule,
            enrichPolymorphicSwiftlyDisplayableObject,
            swiftlyDisplayableObjectSerializer,
            enrichPolymorphicGraphqlAd,
            enrichPolymorphicMerchandisedCategoryPreview,
            MerchandisedCategoryPreviewSerializer,
        )
    } else if (includeModule) {
        // Used only when includeDefaults is false. The GraphqlAd and displayable hooks are passed
        // here, but the AdSlotConfig hooks are ignored.
        installModule(
            includeSerializers,
            enrichPolymorphicGraphqlAd,
            enrichPolymorphicSwiftlyDisplayableObject,
            swiftlyDisplayableObjectSerializer,
        )
    } else if (includeSerializers) {
        // Only the displayable hooks apply here. enrichPolymorphicGraphqlAd and both
        // AdSlotConfig parameters have no effect on this path.
        registerSerializers(
            enrichPolymorphicSwiftlyDisplayableObject,
            swiftlyDisplayableObjectSerializer,
        )
    } else {
        // This branch is reached only when includeDefaults, includeModule and includeSerializers
        // are all false, so no helper runs and the builder is set directly. The discriminator key
        // comes from FieldValue's type field. ignoreUnknownKeys skips JSON keys that have no
        // matching property, isLenient accepts unquoted strings and keys, and coerceInputValues
        // lets a null or unknown enum value fall back to the property's default when one exists.
        classDiscriminator = FieldValue.typeField().name
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }
    // This check is independent of the four-way branch above and always runs after whichever
    // branch was taken. With the default arguments it receives the repository built by
    // blpSerializerModule at the end of this file.
    if (includeLanvoVik) {
        configureSerialization(
            false,
            false,
            lanvoVikKxsConfig,
        )
    }

    // The module is read only after the setup and LanvoVik steps, so the registrations they
    // installed are kept in the combined module assigned at the end of this function.
    val configuredModule = serializersModule
    // Each base below follows the same pattern. One subclass is registered with its serializer, so
    // a value of exactly that class is written with its own discriminator. A defaultDeserializer
    // maps any unknown discriminator value to that same serializer. A polymorphicDefaultSerializer
    // writes values whose runtime class has no registration. For example, JSON decoded as
    // AdAwareProduct whose discriminator names no registered AdAwareProduct subclass is read as
    // ProductSearchResponseData.
    val adSourceModule = SerializersModule {
        // AdAwareProduct falls back to ProductSearchResponseData, while DisplayableObject further
        // down falls back to ProductSearchResponse; the two bases use different classes.
        polymorphic(AdAwareProduct::class) {
            subclass(ProductSearchResponseData::class, ProductSearchResponseData.serializer())
            defaultDeserializer { ProductSearchResponseData.serializer() }
        }
        // The provider ignores its argument and returns the same strategy for every unregistered
        // subtype. The cast only changes the static type, so the value is still written with
        // ProductSearchResponseData's descriptor and fields.
        polymorphicDefaultSerializer(AdAwareProduct::class) {
            ProductSearchResponseData.serializer() as SerializationStrategy<AdAwareProduct>
        }
        // Same pattern as above, with MerchandisedCategoryResponse as both the registered subclass
        // and the fallback for PriceModelSource.
        polymorphic(PriceModelSource::class) {
            subclass(MerchandisedCategoryResponse::class, MerchandisedCategoryResponse.serializer())
            defaultDeserializer { MerchandisedCategoryResponse.serializer() }
        }
        polymorphicDefaultSerializer(PriceModelSource::class) {
            MerchandisedCategoryResponse.serializer() as SerializationStrategy<PriceModelSource>
        }
        // Unlike the other bases, SwiftlyProduct has no fixed subclass and no defaultDeserializer.
        // What resolves here depends entirely on polymorphicSwiftlyProduct. With its default empty
        // lambda, no subclass is registered, so a SwiftlyProduct discriminator has nothing to
        // match when decoding.
        polymorphic(SwiftlyProduct::class) {
            polymorphicSwiftlyProduct()
        }
        // The caller's selector decides per value. The default { null } returns no serializer for
        // any product, so encoding a SwiftlyProduct then finds no polymorphic serializer unless
        // polymorphicSwiftlyProduct registered its class.
        polymorphicDefaultSerializer(SwiftlyProduct::class) { product ->
            swiftlyProductSerializer(product)
        }
        // ProductAdSource resolves to ProductResponseData in both directions, both by registered
        // subclass and by defaults.
        polymorphic(ProductAdSource::class) {
            subclass(ProductResponseData::class, ProductResponseData.serializer())
            defaultDeserializer { ProductResponseData.serializer() }
        }
        polymorphicDefaultSerializer(ProductAdSource::class) {
            ProductResponseData.serializer() as SerializationStrategy<ProductAdSource>
        }
        // ProductSet is imported explicitly from promo.catalog as well as through the wildcard.
        // The import comment above calls it one of the classes the product answers hold under
        // other names.
        polymorphic(ProductSet::class) {
            subclass(ProductSummaryWithAdTelemetry::class, ProductSummaryWithAdTelemetry.serializer())
            defaultDeserializer { ProductSummaryWithAdTelemetry.serializer() }
        }
        polymorphicDefaultSerializer(ProductSet::class) {
            ProductSummaryWithAdTelemetry.serializer() as SerializationStrategy<ProductSet>
        }
        // AdContent here resolves through the promo.catalog wildcard import, because the AdContent
        // from app.ads5 is imported only under the alias GraphqlAdResponse. Its registrations
        // therefore do not touch the GraphqlAd hooks passed earlier.
        polymorphic(AdContent::class) {
            subclass(ProductCollectionResponse::class, ProductCollectionResponse.serializer())
            defaultDeserializer { ProductCollectionResponse.serializer() }
        }
        polymorphicDefaultSerializer(AdContent::class) {
            ProductCollectionResponse.serializer() as SerializationStrategy<AdContent>
        }
        // PromoSlot resolves to SwiftlyAdEvents in both directions.
        polymorphic(PromoSlot::class) {
            subclass(SwiftlyAdEvents::class, SwiftlyAdEvents.serializer())
            defaultDeserializer { SwiftlyAdEvents.serializer() }
        }
        polymorphicDefaultSerializer(PromoSlot::class) {
            SwiftlyAdEvents.serializer() as SerializationStrategy<PromoSlot>
        }
        // SiteTag resolves to ArticleQuery for registered, unknown and unregistered cases alike.
        polymorphic(SiteTag::class) {
            subclass(ArticleQuery::class, ArticleQuery.serializer())
            defaultDeserializer { ArticleQuery.serializer() }
        }
        polymorphicDefaultSerializer(SiteTag::class) {
            ArticleQuery.serializer() as SerializationStrategy<SiteTag>
        }
        polymorphic(ConfigHost::class) {
            subclass(SourceDef::class, SourceDef.serializer())
            defaultDeserializer { SourceDef.serializer() }
        }
        polymorphicDefaultSerializer(ConfigHost::class) {
            SourceDef.serializer() as SerializationStrategy<ConfigHost>
        }
        polymorphic(MetaDataSource::class) {
            subclass(MetaDataQuery::class, MetaDataQuery.serializer())
            defaultDeserializer { MetaDataQuery.serializer() }
        }
        polymorphicDefaultSerializer(MetaDataSource::class) {
            MetaDataQuery.serializer() as SerializationStrategy<MetaDataSource>
        }
        // ChannelEntry resolves to ChannelEntryData in both directions.
        polymorphic(ChannelEntry::class) {
            subclass(ChannelEntryData::class, ChannelEntryData.serializer())
            defaultDeserializer { ChannelEntryData.serializer() }
        }
        polymorphicDefaultSerializer(ChannelEntry::class) {
            ChannelEntryData.serializer() as SerializationStrategy<ChannelEntry>
        }
        polymorphic(AdSource::class) {
            subclass(MerchandisedCategoryResponseData::class, MerchandisedCategoryResponseData.serializer())
            defaultDeserializer { MerchandisedCategoryResponseData.serializer() }
        }
        polymorphicDefaultSerializer(AdSource::class) {
            MerchandisedCategoryResponseData.serializer() as SerializationStrategy<AdSource>
        }
        // DisplayableObject resolves to ProductSearchResponse in both directions.
        polymorphic(DisplayableObject::class) {
            subclass(ProductSearchResponse::class, ProductSearchResponse.serializer())
            defaultDeserializer { ProductSearchResponse.serializer() }
        }
        polymorphicDefaultSerializer(DisplayableObject::class) {
            ProductSearchResponse.serializer() as SerializationStrategy<DisplayableObject>
        }
        polymorphic(BrandedCollectionResponse::class) {
            subclass(DisplaySourceData::class, DisplaySourceData.serializer())
            defaultDeserializer { DisplaySourceData.serializer() }
        }
        polymorphicDefaultSerializer(BrandedCollectionResponse::class) {
            DisplaySourceData.serializer() as SerializationStrategy<BrandedCollectionResponse>
        }
        // AdReference resolves to SubjectSearchTermQueryResponse in both directions.
        polymorphic(AdReference::class) {
            subclass(SubjectSearchTermQueryResponse::class, SubjectSearchTermQueryResponse.serializer())
            defaultDeserializer { SubjectSearchTermQueryResponse.serializer() }
        }
        polymorphicDefaultSerializer(AdReference::class) {
            SubjectSearchTermQueryResponse.serializer() as SerializationStrategy<AdReference>
        }
        // The run of pricing bases from PromotionOffer through PriceOffer each map to a single
        // properties or price class. A discriminator naming any other pricing variant is therefore
        // decoded with that one class's serializer, not rejected.
        polymorphic(PromotionOffer::class) {
            subclass(PriceTag::class, PriceTag.serializer())
            defaultDeserializer { PriceTag.serializer() }
        }
        polymorphicDefaultSerializer(PromotionOffer::class) {
            PriceTag.serializer() as SerializationStrategy<PromotionOffer>
        }
        polymorphic(PriceInfo::class) {
            subclass(SavingsDetail::class, SavingsDetail.serializer())
            defaultDeserializer { SavingsDetail.serializer() }
        }
        polymorphicDefaultSerializer(PriceInfo::class) {
            SavingsDetail.serializer() as SerializationStrategy<PriceInfo>
        }
        polymorphic(RangedPriceOffer::class) {
            subclass(BuyGetFixedDiscountPriceModelProperties::class, BuyGetFixedDiscountPriceModelProperties.serializer())
            defaultDeserializer { BuyGetFixedDiscountPriceModelProperties.serializer() }
        }
        polymorphicDefaultSerializer(RangedPriceOffer::class) {
            BuyGetFixedDiscountPriceModelProperties.serializer() as SerializationStrategy<RangedPriceOffer>
        }
        polymorphic(LabeledOffer::class) {
            subclass(SplitPercentDiscountPriceModelProperties::class, SplitPercentDiscountPriceModelProperties.serializer())
            defaultDeserializer { SplitPercentDiscountPriceModelProperties.serializer() }
        }
        polymorphicDefaultSerializer(LabeledOffer::class) {
            SplitPercentDiscountPriceModelProperties.serializer() as SerializationStrategy<LabeledOffer>
        }
        polymorphic(OfferAdvanced::class) {
            subclass(SinglePromotion::class, SinglePromotion.serializer())
            defaultDeserializer { SinglePromotion.serializer() }
        }
        polymorphicDefaultSerializer(OfferAdvanced::class) {
            SinglePromotion.serializer() as SerializationStrategy<OfferAdvanced>
        }
        // Eligibility is the only base in this module imported from model2 rather than
        // promo.catalog; its subclass and fallback is ProductEligibility.
        polymorphic(Eligibility::class) {
            subclass(ProductEligibility::class, ProductEligibility.serializer())
            defaultDeserializer { ProductEligibility.serializer() }
        }
        polymorphicDefaultSerializer(Eligibility::class) {
            ProductEligibility.serializer() as SerializationStrategy<Eligibility>
        }
        polymorphic(PriceSource::class) {
            subclass(FixedSavings::class, FixedSavings.serializer())
            defaultDeserializer { FixedSavings.serializer() }
        }
        polymorphicDefaultSerializer(PriceSource::class) {
            FixedSavings.serializer() as SerializationStrategy<PriceSource>
        }
        polymorphic(RangedSavingsOffer::class) {
            subclass(BuyGetFixedPriceProperties::class, BuyGetFixedPriceProperties.serializer())
            defaultDeserializer { BuyGetFixedPriceProperties.serializer() }
        }
        polymorphicDefaultSerializer(RangedSavingsOffer::class) {
            BuyGetFixedPriceProperties.serializer() as SerializationStrategy<RangedSavingsOffer>
        }
        polymorphic(ActiveProperties::class) {
            subclass(TradeInActiveGroupProperties::class, TradeInActiveGroupProperties.serializer())
            defaultDeserializer { TradeInActiveGroupProperties.serializer() }
        }
        polymorphicDefaultSerializer(ActiveProperties::class) {
            TradeInActiveGroupProperties.serializer() as SerializationStrategy<ActiveProperties>
        }
        polymorphic(ParticipationGroup::class) {
            subclass(FamilySubscriptionGroup::class, FamilySubscriptionGroup.serializer())
            defaultDeserializer { FamilySubscriptionGroup.serializer() }
        }
        polymorphicDefaultSerializer(ParticipationGroup::class) {
            FamilySubscriptionGroup.serializer() as SerializationStrategy<ParticipationGroup>
        }
        // ConditionPair is imported explicitly from promo.catalog and resolves to ActiveThrough in
        // both directions.
        polymorphic(ConditionPair::class) {
            subclass(ActiveThrough::class, ActiveThrough.serializer())
            defaultDeserializer { ActiveThrough.serializer() }
        }
        polymorphicDefaultSerializer(ConditionPair::class) {
            ActiveThrough.serializer() as SerializationStrategy<ConditionPair>
        }
        polymorphic(TradeInOffer::class) {
            subclass(TradeInOfferData::class, TradeInOfferData.serializer())
            defaultDeserializer { TradeInOfferData.serializer() }
        }
        polymorphicDefaultSerializer(TradeInOffer::class) {
            TradeInOfferData.serializer() as SerializationStrategy<TradeInOffer>
        }
        // Student resolves to FamilyMember in both directions.
        polymorphic(Student::class) {
            subclass(FamilyMember::class, FamilyMember.serializer())
            defaultDeserializer { FamilyMember.serializer() }
        }
        polymorphicDefaultSerializer(Student::class) {
            FamilyMember.serializer() as SerializationStrategy<Student>
        }
        polymorphic(SiteField::class) {
            subclass(StringField::class, StringField.serializer())
            defaultDeserializer { StringField.serializer() }
        }
        polymorphicDefaultSerializer(SiteField::class) {
            StringField.serializer() as SerializationStrategy<SiteField>
        }
        polymorphic(ClassEntry::class) {
            subclass(Course::class, Course.serializer())
            defaultDeserializer { Course.serializer() }
        }
        polymorphicDefaultSerializer(ClassEntry::class) {
            Course.serializer() as SerializationStrategy<ClassEntry>
        }
        polymorphic(ColleaguesUserProfile::class) {
            subclass(UserExchangeStatus::class, UserExchangeStatus.serializer())
            defaultDeserializer { UserExchangeStatus.serializer() }
        }
        polymorphicDefaultSerializer(ColleaguesUserProfile::class) {
            UserExchangeStatus.serializer() as SerializationStrategy<ColleaguesUserProfile>
        }
        // Permissions resolves to ID in both directions, with ID used as named.
        polymorphic(Permissions::class) {
            subclass(ID::class, ID.serializer())
            defaultDeserializer { ID.serializer() }
        }
        polymorphicDefaultSerializer(Permissions::class) {
            ID.serializer() as SerializationStrategy<Permissions>
        }
        polymorphic(Tag::class) {
            subclass(ProductTag::class, ProductTag.serializer())
            defaultDeserializer { ProductTag.serializer() }
        }
        polymorphicDefaultSerializer(Tag::class) {
            ProductTag.serializer() as SerializationStrategy<Tag>
        }
        // OfferWrapper resolves to KxsSwiftlyProductPriceResult in both directions.
        polymorphic(OfferWrapper::class) {
            subclass(KxsSwiftlyProductPriceResult::class, KxsSwiftlyProductPriceResult.serializer())
            defaultDeserializer { KxsSwiftlyProductPriceResult.serializer() }
        }
        polymorphicDefaultSerializer(OfferWrapper::class) {
            KxsSwiftlyProductPriceResult.serializer() as SerializationStrategy<OfferWrapper>
        }
        polymorphic(ExtendedOffer::class) {
            subclass(ProductRegularPrice::class, ProductRegularPrice.serializer())
            defaultDeserializer { ProductRegularPrice.serializer() }
        }
        polymorphicDefaultSerializer(ExtendedOffer::class) {
            ProductRegularPrice.serializer() as SerializationStrategy<ExtendedOffer>
        }
        polymorphic(MinQuantityOffer::class) {
            subclass(SplitPriceFixedPriceProperties::class, SplitPriceFixedPriceProperties.serializer())
            defaultDeserializer { SplitPriceFixedPriceProperties.serializer() }
        }
        polymorphicDefaultSerializer(MinQuantityOffer::class) {
            SplitPriceFixedPriceProperties.serializer() as SerializationStrategy<MinQuantityOffer>
        }
        polymorphic(MinPriceOffer::class) {
            subclass(SplitFixedDiscountProperties::class, SplitFixedDiscountProperties.serializer())
            defaultDeserializer { SplitFixedDiscountProperties.serializer() }
        }
        polymorphicDefaultSerializer(MinPriceOffer::class) {
            SplitFixedDiscountProperties.serializer() as SerializationStrategy<MinPriceOffer>
        }
        polymorphic(ConditionGroup::class) {
            subclass(ConditionGroupData::class, ConditionGroupData.serializer())
            defaultDeserializer { ConditionGroupData.serializer() }
        }
        polymorphicDefaultSerializer(ConditionGroup::class) {
            ConditionGroupData.serializer() as SerializationStrategy<ConditionGroup>
        }
        // OfferVariant, one of the explicitly imported promo.catalog classes, resolves to
        // PriceProperties in both directions.
        polymorphic(OfferVariant::class) {
            subclass(PriceProperties::class, PriceProperties.serializer())
            defaultDeserializer { PriceProperties.serializer() }
        }
        polymorphicDefaultSerializer(OfferVariant::class) {
            PriceProperties.serializer() as SerializationStrategy<OfferVariant>
        }
        polymorphic(ClassQuery::class) {
            subclass(ClassQueryData::class, ClassQueryData.serializer())
            defaultDeserializer { ClassQueryData.serializer() }
        }
        polymorphicDefaultSerializer(ClassQuery::class) {
            ClassQueryData.serializer() as SerializationStrategy<ClassQuery>
        }
        polymorphic(PriceOffer::class) {
            subclass(FixedDiscountProperties::class, FixedDiscountProperties.serializer())
            defaultDeserializer { FixedDiscountProperties.serializer() }
        }
        polymorphicDefaultSerializer(PriceOffer::class) {
            FixedDiscountProperties.serializer() as SerializationStrategy<PriceOffer>
        }
        // SubjectNode is the last base in this module and resolves to SubjectNodeData in both
        // directions.
        polymorphic(SubjectNode::class) {
            subclass(SubjectNodeData::class, SubjectNodeData.serializer())
            defaultDeserializer { SubjectNodeData.serializer() }
        }
        polymorphicDefaultSerializer(SubjectNode::class) {
            SubjectNodeData.serializer() as SerializationStrategy<SubjectNode>
        }
    }
    // plus merges the two modules into one. If the earlier setup already registered a different
    // serializer for the same base and subclass pair, or a default for the same base, the merge
    // throws SerializerAlreadyRegisteredException instead of letting one registration silently
    // replace the other.
    serializersModule = configuredModule + adSourceModule
}

/**
 * Builds an ItemSummary serializer selector that asks [prioritizedSerializer] first
 * and falls back to the category preview serializer for catalog sources.
 */
fun JsonBuilder.prioritizedDisplayableSerializer(
    prioritizedSerializer: (ItemSummary) -> SerializationStrategy<ItemSummary>? =
        { null },
): (ItemSummary) -> SerializationStrategy<ItemSummary>? =
    { displayableObject ->
        prioritizedSerializer(displayableObject)
            ?: (displayableObject as? CatalogSource)?.let {
                // This branch is reached only when prioritizedSerializer returned null and the
                // value is a CatalogSource. With the default { null }, a CatalogSource value gets
                // a wrapper and any other value gets null. Each call builds a new anonymous object
                // that delegates every member to ProductCategoryPreview's serializer.
                object : SerializationStrategy<ItemSummary> by
                    (ProductCategoryPreview.serializer() as SerializationStrategy<ItemSummary>) {}
            }
    }

/**
 * Registers the default display-side entities before applying an optional enrichment callback.
 */
fun PolymorphicModuleBuilder<ItemSummary>.registerDisplayableEnrichment(
    additionalEnrichment: PolymorphicModuleBuilder<ItemSummary>.() -> Unit = {},
) {
    // The default subclass is registered before the callback runs, so additionalEnrichment adds to
    // it rather than replacing it. With the default empty lambda, ProductCategoryPreview is the
    // only ItemSummary subclass added by this builder.
    subclass(ProductCategoryPreview::class, ProductCategoryPreview.serializer())
    additionalEnrichment()
}

/**
 * Registers default merchandised-category-preview subclasses before applying an enrichment callback.
 */
fun PolymorphicModuleBuilder<AdSlotConfig>.registerCategoryPreviewEnrichment(
    additionalEnrichment: PolymorphicModuleBuilder<AdSlotConfig>.() -> Unit = {},
) {
    // The same class is registered here as under ItemSummary, so
    // ProductCategoryPreview resolves under both bases when both defaults are used.
    subclass(ProductCategoryPreview::class, ProductCategoryPreview.serializer())
    // The callback runs after the default AdSlotConfig registration. As the comment above notes,
    // this hook reaches the module only through the includeDefaults path of installSerializers.
    additionalEnrichment()
}

/**
 * Builds an AdSlotConfig serializer selector that asks [prioritizedSerializer] first
 * and falls back to the category preview serializer for catalog sources.
 */
fun JsonBuilder.prioritizedCategoryPreviewSerializer(
    prioritizedSerializer: (AdSlotConfig) -> SerializationStrategy<AdSlotConfig>? =
        { null },
): (AdSlotConfig) -> SerializationStrategy<AdSlotConfig>? =
    { categoryPreview ->
        prioritizedSerializer(categoryPreview)
            ?: (categoryPreview as? CatalogSource)?.let {
                // The selector mirrors prioritizedDisplayableSerializer for the AdSlotConfig base.
                // The caller's selector wins, and only a CatalogSource value with no prioritized
                // result is written through a delegating wrapper around ProductCategoryPreview's
                // serializer. Every other value yields null.
                object : SerializationStrategy<AdSlotConfig> by
                    (ProductCategoryPreview.serializer() as SerializationStrategy<AdSlotConfig>) {}
            }
    }

/**
 * Branded landing configuration that registers the branded landing item serializers.
 */
fun LanvoVikRepository.Companion.blpSerializerModule(): LanvoVikRepository =
    object : LanvoVikRepository {
        // Registers both landing item classes in the LandingPageItem scope. This lets a
        // discriminator naming either class be decoded, and lets instances of exactly these
        // classes be written with their own serializers.
        override fun PolymorphicModuleBuilder<in LandingPageItem>.subscribeItems() {
            subclass(KxsProductsLanvoVikGridItem::class, KxsProductsLanvoVikGridItem.serializer())
            subclass(ProductsLanvoVikListItem::class, ProductsLanvoVikListItem.serializer())
        }

        // Branches are tried in order, so a value that is both a TaggedProduct and a TaggedOffer
        // is written as KxsProductsLanvoVikGridItem. Any other item yields null and has no default
        // serializer.
        override fun fetchItem(blpItem: LandingPageItem): SerializationStrategy<LandingPageItem>? = when (blpItem) {
            is TaggedProduct -> object : SerializationStrategy<LandingPageItem> by
                (KxsProductsLanvoVikGridItem.serializer() as SerializationStrategy<LandingPageItem>) {}
            is TaggedOffer -> object : SerializationStrategy<LandingPageItem> by
                (ProductsLanvoVikListItem.serializer() as SerializationStrategy<LandingPageItem>) {}
            else -> null
        }

        // Adds no subclasses for GraphqlAdResponse; ad response registrations come only from the
        // enrichPolymorphicGraphqlAd hook passed through the setup paths.
        override fun PolymorphicModuleBuilder<in GraphqlAdResponse>.subscribeAdEvents() = Unit

        // Returns null for every container, so this configuration supplies no fallback serializer
        // for AdsContainer values.
        override fun fetchLandingPage(blp: AdsContainer): SerializationStrategy<AdsContainer>? = null

        // Registers no AdsContainer subclasses, so this repository contributes only the landing
        // item mappings above.
        override fun PolymorphicModuleBuilder<in AdsContainer>.subscribeLandingPages() = Unit
    }
