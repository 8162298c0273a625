/*
 * Builds the product cache service: one ProtoBuf format feeds both serializers, and session
 * updates, store-id changes and the expiry check are passed into a ProductCache at cache version
 * 3.
 */
package app.product.cache

import android.content.Context
import app.data.SessionInfo
import app.product2.ChangeRepository
import app.product2.ProductService.CacheExpiryCheck
import app.product2.ProductService.CacheExpiryPolicies
import app.product2.ProductService.ProductCacheService
import app.rx.SessionSource
import kxs.configure
import io.reactivex.Observable
import kotlinx.serialization.protobuf.ProtoBuf

fun CacheExpiryPolicies.create(
    context: Context,
    sessionInfoDataSource: SessionSource,
    productStoreIdDataSource: ChangeRepository,
    cachePolicy: CacheExpiryCheck
): ProductCacheService {

    val protoFormat = ProtoBuf {
    }.configure()

    val serializer =
        EventSerializer(protoFormat)
    val cacheSessionSerializer = SessionSerializer(protoFormat)
    val sessionInfoChangeObservable: Observable<SessionInfo> = sessionInfoDataSource.observeUpdates()
    // The 3 becomes cacheVersion and ends every file name, so changing it leaves files written
    // under the old value out of all clearing matches.
    return ProductCache(
        context, sessionInfoChangeObservable, serializer,
        cacheSessionSerializer, productStoreIdDataSource, cachePolicy, 3
    )
}
