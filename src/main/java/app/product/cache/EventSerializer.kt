/*
 * Adapts CachedProductCategoryInfo to the DataStore Serializer contract using the injected
 * BinaryFormat. readFrom pulls the whole stream into a byte array and hands it to parseFile, and
 * writeTo writes the bytes returned by serializeFile. When nothing has been stored, defaultValue
 * supplies an EventImpl whose fields are all empty.
 */
package app.product.cache

import ads2.ResolvableAd
import app.products2.CachedProductCategoryInfo
import androidx.datastore.core.Serializer
import kxs.parseFile
import kxs.serializeFile
import kotlinx.serialization.BinaryFormat
import model2.AdSlot
import model2.CategoryPreview
import model2.PreviewProduct
import taxonomy.TaxonomyNode
import java.io.InputStream
import java.io.OutputStream

class EventSerializer(
    private val binaryFormat: BinaryFormat
) : Serializer<CachedProductCategoryInfo> {
    /**
     * The entire stored record is read into memory before parsing starts, so reading only works on
     * bytes written with a compatible BinaryFormat.
     */
    override suspend fun readFrom(input: InputStream): CachedProductCategoryInfo =
        CachedProductCategoryInfo.parseFile(binaryFormat, input.readBytes())

    override suspend fun writeTo(t: CachedProductCategoryInfo, output: OutputStream) =
        output.write(t.serializeFile(binaryFormat))

    /**
     * The getter builds a new EventImpl on every access rather than sharing a single instance.
     */
    override val defaultValue: CachedProductCategoryInfo get() = EventImpl()

    // Empty placeholder used as the default value when nothing is stored yet
    class EventImpl : CachedProductCategoryInfo {
        // Long.MIN_VALUE compares lower than any other Long, so this placeholder always counts as
        // older than any real cache date.
        override val cacheDateUtc: Long
            get() = Long.MIN_VALUE
        override val feedId: String
            get() = ""
        override val template: String
            get() = ""
        override val heroTopAdRef: String
            get() = ""
        override val heroBottomAdRef: String
            get() = ""
        override val categoryPreviews: List<CategoryPreview>
            get() = listOf()
        override val previewProducts: List<PreviewProduct>
            get() = listOf()
        override val slots: List<AdSlot>
            get() = listOf()
        override val ads: List<ResolvableAd>
            get() = listOf()
        override val taxonomyNodes: List<TaxonomyNode>
            get() = listOf()
        override val rootNodes: List<TaxonomyNode>
            get() = listOf()

        override fun getAdById(adId: String): ResolvableAd? =
            super.getAdById(adId)
    }
}
