/*
 * Builds the offers cache: one ProtoBuf format with the module's serializers applied is shared by
 * both store serializers, session updates come from the given SessionSource, and the version is
 * fixed at 2, so store files end in 2.proto.
 */
package app.offers7

import android.content.Context
import app.rx.SessionSource
import kotlinx.serialization.protobuf.ProtoBuf
import offers3.OffersDataSource
import offers.kxs.applyModules

fun OffersDataSource.OffersModuleReceiver.createOffersRepository(
    context: Context,
    sessionInfoDataSource: SessionSource,
    cachePolicy: OffersDataSource.OfferFreshness,
): OffersDataSource.OffersCache {
    val serializationFormat = ProtoBuf { }.applyModules()

    return OffersRepository(
        context = context,
        offersSerializer = ChainMetaSerializer(serializationFormat),
        merchandizedSerializer = ChainConfigSerializer(serializationFormat),
        sessionInfoChangeObservable = sessionInfoDataSource.observeUpdates(),
        cachePolicy = cachePolicy,
        cacheVersion = 2,
    )
}
