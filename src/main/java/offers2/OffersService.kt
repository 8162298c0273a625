/*
 * Creates an OffersGraphqlApi bound to baseUrl through ServiceFactory.create.
 */
package offers2

import app.network.ServiceFactory

internal fun ServiceFactory.createGraphqlService(baseUrl: String): OffersGraphqlApi =
    create(OffersGraphqlApi::class.java, baseUrl)
