/*
 * Configures a kotlinx JSON builder so that fields typed by catalog, ad and response interfaces
 * can be written and read through concrete merchandising classes. The two flags choose a setup
 * step. With platformHeader set, installModule gets the credential flag, the ad hook, an
 * ItemSummary registration and a serializer lookup. With only communicationCredential set,
 * registerSerializers gets the same ItemSummary pieces. With neither, JSON options are set
 * directly. A second module is then appended in every case. For most base interfaces it registers
 * one concrete subclass, a fallback deserializer and a fallback serializer that converts
 * unregistered values into that subclass. Caller hooks run inside these builders, and caller
 * serializer lookups take precedence over the built-in fallbacks.
 */
package app.merchandise

import ad.dto.installModule
import app.ads5.AdContent
import app.catalog.AdSlotConfig
import app.catalog.ListingSummary
import app.catalog.ProductDetails
import app.container.FieldValue
import app.image2.ItemSummary
import app.image3.registerSerializers
import app.image3.typeField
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
 * Registers serializers for displayable objects, ads, merchandised category types and query responses.
 *
 * - platformHeader: when true, installs the ads configuration and passes [communicationCredential] along.
 * - communicationCredential: when [platformHeader] is false, registers the base displayable types; when both
 *   are false, the builder is configured directly instead.
 *
 * - enrichPolymorphicSwiftlyDisplayableObject
 *   Runs inside the `ItemSummary` polymorphic builder, after `MerchandisedCategoryPreview` is registered.
 *
 * - swiftlyDisplayableObjectSerializer
 *   Serializer for a given `ItemSummary`. When it returns null, an `AdSlotConfig` is written as a
 *   `MerchandisedCategoryPreview`.
 *
 * - enrichPolymorphicGraphqlAd
 *   Runs inside the `AdContent` polymorphic builder of the ads configuration.
 *
 * - enrichPolymorphicMerchandisedCategoryPreview
 *   Runs inside the `AdSlotConfig` polymorphic builder to attach further subclasses.
 *
 * - MerchandisedCategoryPreviewSerializer
 *   Default serializer for an `AdSlotConfig`. When it returns null, the value is written as a
 *   `MerchandisedCategoryPreview`.
 *
 * - enrichPolymorphicGraphqlMerchandisedCategoryResponseData.
 * - enrichPolymorphicMerchandisedCategoryQueryResponse
 *   Run inside the `AdContext` and `QueryResponse` polymorphic builders to attach response-specific subclasses.
 */
