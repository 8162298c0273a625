/*
 * Sets up the polymorphic serialization of a kotlinx Json instance for offer and coupon
 * interfaces. registerPolymorphicSerializers first picks one display-object setup from its flags.
 * It can then hand defaultKxsConfig's landing-page rules to configureSerialization, and it ends by
 * appending a module of its own to serializersModule. That module ties each offer interface to one
 * concrete serializable class: the class is registered as a subclass, type names the module
 * doesn't know decode as that class, and values of unregistered runtime classes are turned into it
 * by a toX function before encoding. interfaceSerializer builds every bridging serializer in that
 * module, and the two prioritizer functions wrap it for the display-object lambdas.
 */
package offers

import ads.AdsContainer
import ads.LandingPageItem
import app.ads5.AdContent
import app.lanvovik.LanvoVikRepository
import app.catalog.AdSlotConfig
import app.coupons.ClipCollection
import app.coupons.ClipOffer
import app.coupons.ClippedOffer
import app.coupons.FullOffer
import app.coupons.OfferFeed
import app.coupons.OfferGroup
import app.coupons.RedemptionInfo
import app.coupons.RewardGroup
import app.coupons.RewardItem
import app.coupons.SortableReward
import app.coupons.TagHolder
import app.coupons.TimeWindow
import app.coupons.WeeklySchedule
import app.container.FieldValue
import app.coupons.OfferSummary
import app.image3.registerSerializers
import app.image3.typeField
import app.lanvovik.configureSerialization
import app.merchandise.registerDisplayableSerializers
import ad.dto.installModule
import app.image2.ItemSummary
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic

/**
 * Adds this app's polymorphic serializers to the Json being built. The flags choose which
 * display-object module is installed. The default lambdas route OfferFeed values through
 * MerchandisedCategoryPreview, and landing-page items through the local card types.
 */
