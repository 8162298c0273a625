/*
 * Implements AdProvider from an IdSource, a content-context header factory, an authorized-request
 * wrapper and a Ktor HttpClient, plus suspend suppliers for an optional context override and
 * default request parameters.
 */
package app.ads

import app.auth.AuthorizedRequestWrapper
import io.ktor.client.HttpClient
import session.IdSource

internal class AdsRequestor(
    private val environmentAuthority: IdSource,
    private val contentContextHeaderFactory: ContentContextHeaderFactory,
    private val authorizedRequester: AuthorizedRequestWrapper,
    private val httpClient: HttpClient,
    private val adContextOverride: suspend () -> String?,
    private val defaultAdRequestParameters: suspend () -> AdRequestParameters?
) : AdProvider