public fun JsonBuilder.registerDisplayableSerializers(
    communicationCredential: Boolean = true,
    platformHeader: Boolean = true,
    enrichPolymorphicSwiftlyDisplayableObject: (PolymorphicModuleBuilder<ItemSummary>.() -> Unit) = {},
    swiftlyDisplayableObjectSerializer: ((ItemSummary) -> SerializationStrategy<ItemSummary>?) = { null },
    enrichPolymorphicGraphqlAd: (PolymorphicModuleBuilder<AdContent>.() -> Unit) = {},
    enrichPolymorphicMerchandisedCategoryPreview: (PolymorphicModuleBuilder<AdSlotConfig>.() -> Unit) =
        {},
    MerchandisedCategoryPreviewSerializer: ((AdSlotConfig) -> SerializationStrategy<AdSlotConfig>?) = { null },
    enrichPolymorphicGraphqlMerchandisedCategoryResponseData: (PolymorphicModuleBuilder<AdContext>.() -> Unit) =
        {},
    enrichPolymorphicMerchandisedCategoryQueryResponse: (PolymorphicModuleBuilder<QueryResponse>.() -> Unit) =
        {},
) {
    // platformHeader only decides the setup step; the shared module built below is appended after
    // either branch.
    if (platformHeader) {
        // The third and fourth arguments mirror the two lambdas given to registerSerializers in
        // the other branch: an ItemSummary subclass registration and a per-value serializer
        // lookup.
        installModule(
            communicationCredential,
            enrichPolymorphicGraphqlAd,
            {
                // The preview subclass is registered before the caller's hook runs, so the hook
                // adds further ItemSummary subclasses beside it.
                subclass(MerchandisedCategoryPreview::class, MerchandisedCategoryPreview.serializer())
                enrichPolymorphicSwiftlyDisplayableObject()
            },
            { displayableObject: ItemSummary ->
                swiftlyDisplayableObjectSerializer(displayableObject) ?: run {
                    // Lookup order: the caller's serializer wins whenever it returns non-null.
                    // Only when it returns null does an AdSlotConfig get the preview wrapper
                    // below. Any other ItemSummary yields null.
                    when (displayableObject is AdSlotConfig) {
                        true ->
                            object : KSerializer<ItemSummary> {
                                private val delegate = MerchandisedCategoryPreview.serializer()

                                // The wrapper takes the delegate's shape under a new name; a
                                // delegate named Foo gives FooInterface. The suffix is needed
                                // because this SerialDescriptor factory rejects a name equal to
                                // the original's.
                                override val descriptor: SerialDescriptor =
                                    SerialDescriptor(
                                        "${delegate.descriptor.serialName}Interface",
                                        delegate.descriptor,
                                    )

                                // The cast holds because this serializer is only returned after
                                // the is AdSlotConfig check. The value is converted with
                                // toMerchandisedPreview and written in the preview's layout.
                                override fun serialize(encoder: Encoder, value: ItemSummary) =
                                    delegate.serialize(encoder, (value as AdSlotConfig).toMerchandisedPreview())

                                // Reading always produces a MerchandisedCategoryPreview, handed
                                // back as an ItemSummary; the original class of the written value
                                // is not restored.
                                override fun deserialize(decoder: Decoder): ItemSummary = decoder.decodeSerializableValue(delegate)
                            }
                        else -> null
                    }
                }
            },
        )
    } else {
        // Without platformHeader, communicationCredential chooses between registerSerializers and
        // setting options by hand. The flag itself is not passed on here.
        if (communicationCredential) {
            // The credential flag and the ad hook are not passed in this branch, so
            // enrichPolymorphicGraphqlAd has no effect when platformHeader is false.
            registerSerializers(
                {
                    subclass(MerchandisedCategoryPreview::class, MerchandisedCategoryPreview.serializer())
                    enrichPolymorphicSwiftlyDisplayableObject()
                },
                { displayableObject: ItemSummary ->
                    swiftlyDisplayableObjectSerializer(displayableObject) ?: run {
                        // Same order as the platformHeader branch: caller lookup first, then the
                        // AdSlotConfig wrapper, otherwise null.
                        when (displayableObject is AdSlotConfig) {
                            true ->
                                object : KSerializer<ItemSummary> {
                                    private val delegate = MerchandisedCategoryPreview.serializer()

                                    override val descriptor: SerialDescriptor =
                                        SerialDescriptor(
                                            "${delegate.descriptor.serialName}Interface",
                                            delegate.descriptor,
                                        )

                                    override fun serialize(encoder: Encoder, value: ItemSummary) =
                                        delegate.serialize(encoder, (value as AdSlotConfig).toMerchandisedPreview())

                                    override fun deserialize(decoder: Decoder): ItemSummary = decoder.decodeSerializableValue(delegate)
                                }
                            else -> null
                        }
                    }
                },
            )
        } else {
            // These options are set only when both flags are false. The type discriminator key
            // comes from FieldValue.typeField(). Unknown properties are skipped, relaxed JSON
            // syntax is accepted, and null or invalid values for properties with defaults fall
            // back to those defaults.
            classDiscriminator = FieldValue.typeField().name
            ignoreUnknownKeys = true
            isLenient = true
            coerceInputValues = true
        }
    }
    // This runs in every branch, after the setup step. plus merges this module into the builder's
    // current one, and kotlinx fails the merge if both modules register a serializer for the same
    // class, so the setup step must not cover these bases too.
    this.serializersModule = this.serializersModule.plus(
        SerializersModule {
            // On the read side, a discriminator naming Taxonomy selects it directly. Any other
            // name, or no name at all (typeName null), still decodes as Taxonomy because typeName
            // is ignored.
            polymorphic(ListingSummary::class) {
                subclass(Taxonomy::class, Taxonomy.serializer())
                defaultDeserializer { typeName: String? ->
                    object : KSerializer<ListingSummary> {
                        private val delegate = Taxonomy.serializer()

                        override val descriptor: SerialDescriptor =
                            SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                        override fun serialize(encoder: Encoder, value: ListingSummary) =
                            delegate.serialize(encoder, value.toTaxonomy())

                        override fun deserialize(decoder: Decoder): ListingSummary = decoder.decodeSerializableValue(delegate)
                    }
                }
            }
            // On the write side, a ListingSummary whose runtime class is not registered is
            // converted with toTaxonomy and written in Taxonomy's layout. The JSON discriminator
            // carries the wrapper's name ending in Interface, which no subclass matches, so
            // reading it back falls to the default deserializer above.
            polymorphicDefaultSerializer(ListingSummary::class) {
                object : KSerializer<ListingSummary> {
                    private val delegate = Taxonomy.serializer()

                    override val descriptor: SerialDescriptor =
                        SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                    override fun serialize(encoder: Encoder, value: ListingSummary) =
                        delegate.serialize(encoder, value.toTaxonomy())

                    override fun deserialize(decoder: Decoder): ListingSummary = decoder.decodeSerializableValue(delegate)
                }
            }
            // ProductDetails follows the same pattern with TaxonomyNode, converting through
            // toTaxonomyNode.
            polymorphic(ProductDetails::class) {
                subclass(TaxonomyNode::class, TaxonomyNode.serializer())
                defaultDeserializer { typeName: String? ->
                    object : KSerializer<ProductDetails> {
                        private val delegate = TaxonomyNode.serializer()

                        override val descriptor: SerialDescriptor =
                            SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                        override fun serialize(encoder: Encoder, value: ProductDetails) =
                            delegate.serialize(encoder, value.toTaxonomyNode())

                        override fun deserialize(decoder: Decoder): ProductDetails = decoder.decodeSerializableValue(delegate)
                    }
                }
            }
            // For example, an unregistered ProductDetails implementation is written as its
            // toTaxonomyNode() result and later read back as a plain TaxonomyNode.
            polymorphicDefaultSerializer(ProductDetails::class) {
                object : KSerializer<ProductDetails> {
                    private val delegate = TaxonomyNode.serializer()

                    override val descriptor: SerialDescriptor =
                        SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                    override fun serialize(encoder: Encoder, value: ProductDetails) =
                        delegate.serialize(encoder, value.toTaxonomyNode())

                    override fun deserialize(decoder: Decoder): ProductDetails = decoder.decodeSerializableValue(delegate)
                }
            }
            // The preview subclass is registered before the caller's hook, so extra AdSlotConfig
            // subclasses are added alongside it. kotlinx allows one default deserializer per base,
            // so the hook must not register another one.
            polymorphic(AdSlotConfig::class) {
                subclass(MerchandisedCategoryPreview::class, MerchandisedCategoryPreview.serializer())
                enrichPolymorphicMerchandisedCategoryPreview()
                // Unknown or missing type names decode as MerchandisedCategoryPreview. This
                // serializer is typed on the preview itself, so serialize converts a preview with
                // toMerchandisedPreview.
                defaultDeserializer { typeName: String? ->
                    object : KSerializer<MerchandisedCategoryPreview> {
                        private val delegate = MerchandisedCategoryPreview.serializer()

                        override val descriptor: SerialDescriptor =
                            SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                        override fun serialize(encoder: Encoder, value: MerchandisedCategoryPreview) =
                            delegate.serialize(encoder, value.toMerchandisedPreview())

                        override fun deserialize(decoder: Decoder): MerchandisedCategoryPreview =
                            decoder.decodeSerializableValue(delegate)
                    }
                }
            }
            // The caller's lookup is asked first for each unregistered AdSlotConfig. A null result
            // falls through to the preview wrapper, mirroring the ItemSummary lookup in the setup
            // step.
            polymorphicDefaultSerializer(AdSlotConfig::class) {
                MerchandisedCategoryPreviewSerializer(it) ?: object : KSerializer<AdSlotConfig> {
                    private val delegate = MerchandisedCategoryPreview.serializer()

                    override val descriptor: SerialDescriptor =
                        SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                    override fun serialize(encoder: Encoder, value: AdSlotConfig) =
                        delegate.serialize(encoder, value.toMerchandisedPreview())

                    override fun deserialize(decoder: Decoder): AdSlotConfig = decoder.decodeSerializableValue(delegate)
                }
            }
            // For QueryResponse, MerchandisedCategoryResponse is both the registered class and the
            // fallback, and the caller's hook adds further subclasses between the two
            // registrations.
            polymorphic(QueryResponse::class) {
                subclass(MerchandisedCategoryResponse::class, MerchandisedCategoryResponse.serializer())
                enrichPolymorphicMerchandisedCategoryQueryResponse()
                defaultDeserializer { typeName: String? ->
                    object : KSerializer<QueryResponse> {
                        private val delegate = MerchandisedCategoryResponse.serializer()

                        override val descriptor: SerialDescriptor =
                            SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                        override fun serialize(encoder: Encoder, value: QueryResponse) =
                            delegate.serialize(encoder, value.toMerchandisedCategoryResponse())

                        override fun deserialize(decoder: Decoder): QueryResponse = decoder.decodeSerializableValue(delegate)
                    }
                }
            }
            // Unregistered QueryResponse values are converted with toMerchandisedCategoryResponse
            // before they are written.
            polymorphicDefaultSerializer(QueryResponse::class) {
                object : KSerializer<QueryResponse> {
                    private val delegate = MerchandisedCategoryResponse.serializer()

                    override val descriptor: SerialDescriptor =
                        SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                    override fun serialize(encoder: Encoder, value: QueryResponse) =
                        delegate.serialize(encoder, value.toMerchandisedCategoryResponse())

                    override fun deserialize(decoder: Decoder): QueryResponse = decoder.decodeSerializableValue(delegate)
                }
            }
            // AdContext uses MerchandisedCategoryResponseData in the same way. Its caller hook
            // runs between the subclass registration and the default deserializer.
            polymorphic(AdContext::class) {
                subclass(MerchandisedCategoryResponseData::class, MerchandisedCategoryResponseData.serializer())
                enrichPolymorphicGraphqlMerchandisedCategoryResponseData()
                defaultDeserializer { typeName: String? ->
                    object : KSerializer<AdContext> {
                        private val delegate = MerchandisedCategoryResponseData.serializer()

                        override val descriptor: SerialDescriptor =
                            SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                        // The value is converted with toMerchandisedCategoryResponseData before
                        // the delegate writes it.
                        override fun serialize(encoder: Encoder, value: AdContext) =
                            delegate.serialize(encoder, value.toMerchandisedCategoryResponseData())

                        override fun deserialize(decoder: Decoder): AdContext = decoder.decodeSerializableValue(delegate)
                    }
                }
            }
            polymorphicDefaultSerializer(AdContext::class) {
                object : KSerializer<AdContext> {
                    private val delegate = MerchandisedCategoryResponseData.serializer()

                    override val descriptor: SerialDescriptor =
                        SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                    override fun serialize(encoder: Encoder, value: AdContext) =
                        delegate.serialize(encoder, value.toMerchandisedCategoryResponseData())

                    override fun deserialize(decoder: Decoder): AdContext = decoder.decodeSerializableValue(delegate)
                }
            }
            // QueryResponseHolder gets TaxonomyQueryResponse as a subclass and as the read
            // fallback. No caller hook runs for it and no default serializer follows in this
            // module.
            polymorphic(QueryResponseHolder::class) {
                subclass(TaxonomyQueryResponse::class, TaxonomyQueryResponse.serializer())
                defaultDeserializer { typeName: String? ->
                    object : KSerializer<QueryResponseHolder> {
                        private val delegate = TaxonomyQueryResponse.serializer()

                        override val descriptor: SerialDescriptor =
                            SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                        override fun serialize(encoder: Encoder, value: QueryResponseHolder) =
                            delegate.serialize(encoder, value.toTaxonomyQueryResponse())

                        override fun deserialize(decoder: Decoder): QueryResponseHolder = decoder.decodeSerializableValue(delegate)
                    }
                }
            }
            // ResponseData gets only a write-side fallback here. Values whose class is not
            // registered are converted with toTaxonomyResponseData and written in
            // TaxonomyResponseData's layout.
            polymorphicDefaultSerializer(ResponseData::class) {
                object : KSerializer<ResponseData> {
                    private val delegate = TaxonomyResponseData.serializer()

                    override val descriptor: SerialDescriptor =
                        SerialDescriptor("${delegate.descriptor.serialName}Interface", delegate.descriptor)

                    override fun serialize(encoder: Encoder, value: ResponseData) =
                        delegate.serialize(encoder, value.toTaxonomyResponseData())

                    override fun deserialize(decoder: Decoder): ResponseData = decoder.decodeSerializableValue(delegate)
                }
            }
        },
    )
}
