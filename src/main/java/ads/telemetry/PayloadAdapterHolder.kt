package ads.telemetry

import com.squareup.sqldelight.ColumnAdapter

/**
 * @property payloadAdapter object for serializing and deserializing values in payload column.
 */
internal class PayloadAdapterHolder(val payloadAdapter: ColumnAdapter<Map<String, String>, String>)