fun JsonBuilder.registerPolymorphicSerializers(
  newDisplayObjectEnabled: Boolean = true,
  simplifiedDisplayObjectModelEnabled: Boolean = true,
  shouldFixDisplayObjectContainerModule: Boolean = true,
  shouldOverrideModules: Boolean = true,
  enrichPolymorphicSwiftlyDisplayableObject: PolymorphicModuleBuilder<in ItemSummary>.() -> Unit = { enrichDisplayable(this) },
  swiftlyDisplayableObjectSerializer: (ItemSummary) -> SerializationStrategy<ItemSummary>? = swiftlyPrioritizer(),
  enrichPolymorphicGraphqlAd: PolymorphicModuleBuilder<in AdContent>.() -> Unit = {},
  lanvoVikKxsConfig: LanvoVikRepository = LanvoVikRepository.defaultKxsConfig(),
  enrichPolymorphicMerchandisedCategoryPreview: PolymorphicModuleBuilder<in AdSlotConfig>.() -> Unit = { enrichCategoryPreview(this) },
  merchandisedCategoryPreviewSerializer: (AdSlotConfig) -> SerializationStrategy<AdSlotConfig>? = categoryPreviewPrioritizer()
) {
  // Only the first true flag in this chain picks a branch. When
  // shouldFixDisplayObjectContainerModule is true, the other two display flags are just passed
  // through to registerDisplayableSerializers and don't choose a path here.
  if (shouldFixDisplayObjectContainerModule) {
    registerDisplayableSerializers(
      newDisplayObjectEnabled,
      simplifiedDisplayObjectModelEnabled,
      enrichPolymorphicSwiftlyDisplayableObject,
      swiftlyDisplayableObjectSerializer,
      enrichPolymorphicGraphqlAd,
      enrichPolymorphicMerchandisedCategoryPreview,
      merchandisedCategoryPreviewSerializer
    )
  } else if (simplifiedDisplayObjectModelEnabled) {
    // Reached only when the container-module fix is off. This path and the next one install only
    // the item-summary and ad hooks; the two category-preview parameters take part only in the
    // first branch.
    installModule(
      newDisplayObjectEnabled,
      enrichPolymorphicGraphqlAd,
      enrichPolymorphicSwiftlyDisplayableObject,
      swiftlyDisplayableObjectSerializer
    )
  } else if (newDisplayObjectEnabled) {
    // Used when both the fix and the simplified model are off but the new display object is on.
    // Only the item-summary enrichment and the item-summary prioritizer are passed on this path.
    registerSerializers(enrichPolymorphicSwiftlyDisplayableObject, swiftlyDisplayableObjectSerializer)
  } else {
    // With all three display flags off, no display module is installed. Instead the Json takes its
    // class discriminator name from FieldValue.typeField() and is made tolerant of input: unknown
    // keys are skipped, non-strict JSON is accepted, and null or unknown enum values fall back to
    // property defaults.
    classDiscriminator = FieldValue.typeField().name
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
  }

  // Runs after the display setup and before the module below is appended. When the flag is false,
  // lanvoVikKxsConfig is never used.
  if (shouldOverrideModules) {
    configureSerialization(false, false, lanvoVikKxsConfig)
  }

  // Appends with plus instead of assigning, so the modules installed by the steps above are kept.
  // A later plain assignment to serializersModule would drop these registrations, so this must
  // stay the last step.
  serializersModule = serializersModule + SerializersModule {

    // Every block below follows the same pattern: one concrete class is registered under the
    // interface by its own serial name, type names not found under the interface decode as that
    // class, and values of unregistered runtime classes are converted into it and encoded with its
    // layout.
    polymorphic(OfferFeed::class) {
      // A MerchandisedCategoryPreview value matches this registration, so it is written under its
      // own serial name rather than the bridging serializer's name ending in "Interface".
      subclass(MerchandisedCategoryPreview::class, MerchandisedCategoryPreview.serializer())
      // The discriminator name is ignored, so any unknown type name decodes as
      // MerchandisedCategoryPreview.
      defaultDeserializer { _ ->
        interfaceSerializer<MerchandisedCategoryPreview, MerchandisedCategoryPreview>(MerchandisedCategoryPreview.serializer()) { it.toPanel() }
      }
    }
    // Used when the runtime class of an OfferFeed value has no registration under OfferFeed.
    // toPanel converts the value, and its fields are then written with MerchandisedCategoryPreview's
    // layout.
    polymorphicDefaultSerializer(OfferFeed::class) { _ ->
      interfaceSerializer<OfferFeed, MerchandisedCategoryPreview>(MerchandisedCategoryPreview.serializer()) { it.toPanel() }
    }

    // Two subclasses are registered under HolderInterface, but a type name not found here decodes
    // only as ExpiringOfferDecorator, never as OfferDecorator.
    polymorphic(HolderInterface::class) {
      subclass(ExpiringOfferDecorator::class, ExpiringOfferDecorator.serializer())
      subclass(OfferDecorator::class, OfferDecorator.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<ExpiringOfferDecorator, ExpiringOfferDecorator>(ExpiringOfferDecorator.serializer()) { it.toMetaItem() }
      }
    }
    // Unlike the other defaults in this module, this one casts to OfferSummary before calling
    // toMetaItem. Encoding an unregistered HolderInterface that is not an OfferSummary therefore
    // fails with ClassCastException.
    polymorphicDefaultSerializer(HolderInterface::class) { _ ->
      interfaceSerializer<HolderInterface, ExpiringOfferDecorator>(ExpiringOfferDecorator.serializer()) { (it as OfferSummary).toMetaItem() }
    }

    // Unregistered SortableReward classes are reduced to whatever toNamedEnum keeps, since only
    // SortDimension's fields are written.
    polymorphic(SortableReward::class) {
      subclass(SortDimension::class, SortDimension.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<SortDimension, SortDimension>(SortDimension.serializer()) { it.toNamedEnum() }
      }
    }
    polymorphicDefaultSerializer(SortableReward::class) { _ ->
      interfaceSerializer<SortableReward, SortDimension>(SortDimension.serializer()) { it.toNamedEnum() }
    }

    // Decoding a RewardGroup under an unknown type name yields an OffersSortGroup. Encoding one
    // from an unregistered class goes through toGrouped first.
    polymorphic(RewardGroup::class) {
      subclass(OffersSortGroup::class, OffersSortGroup.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<OffersSortGroup, OffersSortGroup>(OffersSortGroup.serializer()) { it.toGrouped() }
      }
    }
    polymorphicDefaultSerializer(RewardGroup::class) { _ ->
      interfaceSerializer<RewardGroup, OffersSortGroup>(OffersSortGroup.serializer()) { it.toGrouped() }
    }

    polymorphic(FullOffer::class) {
      subclass(Offer::class, Offer.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<Offer, Offer>(Offer.serializer()) { it.toDetail() }
      }
    }
    polymorphicDefaultSerializer(FullOffer::class) { _ ->
      interfaceSerializer<FullOffer, Offer>(Offer.serializer()) { it.toDetail() }
    }

    polymorphic(OfferGroup::class) {
      subclass(ShopperOffer::class, ShopperOffer.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<ShopperOffer, ShopperOffer>(ShopperOffer.serializer()) { it.toExtended() }
      }
    }
    polymorphicDefaultSerializer(OfferGroup::class) { _ ->
      interfaceSerializer<OfferGroup, ShopperOffer>(ShopperOffer.serializer()) { it.toExtended() }
    }

    polymorphic(TagHolder::class) {
      subclass(DepartmentList::class, DepartmentList.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<DepartmentList, DepartmentList>(DepartmentList.serializer()) { it.toWrapped() }
      }
    }
    polymorphicDefaultSerializer(TagHolder::class) { _ ->
      interfaceSerializer<TagHolder, DepartmentList>(DepartmentList.serializer()) { it.toWrapped() }
    }

    // All nine parameter classes keep their own type name on both encode and decode. Only a name
    // outside this list decodes as plain OfferParameters, so fields that exist only on a subtype
    // are not read in that case.
    polymorphic(WeeklySchedule::class) {
      subclass(OfferParameters::class, OfferParameters.serializer())
      subclass(BoGoOfferParameters::class, BoGoOfferParameters.serializer())
      subclass(CentsOffOfferParameters::class, CentsOffOfferParameters.serializer())
      subclass(CompoundCentsOffParameters::class, CompoundCentsOffParameters.serializer())
      subclass(CompoundFixedPriceParameters::class, CompoundFixedPriceParameters.serializer())
      subclass(FixedPriceOfferParameters::class, FixedPriceOfferParameters.serializer())
      subclass(FreeOfferParameters::class, FreeOfferParameters.serializer())
      subclass(OfferOrderTotalParameters::class, OfferOrderTotalParameters.serializer())
      subclass(PercentOffParameters::class, PercentOffParameters.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<OfferParameters, OfferParameters>(OfferParameters.serializer()) { it.toOfferParameters() }
      }
    }
    // Reached only for schedule classes that are not among the nine above. toOfferParameters
    // returns an OfferParameters as it is and copies any other schedule's fields into a new one.
    polymorphicDefaultSerializer(WeeklySchedule::class) { _ ->
      interfaceSerializer<WeeklySchedule, OfferParameters>(OfferParameters.serializer()) { it.toOfferParameters() }
    }

    polymorphic(TimeWindow::class) {
      subclass(TimeRange::class, TimeRange.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<TimeRange, TimeRange>(TimeRange.serializer()) { it.toTimeRange() }
      }
    }
    polymorphicDefaultSerializer(TimeWindow::class) { _ ->
      interfaceSerializer<TimeWindow, TimeRange>(TimeRange.serializer()) { it.toTimeRange() }
    }

    polymorphic(RedemptionInfo::class) {
      subclass(OfferUpcList::class, OfferUpcList.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<OfferUpcList, OfferUpcList>(OfferUpcList.serializer()) { it.toBounds() }
      }
    }
    polymorphicDefaultSerializer(RedemptionInfo::class) { _ ->
      interfaceSerializer<RedemptionInfo, OfferUpcList>(OfferUpcList.serializer()) { it.toBounds() }
    }

    polymorphic(RewardItem::class) {
      subclass(ShopperOfferAction::class, ShopperOfferAction.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<ShopperOfferAction, ShopperOfferAction>(ShopperOfferAction.serializer()) { it.toTyped() }
      }
    }
    polymorphicDefaultSerializer(RewardItem::class) { _ ->
      interfaceSerializer<RewardItem, ShopperOfferAction>(ShopperOfferAction.serializer()) { it.toTyped() }
    }

    polymorphic(ClipCollection::class) {
      subclass(Offers::class, Offers.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<Offers, Offers>(Offers.serializer()) { it.toCounted() }
      }
    }
    polymorphicDefaultSerializer(ClipCollection::class) { _ ->
      interfaceSerializer<ClipCollection, Offers>(Offers.serializer()) { it.toCounted() }
    }

    // Response wrappers below use the same single-class pattern; each toX converts a foreign
    // implementation before it is written with the concrete class's fields.
    polymorphic(OfferParametersBase::class) {
      subclass(GraphqlOffersListQueryResponse::class, GraphqlOffersListQueryResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<GraphqlOffersListQueryResponse, GraphqlOffersListQueryResponse>(GraphqlOffersListQueryResponse.serializer()) { it.toWrappedItem() }
      }
    }
    polymorphicDefaultSerializer(OfferParametersBase::class) { _ ->
      interfaceSerializer<OfferParametersBase, GraphqlOffersListQueryResponse>(GraphqlOffersListQueryResponse.serializer()) { it.toWrappedItem() }
    }

    polymorphic(ElementsHolder::class) {
      subclass(OfferListResponseData::class, OfferListResponseData.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<OfferListResponseData, OfferListResponseData>(OfferListResponseData.serializer()) { it.toSimple() }
      }
    }
    polymorphicDefaultSerializer(ElementsHolder::class) { _ ->
      interfaceSerializer<ElementsHolder, OfferListResponseData>(OfferListResponseData.serializer()) { it.toSimple() }
    }

    polymorphic(OfferListEntry::class) {
      subclass(ClaimedAndRedeemedOffersResponse::class, ClaimedAndRedeemedOffersResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<ClaimedAndRedeemedOffersResponse, ClaimedAndRedeemedOffersResponse>(ClaimedAndRedeemedOffersResponse.serializer()) { it.toSection() }
      }
    }
    polymorphicDefaultSerializer(OfferListEntry::class) { _ ->
      interfaceSerializer<OfferListEntry, ClaimedAndRedeemedOffersResponse>(ClaimedAndRedeemedOffersResponse.serializer()) { it.toSection() }
    }

    polymorphic(Grouping::class) {
      subclass(ClaimedAndRedeemedOffersData::class, ClaimedAndRedeemedOffersData.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<ClaimedAndRedeemedOffersData, ClaimedAndRedeemedOffersData>(ClaimedAndRedeemedOffersData.serializer()) { it.toLinkedItem() }
      }
    }
    polymorphicDefaultSerializer(Grouping::class) { _ ->
      interfaceSerializer<Grouping, ClaimedAndRedeemedOffersData>(ClaimedAndRedeemedOffersData.serializer()) { it.toLinkedItem() }
    }

    polymorphic(OfferHandler::class) {
      subclass(SearchOffersQueryResponse::class, SearchOffersQueryResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<SearchOffersQueryResponse, SearchOffersQueryResponse>(SearchOffersQueryResponse.serializer()) { it.toHolder() }
      }
    }
    polymorphicDefaultSerializer(OfferHandler::class) { _ ->
      interfaceSerializer<OfferHandler, SearchOffersQueryResponse>(SearchOffersQueryResponse.serializer()) { it.toHolder() }
    }

    polymorphic(OfferProvider::class) {
      subclass(SearchOffersResponse::class, SearchOffersResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<SearchOffersResponse, SearchOffersResponse>(SearchOffersResponse.serializer()) { it.toRef() }
      }
    }
    polymorphicDefaultSerializer(OfferProvider::class) { _ ->
      interfaceSerializer<OfferProvider, SearchOffersResponse>(SearchOffersResponse.serializer()) { it.toRef() }
    }

    polymorphic(OfferHolder::class) {
      subclass(MerchandisedCategoryResponse::class, MerchandisedCategoryResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<MerchandisedCategoryResponse, MerchandisedCategoryResponse>(MerchandisedCategoryResponse.serializer()) { it.toUnit() }
      }
    }
    polymorphicDefaultSerializer(OfferHolder::class) { _ ->
      interfaceSerializer<OfferHolder, MerchandisedCategoryResponse>(MerchandisedCategoryResponse.serializer()) { it.toUnit() }
    }

    polymorphic(AdOfferCatalog::class) {
      subclass(MerchandisedCategoryResponseData::class, MerchandisedCategoryResponseData.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<MerchandisedCategoryResponseData, MerchandisedCategoryResponseData>(MerchandisedCategoryResponseData.serializer()) { it.toEntry() }
      }
    }
    polymorphicDefaultSerializer(AdOfferCatalog::class) { _ ->
      interfaceSerializer<AdOfferCatalog, MerchandisedCategoryResponseData>(MerchandisedCategoryResponseData.serializer()) { it.toEntry() }
    }

    // An unregistered TrackingParamsHolder is written as GraphqlClaimMultipleOffersQueryResponse
    // after toOptionalRecord converts it.
    polymorphic(TrackingParamsHolder::class) {
      subclass(GraphqlClaimMultipleOffersQueryResponse::class, GraphqlClaimMultipleOffersQueryResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<GraphqlClaimMultipleOffersQueryResponse, GraphqlClaimMultipleOffersQueryResponse>(
          GraphqlClaimMultipleOffersQueryResponse.serializer()
        ) { it.toOptionalRecord() }
      }
    }
    polymorphicDefaultSerializer(TrackingParamsHolder::class) { _ ->
      interfaceSerializer<TrackingParamsHolder, GraphqlClaimMultipleOffersQueryResponse>(
        GraphqlClaimMultipleOffersQueryResponse.serializer()
      ) { it.toOptionalRecord() }
    }

    polymorphic(OfferRule::class) {
      subclass(LanvoVikPageQueryResponse::class, LanvoVikPageQueryResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<LanvoVikPageQueryResponse, LanvoVikPageQueryResponse>(
          LanvoVikPageQueryResponse.serializer()
        ) { it.toNested() }
      }
    }
    polymorphicDefaultSerializer(OfferRule::class) { _ ->
      interfaceSerializer<OfferRule, LanvoVikPageQueryResponse>(
        LanvoVikPageQueryResponse.serializer()
      ) { it.toNested() }
    }

    // This is the last block, so after it the appended module holds one default deserializer and
    // one default serializer for each interface listed here.
    polymorphic(OfferCatalog::class) {
      subclass(LanvoVikPageResponseData::class, LanvoVikPageResponseData.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<LanvoVikPageResponseData, LanvoVikPageResponseData>(
          LanvoVikPageResponseData.serializer()
        ) { it.toPlain() }
      }
    }
    polymorphicDefaultSerializer(OfferCatalog::class) { _ ->
      interfaceSerializer<OfferCatalog, LanvoVikPageResponseData>(
        LanvoVikPageResponseData.serializer()
      ) { it.toPlain() }
    }
  }
}

