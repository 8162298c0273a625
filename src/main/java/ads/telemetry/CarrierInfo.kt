/*
 * Describes a network carrier and renders it as a compact JSON object.
 */
package ads.telemetry

interface CarrierInfo {
    val carrier: String?
    val carrierType: String?

    fun toJson(): String = buildString {
        append("{")

        var first = true

        fun appendField(key: String, value: String) {
            if (!first) append(",")
            first = false
            append("\"").append(key).append("\":\"")
                .append(value).append("\"")
        }
        // Null fields are skipped, and commas appear only between written fields: carrier "X" with
        // a null type gives {"car":"X"}, and both null gives {}.
        carrier?.let { appendField("car", it) }
        carrierType?.let { appendField("ntty", it) }

        append("}")
    }

    companion object {
        fun create(carrier: String?, carrierType: String?): CarrierInfo = CarrierInfoImpl(carrier, carrierType)
    }
}
