/*
 * Reads any TimeWindow with TimeRange's generated serializer, for every class name and for none.
 * invoke returns a new wrapper whose descriptor carries an "Interface" suffix. Its deserialize
 * returns TimeRange's decoded value unchanged.
 */
package offers

import app.coupons.TimeWindow
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default deserializer for [TimeWindow]: whatever the class name (or none), reads a [TimeRange].
 */
internal object ReferenceTypeSerializerSelector : (String?) -> DeserializationStrategy<out TimeWindow> {
    /**
     * name is unused, so every call returns an equivalent wrapper.
     */
    override fun invoke(name: String?): DeserializationStrategy<TimeWindow> {
        val target: KSerializer<TimeRange> = TimeRange.serializer()
        return ForwardingReferenceSerializerA(target)
    }

    /** Wraps the given serializer under an "Interface" serial name; encodes through toTimeRange. */
    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingReferenceSerializerA(
        private val b: KSerializer<*>,
    ) : KSerializer<TimeWindow> {

        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: TimeWindow) {
            // The cast means writing works only for TimeRange values. Any other TimeWindow throws
            // ClassCastException before toTimeRange runs.
            encoder.encodeSerializableValue(b as KSerializer<TimeWindow>, (value as TimeRange).toTimeRange())
        }

        /**
         * No conversion is undone on reading. The value is whatever TimeRange's serializer builds.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): TimeWindow =
            decoder.decodeSerializableValue(b as KSerializer<TimeWindow>)
    }
}
