/*
 * Sends account update, create and fetch requests to a GraphQL endpoint and turns each reply into
 * an Outcome holding a ZalteVo or a RemoteDataError. Each public method passes a lambda to the
 * private authorized helper, which gets the base URL and auth token from the authorized requester.
 * The lambda builds headers from the token and a request body from a Document builder, posts JSON
 * to the base URL's /graphql path, decodes the typed response document, and returns its payload or
 * a mapped error. Errors raised by the requester itself are then normalized by mapResponse.
 */
package app.shopper.storage

import app.auth.AuthorizedResultWrapper
import app.auth.toHeaders
import app.container.Document
import app.outcome.Outcome
import app.remote.error.ApiError2
import app.remote.error.RemoteDataError
import app.remote.error.RemoteDataError.RemoteDataException
import app.remote.error.RemoteDataError.UnknownException
import app.remote.error.RemoteDataErrorMapper
import app.shopper.buildCreateAccount
import app.shopper.buildGetAccount
import app.shopper.buildUpdateAccount
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import session.buildRequestHeaders
import zaltevo.model.CreateZalteVoResponseDocument
import zaltevo.model.GetZalteVoResponseDocument
import zaltevo.model.ShopperAttributesInput
import zaltevo.model.ZalteVo
import zaltevo.model.UpdateZalteVoResponseDocument
import java.util.NoSuchElementException

class ZalteVoRemoteDataSource(
    private val httpClient: HttpClient,
    private val authorizedRequester: AuthorizedResultWrapper,
) : ZalteVoRemoteService {
    // Runs [block] with the base URL and auth token supplied by the authorized requester;
    // an exception thrown by the block becomes a RemoteDataException error.
    private suspend fun authorized(
        block: suspend (baseUrl: String, authToken: String) -> Outcome<ZalteVo, RemoteDataError>,
    ): Outcome<ZalteVo, RemoteDataError> {
        val result =
            authorizedRequester.wrapAuthorizedOperation(
                block = { _, baseUrl, authToken ->
                    try {
                        block(baseUrl, authToken)
                    } catch (e: Exception) {
                        // A null exception message becomes an empty string, and no GraphQL error
                        // entries are attached. This also catches failures while decoding the
                        // response body.
                        Outcome.Error(RemoteDataException(e.message.orEmpty(), e, emptyList()))
                    }
                },
            )
        // Each error value from the wrapped operation goes through mapResponse, so callers see
        // only RemoteDataError values.
        return result.mapError { mapResponse(it) }
    }

    /**
     * The error arrives untyped. A RemoteDataError, including one produced by the block, passes
     * through unchanged. An ApiError2 whose exception is an IllegalStateException becomes an "Auth
     * token not found" UnknownException. Every other value, such as an ApiError2 with a different
     * exception, falls to the generic "AuthorizedRequester error" case.
     */
    private fun mapResponse(it: Any?): Outcome.Error<RemoteDataError> =
        when {
            it is RemoteDataError -> Outcome.Error(it)
            it is ApiError2 && it.exception is IllegalStateException -> Outcome.Error(UnknownException("Auth token not found", NoSuchElementException()))
            else -> Outcome.Error(UnknownException("AuthorizedRequester error", IllegalStateException()))
        }

    override suspend fun updateAccount(
        shopperId: String,
        identity: ShopperAttributesInput,
    ): Outcome<ZalteVo, RemoteDataError> {
        return authorized { baseUrl, authToken ->
            val authHeaders = buildRequestHeaders(authToken)
            val documentRequestBodyBytes =
                Document.buildUpdateAccount(
                    changes = identity,
                    swiftlyShopperId = shopperId,
                )

            val httpResponse =
                httpClient.post(baseUrl.removeSuffix("/") + "/graphql") {
                    headers { appendAll(authHeaders.toHeaders()) }
                    contentType(ContentType.Application.Json)
                    setBody(documentRequestBodyBytes)
                }

            // If the body cannot be decoded as this document type, the exception is caught in
            // authorized and becomes a RemoteDataException.
            val updateAccountResponse = httpResponse.body<UpdateZalteVoResponseDocument>()
            // A missing data object or a missing updateZalteVo field both count as failure;
            // the whole response document goes to the mapper so its error entries are kept.
            updateAccountResponse.data?.updateZalteVo?.let {
                Outcome.Success(it)
            } ?: Outcome.Error(RemoteDataErrorMapper().toRemoteDataError(updateAccountResponse))
        }
    }

    override suspend fun createAccount(
        shopperId: String,
        identity: ShopperAttributesInput,
    ): Outcome<ZalteVo, RemoteDataError> {
        return authorized { baseUrl, authToken ->
            val authHeaders = buildRequestHeaders(authToken)
            val documentRequestBodyBytes =
                Document.buildCreateAccount(
                    attributes = identity,
                    swiftlyShopperId = shopperId,
                )

            val httpResponse =
                httpClient.post(baseUrl.removeSuffix("/") + "/graphql") {
                    headers { appendAll(authHeaders.toHeaders()) }
                    contentType(ContentType.Application.Json)
                    setBody(documentRequestBodyBytes)
                }

            val createAccountResponse = httpResponse.body<CreateZalteVoResponseDocument>()
            // This uses the same null handling as the update path, but it reads the createZalteVo
            // field.
            createAccountResponse.data?.createZalteVo?.let {
                Outcome.Success(it)
            } ?: Outcome.Error(RemoteDataErrorMapper().toRemoteDataError(createAccountResponse))
        }
    }

    /**
     * Fetching sends only the shopper id, with no attribute input.
     */
    override suspend fun fetchAccount(shopperId: String): Outcome<ZalteVo, RemoteDataError> {
        return authorized { baseUrl, authToken ->
            val authHeaders = buildRequestHeaders(authToken)
            val documentRequestBodyBytes =
                Document.buildGetAccount(
                    swiftlyShopperId = shopperId,
                )

            val httpResponse =
                httpClient.post(baseUrl.removeSuffix("/") + "/graphql") {
                    headers { appendAll(authHeaders.toHeaders()) }
                    contentType(ContentType.Application.Json)
                    setBody(documentRequestBodyBytes)
                }

            val zalteVoResponse = httpResponse.body<GetZalteVoResponseDocument>()
            // A response with no data or no getZalteVo field is handed whole to the error mapper.
            zalteVoResponse.data?.getZalteVo?.let {
                Outcome.Success(it)
            } ?: Outcome.Error(RemoteDataErrorMapper().toRemoteDataError(zalteVoResponse))
        }
    }
}
