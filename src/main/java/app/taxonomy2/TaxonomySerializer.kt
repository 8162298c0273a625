/*
 * Converts cached taxonomy records to and from bytes for a DataStore, passing the given
 * BinaryFormat to decodeRecord and encodeRecord. DataStore uses defaultValue when no stored record
 * exists; that value holds an empty taxonomy stamped with the earliest possible time.
 */
package app.taxonomy2

import androidx.datastore.core.Serializer
import app.taxonomy.CachedTaxonomy
import kotlinx.datetime.Instant
import kotlinx.serialization.BinaryFormat
import app.logging.logEvent
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode
import taxonomy3.decodeRecord
import taxonomy3.encodeRecord
import java.io.InputStream
import java.io.OutputStream

/**
 * Serializes and de-serializes a [CachedTaxonomy].
 *
 * @see [TaxonomyRepository] for usage.
 */
internal class TaxonomySerializer(private val binaryFormat: BinaryFormat) : Serializer<CachedTaxonomy> {
  override suspend fun readFrom(input: InputStream): CachedTaxonomy {
    // The whole stream is read into memory before decoding.
    return CachedTaxonomy.decodeRecord(binaryFormat, input.readBytes())
  }

  override suspend fun writeTo(t: CachedTaxonomy, output: OutputStream) {
    output.write(t.encodeRecord(binaryFormat))
  }

  /**
   * Built once, when the serializer itself is constructed.
   */
  override val defaultValue: CachedTaxonomy = DefaultTaxonomyData()

  private class DefaultTaxonomyData : CachedTaxonomy {
    override val taxonomy: Taxonomy = EmptyTaxonomy()
    override val cachedTimeMillisUtc: Instant = Instant.DISTANT_PAST

    class EmptyTaxonomy : Taxonomy {
      override val id: String = ""
      override val taxonomyName: String = ""
      override val rootNodeIds: List<String> = emptyList()
      override val nodes: List<TaxonomyNode> = emptyList()

      init {
        // Because defaultValue is created eagerly, this event is logged once for each serializer
        // constructed, even if the default is never read.
        logEvent("using_default_cached_value", attributes = mapOf("context" to "taxonomy graph"))
      }
    }
  }
}
