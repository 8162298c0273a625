/*
 * Factory extension that builds a ProductScanRepository from the two session sources and hands it
 * back typed only as the StoreProductRepository interface.
 */
package app.products

import app.product2.StoreProductRepository
import app.rx.SessionSource
import app.rx.UserSessionDataSource

internal fun StoreProductRepository.StoreProductRepositoryFactory.createProductScanRepository(
    userSessionContextDataSource: UserSessionDataSource,
    sessionInfoDataSource: SessionSource
): StoreProductRepository {

    return ProductScanRepository(
        userSessionContextDataSource = userSessionContextDataSource,
        sessionInfoDataSource = sessionInfoDataSource
    )
}
