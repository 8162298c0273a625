/*
 * Each concrete WeeklySchedule type is mapped to a serializer for writing. invoke tests the type
 * and builds a new wrapper around the matching class's generated serializer. Each wrapper casts
 * the value back to the type that selected it, converts it with that type's own method, and lets
 * the wrapped serializer write the result. Reading just returns the wrapped serializer's output.
 * Types matching no branch are written field by field as OfferParameters.
 */
package offers

import app.coupons.OfferComposite
import app.coupons.OfferSchedule
import app.coupons.OfferVariantA
import app.coupons.OfferVariantB
import app.coupons.OfferVariantC
import app.coupons.OfferVariantD
import app.coupons.OfferVariantE
import app.coupons.OfferVariantH
import app.coupons.WeeklySchedule
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Picks the serializer for a [WeeklySchedule] by its concrete type. Each serializer converts the
 * value to the matching parameters class and reports that class's descriptor under an
 * "Interface" serial name.
 */
internal object SealedVariantSerializerSelector : (WeeklySchedule) -> SerializationStrategy<WeeklySchedule> {
    /**
     * Branches are tested top to bottom and the first match wins. A value that is an instance of
     * more than one listed type therefore takes the earliest branch. The wrappers are
     * KSerializer<Any?>, which fits the return type because SerializationStrategy is contravariant
     * in its type parameter.
     */
    override fun invoke(schedule: WeeklySchedule): SerializationStrategy<WeeklySchedule> = when {
        // These first two branches use StyleSerializer and AltStyleSerializer and cast the
        // serializer to KSerializer<Any>. That cast is unchecked under erasure and does not fail
        // at runtime.
        schedule is OfferComposite -> StyleSerializer(BoGoOfferParameters.serializer() as KSerializer<Any>)
        schedule is OfferVariantA -> AltStyleSerializer(CentsOffOfferParameters.serializer() as KSerializer<Any>)
        // From here on each wrapper takes KSerializer<*>, so the generated serializer is passed
        // without a cast.
        schedule is OfferVariantB -> ForwardingVariantSerializerC(CompoundCentsOffParameters.serializer())
        schedule is OfferVariantC -> ForwardingVariantSerializerD(CompoundFixedPriceParameters.serializer())
        schedule is OfferVariantD -> ForwardingVariantSerializerE(FixedPriceOfferParameters.serializer())
        schedule is OfferVariantE -> ForwardingVariantSerializerF(FreeOfferParameters.serializer())
        schedule is OfferSchedule -> ForwardingVariantSerializerG(OfferOrderTotalParameters.serializer())
        schedule is OfferVariantH -> ForwardingVariantSerializerH(PercentOffParameters.serializer())
        else -> MappedVariantSerializerI(OfferParameters.serializer())
    }

    private class ForwardingVariantSerializerC(
        private val b: KSerializer<*>,
    ) : KSerializer<Any?> {
        /**
         * The "Interface" suffix keeps the name different from b's, which the library's wrapping
         * descriptor requires. Kind and elements come from b.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(
            b.descriptor.serialName + "Interface",
            b.descriptor,
        )

        override fun serialize(encoder: Encoder, value: Any?) {
            // Throws ClassCastException unless the value is an OfferVariantB, which invoke
            // guarantees when it picks this wrapper. A null value also fails this cast.
            val casted = value as OfferVariantB

            // b is held as KSerializer<*>, so it must be cast to accept the converted value. Any
            // mismatch surfaces inside b.
            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            encoder.encodeSerializableValue(ser, casted.toTag())
        }

        /**
         * Returns b's decoded value. toTag is not reversed.
         */
        override fun deserialize(decoder: Decoder): Any? {
            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            return decoder.decodeSerializableValue(ser)
        }
    }

    private class ForwardingVariantSerializerD(
        private val b: KSerializer<*>,
    ) : KSerializer<Any?> {
        override val descriptor: SerialDescriptor = SerialDescriptor(
            b.descriptor.serialName + "Interface",
            b.descriptor,
        )

        override fun serialize(encoder: Encoder, value: Any?) {
            // Same precondition as the OfferVariantB wrapper, here for OfferVariantC values
            // converted with toLabel.
            val casted = value as OfferVariantC

            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            encoder.encodeSerializableValue(ser, casted.toLabel())
        }

        override fun deserialize(decoder: Decoder): Any? {
            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            return decoder.decodeSerializableValue(ser)
        }
    }

