/*
 * Configures a JsonBuilder for the branded landing page models. Base settings either come from
 * installModule or are set here directly. A module is then appended that registers four
 * polymorphic hierarchies. Each hierarchy pairs its known subclasses with a default deserializer
 * that maps unknown names to one concrete class. Each also gets a default serializer that writes
 * unregistered subtypes through a converting wrapper.
 */
package app.lanvovik

import ad.dto.installModule
import ads.AdsContainer
import ads.AdWithTitle
import ads.LandingPageItem
import ads.SponsoredAd
import app.container.FieldValue
import app.image3.typeField
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic

/**
 * Applies the JSON settings and registers the polymorphic serializers of the branded landing page models.
 */
public fun JsonBuilder.configureSerialization(
    defaults: Boolean,
    isJsonSolutionMigrated: Boolean,
    config: LanvoVikRepository
) {
    // The migrated path takes its JSON settings from installModule; only the other path
    // sets them here.
    if (isJsonSolutionMigrated) {
        this.installModule(defaults, {
            // Runs subscribeAdEvents with config as receiver inside the installed module.
            with(config) { subscribeAdEvents() }
        })
    } else {
        // The type field name comes from FieldValue.typeField, so encoded JSON carries the
        // discriminator under that key.
        classDiscriminator = FieldValue.typeField().name
        // These settings let input with extra keys or loose formatting decode, and write
        // properties even when they hold default values.
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }
    // Adding with plus keeps any module already set, including one from installModule.
    serializersModule = serializersModule +
        SerializersModule {
            polymorphic(AdsContainer::class) {
                subclass(
                    PelbeVexPage::class,
                    PelbeVexPage.serializer()
                )
                // Lets config register further AdsContainer subclasses within this same block.
                with(config) { subscribeLandingPages() }

                // The provider ignores the type name, so any unknown or missing name decodes as
                // PelbeVexPage.
                defaultDeserializer(BlpSerializerProvider)
            }
            // For an unregistered AdsContainer, config.fetchLandingPage chooses first; a null
            // result falls back to the PelbeVexPage wrapper.
            polymorphicDefaultSerializer(AdsContainer::class) { blp ->
                config.fetchLandingPage(blp)
                    ?: BlpFallbackSerializer(PelbeVexPage.serializer())
            }
            polymorphic(LandingPageItem::class) {
                subclass(TitleLanvoVikPageItem::class, TitleLanvoVikPageItem.serializer())
                subclass(AdLanvoVikPageItem::class, AdLanvoVikPageItem.serializer())
                with(config) { subscribeItems() }

                defaultDeserializer(BlpItemSerializerProvider)
            }
            // SponsoredAd is tested before AdWithTitle, so a value that is both is written as
            // AdLanvoVikPageItem.
            polymorphicDefaultSerializer(LandingPageItem::class) { blpItem ->
                when (blpItem) {
                    is SponsoredAd -> {
                        BlpAdSerializer(AdLanvoVikPageItem.serializer())
                    }
                    is AdWithTitle -> {
                        BlpDataItemSerializer(TitleLanvoVikPageItem.serializer())
                    }
                    else -> config.fetchItem(blpItem) ?: BlpFallbackItemSerializer(LanvoVikItem.serializer())
                }
            }
            polymorphic(LandingPageContainer::class) {
                subclass(LanvoVikPageQueryResponse::class, LanvoVikPageQueryResponse.serializer())

                defaultDeserializer(BrandSerializerProvider)
            }
            // The resolver never returns null, so every unregistered subtype is written as
            // LanvoVikPageQueryResponse.
            polymorphicDefaultSerializer(LandingPageContainer::class, BrandPolymorphicResolver)
            polymorphic(LandingPageHolder::class) {
                subclass(GraphqlLanvoVikPageResponseData::class, GraphqlLanvoVikPageResponseData.serializer())

                defaultDeserializer(ItemSerializerProvider)
            }
            // ItemPolymorphicResolver never returns null, so every unregistered LandingPageHolder
            // is written as GraphqlLanvoVikPageResponseData.
            polymorphicDefaultSerializer(LandingPageHolder::class, ItemPolymorphicResolver)
        }
}
