/*
 * Builds one SerializersModule that maps the price info and price model interfaces to their
 * concrete serializable classes, so a format can encode and decode them by serial name. Each
 * interface gets a polymorphic registration that lists its subclasses. It also gets a contextual
 * registration that points back at that same polymorphic serializer, so @Contextual fields resolve
 * through the same subclass list.
 */
package kxs

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Serialization config.
 */
internal object KxsSerializersModule {
    internal val module = SerializersModule {
        // A subclass that is not listed here cannot be encoded or decoded through this interface;
        // each listed class is identified by its @SerialName string.
        polymorphic(KxsPriceInfoContract::class) {
            subclass(KxsDefaultPriceModel::class, KxsDefaultPriceModel.serializer())
            subclass(KxsPriceProperties::class, KxsPriceProperties.serializer())
            subclass(KxsPromotionPrice::class, KxsPromotionPrice.serializer())
        }
        // Interface-typed fields, such as KxsDefaultPriceModel.baseInfo, are decoded by picking a
        // subclass from this list.
        polymorphic(KxsPriceModelContract::class) {
            // Default
            subclass(KxsDefaultPriceModelProperties::class, KxsDefaultPriceModelProperties.serializer())
            subclass(KxsFixedDiscountPriceModelProperties::class, KxsFixedDiscountPriceModelProperties.serializer())
            subclass(KxsFixedPricePriceModelProperties::class, KxsFixedPricePriceModelProperties.serializer())
            subclass(KxsPercentDiscountPriceModelProperties::class, KxsPercentDiscountPriceModelProperties.serializer())
            // BuyGet
            subclass(KxsBuyGetFixedDiscountPriceModelProperties::class, KxsBuyGetFixedDiscountPriceModelProperties.serializer())
            subclass(KxsBuyGetFixedPricePriceModelProperties::class, KxsBuyGetFixedPricePriceModelProperties.serializer())
            subclass(KxsBuyGetPercentDiscountPriceModelProperties::class, KxsBuyGetPercentDiscountPriceModelProperties.serializer())
            // Split
            subclass(KxsSplitPriceFixedProperties::class, KxsSplitPriceFixedProperties.serializer())
        }
        // ProductDetail's productPrice and KxsPromotionPrice's @Contextual price models are looked up
        // contextually: they resolve to the polymorphic serializers above.
        contextual(KxsPriceInfoContract::class, PolymorphicSerializer(KxsPriceInfoContract::class))
        contextual(KxsPriceModelContract::class, PolymorphicSerializer(KxsPriceModelContract::class))
    }
}
