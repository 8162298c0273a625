/*
 * Writes any TimeWindow with TimeRange's generated serializer. invoke ignores the window and
 * returns a new wrapper. Its serialize calls toTimeRange on the value as given, with no cast, so
 * every TimeWindow implementation can be written. Its deserialize returns what TimeRange's
 * serializer reads.
 */
package offers

import app.coupons.TimeWindow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Default serializer for [TimeWindow]: always writes it as a [TimeRange].
 */
internal object ValueTypeSerializerSelector : (TimeWindow) -> SerializationStrategy<TimeWindow> {
    override fun invoke(window: TimeWindow): SerializationStrategy<TimeWindow> {
        val target: KSerializer<TimeRange> = TimeRange.serializer()
        return ForwardingValueTypeSerializer(target)
    }

    /** Wraps the given serializer under an "Interface" serial name; encodes through toTimeRange. */
    @OptIn(ExperimentalSerializationApi::class)
    private class ForwardingValueTypeSerializer(
        private val b: KSerializer<*>,
    ) : KSerializer<TimeWindow> {

        /**
         * The "Interface" suffix keeps this name distinct from TimeRange's, as the library
         * requires of a wrapped descriptor.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: TimeWindow) {
            // b's type is unchecked, so a toTimeRange result that b cannot write fails inside b.
            encoder.encodeSerializableValue(b as KSerializer<TimeWindow>, value.toTimeRange())
        }

        /**
         * Decoding does not reverse toTimeRange.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): TimeWindow =
            decoder.decodeSerializableValue(b as KSerializer<TimeWindow>)
    }
}
