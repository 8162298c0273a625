package shoppinglist.data

import app.data.StringProvider
import app.list.dto.ListItemDto
import app.list.dto.ShoppingListRequestBody
import app.list.dto.ShoppingListResponse
import app.net.addHeaders
import app.network.AuthorizedCaller
import app.network.ContextualException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.UUID

/**
 * Sole point of contact with the remote server when synchronising the shopping list.
 */
interface ShoppingListRemoteDataSource {

    /**
     * Fetches the default shopping list from the remote server.
     */
    suspend fun fetchShoppingList(): ShoppingListResponse?

    /**
     * Uploads the given items as the default shopping list and returns the server's response.
     */
    suspend fun uploadShoppingList(items: List<ListItemDto>): ShoppingListResponse

    companion object {
        fun create(
            httpClient: HttpClient,
            environmentAuthority: StringProvider,
            authorizedRequester: AuthorizedCaller
        ): ShoppingListRemoteDataSource {
            return ShoppingListRemoteDataSourceImpl(
                httpClient, environmentAuthority, authorizedRequester
            )
        }
    }
}

/**
 * Callers only reach this class through ShoppingListRemoteDataSource.create.
 */
private class ShoppingListRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val environmentAuthority: StringProvider,
    private val authorizedRequester: AuthorizedCaller
) : ShoppingListRemoteDataSource {

    private fun buildLegacyUrl(baseUrl: String): String {
        // Fetch and upload share this path and differ only in method, GET or PUT.
        return "$baseUrl/shopping-list/api/legacy/shopping-lists/default"
    }

    /**
     * Runs [block] as an authorized request; when the request cannot be contextualized,
     * falls back to the environment's base URL without a user id.
     */
    private suspend fun <T> tryAuthorized(block: suspend (baseUrl: String, userId: String?) -> T): T {
        return try {
            authorizedRequester
                .wrapAuthorizedOperation { _, baseUrl, userId ->
                    block(baseUrl, userId)
                }
        } catch (e: ContextualException) {
            // A ContextualException, whether from the wrapper or from block itself, makes block
            // run a second time with the environment base URL and a null user id.
            block(environmentAuthority.fetchString(), null)
        }
    }

    override suspend fun fetchShoppingList(): ShoppingListResponse {
        // The return type narrows the interface's nullable result, so this fetch returns a
        // response or throws.
        return tryAuthorized { baseUrl, userId ->
            val url = buildLegacyUrl(baseUrl)
            val request = HttpRequestBuilder().apply {
                url(url)
                // A new random UUID is made on every call of the block, so a fallback rerun sends
                // a different one.
                addHeaders(
                    requestId = UUID.randomUUID().toString(),
                    apiKey = userId
                )
                contentType(ContentType.Application.Json)
                method = HttpMethod.Get
            }
            HttpStatement(request, httpClient)
                .execute()
                .body<ShoppingListResponse>()
        }
    }

    override suspend fun uploadShoppingList(items: List<ListItemDto>): ShoppingListResponse {
        // The body always sends revision "1" with migrated = true, and an empty items list is
        // still sent as a PUT.
        return tryAuthorized { baseUrl, userId ->
            val body = ShoppingListRequestBody(
                revision = "1",
                items = items,
                migrated = true
            )
            val url = buildLegacyUrl(baseUrl)
            val request = HttpRequestBuilder().apply {
                url(url)
                addHeaders(
                    requestId = UUID.randomUUID().toString(),
                    apiKey = userId
                )
                contentType(ContentType.Application.Json)
                setBody(body)
                method = HttpMethod.Put
            }
            HttpStatement(request, httpClient)
                .execute()
                .body<ShoppingListResponse>()
        }
    }
}
