package app.graphql

import app.container.Directive
import app.container.FieldValue
import app.container.Printable
import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlErrorException
import app.graphql.model.GraphqlException
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition
import app.graphql.model.Mutation
import app.graphql.model.OperationDocument
import app.graphql.model.Query
import app.graphql.moshi2.addGraphqlJsonAdapter
import app.graphql.moshi2.toExecutableDocument
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GraphqlDocumentTest {
    // Stopped after each test, so that later tests of the started app get their server on the default port.
    @After
    fun stopServer() = StandInServer.stop()

    private interface GraphqlApi {
        @POST("graphql")
        fun send(@Body document: OperationDocument): Call<Map<String, Any?>>
    }

    private val server = StandInServer.start(0).also {
        it.data["offers"] = mutableListOf(
            mutableMapOf<String, Any?>("id" to "1", "brand" to "Acme", "claimed" to false),
            mutableMapOf<String, Any?>("id" to "2", "brand" to "Other", "claimed" to false),
        )
        it.registerMutation("claimOffer") { arguments, data ->
            @Suppress("UNCHECKED_CAST")
            (data["offers"] as List<MutableMap<String, Any?>>).first { offer -> offer["id"] == arguments["offerId"] }
                .apply { this["claimed"] = true }
        }
    }
    private val moshi = Moshi.Builder().addGraphqlJsonAdapter().build()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(GraphqlApi::class.java)

    private val offerFields = Fragment.build(
        "offerFields", listOf(Field.field("id"), Field.field("claimed")), GraphqlType.named("Offer")
    )

    private fun brandOffers(): OperationDocument = Query.build(
        name = "BrandOffers",
        variables = listOf(GraphqlVariableDefinition.stringVariable("brand")),
        selections = listOf(
            Field.build(
                name = "offers", alias = "brandOffers",
                arguments = listOf(GraphqlArgument.variableArgument("brand", "brand")),
                selections = listOf(FragmentSpread.create("offerFields"))
            ),
            Field.build(name = "offers", alias = "skipped", directives = listOf(GraphqlDirective.skipDirective(true)))
        )
    ).toExecutableDocument(listOf(offerFields), mapOf("brand" to "Acme"))

    @Test
    fun builtQueryIsAnsweredByTheStandInAndAMutationChangesTheNextAnswer() {
        val document = brandOffers()
        assertEquals(
            "query BrandOffers(\$brand: String!){brandOffers: offers(brand: \$brand){...offerFields} skipped: offers @skip(if: true)}" +
                "fragment offerFields on Offer{id claimed}",
            document.query
        )
        assertEquals(mapOf("brandOffers" to listOf(mapOf("id" to "1", "claimed" to false))), api.send(document).execute().body()!!["data"])

        val claim = Mutation.build(
            name = "ClaimOffer",
            selections = listOf(Field.build(name = "claimOffer", arguments = listOf(GraphqlArgument.quotedStringArgument("offerId", "1")),
                selections = listOf(Field.field("claimed"))))
        ).toExecutableDocument()
        assertEquals(mapOf("claimOffer" to mapOf("claimed" to true)), api.send(claim).execute().body()!!["data"])
        assertEquals(mapOf("brandOffers" to listOf(mapOf("id" to "1", "claimed" to true))), api.send(brandOffers()).execute().body()!!["data"])
    }

    @Test
    fun errorsOfTheAnswerDecodeToGraphqlErrors() {
        val document = Query.build(name = "Unknown", selections = listOf(Field.field("coupons"))).toExecutableDocument()
        val errorsAdapter: JsonAdapter<List<GraphqlError>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GraphqlError::class.java))
        val errors = errorsAdapter.fromJsonValue(api.send(document).execute().body()!!["errors"])!!
        val error = errors.single()
        assertEquals("Cannot query field \"coupons\"", error.message)
        assertEquals(listOf(1 to 15), error.locations.map { it!!.line to it.column })
        assertEquals(listOf("coupons"), error.path)
        assertEquals("FIELD_NOT_FOUND", error.extensions!!["errorCode"])
        assertTrue(GraphqlException.create(errors) is GraphqlErrorException)
    }

    @Test
    fun namesAndEmptySelectionsAreRefused() {
        assertThrows(IllegalArgumentException::class.java) { Field.build(name = "2fast") }
        assertThrows(IllegalArgumentException::class.java) { Field.build(name = "id", alias = "my-id") }
        assertThrows(IllegalArgumentException::class.java) { Fragment.build("on", listOf(Field.field("id")), GraphqlType.named("Offer")) }
        assertThrows(IllegalArgumentException::class.java) { Fragment.build("offer", emptyList(), GraphqlType.named("Offer")) }
        assertThrows(IllegalArgumentException::class.java) { Query.build(name = "Empty", selections = emptyList()) }
    }

    @Serializable
    private data class KxsAnswer(val data: JsonObject? = null, val errors: List<app.container.GraphqlError>? = null)

    @Test
    fun kxsDocumentIsAnsweredByTheStandInAndItsErrorsDecode() {
        val json = Json { ignoreUnknownKeys = true; installSerializers(); swiftlyGraphqlVariableValueSerializer() }
        fun send(document: app.container.Document): KxsAnswer {
            @Suppress("UNCHECKED_CAST")
            val body = json.encodeToString(serializer(document.javaClass) as KSerializer<Any>, document)
            val request = Request.Builder().url("${server.baseUrl}graphql").post(body.toRequestBody("application/json".toMediaType())).build()
            return OkHttpClient().newCall(request).execute().use { json.decodeFromString(KxsAnswer.serializer(), it.body!!.string()) }
        }
        val offerFields = app.container.Fragment.fragment(
            "offerFields", listOf(FieldValue.scalarSelection("id"), FieldValue.scalarSelection("claimed")), Printable.document("Offer")
        )
        val claim = app.container.Mutation.mutation(
            name = "ClaimOffer",
            selections = listOf(FieldValue.field("claimed", listOf(Directive.of("offerId", "2")), "claimOffer", null,
                listOf(app.container.FragmentSpread.of("offerFields"))))
        ).toDocument(listOf(offerFields), mapOf("source" to listOf("list", 2)))
        assertEquals("{\"claimed\":{\"id\":\"2\",\"claimed\":true}}", send(claim).data.toString())

        val unknown = app.container.OperationDefinition.create(name = "Coupons", selectionSet = listOf(FieldValue.scalarSelection("coupons")))
        val error = send(unknown.toDocument()).errors!!.single()
        assertTrue(error is KxsGraphqlErrorMessage)
        assertEquals(listOf(1 to 15), error.locations.map { it.line to it.column })
    }
}