/**
 * Registers MerchandisedCategoryPreview under ItemSummary first, then whatever additionalEnrichment adds.
 */
fun enrichDisplayable(
  builder: PolymorphicModuleBuilder<in ItemSummary>,
  additionalEnrichment: PolymorphicModuleBuilder<in ItemSummary>.() -> Unit = {},
) {
  // Runs before additionalEnrichment. With the default empty hook, MerchandisedCategoryPreview is
  // the only subclass registered under ItemSummary.
  builder.subclass(MerchandisedCategoryPreview::class, MerchandisedCategoryPreview.serializer())
  builder.additionalEnrichment()
}

/**
 * Does what enrichDisplayable does, but for the AdSlotConfig base. It is the default
 * enrichPolymorphicMerchandisedCategoryPreview of registerPolymorphicSerializers.
 */
fun enrichCategoryPreview(
  builder: PolymorphicModuleBuilder<in AdSlotConfig>,
  additionalEnrichment: PolymorphicModuleBuilder<in AdSlotConfig>.() -> Unit = {},
) {
  builder.subclass(MerchandisedCategoryPreview::class, MerchandisedCategoryPreview.serializer())
  builder.additionalEnrichment()
}

/**
 * Returns a chooser that asks prioritizedSerializer first and uses its own rule only when that
 * returns null. Under that rule an OfferFeed gets a serializer that turns it into a
 * MerchandisedCategoryPreview with toPanel, and every other ItemSummary gets null.
 */
