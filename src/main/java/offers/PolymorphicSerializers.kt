package offers

import ads.AdsContainer
import ads.LandingPageItem
import app.ads5.AdContent
import app.lanvovik.LanvoVikRepository
import app.catalog.AdSlotConfig
import app.coupons.ClipCollection
import app.coupons.ClippedOffer
import app.coupons.FullOffer
import app.coupons.ListedOffer
import app.coupons.OfferFeed
import app.coupons.OfferGroup
import app.coupons.RedemptionInfo
import app.coupons.RewardGroup
import app.coupons.RewardItem
import app.coupons.SortableReward
import app.coupons.TagHolder
import app.coupons.TimeWindow
import app.coupons.WeeklySchedule
import app.display.TypeNameProvider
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
 * SelectAStoreHandler, and landing-page items through the local card types.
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
  // Only one display-object installer runs. The flags are checked in this order: container fix,
  // then simplified model, then new display object, and only when all three are false does the
  // legacy path run.
  if (shouldFixDisplayObjectContainerModule) {
    // This is the only branch that receives the category-preview hooks. On the other branches,
    // enrichPolymorphicMerchandisedCategoryPreview and merchandisedCategoryPreviewSerializer go
    // unused.
    app.merchandise.DisplayableObjectSerializers.installModule(
      this,
      newDisplayObjectEnabled,
      simplifiedDisplayObjectModelEnabled,
      enrichPolymorphicSwiftlyDisplayableObject,
      swiftlyDisplayableObjectSerializer,
      enrichPolymorphicGraphqlAd,
      enrichPolymorphicMerchandisedCategoryPreview,
      merchandisedCategoryPreviewSerializer
    )
  } else if (simplifiedDisplayObjectModelEnabled) {
    // The same two ItemSummary hooks as above are passed here, but the argument order differs,
    // with the ad hook coming before the displayable hooks.
    ad.dto.installModule(
      this,
      newDisplayObjectEnabled,
      enrichPolymorphicGraphqlAd,
      enrichPolymorphicSwiftlyDisplayableObject,
      swiftlyDisplayableObjectSerializer
    )
  } else if (newDisplayObjectEnabled) {
    app.image3.registerSerializers(this, enrichPolymorphicSwiftlyDisplayableObject, swiftlyDisplayableObjectSerializer)
  } else {
    // This branch ignores every hook parameter.
    e(TypeNameProvider.defaultType().name)
    f(true)
    h(true)
    g(true)
  }

  if (shouldOverrideModules) {
    // This runs after the display-object module is installed, and before the module below is
    // combined in.
    app.lanvovik.configureSerialization(this, false, false, lanvoVikKxsConfig)
  }

  // SerializersModule plus throws if both sides register a serializer for the same base and class.
  // So nothing registered in this block may also be registered by the installers above, or by
  // configureSerialization.
  serializersModule = serializersModule + SerializersModule {

    // Every block below follows one pattern. The base gets a single concrete subclass. Decoding a
    // missing or unknown class discriminator falls back to that subclass. Encoding a runtime class
    // not registered under the base converts the value to the concrete type first.
    polymorphic(OfferFeed::class) {
      subclass(SelectAStoreHandler::class, SelectAStoreHandler.serializer())
      // The discriminator name is ignored, so any unknown type name decodes as
      // SelectAStoreHandler.
      defaultDeserializer { _ ->
        interfaceSerializer<SelectAStoreHandler, SelectAStoreHandler>(SelectAStoreHandler.serializer()) { toPanel(it) }
      }
    }
    // Used when the runtime class of an OfferFeed value has no registration under OfferFeed.
    // toPanel converts the value, and its fields are then written with SelectAStoreHandler's
    // layout.
    polymorphicDefaultSerializer(OfferFeed::class) { _ ->
      interfaceSerializer<OfferFeed, SelectAStoreHandler>(SelectAStoreHandler.serializer()) { toPanel(it) }
    }

    // ExpiringOfferDecorator, not OfferDecorator, is the fallback for both unknown discriminators
    // and unregistered classes.
    polymorphic(Decorator::class) {
      subclass(ExpiringOfferDecorator::class, ExpiringOfferDecorator.serializer())
      subclass(OfferDecorator::class, OfferDecorator.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<ExpiringOfferDecorator, ExpiringOfferDecorator>(ExpiringOfferDecorator.serializer()) { toExpiringOfferDecorator(it) }
      }
    }
    polymorphicDefaultSerializer(Decorator::class) { _ ->
      interfaceSerializer<Decorator, ExpiringOfferDecorator>(ExpiringOfferDecorator.serializer()) { toExpiringOfferDecorator(it) }
    }

    polymorphic(SortableReward::class) {
      subclass(SortDimension::class, SortDimension.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<SortDimension, SortDimension>(SortDimension.serializer()) { toSortDimension(it) }
      }
    }
    polymorphicDefaultSerializer(SortableReward::class) { _ ->
      interfaceSerializer<SortableReward, SortDimension>(SortDimension.serializer()) { toSortDimension(it) }
    }

    polymorphic(RewardGroup::class) {
      subclass(OffersSortGroup::class, OffersSortGroup.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<OffersSortGroup, OffersSortGroup>(OffersSortGroup.serializer()) { toOffersSortGroup(it) }
      }
    }
    polymorphicDefaultSerializer(RewardGroup::class) { _ ->
      interfaceSerializer<RewardGroup, OffersSortGroup>(OffersSortGroup.serializer()) { toOffersSortGroup(it) }
    }

    polymorphic(FullOffer::class) {
      subclass(Offer::class, Offer.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<Offer, Offer>(Offer.serializer()) { toOffer(it) }
      }
    }
    polymorphicDefaultSerializer(FullOffer::class) { _ ->
      interfaceSerializer<FullOffer, Offer>(Offer.serializer()) { toOffer(it) }
    }

    polymorphic(ClipCollection::class) {
      subclass(ShopperOffer::class, ShopperOffer.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<ShopperOffer, ShopperOffer>(ShopperOffer.serializer()) { toShopperOffer(it) }
      }
    }
    polymorphicDefaultSerializer(ClipCollection::class) { _ ->
      interfaceSerializer<ClipCollection, ShopperOffer>(ShopperOffer.serializer()) { toShopperOffer(it) }
    }

    polymorphic(TagHolder::class) {
      subclass(DepartmentList::class, DepartmentList.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<DepartmentList, DepartmentList>(DepartmentList.serializer()) { toDepartmentList(it) }
      }
    }
    polymorphicDefaultSerializer(TagHolder::class) { _ ->
      interfaceSerializer<TagHolder, DepartmentList>(DepartmentList.serializer()) { toDepartmentList(it) }
    }

    // Nine parameter types are registered here. An unknown discriminator still decodes as plain
    // OfferParameters, not one of the specific kinds.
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
        interfaceSerializer<OfferParameters, OfferParameters>(OfferParameters.serializer()) { toOfferParameters(it) }
      }
    }
    // Any unregistered WeeklySchedule is written as OfferParameters after toOfferParameters, so
    // its specific kind is not kept in the output.
    polymorphicDefaultSerializer(WeeklySchedule::class) { _ ->
      interfaceSerializer<WeeklySchedule, OfferParameters>(OfferParameters.serializer()) { toOfferParameters(it) }
    }

    polymorphic(TimeWindow::class) {
      subclass(TimeRange::class, TimeRange.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<TimeRange, TimeRange>(TimeRange.serializer()) { toTimeRange(it) }
      }
    }
    polymorphicDefaultSerializer(TimeWindow::class) { _ ->
      interfaceSerializer<TimeWindow, TimeRange>(TimeRange.serializer()) { toTimeRange(it) }
    }

    polymorphic(RedemptionInfo::class) {
      subclass(OfferUpcList::class, OfferUpcList.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<OfferUpcList, OfferUpcList>(OfferUpcList.serializer()) { toOfferUpcList(it) }
      }
    }
    polymorphicDefaultSerializer(RedemptionInfo::class) { _ ->
      interfaceSerializer<RedemptionInfo, OfferUpcList>(OfferUpcList.serializer()) { toOfferUpcList(it) }
    }

    polymorphic(OfferGroup::class) {
      subclass(ShopperOfferAction::class, ShopperOfferAction.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<ShopperOfferAction, ShopperOfferAction>(ShopperOfferAction.serializer()) { toShopperOfferAction(it) }
      }
    }
    polymorphicDefaultSerializer(OfferGroup::class) { _ ->
      interfaceSerializer<OfferGroup, ShopperOfferAction>(ShopperOfferAction.serializer()) { toShopperOfferAction(it) }
    }

    polymorphic(RewardItem::class) {
      subclass(Offers::class, Offers.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<Offers, Offers>(Offers.serializer()) { toOffers(it) }
      }
    }
    polymorphicDefaultSerializer(RewardItem::class) { _ ->
      interfaceSerializer<RewardItem, Offers>(Offers.serializer()) { toOffers(it) }
    }

    polymorphic(OfferParametersBase::class) {
      subclass(OfferRule::class, OfferRule.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<OfferRule, OfferRule>(OfferRule.serializer()) { toOfferRule(it) }
      }
    }
    polymorphicDefaultSerializer(OfferParametersBase::class) { _ ->
      interfaceSerializer<OfferParametersBase, OfferRule>(OfferRule.serializer()) { toOfferRule(it) }
    }

    polymorphic(OfferProvider::class) {
      subclass(OfferListResponseData::class, OfferListResponseData.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<OfferListResponseData, OfferListResponseData>(OfferListResponseData.serializer()) { toOfferListResponseData(it) }
      }
    }
    polymorphicDefaultSerializer(OfferProvider::class) { _ ->
      interfaceSerializer<OfferProvider, OfferListResponseData>(OfferListResponseData.serializer()) { toOfferListResponseData(it) }
    }

    polymorphic(ClaimedOffersContract::class) {
      subclass(StoreStatuses::class, StoreStatuses.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<StoreStatuses, StoreStatuses>(StoreStatuses.serializer()) { toStoreStatuses(it) }
      }
    }
    polymorphicDefaultSerializer(ClaimedOffersContract::class) { _ ->
      interfaceSerializer<ClaimedOffersContract, StoreStatuses>(StoreStatuses.serializer()) { toStoreStatuses(it) }
    }

    polymorphic(ProductGroup::class) {
      subclass(StoreChecks::class, StoreChecks.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<StoreChecks, StoreChecks>(StoreChecks.serializer()) { toStoreChecks(it) }
      }
    }
    polymorphicDefaultSerializer(ProductGroup::class) { _ ->
      interfaceSerializer<ProductGroup, StoreChecks>(StoreChecks.serializer()) { toStoreChecks(it) }
    }

    polymorphic(OfferHandler::class) {
      subclass(SearchOffersQueryResponse::class, SearchOffersQueryResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<SearchOffersQueryResponse, SearchOffersQueryResponse>(SearchOffersQueryResponse.serializer()) { toSearchOffersQueryResponse(it) }
      }
    }
    polymorphicDefaultSerializer(OfferHandler::class) { _ ->
      interfaceSerializer<OfferHandler, SearchOffersQueryResponse>(SearchOffersQueryResponse.serializer()) { toSearchOffersQueryResponse(it) }
    }

    polymorphic(LocationSource::class) {
      subclass(LatLong::class, LatLong.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<LatLong, LatLong>(LatLong.serializer()) { toLatLong(it) }
      }
    }
    polymorphicDefaultSerializer(LocationSource::class) { _ ->
      interfaceSerializer<LocationSource, LatLong>(LatLong.serializer()) { toLatLong(it) }
    }

    polymorphic(CameraController::class) {
      subclass(SearchColors::class, SearchColors.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<SearchColors, SearchColors>(SearchColors.serializer()) { toSearchColors(it) }
      }
    }
    polymorphicDefaultSerializer(CameraController::class) { _ ->
      interfaceSerializer<CameraController, SearchColors>(SearchColors.serializer()) { toSearchColors(it) }
    }

    polymorphic(IdentityDataSource::class) {
      subclass(SearchDimens::class, SearchDimens.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<SearchDimens, SearchDimens>(SearchDimens.serializer()) { toSearchDimens(it) }
      }
    }
    polymorphicDefaultSerializer(IdentityDataSource::class) { _ ->
      interfaceSerializer<IdentityDataSource, SearchDimens>(SearchDimens.serializer()) { toSearchDimens(it) }
    }

    polymorphic(MultipleOffersClaimContract::class) {
      subclass(GraphqlClaimMultipleOffersQueryResponse::class, GraphqlClaimMultipleOffersQueryResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<GraphqlClaimMultipleOffersQueryResponse, GraphqlClaimMultipleOffersQueryResponse>(
          GraphqlClaimMultipleOffersQueryResponse.serializer()
        ) { toGraphqlClaimMultipleOffersQueryResponse(it) }
      }
    }
    polymorphicDefaultSerializer(MultipleOffersClaimContract::class) { _ ->
      interfaceSerializer<MultipleOffersClaimContract, GraphqlClaimMultipleOffersQueryResponse>(
        GraphqlClaimMultipleOffersQueryResponse.serializer()
      ) { toGraphqlClaimMultipleOffersQueryResponse(it) }
    }

    polymorphic(ExposureFactory::class) {
      subclass(LanvoVikPageQueryResponse::class, LanvoVikPageQueryResponse.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<LanvoVikPageQueryResponse, LanvoVikPageQueryResponse>(
          LanvoVikPageQueryResponse.serializer()
        ) { toLanvoVikPageQueryResponse(it) }
      }
    }
    polymorphicDefaultSerializer(ExposureFactory::class) { _ ->
      interfaceSerializer<ExposureFactory, LanvoVikPageQueryResponse>(
        LanvoVikPageQueryResponse.serializer()
      ) { toLanvoVikPageQueryResponse(it) }
    }

    polymorphic(SerializableSelection::class) {
      subclass(LanvoVikPageResponseData::class, LanvoVikPageResponseData.serializer())
      defaultDeserializer { _ ->
        interfaceSerializer<LanvoVikPageResponseData, LanvoVikPageResponseData>(
          LanvoVikPageResponseData.serializer()
        ) { toLanvoVikPageResponseData(it) }
      }
    }
    polymorphicDefaultSerializer(SerializableSelection::class) { _ ->
      interfaceSerializer<SerializableSelection, LanvoVikPageResponseData>(
        LanvoVikPageResponseData.serializer()
      ) { toLanvoVikPageResponseData(it) }
    }
  }
}

