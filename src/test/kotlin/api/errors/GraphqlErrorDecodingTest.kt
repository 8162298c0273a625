package api.errors

import app.container.Node
import app.data.RemoteDataError
import app.data.RemoteDataException
import app.graphql.KxsGraphqlErrorMessage
import app.graphql.model.Field2
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlException
import app.remote.error.GraphqlRemoteDataError
import app.remote.error.RemoteDataError as MappedError
import app.remote.error.RemoteDataErrorMapper
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import okhttp3.MediaType.Companion.toMediaType
import converter.asConverterFactory
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GraphqlErrorDecodingTest {

    /**
     * Unknown keys are ignored, so an error entry holding fields that KxsGraphqlErrorMessage
     * doesn't declare still decodes instead of throwing. The same instance backs the Retrofit
     * converter.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Body and answer stay raw JsonObject, so the test picks data and errors apart itself rather
     * than relying on a typed response.
     */
    private interface GraphqlApi {
        @POST("graphql")
        fun send(@Body request: JsonObject): Call<JsonObject>
    }

    /** Posts [query] to the stand-in's GraphQL endpoint through the app's kotlinx converter; gives the data and the decoded errors. */
    private fun post(query: String): Pair<JsonObject?, List<KxsGraphqlErrorMessage>> {
        val api = Retrofit.Builder().baseUrl(StandInServer.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build().create(GraphqlApi::class.java)
        // body()!! fails the test when Retrofit gives no body, as it does for a non-2xx status.
        val answer = api.send(buildJsonObject { put("query", JsonPrimitive(query)) }).execute().body()!!
        // A missing errors key gives null, which orEmpty below turns into an empty list.
        val errors = answer["errors"]?.let { json.decodeFromJsonElement(ListSerializer(KxsGraphqlErrorMessage.serializer()), it) }
        // A JSON null or non-object data is not a JsonObject, so the cast yields null.
        return answer["data"] as? JsonObject to errors.orEmpty()
    }

    /**
     * Minimal Node whose items are the decoded errors, the input RemoteDataErrorMapper reads;
     * passing null models an answer with no error list at all.
     */
    private fun node(errors: List<KxsGraphqlErrorMessage>?) = object : Node<Unit> {
        override val value = Unit
        override val items = errors
        override val name: String? = null
    }

    @Before
    fun setUp() {
        StandInServer.start(0)
        StandInServer.data["shopper"] = mapOf("firstName" to "Ada", "storeId" to "17")
        // offers holds one CLIPPED and one AVAILABLE entry, so the status argument below has
        // something to filter out.
        StandInServer.data["offers"] = listOf(mapOf("id" to "1", "status" to "CLIPPED"), mapOf("id" to "2", "status" to "AVAILABLE"))
    }

    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun queryBuiltFromTheDocumentModelIsAnsweredAndDecoded() {
        // Filtering on CLIPPED leaves only id 1, and @skip(if: true) on status drops that field
        // from each entry.
        val offers = Field2.create(
            name = "offers",
            arguments = listOf(GraphqlArgument.quotedStringArgument("status", "CLIPPED")),
            selectionSet = listOf(Field2.ofName("id"), Field2.create(name = "status", directives = listOf(GraphqlDirective.skipDirective(true)))),
        )
        // The alias me is why the answer's key is me rather than shopper.
        val shopper = Field2.create(alias = "me", name = "shopper", selectionSet = listOf(Field2.ofName("firstName")))
        val (data, errors) = post("query Home {${shopper.serialize()} ${offers.serialize()}}")

        assertTrue(errors.isEmpty())
        // Traced: me keeps only the selected firstName, and offers is just {id: 1}, with AVAILABLE
        // filtered out and status skipped.
        assertEquals("{\"me\":{\"firstName\":\"Ada\"},\"offers\":[{\"id\":\"1\"}]}", data.toString())
    }

    @Test(expected = IllegalArgumentException::class)
    fun fieldNamesOutsideTheGraphqlNameRuleAreRefused() {
        Field2.create(name = "first name")
    }

    @Test
    fun graphqlErrorsBecomeTheRemoteDataErrorsScreensShow() {
        val (_, errors) = post("{ shopper { firstName }\n  rewardsBalance }")
        val exception = GraphqlException.create(errors)
        val desc = "Cannot query field \"rewardsBalance\""

        assertEquals(2, errors.single().locations.single().line)
        // Expected: the code FIELD_NOT_FOUND, the title as the code with spaces for underscores,
        // and the message as desc, the same three repeated in the map.
        assertEquals(
            RemoteDataException(exception.message!!, exception, listOf(RemoteDataError("FIELD_NOT_FOUND", "FIELD NOT FOUND", desc,
                mapOf("errorCode" to "FIELD_NOT_FOUND", "title" to "FIELD NOT FOUND", "desc" to desc)))),
            exception.exceptionToErrorResult())
        // With errors present the mapper must yield the RemoteDataException variant; the cast
        // fails the test for any other.
        val mapped = RemoteDataErrorMapper().toRemoteDataError(node(errors)) as MappedError.RemoteDataException
        assertEquals(listOf(GraphqlRemoteDataError("FIELD_NOT_FOUND", "FIELD NOT FOUND", desc)), mapped.errors)
    }

    @Test
    fun failureWithoutErrorEntriesIsUnknown() {
        val unknown = GraphqlException.create(emptyList())

        // No entries still gives a RemoteDataException with an empty list, while a null item list
        // makes the mapper report UnknownException.
        assertEquals(RemoteDataException(unknown.message!!, unknown, emptyList()), unknown.exceptionToErrorResult())
        assertTrue(RemoteDataErrorMapper().toRemoteDataError(node(null)) is MappedError.UnknownException)
    }
}
