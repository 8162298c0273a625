/*
 * Persists a CachedMerchandizedProductCategoryInfo in a DataStore as bytes encoded with the
 * BinaryFormat passed in. readFrom reads the whole input stream into memory and hands it to
 * decodeDocument, and writeTo writes the bytes from encodeDocument in a single call. When the
 * store holds nothing yet, defaultValue gives a private placeholder whose fields keep their zero,
 * null or empty defaults.
 */
package app.offers7

import ads2.ResolvableAd
import androidx.datastore.core.Serializer
import app.offer.codec.CachedMerchandizedProductCategoryInfo
import app.offers4.CategoryPage
import kotlinx.serialization.BinaryFormat
import offers.kxs.decodeDocument
import offers.kxs.encodeDocument
import taxonomy.TaxonomyNode
import java.io.InputStream
import java.io.OutputStream

class ChainConfigSerializer(private val binaryFormat: BinaryFormat) : Serializer<CachedMerchandizedProductCategoryInfo> {
    /**
     * Built once for each serializer, so every read of defaultValue returns this same instance
     * rather than a new one.
     */
    private val emptyChainConfig: CachedMerchandizedProductCategoryInfo =
            ChainConfigData()

    override suspend fun readFrom(input: InputStream): CachedMerchandizedProductCategoryInfo {
        val bs = input.readBytes()
        return CachedMerchandizedProductCategoryInfo.decodeDocument(binaryFormat, bs)
    }

    override suspend fun writeTo(t: CachedMerchandizedProductCategoryInfo, output: OutputStream) {
        output.write(t.encodeDocument(binaryFormat))
    }

    override val defaultValue: CachedMerchandizedProductCategoryInfo
        get() = emptyChainConfig

    /**
     * Constructor fields back interface properties under other names: chainId backs displayName,
     * name backs renderingTemplate, rpcEndpoints backs ads, explorers backs categoryPreviews,
     * tokens backs navOptionsCategories, bridges backs browseSubcategories, and symbol and title
     * back the bottom and top hero refs. With every default, the value reads as cacheDateUtc 0, a
     * null template, empty strings and empty lists.
     */
    private class ChainConfigData(
            private var timestamp: Long = 0L,
            private var name: String? = null,
            private val chainId: String = "",
            private val explorers: List<CategoryPage> = emptyList(),
            private val tokens: List<TaxonomyNode> = emptyList(),
            private val bridges: List<TaxonomyNode> = emptyList(),
            private val rpcEndpoints: List<ResolvableAd> = emptyList(),
            private val symbol: String = "",
            private val title: String = "") : CachedMerchandizedProductCategoryInfo {
        override val cacheDateUtc: Long get() = timestamp
        override val displayName: String get() = chainId
        override val renderingTemplate: String? get() = name
        override val ads: List<ResolvableAd> get() = rpcEndpoints
        override val categoryPreviews: List<CategoryPage> get() = explorers
        override val browseSubcategories: List<TaxonomyNode> get() = bridges
        override val navOptionsCategories: List<TaxonomyNode> get() = tokens
        override val heroBottomAdRef: String get() {
            return symbol
        }

        override val heroTopAdRef: String get() {
            return title
        }
    }
}
