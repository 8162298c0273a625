/*
 * Decodes a GraphqlResourceImage with a Moshi instance built by addBaseTypesFactory and converts
 * it with toMultiDensityImage. It then resolves the image through resolveImageDef on an object
 * that exposes the image as its only element.
 */
package app.image.graphql

import app.image.HasImageElements
import app.image.ImageDef
import app.image.resolveImageDef
import com.caltano.framework.types.graphql.GraphqlResourceImage
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class ResourceImageTest {
    /**
     * addBaseTypesFactory registers the adapters that GraphqlResourceImage decoding needs. Without
     * them, adapter lookup for that type would fail.
     */
    private val moshi = Moshi.Builder().addBaseTypesFactory().build()

    @Test
    fun aDecodedResourceImageResolvesToTheNearestDensityAboveTheDevicesAcrossUses() {
        val json = """{"altText":"Milk","default":true,"use":"Detail","urls":[
            {"url":"http://localhost:8089/milk-1x.png","density":"OneX"},
            {"url":"http://localhost:8089/milk-3x.png","density":"XXHDPI"},
            {"url":"http://localhost:8089/milk-odd.png","density":"8K"}]}"""
        val image = moshi.adapter(GraphqlResourceImage::class.java).fromJson(json)!!.toMultiDensityImage()
        // Density names are normalized: OneX stays OneX, XXHDPI becomes ThreeX, and an
        // unrecognized value becomes UNKNOWN rather than failing the decode.
        assertEquals(listOf("OneX", "ThreeX", "UNKNOWN"), image.metadata.map { it.density })

        val product = object : HasImageElements { override val elements = listOf(image) }
        // No thumbnail: the detail image stands in; XHDPI (2x) has no exact match, so 3x is taken.
        assertEquals(ImageDef("http://localhost:8089/milk-3x.png", "Milk"), product.resolveImageDef("Thumbnail", "XHDPI", "PHONE"))
        // MDPI matches the 1x entry exactly, so no larger density is chosen.
        assertEquals("http://localhost:8089/milk-1x.png", product.resolveImageDef("Detail", "MDPI", "PHONE")!!.url)
        // A JSON null decodes to null rather than throwing.
        assertEquals(null, moshi.adapter(GraphqlResourceImage::class.java).fromJson("null"))
    }
}
