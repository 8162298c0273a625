/*
 * Sets up kotlinx.serialization for the ad model. installModule configures a JsonBuilder and
 * merges in a SerializersModule that maps each ad interface to one concrete DTO, and
 * registerMapEntrySerializer does the same for KeyValue on a SubtypeSerializer builder. For most
 * interfaces two hooks are paired: a defaultDeserializer selector that reads an unknown or missing
 * type discriminator straight into the DTO, and a polymorphicDefaultSerializer selector that
 * converts an unregistered implementation with a conversion method on the value and writes it
 * through the DTO's serializer. In JSON, the discriminator written for a value is the serial name
 * of the serializer that writes it, so wrapper output carries the DTO's name plus "Interface".
 * Registered DTO subclasses skip both hooks and keep their own serializers and plain serial names.
 */
package ad.dto

import app.ads5.AdAction
import app.ads5.AdContent
import app.ads5.AdItem
import app.ads5.AdPayloadData
import app.ads5.AdPlacement
import app.ads5.AdSet
import app.ads5.AdSetHolder
import app.ads5.AdSlot
import app.ads5.AssetGroup
import app.ads5.AssetRef
import app.ads5.CreativeMeta
import app.ads5.GroupContainer
import app.ads5.GroupedAd
import app.ads5.ItemContainer
import app.ads5.Labeled
import app.ads5.MetaEntry
import app.ads5.NativeAd
import app.ads5.OutstreamAd
import app.ads5.RewardedAd
import app.ads5.RotatingItems
import app.ads5.MediaGroup
import app.ads5.TimedItem
import app.ads5.VideoAd
import app.image3.registerSerializers
import app.container.FieldValue
import app.image3.typeField
import ad.dto.AdAction as AdActionDto
import dto.KxsAdTelemetry
import dto.KxsAdTelemetryDimension
import dto.KxsCarouselAdPage
import dto.KxsCarouselAdPlacement
import app.image2.ItemSummary
import app.image2.KeyValue
import kotlinx.serialization.DeserializationStrategy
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
import app.graphql.MappedSerializer
import app.graphql.SubtypeSerializer

/**
 * Registers KeyValue with a MappedSerializer that pairs GraphqlAdParamInput2's generated
 * serializer with OptionalModelMapper, so KeyValue values are handled in the GraphqlAdParamInput2
 * form. It returns what register returns, so further registrations can be chained.
 */
fun SubtypeSerializer.SubtypeBuilder.registerMapEntrySerializer(): SubtypeSerializer.SubtypeBuilder {
    return register(
        KeyValue::class,
        MappedSerializer(
            GraphqlAdParamInput2.serializer(),
            OptionalModelMapper,
        ),
    )
}

/**
 * Stateless converter from any KeyValue to GraphqlAdParamInput2. The single object instance is
 * what registerMapEntrySerializer hands to MappedSerializer.
 */
private object OptionalModelMapper : (KeyValue) -> GraphqlAdParamInput2 {
    /**
     * A value that already is a GraphqlAdParamInput2 is returned as the same instance, and no new
     * object is built.
     */
    override fun invoke(value: KeyValue): GraphqlAdParamInput2 = if (value is GraphqlAdParamInput2) {
        value
    } else {
        // Any other KeyValue is rebuilt from only its key and value: a KeyValue with key k and
        // value v becomes GraphqlAdParamInput2(k, v).
        GraphqlAdParamInput2(
            value.key,
            value.value,
        )
    }
}

/**
 * Configures this JsonBuilder for the ad model. useBaseTypesConfiguration chooses between handing
 * ItemSummary setup to registerSerializers and setting the JSON flags directly. The two enrich
 * lambdas let a caller add subclasses to the ItemSummary and AdContent polymorphic blocks.
 * swiftlyDisplayableObjectSerializer supplies a writer for ItemSummary values that are not
 * AdSetHolder.
 */
