/*
 * Persists a CachedOffersList in a DataStore through the given BinaryFormat, reading all input
 * bytes into decodeBatch and writing the output of encodeBatch in one call. If nothing is stored
 * yet, defaultValue returns one shared placeholder for each serializer.
 */
package app.offers7

import androidx.datastore.core.Serializer
import app.offer.codec.CachedOffersList
import app.offers4.Offer
import kotlinx.serialization.BinaryFormat
import offers.kxs.decodeBatch
import offers.kxs.encodeBatch
import java.io.InputStream
import java.io.OutputStream

class ChainMetaSerializer(private val binaryFormat: BinaryFormat) : Serializer<CachedOffersList> {
    private val emptyChainMeta: CachedOffersList =
            ChainMetaData()

    override suspend fun readFrom(input: InputStream): CachedOffersList {
        val bs = input.readBytes()
        return CachedOffersList.decodeBatch(binaryFormat, bs)
    }

    override suspend fun writeTo(t: CachedOffersList, output: OutputStream) {
        output.write(t.encodeBatch(binaryFormat))
    }

    override val defaultValue: CachedOffersList
        get() = emptyChainMeta

    /**
     * The placeholder has cacheDateUtc 0 and no offers, and nothing in this class changes either
     * value after construction.
     */
    private class ChainMetaData : CachedOffersList {
        private var timestamp: Long = 0L
        private val items: List<Offer> = emptyList()
        override val cacheDateUtc: Long get() = timestamp
        override val offers: List<Offer> get() = items
    }

}