/**
 * Registers SelectAStoreHandler under ItemSummary first, then whatever additionalEnrichment adds.
 */
fun enrichDisplayable(
  builder: PolymorphicModuleBuilder<in ItemSummary>,
  additionalEnrichment: PolymorphicModuleBuilder<in ItemSummary>.() -> Unit = {},
) {
  builder.subclass(SelectAStoreHandler::class, SelectAStoreHandler.serializer())
  builder.additionalEnrichment()
}

/**
 * This does the same for AdSlotConfig as enrichDisplayable does for ItemSummary.
 */
fun enrichCategoryPreview(
  builder: PolymorphicModuleBuilder<in AdSlotConfig>,
  additionalEnrichment: PolymorphicModuleBuilder<in AdSlotConfig>.() -> Unit = {},
) {
  builder.subclass(SelectAStoreHandler::class, SelectAStoreHandler.serializer())
  builder.additionalEnrichment()
}

/**
 * The caller's prioritizedSerializer is tried first. Only when it returns null is the OfferFeed
 * fallback used. For any other value the result is null.
 */
fun JsonBuilder.swiftlyPrioritizer(
  prioritizedSerializer: (ItemSummary) -> SerializationStrategy<ItemSummary>? = { null },
): (ItemSummary) -> SerializationStrategy<ItemSummary>? = { displayableObject ->
  prioritizedSerializer(displayableObject) ?: when (displayableObject) {
    is OfferFeed -> {
      // The cast holds because this serializer is returned only for a value that already passed
      // the is OfferFeed check.
      interfaceSerializer<ItemSummary, SelectAStoreHandler>(SelectAStoreHandler.serializer()) { toPanel(it as OfferFeed) }
    }

    else -> null
  }
}