fun JsonBuilder.installModule(
    useBaseTypesConfiguration: Boolean = true,
    enrichPolymorphicGraphqlAd: PolymorphicModuleBuilder<AdContent>.() -> Unit = {},
    enrichPolymorphicSwiftlyDisplayableObject: PolymorphicModuleBuilder<ItemSummary>.() -> Unit = {},
    swiftlyDisplayableObjectSerializer: (ItemSummary) -> SerializationStrategy<ItemSummary>? = { null },
) {
    // Only the true branch registers anything for ItemSummary. The false branch registers nothing
    // for it and instead sets the discriminator key and three decoding flags on this builder.
    if (useBaseTypesConfiguration) {
        // The first lambda fills the ItemSummary polymorphic builder, since the enrich hook called
        // inside it has that receiver. The second lambda picks a writer for one given ItemSummary
        // value.
        registerSerializers(
            {
                // DisplayableAdDto is added before the caller's additions and uses its generated
                // serializer, so under ItemSummary it keeps its own plain serial name.
                subclass(DisplayableAdDto::class, DisplayableAdDto.serializer())
                enrichPolymorphicSwiftlyDisplayableObject()
            },
        ) { displayableObject ->
            if (displayableObject is AdSetHolder) {
                // Only AdSetHolder values reach this wrapper. This check is what keeps the cast
                // inside DisplayableObjectWrapper.serialize from throwing. A new wrapper is built
                // for each value.
                DisplayableObjectWrapper(DisplayableAdDto.serializer())
            } else {
                // Every other value goes to the caller's function. With the default argument that
                // function returns null, meaning this lambda offers no writer for the value.
                swiftlyDisplayableObjectSerializer(displayableObject)
            }
        }
    } else {
        // The discriminator key is taken from the name of FieldValue.typeField() instead of
        // kotlinx's default "type". Polymorphic values in this Json read and write their type
        // under that key.
        classDiscriminator = FieldValue.typeField().name
        // JSON keys with no matching property are skipped rather than failing the decode.
        ignoreUnknownKeys = true
        // Lenient parsing also accepts looser input, such as unquoted keys and string values.
        isLenient = true
        // A null for a non-nullable property that has a default, or an unknown enum value, is
        // replaced by the default instead of failing.
        coerceInputValues = true
    }

    // The new module is added to whatever serializersModule already holds, including anything
    // registerSerializers put there; it does not replace it. kotlinx's plus throws if both modules
    // register a serializer for the same class.
    serializersModule = serializersModule.plus(
        SerializersModule {
            // AdActionDto values are written by their own serializer under AdActionDto's plain
            // serial name. Any other discriminator, or none, is read through
            // BaseAnnotationSelector as an AdActionDto.
            polymorphic(AdAction::class) {
                subclass(AdActionDto::class, AdActionDto.serializer())
                defaultDeserializer(BaseAnnotationSelector)
            }
            // Other AdAction implementations are converted with toAdInfo and written with the
            // discriminator "<AdActionDto serial name>Interface". No subclass is registered under
            // that name, so reading it back falls to BaseAnnotationSelector and again yields an
            // AdActionDto.
            polymorphicDefaultSerializer(AdAction::class, BaseAnnotationNullableSelector)
            // Ten DTOs are registered here. Every DTO written by the RotatingItems, NativeAd,
            // VideoAd, RewardedAd, GroupedAd, GroupContainer, ItemContainer and OutstreamAd
            // defaults below is one of them.
            polymorphic(AdContent::class) {
                subclass(KxsCarouselCollectionAd::class, KxsCarouselCollectionAd.serializer())
                subclass(EmptyAd::class, EmptyAd.serializer())
                subclass(FullBleedImageAd::class, FullBleedImageAd.serializer())
                subclass(ImageCarouselAd::class, ImageCarouselAd.serializer())
                subclass(LayoutAd::class, LayoutAd.serializer())
                subclass(LayoutCollectionAd::class, LayoutCollectionAd.serializer())
                subclass(KxsListCollectionAd::class, KxsListCollectionAd.serializer())
                subclass(RoundedImageAd::class, RoundedImageAd.serializer())
                subclass(RoundedImageCarouselAd::class, RoundedImageCarouselAd.serializer())
                subclass(SuppressedAdDto::class, SuppressedAdDto.serializer())
                // Caller additions are registered before the default. A discriminator that names a
                // registered subclass is resolved by name first, so the default only sees names
                // that nobody registered.
                enrichPolymorphicGraphqlAd()
                defaultDeserializer(GraphqlAdSerializerSelector)
            }
            // The next eight bases get a default serializer here but no polymorphic block and no
            // default deserializer. kotlinx looks up a default serializer by the declared
            // polymorphic base, so these are consulted only when a value is written with that
            // exact interface as its base, not when it is written as AdContent.
            polymorphicDefaultSerializer(RotatingItems::class, SubscriptionSerializerSelector)
            polymorphicDefaultSerializer(NativeAd::class, ConfigSerializerSelector)
            polymorphicDefaultSerializer(VideoAd::class, ContentSerializerSelector)
            polymorphicDefaultSerializer(RewardedAd::class, TrackingSerializerSelector)
            polymorphicDefaultSerializer(GroupedAd::class, LinkSerializerSelector)
            polymorphicDefaultSerializer(GroupContainer::class, ActionSerializerSelector)
            polymorphicDefaultSerializer(ItemContainer::class, MediaSerializerSelector)
            polymorphicDefaultSerializer(OutstreamAd::class, ImageSerializerSelector)
            // ImageAsset is the only registered AdPayloadData. Unknown or missing discriminators
            // decode as ImageAsset through TextSerializerSelector.
            polymorphic(AdPayloadData::class) {
                subclass(ImageAsset::class, ImageAsset.serializer())
                defaultDeserializer(TextSerializerSelector)
            }
            // Other AdPayloadData values are converted with toAdSlot and written in ImageAsset
            // form under the "Interface" name. That name is unregistered, so such output reads
            // back through TextSerializerSelector as an ImageAsset.
            polymorphicDefaultSerializer(AdPayloadData::class, MediaNullableSelector)
            // AdSet follows the same pattern. AdRefList is registered, unknown or missing names
            // decode as AdRefList, and other implementations are written through toAdContainer in
            // AdRefList form.
            polymorphic(AdSet::class) {
                subclass(AdRefList::class, AdRefList.serializer())
                defaultDeserializer(CountSerializerSelector)
            }
            polymorphicDefaultSerializer(AdSet::class, CountNullableSelector)
            // KxsAdTelemetry is the only registered CreativeMeta, so a discriminator that matches
            // its plain serial name is the only one resolved without MetaSerializerSelector.
            polymorphic(CreativeMeta::class) {
                subclass(KxsAdTelemetry::class, KxsAdTelemetry.serializer())
                defaultDeserializer(MetaSerializerSelector)
            }
            // Other CreativeMeta implementations go through toAdTelemetry. The renamed
            // discriminator they are written with is unregistered, so reading it back lands in
            // MetaSerializerSelector.
            polymorphicDefaultSerializer(CreativeMeta::class, MetaNullableSelector)
            polymorphic(MetaEntry::class) {
                subclass(KxsAdTelemetryDimension::class, KxsAdTelemetryDimension.serializer())
                defaultDeserializer(ShapeSerializerSelector)
            }
            // Other MetaEntry implementations are converted with toAdEntry and written in
            // KxsAdTelemetryDimension form. Their output decodes back through
            // ShapeSerializerSelector.
            polymorphicDefaultSerializer(MetaEntry::class, ShapeNullableSelector)
            // PlacementWrapper is registered. Unknown or missing names decode as PlacementWrapper
            // through IdentifierSelector, and other implementations are written through toAdAsset.
            polymorphic(AdPlacement::class) {
                subclass(PlacementWrapper::class, PlacementWrapper.serializer())
                defaultDeserializer(IdentifierSelector)
            }
            polymorphicDefaultSerializer(AdPlacement::class, IdentifierNullableSelector)
            // KxsCarouselAdPage is registered under its plain name. Other AdSlot implementations
            // are converted with toAdPlacement and written in KxsCarouselAdPage form.
            polymorphic(AdSlot::class) {
                subclass(KxsCarouselAdPage::class, KxsCarouselAdPage.serializer())
                defaultDeserializer(ResourceSelector)
            }
            polymorphicDefaultSerializer(AdSlot::class, ResourceNullableSelector)
            // Labeled has no default deserializer and no default serializer. An unknown
            // discriminator fails to decode, and a Labeled of any class not listed here cannot be
            // written polymorphically. The three DTOs listed here are also the forms used by the
            // TimedItem, AdItem and MediaGroup defaults below.
            polymorphic(Labeled::class) {
                subclass(KxsCarouselAdPlacement::class, KxsCarouselAdPlacement.serializer())
                subclass(KxsCollectionAdLeafPlacement::class, KxsCollectionAdLeafPlacement.serializer())
                subclass(LayoutAdRowPlacement::class, LayoutAdRowPlacement.serializer())
            }
            // TimedItem, AdItem and MediaGroup each get only a default serializer. They convert
            // with toAdItem, toPlacement and toFrame respectively before writing.
            polymorphicDefaultSerializer(TimedItem::class, EventSelector)
            polymorphicDefaultSerializer(AdItem::class, StatusSelector)
            polymorphicDefaultSerializer(MediaGroup::class, TextItemSelector)
            // LayoutAdRow is registered. Unknown or missing names decode as LayoutAdRow, and other
            // AssetGroup implementations are written through toSlotGroup.
            polymorphic(AssetGroup::class) {
                subclass(LayoutAdRow::class, LayoutAdRow.serializer())
                defaultDeserializer(PlacementSerializerSelector)
            }
            polymorphicDefaultSerializer(AssetGroup::class, PlacementNullableSelector)
            // LayoutAdColumn is registered. Unknown or missing names decode as LayoutAdColumn, and
            // other AssetRef implementations are written through toKeyValue.
            polymorphic(AssetRef::class) {
                subclass(LayoutAdColumn::class, LayoutAdColumn.serializer())
                defaultDeserializer(SectionSelector)
            }
            polymorphicDefaultSerializer(AssetRef::class, SectionNullableSelector)
            // AdSetHolder has a registered subclass but no default deserializer in this module.
            // DisplayableAdDto is registered under a custom serializer whose serial name ends in
            // "Interface", which is the same name PageSerializerWrapper writes. Both registered
            // and converted values therefore decode back through this subclass as
            // DisplayableAdDto.
            polymorphic(AdSetHolder::class) {
                // Fetched once and captured by all three members of the anonymous serializer
                // below.
                val displayableAdSerializer = DisplayableAdDto.serializer()
                subclass(
                    DisplayableAdDto::class,
                    object : KSerializer<DisplayableAdDto> {

                        // Subclass lookup is keyed by this descriptor's serial name. Under
                        // AdSetHolder, DisplayableAdDto is therefore written and matched as, for
                        // example, AdInterface for a DTO serial name of Ad, not under its plain
                        // name.
                        override val descriptor: SerialDescriptor = SerialDescriptor(displayableAdSerializer.descriptor.serialName + "Interface", displayableAdSerializer.descriptor)

                        override fun serialize(encoder: Encoder, value: DisplayableAdDto) {
                            // Even a value that is already a DisplayableAdDto is passed through
                            // toWrapper, and whatever that returns is what gets written.
                            displayableAdSerializer.serialize(encoder, value.toWrapper())
                        }

                        // Reads the fields with the plain DTO serializer, and no conversion
                        // happens on the way in.
                        override fun deserialize(decoder: Decoder): DisplayableAdDto = decoder.decodeSerializableValue(displayableAdSerializer)
                    },
                )
            }
            // This is for AdSetHolder values whose class is not DisplayableAdDto. They are
            // converted with toWrapper and written in that form.
            polymorphicDefaultSerializer(AdSetHolder::class, PageSerializerSelector)
        },
    )
}

