/*
 * Decodes the wire product tag straight into the model2 ProductTag view and checks which of its
 * keys must be present.
 */
package kxs

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import model2.ProductTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductTagDecodingTest {
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * The image JSON has no alt-text or caption keys.
     */
    private val image = """{"isDefault":true,"metadata":[{"density":"2x","deviceClass":"phone","url":"https://cdn.example.com/t.png"}],""" +
        """"type":{"description":"Tag","height":24,"name":"tag","width":24},"use":"Thumbnail"}"""

    @Test
    fun wireTagReadsAsTheModelsTagAndAnImageWithoutTextsGivesEmptyOnes() {
        val tag: ProductTag = json.decodeFromString(KxsProductTag.serializer(),
            """{"code":"Style/Sale","description":null,"id":"tag-9","image":$image,"title":"Sale","type":"Style","value":null}""")

        // The wire id appears as the tag's subtitle.
        assertEquals("tag-9", tag.subtitle)
        assertNull(tag.description)
        // Alt text and caption are missing from the image, so they come out as empty strings, not
        // null.
        assertEquals("" to "", tag.adMedia!!.altText to tag.adMedia!!.caption)
        assertEquals("https://cdn.example.com/t.png", tag.adMedia!!.variants.single().url)
    }

    @Test
    fun nullableTagFieldsMustStillBePresent() {
        val missing = assertThrows(MissingFieldException::class.java) {
            // "title" and "image" are present as null, but "description" is left out; a nullable
            // property without a default must still appear.
            json.decodeFromString(KxsProductTag.serializer(), """{"code":"Style/Sale","id":"tag-9","image":null,"title":null,"type":"Style","value":null}""")
        }
        // Only the absent key is reported, not the ones given as null.
        assertEquals(listOf("description"), missing.missingFields)
    }
}
