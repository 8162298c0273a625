/*
 * Registers the Kxs offer classes for polymorphic serialization and builds ProtoBuf instances that
 * carry this registration, optionally stacked with the taxonomy and ads setups from other
 * packages. applyModules copies the receiver's settings, adds the module, then applies the two
 * optional extensions in turn.
 */
package offers.kxs

import ads.kxs.withProtoBuf
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import taxonomy3.includeAds

/**
 * Every concrete subclass serialized through one of these three base types must be listed here; an
 * unlisted one fails at runtime when it is encoded or decoded polymorphically.
 */
private val SERIALIZERS_MODULE = SerializersModule {
    polymorphic(KxsGroupMarker::class) {
        subclass(KxsBaseSortableContent::class, serializer<KxsBaseSortableContent>())
        subclass(KxsOffer::class, KxsOffer.serializer())
    }

    polymorphic(KxsOfferParameters::class) {
        subclass(KxsBaseOfferParameters::class, serializer<KxsBaseOfferParameters>())
        subclass(KxsBoGoParameters::class, serializer<KxsBoGoParameters>())
        subclass(KxsCentsOffParameters::class, serializer<KxsCentsOffParameters>())
        subclass(
            KxsCompoundCentsOffParameters::class,
            serializer<KxsCompoundCentsOffParameters>()
        )
        subclass(
            KxsCompoundFixedPriceParameters::class,
            serializer<KxsCompoundFixedPriceParameters>()
        )
        subclass(KxsFixedPriceParameters::class, serializer<KxsFixedPriceParameters>())
        subclass(KxsFreeOfferParameters::class, serializer<KxsFreeOfferParameters>())
        subclass(
            KxsOrderTotalParameters::class,
            serializer<KxsOrderTotalParameters>()
        )
        subclass(
            KxsPercentOffParameters::class,
            serializer<KxsPercentOffParameters>()
        )
    }

    polymorphic(KxsTypeNamed::class) {
        subclass(KxsBaseOfferDecorator::class, serializer<KxsBaseOfferDecorator>())
        subclass(KxsExpiringOfferDecorator::class, serializer<KxsExpiringOfferDecorator>())
    }
}

/**
 * Exposed through a getter over the private value, so all callers share one module instance.
 */
val serializersModule: SerializersModule
    get() = SERIALIZERS_MODULE

/**
 * Returns a copy of this ProtoBuf that skips default values and knows the offer types,
 * optionally also the taxonomy and ads serializers.
 */
fun ProtoBuf.applyModules(
    includeTaxonomyModule: Boolean = true,
    includeAdsModule: Boolean = true
): ProtoBuf {
    var result = ProtoBuf(this) {
        encodeDefaults = false
        // Inside the builder, the bare serializersModule is the builder's own property, so the
        // top-level one must be fully qualified to add the offer registrations on top of the
        // existing ones.
        serializersModule = serializersModule + offers.kxs.serializersModule
    }
    if (includeTaxonomyModule) {
        result = result.includeAds()
    }
    if (includeAdsModule) {
        result = result.withProtoBuf()
    }
    return result
}