fun JsonBuilder.swiftlyPrioritizer(
  prioritizedSerializer: (ItemSummary) -> SerializationStrategy<ItemSummary>? = { null },
): (ItemSummary) -> SerializationStrategy<ItemSummary>? = { displayableObject ->
  prioritizedSerializer(displayableObject) ?: when (displayableObject) {
    is OfferFeed -> {
      // The cast holds for the value that was just checked, since this branch is taken only when
      // the value is an OfferFeed.
      interfaceSerializer<ItemSummary, MerchandisedCategoryPreview>(MerchandisedCategoryPreview.serializer()) { (it as OfferFeed).toPanel() }
    }

    else -> null
  }
}

/**
 * Mirrors swiftlyPrioritizer for AdSlotConfig. A caller's prioritizedSerializer wins whenever it
 * returns a non-null value, so it can replace the OfferFeed rule for chosen values.
 */
fun JsonBuilder.categoryPreviewPrioritizer(
  prioritizedSerializer: (AdSlotConfig) -> SerializationStrategy<AdSlotConfig>? = { null },
): (AdSlotConfig) -> SerializationStrategy<AdSlotConfig>? = { categoryPreview ->
  prioritizedSerializer(categoryPreview) ?: when (categoryPreview) {
    is OfferFeed -> {
      interfaceSerializer<AdSlotConfig, MerchandisedCategoryPreview>(MerchandisedCategoryPreview.serializer()) { (it as OfferFeed).toPanel() }
    }

    else -> null
  }
}

