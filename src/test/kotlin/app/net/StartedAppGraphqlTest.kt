/*
 * Sends serialized GraphQL documents through the HttpClient that the started app registers in
 * Koin, checking answers, session headers, a mutation's effect, and how failures map to display
 * errors. startedAppClient reads the app's stored install id and fetches the client from
 * GlobalContext. send encodes a Document with documentJson and posts it, decoding the reply into
 * PriceAnswer. The server's mutable data map is shared between queries and the registered
 * mutation, so a mutation changes what later queries return. tearDown stops Koin and the server
 * after each test.
 */
package app.net

import app.container.Directive
import app.container.Document
import app.container.FieldValue
import app.container.Mutation
import app.container.OperationDefinition
import app.graphql.installSerializers
import app.graphql.swiftlyGraphqlVariableValueSerializer
import app.graphql.toDocument
import app.remote.error.ApiExceptionError
import app.serializers.ProductMoney
import com.caltano.tsmc.App
import errormapping.toDialogType
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import mvi.CommonDisplayError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import promo.catalog.PriceUnit
import stubs.server.StandInServer
import sysnify.com.luckyrelationshop.R

/** The started app's Ktor client (HttpClientProvider in the network module) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartedAppGraphqlTest {
    /**
     * Mirrors the answer's "data" object, keyed by field name. With the null default, an answer
     * without "data" still decodes, and the later data!! then fails the test.
     */
    @Serializable
    private class PriceAnswer(val data: Map<String, ProductMoney>? = null)

    private val server = StandInServer.start(0).also {
        /**
         * The map is mutable so that the mutation handler can change "value" in place. It starts
         * at "1.99".
         */
        it.data["productPrice"] = mutableMapOf<String, Any?>("currency" to "Dollar", "denomination" to "Dollar", "value" to "1.99")
        /**
         * The handler writes the mutation's "value" argument into the stored price. Because apply
         * returns the changed map, that map is what the handler yields.
         */
        it.registerMutation("setProductPrice") { arguments, data ->
            @Suppress("UNCHECKED_CAST")
            (data["productPrice"] as MutableMap<String, Any?>).apply { this["value"] = arguments["value"] }
        }
    }
    /**
     * Documents are encoded with the app's GraphQL serializers, which these two calls install.
     */
    private val documentJson = Json { installSerializers(); swiftlyGraphqlVariableValueSerializer() }

    /**
     * Set by startedAppClient and compared with the install id header the server received.
     */
    private var installId: String? = null

    /** The started app's client, and the install id that the app keeps (the client is built at the start, for the identity token provider). */
    private fun startedAppClient(): HttpClient {
        val app = RuntimeEnvironment.getApplication() as App
        // Reads the preferences file named by the app's string resource, under the key
        // "installId".
        installId = app.getSharedPreferences(app.getString(R.string.swiftly_framework_app_normal_prefs), 0).getString("installId", "")
        // The HttpClient type is inferred from the return type.
        return GlobalContext.get().get()
    }

    /**
     * serializer(document.javaClass) looks up the serializer of the document's runtime class. The
     * cast lets it take the document as Any. body() decodes into PriceAnswer, the inferred return
     * type.
     */
    private fun HttpClient.send(url: String, document: Document): PriceAnswer = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val body = documentJson.encodeToString(serializer(document.javaClass) as KSerializer<Any>, document)
        post(url) { contentType(ContentType.Application.Json); setBody(body) }.body()
    }

    /**
     * A productPrice field with three scalar selections. It is used by the query and reused as the
     * selection set of the mutation field.
     */
    private val price = FieldValue.field(null, null, "productPrice", null,
        listOf("currency", "denomination", "value").map(FieldValue::scalarSelection))

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's started app start it again.
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun documentGoesWithTheSessionHeadersAndAMutationChangesTheNextAnswer() {
        val client = startedAppClient()
        val query = OperationDefinition.create(name = "ProductPrice", selectionSet = listOf(price)).toDocument()

        val first = client.send("${server.baseUrl}graphql", query).data!!.getValue("productPrice")
        assertEquals("1.99" to PriceUnit.Dollar, first.value to first.unit)
        assertEquals(listOf(installId), server.lastRequestHeaders["x-swiftly-app-installid"])
        // substringBefore('/') keeps the part before the slash, e.g. "exampletenant/…" becomes
        // "exampletenant".
        assertEquals(listOf("exampletenant"), server.lastRequestHeaders["user-agent"]?.map { it.substringBefore('/') })

        // The mutation field is aliased "productPrice", so its result lands under the key
        // PriceAnswer is read by. The value given through Directive.of reaches the handler as
        // arguments["value"].
        val setPrice = Mutation.mutation(name = "SetPrice", selections = listOf(
            FieldValue.field("productPrice", listOf(Directive.of("value", "2.49")), "setProductPrice", null, price.selectionSet)
        )).toDocument()
        assertEquals("2.49", client.send("${server.baseUrl}graphql", setPrice).data!!.getValue("productPrice").value)
        // The plain query now returns "2.49", so the mutation changed the server's stored data.
        assertEquals("2.49", client.send("${server.baseUrl}graphql", query).data!!.getValue("productPrice").value)
    }

    @Test
    fun failuresOfTheStartedAppsClientMapToWhatTheScreensShow() {
        val client = startedAppClient()
        val query = OperationDefinition.create(name = "ProductPrice", selectionSet = listOf(price)).toDocument()

        // The stand-in answers an unknown path with 404: the client's validator throws, and the screens show a banner.
        val serverFailure = runCatching { client.send("${server.baseUrl}retired/graphql", query) }.exceptionOrNull()!!
        assertEquals(404, (serverFailure as ErrorResponseException).httpStatusCode)
        assertEquals(CommonDisplayError.BannerError, ApiExceptionError(serverFailure).toDialogType())

        // Nobody listens any more: a connection failure, shown as a snackbar.
        val url = "${server.baseUrl}graphql"
        // The URL is built before stopping, so the next post targets a port with no listener.
        StandInServer.stop()
        val networkFailure = runCatching { client.send(url, query) }.exceptionOrNull()!!
        assertEquals(CommonDisplayError.SnackbarError, ApiExceptionError(networkFailure).toDialogType())
    }
}
