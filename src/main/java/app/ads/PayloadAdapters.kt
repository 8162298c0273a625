package app.ads

import app.cash.sqldelight.ColumnAdapter

/**
 * Factory functions for creating payload adapters.
 */
internal object PayloadAdapters {
  /**
   * Creates a map to string adapter that stores one `key|value` entry per line.
   */
  fun createMapPayloadAdapter(): ColumnAdapter<Map<String, String>, String> = MapStringAdapter()

  /**
   * Map to string adapter: entries are separated by newlines, keys from values by `|`.
   */
  private class MapStringAdapter : ColumnAdapter<Map<String, String>, String> {
    // Values may contain "|" because decode splits only at the first one. Keys must not contain
    // it.
    private val keySeparator = "|"
    // Values must not contain newlines, or an entry would split in two on decode.
    private val entrySeparator = "\n"

    override fun decode(databaseValue: String): Map<String, String> {
      val result = mutableMapOf<String, String>()

      // An empty map is encoded as an empty string
      if (databaseValue.isEmpty()) return result

      // Split into entries using string separator
      val entries = databaseValue.split(entrySeparator)

      // If a key appears twice, the later entry wins.
      for (entry in entries) {
        // Split by key-value separator
        val keyValue = entry.split(keySeparator, limit = 2)

        // Add to result map
        result[keyValue[0]] = keyValue[1]
      }

      return result
    }

    // For example, {"a":"1","b":"x|y"} encodes to "a|1\nb|x|y". An empty map encodes to "".
    override fun encode(value: Map<String, String>): String {
      return value.entries.joinToString(entrySeparator) {
        "${it.key}$keySeparator${it.value}"
      }
    }
  }
}
