package app.product.cache

import ads2.ResolvableAd
import app.image.ImageElement
import app.products2.CachedProductDetail
import j3.k_2
import kxs.parseFileDescriptor
import kxs.serializeFileDescriptor
import l30.a_2
import model2.Eligibility
import model2.Product
import model2.ProductDetails
import model2.ProductTag
import model2.ProductWarning
import model2.ScenarioEntry
import java.io.InputStream
import java.io.OutputStream

class SessionSerializer(private val binaryFormat: a_2) : k_2<CachedProductDetail> {
    /**
     * The whole stream is read into memory before parsing, so payload size is limited by available
     * heap.
     */
    override suspend fun a(input: InputStream): CachedProductDetail =
        CachedProductDetail.factory.parseFileDescriptor(binaryFormat, input.readBytes())

    /**
     * Writes the serialized form in one call. The stream is neither flushed nor closed here.
     */
    override suspend fun c(t: CachedProductDetail, output: OutputStream) =
        output.write(t.serializeFileDescriptor(binaryFormat))

    /**
     * Returns a new empty placeholder on each call, holding no stored data.
     */
    override fun b(): CachedProductDetail = SessionImpl()

    // Empty placeholder used as the default value when nothing is stored yet
    class SessionImpl : CachedProductDetail {
        // Long.MIN_VALUE is earlier than any real timestamp, so comparisons treat this placeholder
        // as older than every stored entry.
        override val cacheDateUtc: Long
            get() = Long.MIN_VALUE
        override val ads: List<ResolvableAd>
            get() = listOf()
        override val productId: String
            get() = ""
        // The getter builds a new SessionDetailsImpl on every access, so two reads never return
        // the same instance.
        override val product: Product
            get() = SessionDetailsImpl()
        override val slug: String
            get() = ""

        override fun findAdById(id: String): ResolvableAd? =
            super.findAdById(id)

        // Empty Product for the placeholder. Strings are empty, lists are empty, optional fields
        // are null and signature is zero.
        class SessionDetailsImpl : Product {
            override val brand: String
                get() = ""
            override val images: List<ImageElement>
                get() = listOf()
            override val model: String
                get() = ""
            override val name: String
                get() = ""
            override val sku: String
                get() = ""
            override val title: String
                get() = ""
            override val schema: ScenarioEntry?
                get() = null
            override val status: ProductDetails?
                get() = null

            override val signature: Byte
                get() = 0
            override val keywords: List<String>
                get() = listOf()
            override val labels: List<String>
                get() = listOf()
            override val priority: Int?
                get() = null
            override val subtitle: String
                get() = ""
            override val token: String?
                get() = null
            override val eligibilities: List<Eligibility>
                get() = listOf()
            override val warnings: List<ProductWarning>
                get() = listOf()
            override val tags: List<ProductTag>
                get() = listOf()
        }
    }
}