// The wrappers below write an interface value through the serializer of its DTO form and decode
// straight into that DTO; their descriptor is the DTO's, renamed to "<serial name>Interface".

private class DisplayableObjectWrapper(
    private val serializer: KSerializer<DisplayableAdDto>,
) : KSerializer<ItemSummary> {

    /**
     * Values written through this wrapper get the discriminator "<DisplayableAdDto serial
     * name>Interface", not the plain name that DisplayableAdDto is registered under for
     * ItemSummary.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: ItemSummary) {
        // The cast depends on installModule's selector passing only AdSetHolder values to this
        // wrapper. Any other ItemSummary would throw ClassCastException here.
        serializer.serialize(encoder, (value as AdSetHolder).toWrapper())
    }

    /**
     * Decoding returns a DisplayableAdDto, which the return type requires to be an ItemSummary.
     */
    override fun deserialize(decoder: Decoder): ItemSummary = decoder.decodeSerializableValue(serializer)
}

/**
 * Default deserializer for AdContent. A new wrapper is built on every call.
 */
private object GraphqlAdSerializerSelector : (String?) -> DeserializationStrategy<AdContent> {
    /**
     * The class name is ignored. Any AdContent whose type discriminator is missing (null) or not
     * registered above is decoded as EmptyAd. The wrapper is typed for NativeAd,
     * and that type-checks because DeserializationStrategy is covariant and NativeAd is an
     * AdContent.
     */
    override fun invoke(className: String?): DeserializationStrategy<AdContent> = GraphqlAdSerializerWrapper(EmptyAd.serializer())
}

