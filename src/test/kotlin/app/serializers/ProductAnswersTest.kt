/*
 * Uses the app's GraphQL Json setup from installSerializers to check two paths. First, a GraphQL
 * error answer is mapped into a RemoteDataException whose errors carry each extension's code,
 * title and description. Second, a merchandised category built outside the app's own data class is
 * written with its lists under the wire names, then read back as an equal
 * MerchandisedCategoryResponse.
 */
package app.serializers

import app.graphql.installSerializers
import app.remote.error.GraphqlRemoteDataError
import app.remote.error.RemoteDataError
import app.remote.error.RemoteDataErrorMapper
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductAnswersTest {
    private val json = Json { installSerializers() }

    @Test
    fun productAnswerErrorsBecomeTheRemoteDataErrorsScreensShow() {
        // The answer has only an errors entry, so value is expected to stay null. The extensions'
        // errorCode, title and desc fill GraphqlRemoteDataError in that order.
        val answer = json.decodeFromString(
            ProductQueryResponse.serializer(),
            """{"errors":[{"message":"Product p-9 not found","locations":[],"extensions":{"errorCode":"NOT_FOUND","title":"Not found","desc":"No such product"}}]}""",
        )

        assertNull(answer.value)
        val mapped = RemoteDataErrorMapper().toRemoteDataError(answer) as RemoteDataError.RemoteDataException
        assertEquals(listOf(GraphqlRemoteDataError("NOT_FOUND", "Not found", "No such product")), mapped.errors)
    }

    @Test
    fun merchandisedCategoryFromAnotherSourceKeepsEachListUnderItsWireName() {
        val held = MerchandisedCategoryResponseData(browseSubcategoryIds = listOf("dairy"), navOptionsCategoryIds = listOf("deals"))
        // An anonymous PriceModelSource whose data delegates to held, so the writer cannot rely on
        // the concrete data class.
        val foreign = object : PriceModelSource {
            override val data: AdSource = object : AdSource by held {}
            override val error = "partial"
            override val errors = null
        }

        // browseSubcategoryIds and navOptionsCategoryIds are expected on the wire as
        // browseSubcategories and navOptionsCategories.
        val written = json.encodeToString(TermSerializerFactory(foreign), foreign)
        assertTrue(written, written.contains("\"browseSubcategories\":[\"dairy\"]") && written.contains("\"navOptionsCategories\":[\"deals\"]"))
        // Reading the text back must rebuild a value equal to one made from held and the same
        // error text.
        assertEquals(MerchandisedCategoryResponse(held, "partial"), json.decodeFromString(StringKeyedSerializerFactory3("any"), written))
    }
}