    private class ForwardingVariantSerializerE(
        private val b: KSerializer<*>,
    ) : KSerializer<Any?> {
        override val descriptor: SerialDescriptor = SerialDescriptor(
            b.descriptor.serialName + "Interface",
            b.descriptor,
        )

        override fun serialize(encoder: Encoder, value: Any?) {
            // Only OfferVariantD values get past this cast. toNote's result is handed to
            // FixedPriceOfferParameters' serializer.
            val casted = value as OfferVariantD

            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            encoder.encodeSerializableValue(ser, casted.toNote())
        }

        override fun deserialize(decoder: Decoder): Any? {
            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            return decoder.decodeSerializableValue(ser)
        }
    }

    private class ForwardingVariantSerializerF(
        private val b: KSerializer<*>,
    ) : KSerializer<Any?> {
        override val descriptor: SerialDescriptor = SerialDescriptor(
            b.descriptor.serialName + "Interface",
            b.descriptor,
        )

        override fun serialize(encoder: Encoder, value: Any?) {
            // Casting to OfferVariantE fails for any other value. invoke builds this wrapper only
            // for OfferVariantE.
            val casted = value as OfferVariantE

            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            encoder.encodeSerializableValue(ser, casted.toStamp())
        }

        override fun deserialize(decoder: Decoder): Any? {
            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            return decoder.decodeSerializableValue(ser)
        }
    }

    private class ForwardingVariantSerializerG(
        private val b: KSerializer<*>,
    ) : KSerializer<Any?> {
        override val descriptor: SerialDescriptor = SerialDescriptor(
            b.descriptor.serialName + "Interface",
            b.descriptor,
        )

        override fun serialize(encoder: Encoder, value: Any?) {
            // An OfferSchedule is required here. invoke's OfferSchedule branch is the only place
            // this wrapper is built.
            val casted = value as OfferSchedule

            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            encoder.encodeSerializableValue(ser, casted.toRecord())
        }

        override fun deserialize(decoder: Decoder): Any? {
            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            return decoder.decodeSerializableValue(ser)
        }
    }

    private class ForwardingVariantSerializerH(
        private val b: KSerializer<*>,
    ) : KSerializer<Any?> {
        override val descriptor: SerialDescriptor = SerialDescriptor(
            b.descriptor.serialName + "Interface",
            b.descriptor,
        )

        override fun serialize(encoder: Encoder, value: Any?) {
            // Requires an OfferVariantH. toLink's result goes to PercentOffParameters' serializer.
            val casted = value as OfferVariantH

            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            encoder.encodeSerializableValue(ser, casted.toLink())
        }

        override fun deserialize(decoder: Decoder): Any? {
            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            return decoder.decodeSerializableValue(ser)
        }
    }

    /** Fallback: copies the schedule's fields into a plain [OfferParameters]. */
    private class MappedVariantSerializerI(
        private val b: KSerializer<*>,
    ) : KSerializer<Any?> {
        override val descriptor: SerialDescriptor = SerialDescriptor(
            b.descriptor.serialName + "Interface",
            b.descriptor,
        )

        override fun serialize(encoder: Encoder, value: Any?) {
            // Any WeeklySchedule passes, since this wrapper serves the types that no earlier
            // branch matched.
            val casted = value as WeeklySchedule

            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            // orEmpty turns a null days, timeWindows or redemptionInfos into an empty collection.
            // For example, a schedule with days null and two time windows is written with empty
            // days and both windows. rank is copied as is.
            encoder.encodeSerializableValue(ser, OfferParameters(casted.days.orEmpty(), casted.timeWindows.orEmpty(), casted.redemptionInfos.orEmpty(), casted.rank))
        }

        /**
         * Decoding yields an OfferParameters from b, not the original schedule type.
         */
        override fun deserialize(decoder: Decoder): Any? {
            @Suppress("UNCHECKED_CAST")
            val ser = b as KSerializer<Any?>
            return decoder.decodeSerializableValue(ser)
        }
    }
}
