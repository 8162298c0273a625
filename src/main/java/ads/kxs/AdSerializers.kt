/*
 * Builds the SerializersModule that the polymorphic ad interfaces need. Each polymorphic block
 * ties one base interface to its concrete classes and names a default deserializer. Decoding a
 * base type uses the class named by the discriminator when that class is registered, and the
 * default otherwise; encoding succeeds only for registered classes. Most defaults decode the
 * block's single registered class, while PlacementData and Ad fall back to wrapper serializers in
 * this package.
 */
package ads.kxs

import ads2.Ad
import ads2.AdCreative
import ads2.AdItem
import ads2.AdLabels
import ads2.AdPlacement
import ads2.AdSet
import ads2.AdSlot
import ads2.AdVariant
import ads2.ItemizedAd
import ads2.PlacementData
import ads2.TimedAd
import app.image.ImageVariant
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object AdSerializers {

    /**
     * Built once, when AdSerializers is first used. Registering the same class, or two classes
     * with one serial name, twice under one base throws while building, but one class may appear
     * under several bases.
     */
    val module = SerializersModule {
        polymorphic(baseClass = AdPlacement::class) {
            // Used when the discriminator is missing or names a class not registered for
            // AdPlacement, so unknown names still decode as AdPlacementWrapper.
            defaultDeserializer { AdPlacementWrapper.serializer() }
            subclass(
                subclass = AdPlacementWrapper::class,
                serializer = AdPlacementWrapper.serializer()
            )
        }
        polymorphic(baseClass = AdCreative::class) {
            defaultDeserializer { KtImageAssetMetaData.serializer() }
            subclass(
                subclass = KtImageAssetMetaData::class,
                serializer = KtImageAssetMetaData.serializer()
            )
        }
        polymorphic(baseClass = ImageVariant::class) {
            defaultDeserializer { ImageMetaData.serializer() }
            subclass(
                subclass = ImageMetaData::class,
                serializer = ImageMetaData.serializer()
            )
        }
        polymorphic(baseClass = AdVariant::class) {
            // KtListCollectionAdItemData is written and read with the custom
            // KtListCollectionAdItemDataSerializer rather than a generated one, here and again
            // under PlacementData.
            defaultDeserializer { KtListCollectionAdItemDataSerializer }
            subclass(
                subclass = KtListCollectionAdItemData::class,
                serializer = KtListCollectionAdItemDataSerializer
            )
        }
        // KtCarouselCollectionAdItemData is likewise listed under PlacementData as well.
        polymorphic(baseClass = TimedAd::class) {
            // Any unknown or missing TimedAd discriminator decodes as
            // KtCarouselCollectionAdItemData through its generated serializer.
            defaultDeserializer { KtCarouselCollectionAdItemData.serializer() }
            subclass(
                subclass = KtCarouselCollectionAdItemData::class,
                serializer = KtCarouselCollectionAdItemData.serializer()
            )
        }
        polymorphic(baseClass = PlacementData::class) {
            // PlacementData falls back to PlacementDataSerializer, which decodes the
            // CollectionAdItemData form. The three subclasses below are chosen only when the
            // discriminator names one of them.
            defaultDeserializer { PlacementDataSerializer.instance }
            subclass(
                subclass = KtListCollectionAdItemData::class,
                serializer = KtListCollectionAdItemDataSerializer
            )
            subclass(
                subclass = KtCarouselCollectionAdItemData::class,
                serializer = KtCarouselCollectionAdItemData.serializer()
            )
            subclass(
                subclass = CollectionAdItemData::class,
                serializer = CollectionAdItemData.serializer()
            )
        }
        polymorphic(baseClass = AdLabels::class) {
            defaultDeserializer { KtAdActionData.serializer() }
            subclass(
                subclass = KtAdActionData::class,
                serializer = KtAdActionData.serializer()
            )
        }
        polymorphic(baseClass = AdSlot::class) {
            defaultDeserializer { CarouselPageData.serializer() }
            subclass(
                subclass = CarouselPageData::class,
                serializer = CarouselPageData.serializer()
            )
        }
        polymorphic(baseClass = ItemizedAd::class) {
            defaultDeserializer { LayoutAdRowData.serializer() }
            subclass(
                subclass = LayoutAdRowData::class,
                serializer = LayoutAdRowData.serializer()
            )
        }
        polymorphic(baseClass = AdItem::class) {
            defaultDeserializer { LayoutAdColumnData.serializer() }
            subclass(
                subclass = LayoutAdColumnData::class,
                serializer = LayoutAdColumnData.serializer()
            )
        }
        polymorphic(baseClass = AdSet::class) {
            defaultDeserializer { KtLayoutRowPlacement.serializer() }
            subclass(
                subclass = KtLayoutRowPlacement::class,
                serializer = KtLayoutRowPlacement.serializer()
            )
        }
        polymorphic(baseClass = Ad::class) {
            // Unknown or missing discriminators pass the element to AdPolymorphicSerializer, which
            // picks a serializer by "__typename", so JSON carrying only that field still decodes.
            // The serial names of the eleven registered classes bypass it.
            defaultDeserializer { AdPolymorphicSerializer.instance }
            subclass(
                subclass = KtListCollectionAdData::class,
                serializer = KtListCollectionAdData.serializer()
            )
            subclass(
                subclass = KtCarouselCollectionAdData::class,
                serializer = KtCarouselCollectionAdData.serializer()
            )
            subclass(
                subclass = KtImageAdData::class,
                serializer = KtImageAdData.serializer()
            )
            subclass(
                subclass = KtRoundedImageAdData::class,
                serializer = KtRoundedImageAdData.serializer()
            )
            subclass(
                subclass = KtImageCarouselAdData::class,
                serializer = KtImageCarouselAdData.serializer()
            )
            subclass(
                subclass = KtRoundedImageCarouselAdData::class,
                serializer = KtRoundedImageCarouselAdData.serializer()
            )
            subclass(
                subclass = LayoutAdData::class,
                serializer = LayoutAdData.serializer()
            )
            // KtNamedControlAdData goes through the custom KtNamedControlAdDataSerializer and is
            // the only Ad subclass here not using its generated serializer.
            subclass(
                subclass = KtNamedControlAdData::class,
                serializer = KtNamedControlAdDataSerializer
            )
            subclass(
                subclass = EmptyAdData::class,
                serializer = EmptyAdData.serializer()
            )
            // Registered under the full serial name given by its @SerialName, so a discriminator
            // must match that whole string to select it directly.
            subclass(
                subclass = KtSuppressedAdData::class,
                serializer = KtSuppressedAdData.serializer()
            )
            subclass(
                subclass = KtLayoutCollectionAd::class,
                serializer = KtLayoutCollectionAd.serializer()
            )
        }
    }
}
