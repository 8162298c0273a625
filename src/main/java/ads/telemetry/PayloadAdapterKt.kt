package ads.telemetry

import com.squareup.sqldelight.ColumnAdapter

/**
 * Column adapter for the payload of generated SQL entities.
 * Payload of the telemetry events is handled internally as a [Map] of [String] key-value pairs.
 *
 * Entries are separated by a line break, key and value of an entry by `|`.
 */
internal fun createPayloadAdapter(): ColumnAdapter<Map<String, String>, String> = object : ColumnAdapter<Map<String, String>, String> {

    private val pairSeparator = "|"
    private val entrySeparator = "\n"

    // An empty map is encoded as an empty string, which holds no entry.
    override fun decode(databaseValue: String): Map<String, String> =
        if (databaseValue.isEmpty()) emptyMap() else databaseValue.split(entrySeparator).associate {
            // limit = 2 splits at the first `|` only, so a value may itself contain `|`, e.g.
            // "k|a|b" decodes to "k" to "a|b".
            val tuple = it.split(pairSeparator, limit = 2)
            tuple[0] to tuple[1]
        }

    override fun encode(value: Map<String, String>): String =
        value.entries.joinToString(entrySeparator) {
            it.key + pairSeparator + it.value
        }
}