private class GraphqlAdSerializerWrapper(
    private val serializer: KSerializer<EmptyAd>,
) : KSerializer<NativeAd> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: NativeAd) {
        // toNativeBanner is also the conversion used by ConfigSerializerWrapper, so both write
        // NativeAd values in the same EmptyAd shape.
        serializer.serialize(encoder, value.toNativeBanner())
    }

    /**
     * Decoding returns the EmptyAd as read, typed as NativeAd.
     */
    override fun deserialize(decoder: Decoder): NativeAd = decoder.decodeSerializableValue(serializer)
}

/**
 * Default deserializer for AssetGroup. The class name is ignored, so any unknown or missing
 * discriminator decodes as LayoutAdRow.
 */
private object PlacementSerializerSelector : (String?) -> DeserializationStrategy<AssetGroup> {
    override fun invoke(className: String?): DeserializationStrategy<AssetGroup> = PlacementSerializerWrapper(LayoutAdRow.serializer())
}

private class PlacementSerializerWrapper(
    private val serializer: KSerializer<LayoutAdRow>,
) : KSerializer<AssetGroup> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AssetGroup) {
        // toSlotGroup turns any AssetGroup into the LayoutAdRow form. PlacementNullableWrapper
        // uses the same conversion.
        serializer.serialize(encoder, value.toSlotGroup())
    }

    override fun deserialize(decoder: Decoder): AssetGroup = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for AssetGroup values whose class is not LayoutAdRow. The value is not
 * inspected, so every such value gets the same writer.
 */
private object PlacementNullableSelector : (AssetGroup) -> SerializationStrategy<AssetGroup> {
    override fun invoke(value: AssetGroup): SerializationStrategy<AssetGroup> = PlacementNullableWrapper(LayoutAdRow.serializer())
}

private class PlacementNullableWrapper(
    private val serializer: KSerializer<LayoutAdRow>,
) : KSerializer<AssetGroup> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AssetGroup) {
        // Output carries "<LayoutAdRow serial name>Interface", which is not a registered
        // AssetGroup name, so decoding it goes through PlacementSerializerSelector.
        serializer.serialize(encoder, value.toSlotGroup())
    }

    override fun deserialize(decoder: Decoder): AssetGroup = decoder.decodeSerializableValue(serializer)
}

/**
 * Chosen for AdSetHolder values whose class is not DisplayableAdDto. Every such value gets the
 * same writer.
 */
private object PageSerializerSelector : (AdSetHolder) -> SerializationStrategy<AdSetHolder> {
    override fun invoke(value: AdSetHolder): SerializationStrategy<AdSetHolder> = PageSerializerWrapper(DisplayableAdDto.serializer())
}

private class PageSerializerWrapper(
    private val serializer: KSerializer<DisplayableAdDto>,
) : KSerializer<AdSetHolder> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdSetHolder) {
        // This uses the same toWrapper conversion, DTO serializer and renamed descriptor as the
        // registered AdSetHolder subclass, so both paths write the same shape under the same
        // discriminator.
        serializer.serialize(encoder, value.toWrapper())
    }

    /**
     * Decoding yields a DisplayableAdDto, which the return type requires to be an AdSetHolder.
     */
    override fun deserialize(decoder: Decoder): AdSetHolder = decoder.decodeSerializableValue(serializer)
}

/**
 * Default deserializer for AdAction. The class name is ignored, so any unknown or missing
 * discriminator yields an AdActionDto.
 */
private object BaseAnnotationSelector : (String?) -> DeserializationStrategy<AdAction> {
    override fun invoke(className: String?): DeserializationStrategy<AdAction> = BaseAnnotationWrapper(AdActionDto.serializer())
}

private class BaseAnnotationWrapper(
    private val serializer: KSerializer<AdActionDto>,
) : KSerializer<AdAction> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdAction) {
        // toAdInfo converts the AdAction to the AdActionDto form. BaseAnnotationNullableWrapper
        // applies the same conversion.
        serializer.serialize(encoder, value.toAdInfo())
    }

    override fun deserialize(decoder: Decoder): AdAction = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for AdAction values that are not AdActionDto. The value is not inspected, and
 * a fresh wrapper is returned for each value.
 */
