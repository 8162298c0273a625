/*
 * Adapts CachedProductDetail to the DataStore Serializer contract in the same way, using the
 * injected BinaryFormat. readFrom reads the whole stream into bytes for parseFileDescriptor, and
 * writeTo writes the output of serializeFileDescriptor. When nothing is stored, defaultValue
 * yields a SessionImpl, and its product getter returns a fresh SessionDetailsImpl.
 */
package app.product.cache

import ads2.ResolvableAd
import app.image.ImageElement
import app.products2.CachedProductDetail
import androidx.datastore.core.Serializer
import kxs.parseFileDescriptor
import kxs.serializeFileDescriptor
import kotlinx.serialization.BinaryFormat
import model2.Eligibility
import model2.Product
import model2.ProductDetails
import model2.ProductTag
import model2.ProductWarning
import model2.ScenarioEntry
import java.io.InputStream
import java.io.OutputStream

/**
 * The same BinaryFormat instance does both encoding and decoding, so stored bytes only parse if
 * they were produced with a compatible format.
 */
class SessionSerializer(private val binaryFormat: BinaryFormat) : Serializer<CachedProductDetail> {
    /**
     * readBytes loads the whole stored detail into memory before parsing.
     */
    override suspend fun readFrom(input: InputStream): CachedProductDetail =
        CachedProductDetail.parseFileDescriptor(binaryFormat, input.readBytes())

    override suspend fun writeTo(t: CachedProductDetail, output: OutputStream) =
        output.write(t.serializeFileDescriptor(binaryFormat))

    /**
     * Every access creates a new SessionImpl, so two reads of defaultValue never return the same
     * object.
     */
    override val defaultValue: CachedProductDetail get() = SessionImpl()

    // Empty placeholder used as the default value when nothing is stored yet
    class SessionImpl : CachedProductDetail {
        // Long.MIN_VALUE sorts below every real timestamp, so any freshness comparison treats the
        // placeholder as the oldest possible entry.
        override val cacheDateUtc: Long
            get() = Long.MIN_VALUE
        override val ads: List<ResolvableAd>
            get() = listOf()
        override val heroTopAdRef: String
            get() = ""
        // Each read of product constructs a new SessionDetailsImpl, so identity comparisons
        // between two reads are false even though their contents match.
        override val product: Product
            get() = SessionDetailsImpl()
        override val heroBottomAdRef: String
            get() = ""

        // Delegates to the interface's default implementation and leaves its behaviour unchanged,
        // with the empty ads list as its input.
        override fun getAdById(adId: String): ResolvableAd? =
            super.getAdById(adId)

        // Empty Product for the placeholder. Strings are empty, lists are empty, optional fields
        // are null and soldById is zero.
        class SessionDetailsImpl : Product {
            override val brand: String
                get() = ""
            override val images: List<ImageElement>
                get() = listOf()
            override val description: String
                get() = ""
            override val name: String
                get() = ""
            override val unitSize: String
                get() = ""
            override val shortDescription: String
                get() = ""
            override val price: ScenarioEntry?
                get() = null
            override val productDetails: ProductDetails?
                get() = null

            override val soldById: Byte
                get() = 0
            override val categories: List<String>
                get() = listOf()
            override val linkedProducts: List<String>
                get() = listOf()
            override val inventoryQuantity: Int?
                get() = null
            override val shortName: String
                get() = ""
            override val id: String?
                get() = null
            override val eligibilities: List<Eligibility>
                get() = listOf()
            override val notices: List<ProductWarning>
                get() = listOf()
            override val tags: List<ProductTag>
                get() = listOf()
        }
    }
}
