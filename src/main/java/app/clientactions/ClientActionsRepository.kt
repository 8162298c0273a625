/*
 * Declares an Amenity implementation that holds a Ktor HttpClient and an authorized request
 * wrapper.
 */
package app.clientactions

import app.auth.AuthorizedRequestWrapper
import app.prompt.model.Amenity
import io.ktor.client.HttpClient

internal class ClientActionsRepository(
    private val httpClient: HttpClient,
    private val authorizedRequester: AuthorizedRequestWrapper,
) : Amenity
