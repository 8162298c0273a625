package talrotor.graphql

import ad.dto.registerMapEntrySerializer
import app.graphql.MappedSerializer
import app.graphql.SubtypeSerializer
import app.serializers.installSerializers
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic
import offers.registerPolymorphicSerializers
import store.header.StoreHeaderProvider
import kotlin.reflect.KClass

/**
 * Adds the offers' polymorphic serializers (offers, landing page, displayable and merchandised
 * category answers), the product answers' and the TalroTor answers to the Json being built: each interface of this package
 * reads as its Kxs class (also for an unknown or missing type name) and any other implementation is
 * written in that class's form, through its ProductMapper mapper.
 */
fun JsonBuilder.buildSerializersConfiguration() {
    registerPolymorphicSerializers()
    // The product answers' bases. The displayable, ad and landing page installers it would run again
    // already ran above, and a second run's default providers clash with theirs; the else branch it
    // takes then sets the same four settings they set.
    installSerializers(includeSerializers = false, includeModule = false, includeDefaults = false, includeLanvoVik = false)
    serializersModule = serializersModule + SerializersModule {
        answer(AdGroupProvider::class, SearchQueryResponse.serializer()) { it.toLineItem() }
        answer(AdsLoader::class, SearchResponseData.serializer()) { it.toLineItemBase() }
        answer(AdUnitProvider::class, SearchByProductIdsQueryResponse.serializer()) { it.toOrderItem() }
        answer(AdItemsProvider::class, SearchByProductIdsResponseData.serializer()) { it.toOrderItemBase() }
        answer(AdsSlotProvider::class, MerchandisedCategoryQueryResponse.serializer()) { it.toCartItem() }
        answer(AdsSlotLoader::class, MerchandisedCategoryResponseData.serializer()) { it.toCartItemBase() }
        answer(HasAdsContent::class, OffersAndProductByBarcodeResponse.serializer()) { it.toProductWithOffers() }
        answer(AdsSlot::class, OffersAndProductByBarcodeData.serializer()) { it.toProductWithOffersBase() }
        answer(StoreHeaderProvider::class, ProductWithOffers.serializer()) { it.toProductWithOffersFromApi() }
    }
}

private inline fun <I : Any, reified S : I> SerializersModuleBuilder.answer(
    base: KClass<I>,
    serializer: KSerializer<S>,
    noinline mapper: (I) -> S,
) {
    polymorphic(base) {
        subclass(S::class, serializer)
        defaultDeserializer { serializer }
    }
    polymorphicDefaultSerializer(base) { MappedSerializer(serializer, mapper) }
}

/** Registers the document variable values of the TalroTor queries: their ad parameters (KeyValue). */
fun SubtypeSerializer.SubtypeBuilder.wrapWhen() {
    registerMapEntrySerializer()
}
