/*
 * Converts a CachedPelbeVex to and from bytes for an androidx DataStore, using encodeRow and
 * decodeRow with the given BinaryFormat. PelbeVexCache hands it to each store it builds.
 */
package pelbevex.cache

import ads2.ResolvableAd
import androidx.datastore.core.Serializer
import app.offset.Timestamp
import kotlinx.serialization.BinaryFormat
import app.offers4.Offer
import model2.PreviewProduct
import app.talrotor.serializers.decodeRow
import app.talrotor.serializers.encodeRow
import app.sponsored.CachedPelbeVex
import app.sponsored.TitledItem
import java.io.InputStream
import java.io.OutputStream

/**
 * Stores a CachedPelbeVex as a single encoded blob per file.
 */
internal class PelbeVexSerializer(
  private val binaryFormat: BinaryFormat,
) : Serializer<CachedPelbeVex> {

  override suspend fun readFrom(input: InputStream): CachedPelbeVex {
    // The entire file is loaded into one array because decodeRow works on a full byte array, not a
    // stream.
    val byteArray = input.readBytes()
    return CachedPelbeVex.decodeRow(binaryFormat, byteArray)
  }

  override suspend fun writeTo(t: CachedPelbeVex, output: OutputStream) {
    val byteArray = t.encodeRow(binaryFormat)
    output.write(byteArray)
  }

  /**
   * DataStore returns this value when a store has no file yet. loadPelbeVex then checks its
   * cachedDate of DISTANT_PAST against the freshness policy.
   */
  override val defaultValue: CachedPelbeVex
    get() = object : CachedPelbeVex {
      override val items: List<TitledItem> = emptyList()
      override val cachedDate: Timestamp = Timestamp.DISTANT_PAST
      override val displayName: String = ""
      override val slpId: String = ""
      override val productSummaries: List<PreviewProduct> = emptyList()
      override val offers: List<Offer> = emptyList()
      override val ads: List<ResolvableAd> = emptyList()
    }
}