/**
 * Supplies the landing-page rules used by configureSerialization. Two item classes are registered
 * under LandingPageItem, fetchItem converts clip offers into them, and the ad-event and
 * landing-page hooks add nothing.
 */
fun LanvoVikRepository.Companion.defaultKxsConfig(): LanvoVikRepository = object : LanvoVikRepository {
  override fun PolymorphicModuleBuilder<in LandingPageItem>.subscribeItems() {
    subclass(OfferGridSlpItem::class, OfferGridSlpItem.serializer())
    subclass(LanvoVikListItem::class, LanvoVikListItem.serializer())
  }

  // A value that is both ClipOffer and ClippedOffer takes the ClipOffer branch, because when
  // picks the first match.
  override fun fetchItem(blpItem: LandingPageItem): SerializationStrategy<LandingPageItem>? = when (blpItem) {
    is ClipOffer -> {
      // The ClipOffer is converted by toCard and then written with OfferGridSlpItem's fields and
      // serial name plus "Interface".
      interfaceSerializer<LandingPageItem, OfferGridSlpItem>(OfferGridSlpItem.serializer()) { (it as ClipOffer).toCard() }
    }
    is ClippedOffer -> {
      // A ClippedOffer is converted by toBadge and written as a LanvoVikListItem; any other
      // LandingPageItem gets null from fetchItem.
      interfaceSerializer<LandingPageItem, LanvoVikListItem>(LanvoVikListItem.serializer()) {
        (it as ClippedOffer).toBadge()
      }
    }
    else -> null
  }

  // Left empty, so this config registers no AdContent subclasses and no AdsContainer subclasses.
  // Because fetchLandingPage returns null, it also supplies no landing-page serializer.
  override fun PolymorphicModuleBuilder<in AdContent>.subscribeAdEvents() {}

  override fun fetchLandingPage(blp: AdsContainer): SerializationStrategy<AdsContainer>? = null

  override fun PolymorphicModuleBuilder<in AdsContainer>.subscribeLandingPages() {}
}