private object BaseAnnotationNullableSelector : (AdAction) -> SerializationStrategy<AdAction> {
    override fun invoke(value: AdAction): SerializationStrategy<AdAction> = BaseAnnotationNullableWrapper(AdActionDto.serializer())
}

private class BaseAnnotationNullableWrapper(
    private val serializer: KSerializer<AdActionDto>,
) : KSerializer<AdAction> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdAction) {
        serializer.serialize(encoder, value.toAdInfo())
    }

    override fun deserialize(decoder: Decoder): AdAction = decoder.decodeSerializableValue(serializer)
}

private object MediaSerializerSelector : (ItemContainer) -> SerializationStrategy<ItemContainer> {
    /**
     * Every ItemContainer is written as KxsListCollectionAd, which is also a registered AdContent
     * subclass.
     */
    override fun invoke(value: ItemContainer): SerializationStrategy<ItemContainer> = MediaSerializerWrapper(KxsListCollectionAd.serializer())
}

private class MediaSerializerWrapper(
    private val serializer: KSerializer<KxsListCollectionAd>,
) : KSerializer<ItemContainer> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: ItemContainer) {
        // toListCollectionAd converts the ItemContainer before it is written.
        serializer.serialize(encoder, value.toListCollectionAd())
    }

    /**
     * Decoding yields a KxsListCollectionAd, which the return type requires to be an
     * ItemContainer.
     */
    override fun deserialize(decoder: Decoder): ItemContainer = decoder.decodeSerializableValue(serializer)
}

/**
 * Every OutstreamAd written through this default is converted with toStaticAd and written as
 * SuppressedAdDto, one of the registered AdContent subclasses.
 */
private object ImageSerializerSelector : (OutstreamAd) -> SerializationStrategy<OutstreamAd> {
    override fun invoke(value: OutstreamAd): SerializationStrategy<OutstreamAd> = ImageSerializerWrapper(SuppressedAdDto.serializer())
}

private class ImageSerializerWrapper(
    private val serializer: KSerializer<SuppressedAdDto>,
) : KSerializer<OutstreamAd> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: OutstreamAd) {
        serializer.serialize(encoder, value.toStaticAd())
    }

    override fun deserialize(decoder: Decoder): OutstreamAd = decoder.decodeSerializableValue(serializer)
}

private object TrackingSerializerSelector : (RewardedAd) -> SerializationStrategy<RewardedAd> {
    override fun invoke(value: RewardedAd): SerializationStrategy<RewardedAd> {
        // The when covers only true and false with no else, so isRewarded is a non-null Boolean. A
        // value with isRewarded = true is converted with toNativeAdCopy and written as
        // RoundedImageCarouselAd. One with false goes through toNativeAd and is written as
        // ImageCarouselAd.
        return when (value.isRewarded) {
            true -> TrackingSerializerWrapper(RoundedImageCarouselAd.serializer())
            false -> TrackingFallbackWrapper(ImageCarouselAd.serializer())
        }
    }
}

/**
 * Rewarded branch. Decoding yields a RoundedImageCarouselAd, which the return type requires to be
 * a RewardedAd.
 */
private class TrackingSerializerWrapper(
    private val serializer: KSerializer<RoundedImageCarouselAd>,
) : KSerializer<RewardedAd> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: RewardedAd) {
        serializer.serialize(encoder, value.toNativeAdCopy())
    }

    override fun deserialize(decoder: Decoder): RewardedAd = decoder.decodeSerializableValue(serializer)
}

/**
 * Non-rewarded branch. It works like TrackingSerializerWrapper but uses ImageCarouselAd and
 * toNativeAd, so the two branches write different shapes under different discriminators.
 */
private class TrackingFallbackWrapper(
    private val serializer: KSerializer<ImageCarouselAd>,
) : KSerializer<RewardedAd> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: RewardedAd) {
        serializer.serialize(encoder, value.toNativeAd())
    }

    override fun deserialize(decoder: Decoder): RewardedAd = decoder.decodeSerializableValue(serializer)
}

/**
 * Default deserializer for AdPayloadData. The class name is ignored, so unknown or missing
 * discriminators decode as ImageAsset.
 */
private object TextSerializerSelector : (String?) -> DeserializationStrategy<AdPayloadData> {
    override fun invoke(className: String?): DeserializationStrategy<AdPayloadData> = TextSerializerWrapper(ImageAsset.serializer())
}

private class TextSerializerWrapper(
    private val serializer: KSerializer<ImageAsset>,
) : KSerializer<AdPayloadData> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdPayloadData) {
        // toAdSlot is the conversion shared with MediaNullableWrapper.
        serializer.serialize(encoder, value.toAdSlot())
    }

    override fun deserialize(decoder: Decoder): AdPayloadData = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for AdPayloadData values that are not ImageAsset. Every such value gets the
 * same ImageAsset writer.
 */
private object MediaNullableSelector : (AdPayloadData) -> SerializationStrategy<AdPayloadData> {
    override fun invoke(value: AdPayloadData): SerializationStrategy<AdPayloadData> = MediaNullableWrapper(ImageAsset.serializer())
}

private class MediaNullableWrapper(
    private val serializer: KSerializer<ImageAsset>,
) : KSerializer<AdPayloadData> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdPayloadData) {
        serializer.serialize(encoder, value.toAdSlot())
    }

    override fun deserialize(decoder: Decoder): AdPayloadData = decoder.decodeSerializableValue(serializer)
}

/**
 * Every GroupContainer written through this default is converted with toCollectionAd and written
 * as LayoutCollectionAd.
 */