fun JsonBuilder.categoryPreviewPrioritizer(
  prioritizedSerializer: (AdSlotConfig) -> SerializationStrategy<AdSlotConfig>? = { null },
): (AdSlotConfig) -> SerializationStrategy<AdSlotConfig>? = { categoryPreview ->
  prioritizedSerializer(categoryPreview) ?: when (categoryPreview) {
    is OfferFeed -> {
      // The cast holds for the same reason as in swiftlyPrioritizer.
      interfaceSerializer<AdSlotConfig, SelectAStoreHandler>(SelectAStoreHandler.serializer()) { toPanel(it as OfferFeed) }
    }

    else -> null
  }
}

/**
 * This is the default landing-page configuration. It adds two item subclasses, and it gives no
 * extra registrations or serializers for ads or containers.
 */
fun LanvoVikRepository.Companion.defaultKxsConfig(): LanvoVikRepository = object : LanvoVikRepository {
  override fun PolymorphicModuleBuilder<in LandingPageItem>.enrichBlpItem() {
    subclass(OfferGridSlpItem::class, OfferGridSlpItem.serializer())
    subclass(LanvoVikListItem::class, LanvoVikListItem.serializer())
  }

  // A value that is both ClippedOffer and ListedOffer takes the ClippedOffer branch, because when
  // picks the first match.
  override fun blpItemSerializer(blpItem: LandingPageItem): SerializationStrategy<LandingPageItem>? = when (blpItem) {
    is ClippedOffer -> {
      interfaceSerializer<LandingPageItem, OfferGridSlpItem>(OfferGridSlpItem.serializer()) { toCard(it as ClippedOffer) }
    }
    is ListedOffer -> {
      interfaceSerializer<LandingPageItem, LanvoVikListItem>(LanvoVikListItem.serializer()) {
        toLanvoVikListItem(it as ListedOffer)
      }
    }
    else -> null
  }

  override fun PolymorphicModuleBuilder<in AdContent>.enrichGraphqlAd() {}

  // Returning null supplies no container serializer for any value.
  override fun blpSerializer(blp: AdsContainer): SerializationStrategy<AdsContainer>? = null

  override fun PolymorphicModuleBuilder<in AdsContainer>.enrichBlp() {}
}

// Encodes a value through the concrete serializer after converting it, under the serial name "<name>Interface".
private inline fun <T : Any, S : T> interfaceSerializer(
  serializer: KSerializer<S>,
  crossinline convert: (T) -> S,
): KSerializer<T> = object : KSerializer<T> {

  // The name is the concrete serial name plus "Interface", so "X" becomes "XInterface". It differs
  // from the concrete descriptor, which it wraps for structure.
  override val descriptor: SerialDescriptor =
    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

  // convert must be crossinline because it is called from inside this object, not from the inline
  // function's own body.
  override fun serialize(encoder: Encoder, value: T) {
    // Every value is converted first, even one that already has type S.
    val wrapped = convert(value)
    serializer.serialize(encoder, wrapped)
  }

  override fun deserialize(decoder: Decoder): T {
    // The decoded S is returned as T without any reverse conversion, which is valid because S is a
    // subtype of T.
    return decoder.decodeSerializableValue(serializer)
  }
}
