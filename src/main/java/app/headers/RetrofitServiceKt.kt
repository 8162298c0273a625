/*
 * Creates a ProductGraphqlService bound to one base URL through ServiceFactory.
 */
package app.headers

import app.network.ServiceFactory

fun ServiceFactory.createProductService(
    baseUrl: String,
): ProductGraphqlService {
    return create(ProductGraphqlService::class.java, baseUrl)
}