private object ActionSerializerSelector : (GroupContainer) -> SerializationStrategy<GroupContainer> {
    override fun invoke(value: GroupContainer): SerializationStrategy<GroupContainer> = ActionSerializerWrapper(LayoutCollectionAd.serializer())
}

private class ActionSerializerWrapper(
    private val serializer: KSerializer<LayoutCollectionAd>,
) : KSerializer<GroupContainer> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: GroupContainer) {
        serializer.serialize(encoder, value.toCollectionAd())
    }

    override fun deserialize(decoder: Decoder): GroupContainer = decoder.decodeSerializableValue(serializer)
}

private object ContentSerializerSelector : (VideoAd) -> SerializationStrategy<VideoAd> {
    override fun invoke(value: VideoAd): SerializationStrategy<VideoAd> {
        // The when has no else, so isPlayable is a non-null Boolean. true converts with
        // toBannerAdCopy and writes RoundedImageAd; false converts with toBannerAd and writes
        // FullBleedImageAd.
        return when (value.isPlayable) {
            true -> ContentSerializerWrapper(RoundedImageAd.serializer())
            false -> ContentFallbackWrapper(FullBleedImageAd.serializer())
        }
    }
}

/**
 * Playable branch. Decoding yields a RoundedImageAd, which the return type requires to be a
 * VideoAd.
 */
private class ContentSerializerWrapper(
    private val serializer: KSerializer<RoundedImageAd>,
) : KSerializer<VideoAd> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: VideoAd) {
        serializer.serialize(encoder, value.toBannerAdCopy())
    }

    override fun deserialize(decoder: Decoder): VideoAd = decoder.decodeSerializableValue(serializer)
}

/**
 * Non-playable branch. Decoding yields a FullBleedImageAd, which the return type requires to be a
 * VideoAd.
 */
private class ContentFallbackWrapper(
    private val serializer: KSerializer<FullBleedImageAd>,
) : KSerializer<VideoAd> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: VideoAd) {
        serializer.serialize(encoder, value.toBannerAd())
    }

    override fun deserialize(decoder: Decoder): VideoAd = decoder.decodeSerializableValue(serializer)
}

/**
 * Default deserializer for AdSet. The class name is ignored, so unknown or missing discriminators
 * decode as AdRefList.
 */
private object CountSerializerSelector : (String?) -> DeserializationStrategy<AdSet> {
    override fun invoke(className: String?): DeserializationStrategy<AdSet> = CountSerializerWrapper(AdRefList.serializer())
}

private class CountSerializerWrapper(
    private val serializer: KSerializer<AdRefList>,
) : KSerializer<AdSet> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdSet) {
        // toAdContainer is the conversion shared with CountNullableWrapper.
        serializer.serialize(encoder, value.toAdContainer())
    }

    override fun deserialize(decoder: Decoder): AdSet = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for AdSet values that are not AdRefList.
 */
private object CountNullableSelector : (AdSet) -> SerializationStrategy<AdSet> {
    override fun invoke(value: AdSet): SerializationStrategy<AdSet> = CountNullableWrapper(AdRefList.serializer())
}

private class CountNullableWrapper(
    private val serializer: KSerializer<AdRefList>,
) : KSerializer<AdSet> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdSet) {
        // An AdSet written here carries "<AdRefList serial name>Interface".
        // CountSerializerSelector maps that unregistered name back to AdRefList.
        serializer.serialize(encoder, value.toAdContainer())
    }

    override fun deserialize(decoder: Decoder): AdSet = decoder.decodeSerializableValue(serializer)
}

private object MetaSerializerSelector : (String?) -> DeserializationStrategy<CreativeMeta> {
    /**
     * The class name is ignored. Any CreativeMeta with an unknown or missing discriminator decodes
     * as KxsAdTelemetry.
     */
    override fun invoke(className: String?): DeserializationStrategy<CreativeMeta> = MetaSerializerWrapper(KxsAdTelemetry.serializer())
}

/**
 * Both CreativeMeta wrappers use toAdTelemetry, so whichever path writes a CreativeMeta, the
 * output has the KxsAdTelemetry shape.
 */
private class MetaSerializerWrapper(
    private val serializer: KSerializer<KxsAdTelemetry>,
) : KSerializer<CreativeMeta> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: CreativeMeta) {
        serializer.serialize(encoder, value.toAdTelemetry())
    }

    override fun deserialize(decoder: Decoder): CreativeMeta = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for CreativeMeta values that are not KxsAdTelemetry. The value is not
 * inspected.
 */
private object MetaNullableSelector : (CreativeMeta) -> SerializationStrategy<CreativeMeta> {
    override fun invoke(value: CreativeMeta): SerializationStrategy<CreativeMeta> = MetaNullableWrapper(KxsAdTelemetry.serializer())
}

private class MetaNullableWrapper(
    private val serializer: KSerializer<KxsAdTelemetry>,
) : KSerializer<CreativeMeta> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: CreativeMeta) {
        serializer.serialize(encoder, value.toAdTelemetry())
    }

    override fun deserialize(decoder: Decoder): CreativeMeta = decoder.decodeSerializableValue(serializer)
}

private object ShapeSerializerSelector : (String?) -> DeserializationStrategy<MetaEntry> {
    /**
     * The class name is ignored. Any MetaEntry with an unknown or missing discriminator decodes as
     * KxsAdTelemetryDimension.
     */
    override fun invoke(className: String?): DeserializationStrategy<MetaEntry> = ShapeSerializerWrapper(KxsAdTelemetryDimension.serializer())
}