// An OfferParameters is kept as it is; any other schedule is copied into one, keeping only the
// fields OfferParameters holds.
private fun WeeklySchedule.toOfferParameters(): OfferParameters = this as? OfferParameters
  ?: OfferParameters(days.orEmpty(), timeWindows.orEmpty(), redemptionInfos.orEmpty(), rank)

// Encodes a value through the concrete serializer after converting it, under the serial name "<name>Interface".
private inline fun <T : Any, S : T> interfaceSerializer(
  serializer: KSerializer<S>,
  crossinline convert: (T) -> S,
): KSerializer<T> = object : KSerializer<T> {

  // Keeps the concrete serializer's kind and elements under a different serial name. In Json
  // polymorphic encoding this name is what goes into the type field. For example, if Offer's
  // serial name were "Offer", a converted FullOffer would be written with type "OfferInterface".
  // No subclass is registered under that name, so reading it back falls to defaultDeserializer and
  // yields an Offer.
  override val descriptor: SerialDescriptor =
    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

  override fun serialize(encoder: Encoder, value: T) {
    // convert runs on every encode, so the output holds the converted S's fields, and anything
    // convert leaves out is not written.
    val wrapped = convert(value)
    serializer.serialize(encoder, wrapped)
  }

  // Decoding does no conversion. It returns the S built by the concrete serializer, which is a
  // valid T because S extends T.
  override fun deserialize(decoder: Decoder): T {
    return decoder.decodeSerializableValue(serializer)
  }
}
