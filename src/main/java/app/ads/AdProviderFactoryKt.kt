/*
 * Builds the ad provider by passing every collaborator unchanged to AdsRequestor and returning it
 * as AdProvider. The ad context override and the default request parameters arrive as suspend
 * functions, not fixed values, so the requestor can fetch them when it needs them; either may
 * yield null.
 */
package app.ads

import app.auth.AuthorizedRequestWrapper
import session.IdSource
import io.ktor.client.HttpClient

internal fun createAdProvider(
  environmentAuthority: IdSource,
  contentContextHeaderFactory: ContentContextHeaderFactory,
  authorizedRequester: AuthorizedRequestWrapper,
  httpClient: HttpClient,
  adContextOverride: suspend () -> String?,
  defaultAdRequestParameters: suspend () -> AdRequestParameters?,
): AdProvider =
  AdsRequestor(
    environmentAuthority = environmentAuthority,
    contentContextHeaderFactory = contentContextHeaderFactory,
    authorizedRequester = authorizedRequester,
    httpClient = httpClient,
    adContextOverride = adContextOverride,
    defaultAdRequestParameters = defaultAdRequestParameters,
  )