private class ShapeSerializerWrapper(
    private val serializer: KSerializer<KxsAdTelemetryDimension>,
) : KSerializer<MetaEntry> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: MetaEntry) {
        // toAdEntry converts the MetaEntry to the KxsAdTelemetryDimension form.
        // ShapeNullableWrapper shares this conversion.
        serializer.serialize(encoder, value.toAdEntry())
    }

    override fun deserialize(decoder: Decoder): MetaEntry = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for MetaEntry values that are not KxsAdTelemetryDimension.
 */
private object ShapeNullableSelector : (MetaEntry) -> SerializationStrategy<MetaEntry> {
    override fun invoke(value: MetaEntry): SerializationStrategy<MetaEntry> = ShapeNullableWrapper(KxsAdTelemetryDimension.serializer())
}

private class ShapeNullableWrapper(
    private val serializer: KSerializer<KxsAdTelemetryDimension>,
) : KSerializer<MetaEntry> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: MetaEntry) {
        serializer.serialize(encoder, value.toAdEntry())
    }

    override fun deserialize(decoder: Decoder): MetaEntry = decoder.decodeSerializableValue(serializer)
}

/**
 * Default deserializer for AdPlacement. The class name is ignored, so the result is always a
 * PlacementWrapper.
 */
private object IdentifierSelector : (String?) -> DeserializationStrategy<AdPlacement> {
    override fun invoke(className: String?): DeserializationStrategy<AdPlacement> = IdentifierWrapper(PlacementWrapper.serializer())
}

private class IdentifierWrapper(
    private val serializer: KSerializer<PlacementWrapper>,
) : KSerializer<AdPlacement> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdPlacement) {
        // toAdAsset converts any AdPlacement to the PlacementWrapper form before writing, and
        // IdentifierNullableWrapper does the same.
        serializer.serialize(encoder, value.toAdAsset())
    }

    override fun deserialize(decoder: Decoder): AdPlacement = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for AdPlacement values that are not PlacementWrapper.
 */
private object IdentifierNullableSelector : (AdPlacement) -> SerializationStrategy<AdPlacement> {
    override fun invoke(value: AdPlacement): SerializationStrategy<AdPlacement> = IdentifierNullableWrapper(PlacementWrapper.serializer())
}

private class IdentifierNullableWrapper(
    private val serializer: KSerializer<PlacementWrapper>,
) : KSerializer<AdPlacement> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdPlacement) {
        // Output uses the renamed discriminator, which is not a registered AdPlacement name, so it
        // decodes through IdentifierSelector as a PlacementWrapper.
        serializer.serialize(encoder, value.toAdAsset())
    }

    override fun deserialize(decoder: Decoder): AdPlacement = decoder.decodeSerializableValue(serializer)
}

private object ResourceSelector : (String?) -> DeserializationStrategy<AdSlot> {
    /**
     * The class name is ignored. Any AdSlot with an unknown or missing discriminator decodes as
     * KxsCarouselAdPage.
     */
    override fun invoke(className: String?): DeserializationStrategy<AdSlot> = ResourceWrapper(KxsCarouselAdPage.serializer())
}

private class ResourceWrapper(
    private val serializer: KSerializer<KxsCarouselAdPage>,
) : KSerializer<AdSlot> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdSlot) {
        // toAdPlacement converts the AdSlot to the KxsCarouselAdPage form. ResourceNullableWrapper
        // shares this conversion.
        serializer.serialize(encoder, value.toAdPlacement())
    }

    override fun deserialize(decoder: Decoder): AdSlot = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for AdSlot values that are not KxsCarouselAdPage. Its output decodes back
 * through ResourceSelector.
 */
private object ResourceNullableSelector : (AdSlot) -> SerializationStrategy<AdSlot> {
    override fun invoke(value: AdSlot): SerializationStrategy<AdSlot> = ResourceNullableWrapper(KxsCarouselAdPage.serializer())
}

private class ResourceNullableWrapper(
    private val serializer: KSerializer<KxsCarouselAdPage>,
) : KSerializer<AdSlot> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdSlot) {
        serializer.serialize(encoder, value.toAdPlacement())
    }

    override fun deserialize(decoder: Decoder): AdSlot = decoder.decodeSerializableValue(serializer)
}

private object EventSelector : (TimedItem) -> SerializationStrategy<TimedItem> {
    /**
     * Every TimedItem is written as KxsCarouselAdPlacement, which is also a registered Labeled
     * subclass.
     */
    override fun invoke(value: TimedItem): SerializationStrategy<TimedItem> = EventWrapper(KxsCarouselAdPlacement.serializer())
}

private class EventWrapper(
    private val serializer: KSerializer<KxsCarouselAdPlacement>,
) : KSerializer<TimedItem> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: TimedItem) {
        // toAdItem converts the TimedItem to the KxsCarouselAdPlacement form before writing.
        serializer.serialize(encoder, value.toAdItem())
    }

    override fun deserialize(decoder: Decoder): TimedItem = decoder.decodeSerializableValue(serializer)
}

private object StatusSelector : (AdItem) -> SerializationStrategy<AdItem> {
    /**
     * Every AdItem is written as KxsCollectionAdLeafPlacement, which is also a registered Labeled
     * subclass.
     */
    override fun invoke(value: AdItem): SerializationStrategy<AdItem> = StatusWrapper(KxsCollectionAdLeafPlacement.serializer())
}

