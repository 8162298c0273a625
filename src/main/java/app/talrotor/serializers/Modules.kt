/*
 * Builds a copy of a ProtoBuf format with the API serializers added and default values left out.
 * It then layers the optional ads, taxonomy, offers and products configurations onto that copy in
 * that order.
 */
package app.talrotor.serializers

import ads.kxs.withProtoBuf
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.modules.plus
import kotlinx.serialization.protobuf.ProtoBuf
import kxs.configure
import offers.kxs.applyModules
import taxonomy3.includeAds

@OptIn(ExperimentalSerializationApi::class)
fun ProtoBuf.withModules(
    includeAdsModule:Boolean = true,
    includeTaxonomyModule:Boolean = true,
    includeOffersModule:Boolean = true,
    includeProductsModule:Boolean = true
): ProtoBuf = ProtoBuf(this) {
  encodeDefaults = false
  // Module registrations from the source format are kept, and ApiSerializers.serializersModule is
  // added to them.
  serializersModule = serializersModule + ApiSerializers.serializersModule
}.let {
  if(includeAdsModule) it.withProtoBuf()
  else it
}.let {
  // The taxonomy flag applies includeAds(false); any disabled flag passes the format on unchanged.
  if(!includeTaxonomyModule) it
  else it.includeAds(false)
}.let {
  if(!includeOffersModule) it
  else it.applyModules(false, false)
}.let {
  if(!includeProductsModule) it
  else it.configure(false, false)
}
