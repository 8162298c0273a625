/*
 * Builds a TaxonomyApi bound to the given base URL through the shared ServiceFactory.
 */
package taxonomy2

import app.network.ServiceFactory

fun ServiceFactory.createTaxonomyApi(baseUrl: String): TaxonomyApi {
    return create(TaxonomyApi::class.java, baseUrl)
}