private class StatusWrapper(
    private val serializer: KSerializer<KxsCollectionAdLeafPlacement>,
) : KSerializer<AdItem> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AdItem) {
        // toPlacement converts the AdItem to the KxsCollectionAdLeafPlacement form before writing.
        serializer.serialize(encoder, value.toPlacement())
    }

    override fun deserialize(decoder: Decoder): AdItem = decoder.decodeSerializableValue(serializer)
}

private object TextItemSelector : (MediaGroup) -> SerializationStrategy<MediaGroup> {
    /**
     * Every MediaGroup is written as LayoutAdRowPlacement, which is also a registered Labeled subclass.
     */
    override fun invoke(value: MediaGroup): SerializationStrategy<MediaGroup> = TextItemWrapper(LayoutAdRowPlacement.serializer())
}

private class TextItemWrapper(
    private val serializer: KSerializer<LayoutAdRowPlacement>,
) : KSerializer<MediaGroup> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: MediaGroup) {
        // toFrame converts the MediaGroup to the LayoutAdRowPlacement form before writing.
        serializer.serialize(encoder, value.toFrame())
    }

    override fun deserialize(decoder: Decoder): MediaGroup = decoder.decodeSerializableValue(serializer)
}

/**
 * Default deserializer for AssetRef. The class name is ignored, so the result is always a
 * LayoutAdColumn.
 */
private object SectionSelector : (String?) -> DeserializationStrategy<AssetRef> {
    override fun invoke(className: String?): DeserializationStrategy<AssetRef> = SectionWrapper(LayoutAdColumn.serializer())
}

private class SectionWrapper(
    private val serializer: KSerializer<LayoutAdColumn>,
) : KSerializer<AssetRef> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AssetRef) {
        // toKeyValue converts any AssetRef to the LayoutAdColumn form. SectionNullableWrapper
        // shares this conversion.
        serializer.serialize(encoder, value.toKeyValue())
    }

    override fun deserialize(decoder: Decoder): AssetRef = decoder.decodeSerializableValue(serializer)
}

/**
 * Default serializer for AssetRef values that are not LayoutAdColumn. Its output decodes back
 * through SectionSelector.
 */
private object SectionNullableSelector : (AssetRef) -> SerializationStrategy<AssetRef> {
    override fun invoke(value: AssetRef): SerializationStrategy<AssetRef> = SectionNullableWrapper(LayoutAdColumn.serializer())
}

private class SectionNullableWrapper(
    private val serializer: KSerializer<LayoutAdColumn>,
) : KSerializer<AssetRef> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: AssetRef) {
        serializer.serialize(encoder, value.toKeyValue())
    }

    override fun deserialize(decoder: Decoder): AssetRef = decoder.decodeSerializableValue(serializer)
}

private object ConfigSerializerSelector : (NativeAd) -> SerializationStrategy<NativeAd> {
    /**
     * NativeAd values that are not registered subclasses are written as EmptyAd.
     * This is the same DTO that unknown AdContent discriminators decode into.
     */
    override fun invoke(value: NativeAd): SerializationStrategy<NativeAd> = ConfigSerializerWrapper(EmptyAd.serializer())
}

private class ConfigSerializerWrapper(
    private val serializer: KSerializer<EmptyAd>,
) : KSerializer<NativeAd> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: NativeAd) {
        // This is the same DTO and conversion as GraphqlAdSerializerWrapper, so a NativeAd written
        // through either one has the same EmptyAd shape.
        serializer.serialize(encoder, value.toNativeBanner())
    }

    override fun deserialize(decoder: Decoder): NativeAd = decoder.decodeSerializableValue(serializer)
}

private object SubscriptionSerializerSelector : (RotatingItems) -> SerializationStrategy<RotatingItems> {
    /**
     * Every RotatingItems value is written as KxsCarouselCollectionAd, which is also a registered
     * AdContent subclass.
     */
    override fun invoke(value: RotatingItems): SerializationStrategy<RotatingItems> = SubscriptionSerializerWrapper(KxsCarouselCollectionAd.serializer())
}

private class SubscriptionSerializerWrapper(
    private val serializer: KSerializer<KxsCarouselCollectionAd>,
) : KSerializer<RotatingItems> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: RotatingItems) {
        // toVideoAd converts the RotatingItems value to the KxsCarouselCollectionAd form.
        serializer.serialize(encoder, value.toVideoAd())
    }

    override fun deserialize(decoder: Decoder): RotatingItems = decoder.decodeSerializableValue(serializer)
}

/**
 * Every GroupedAd written through this default is converted with toCarouselAd and written as
 * LayoutAd, one of the registered AdContent subclasses.
 */
private object LinkSerializerSelector : (GroupedAd) -> SerializationStrategy<GroupedAd> {
    override fun invoke(value: GroupedAd): SerializationStrategy<GroupedAd> = LinkSerializerWrapper(LayoutAd.serializer())
}

private class LinkSerializerWrapper(
    private val serializer: KSerializer<LayoutAd>,
) : KSerializer<GroupedAd> {

    override val descriptor: SerialDescriptor = SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

    override fun serialize(encoder: Encoder, value: GroupedAd) {
        serializer.serialize(encoder, value.toCarouselAd())
    }

    /**
     * Decoding yields a LayoutAd, which the return type requires to be a GroupedAd.
     */
    override fun deserialize(decoder: Decoder): GroupedAd = decoder.decodeSerializableValue(serializer)
}
