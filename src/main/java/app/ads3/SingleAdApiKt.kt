/*
 * Builds a SingleAdApi client rooted at the given base URL through the service factory.
 */
package app.ads3

import app.network.ServiceFactory

internal fun ServiceFactory.createSingleAdApi(
    baseUrl: String
): SingleAdApi = create(SingleAdApi::class.java, baseUrl)
