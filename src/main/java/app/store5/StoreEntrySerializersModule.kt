/*
 * Sets up a kotlinx.serialization Json builder so that values typed by the config interfaces and
 * by several store interfaces are written and read polymorphically as concrete serializable
 * classes. Each base type has a registered concrete class, and a default serializer provider that
 * converts any other implementation into that class with an extension such as toImage or
 * toStoreDetails. Converted values are written under the concrete class's serial name with
 * "Interface" appended. On reading, that tag, a missing tag or any unknown tag goes to a default
 * deserializer that decodes the concrete class, so a round trip yields the concrete class rather
 * than the original implementation. ConfigSettings alone has two targets: ConfigSection values go
 * to StoreEntry2 and all others to StoreEntry. The module is merged into the builder's existing
 * serializersModule, so this extension has to run inside the Json builder block before the Json
 * instance is created.
 */
package app.store5

import config.ConfigDetails
import config.ConfigGroup
import config.ConfigLabel
import config.ConfigOption
import config.ConfigRange
import config.ConfigResponse
import config.ConfigBranding
import config.ConfigSchedule
import config.ConfigSection
import config.ConfigSettings
import config.ConfigSlot
import config.ConfigTag
import config.ConfigTime
import app.container.FieldValue
import app.image3.typeField
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.polymorphic

/**
 * Opt-in covers the experimental SerialDescriptor(name, original) factory that every wrapper below
 * uses to copy a descriptor's structure under a new serial name. The flags set in this function
 * apply to the whole Json instance built from this builder, so they change how every class is
 * decoded, not only the polymorphic types registered here.
 */
@OptIn(ExperimentalSerializationApi::class)
fun JsonBuilder.configureModule() {
    // The JSON key that holds the type name. It is used both when writing and when reading, so
    // every producer and consumer of this JSON must agree on it.
    // kotlinx-serialization refuses a class discriminator beside array polymorphism (set by identity.kxs.configureJson).
    useArrayPolymorphism = false
    // A registered class must not have a property whose serial name equals this key, or
    // kotlinx-serialization rejects it when encoding polymorphically. If the key is renamed, older
    // JSON still parses: the old key is dropped as an unknown field, the tag counts as missing,
    // and each base falls back to its default deserializer, so a stored StoreEntry2 would come
    // back as StoreEntry.
    classDiscriminator = FieldValue.typeField().name
    // Ignore unknown keys
    ignoreUnknownKeys = true
    // Json is less strict while parsing JSON, allows for unquoted strings
    isLenient = true
    // When a null is used for a non-nullable property
    // switch to the default value if it exists
    coerceInputValues = true

    // Interfaces are written through the serializer of their concrete class,
    // under a descriptor named "<serialName>Interface"
    val additionalModule = SerializersModule {
        // Tag values equal to StoreEntry's or StoreEntry2's own serial name decode through these
        // two registrations. Instances whose runtime class is exactly one of these two are also
        // encoded by them under that plain name, so the default serializer provider below only
        // sees other ConfigSettings implementations.
        polymorphic(ConfigSettings::class) {
            subclass(StoreEntry::class, StoreEntry.serializer())
            subclass(StoreEntry2::class, StoreEntry2.serializer())
            // An "...Interface" value written by the ConfigSection branch below decodes as
            // StoreEntry2. A missing type value or any other unregistered one decodes as StoreEntry.
            defaultDeserializer { className ->
                if (className == StoreEntry2.serializer().descriptor.serialName + "Interface") StoreEntry2.serializer()
                else StoreEntry.serializer()
            }
        }

        // Called once per unregistered value, with that value as instance, to pick the target
        // class by its runtime type. Example: with tag key k and StoreEntry2 serial name S2, a
        // ConfigSection implementation is written as {"k":"S2Interface", ...StoreEntry2 fields};
        // the defaultDeserializer above matches "S2Interface" and reads it back as a StoreEntry2.
        polymorphicDefaultSerializer(ConfigSettings::class) { instance ->
            when (instance) {
                is ConfigSection -> {
                    // A ConfigSection is written in StoreEntry2's layout after conversion with
                    // toDetailedStore, so it reads back as a StoreEntry2, not as its original
                    // class.
                    val serializer = StoreEntry2.serializer()
                    object : KSerializer<Any> {
                        // Only the name differs from StoreEntry2's descriptor. The JSON encoder
                        // writes this name as the tag value, which is what sends the value to
                        // StoreEntry2 on reading instead of to the StoreEntry fallback.
                        override val descriptor: SerialDescriptor =
                            SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                        override fun serialize(encoder: Encoder, value: Any) {
                            // The cast holds because this serializer is returned only for an
                            // instance that matched is ConfigSection, and the encoder passes that
                            // same instance here. Only what toDetailedStore copies into the
                            // StoreEntry2 reaches the output.
                            return serializer.serialize(encoder, (value as ConfigSection).toDetailedStore())
                        }

                        override fun deserialize(decoder: Decoder): Any {
                            // Delegating to the plain serializer keeps the read format identical
                            // to StoreEntry2's own.
                            return decoder.decodeSerializableValue(serializer)
                        }

                    }
                }

                else -> {
                    // Reached for every ConfigSettings implementation that is neither registered
                    // nor a ConfigSection. Its tag is StoreEntry's serial name plus "Interface",
                    // which the defaultDeserializer sends to StoreEntry because it is not
                    // StoreEntry2's Interface name.
                    val serializer = StoreEntry.serializer()
                    object : KSerializer<Any> {
                        override val descriptor: SerialDescriptor =
                            SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                        override fun serialize(encoder: Encoder, value: Any) {
                            // The result of toStoreItem is cast to StoreEntry, so if that call
                            // returns anything else, including null, encoding throws at this
                            // point, before the tag or any field of this value is written.
                            return serializer.serialize(encoder, (value as ConfigSettings).toStoreItem() as StoreEntry)
                        }

                        override fun deserialize(decoder: Decoder): Any {
                            return decoder.decodeSerializableValue(serializer)
                        }

                    }
                }
            }
        }


        // A tag equal to KxsStoreDetails' own serial name decodes through this registration, and
        // instances of that class encode under the plain name.
        polymorphic(ConfigGroup::class) {
            subclass(KxsStoreDetails::class, KxsStoreDetails.serializer())
            // Reached for a missing or unregistered type name, including
            // "StoreDetailsInterface"-style values produced below. The result is always a
            // KxsStoreDetails.
            defaultDeserializer {
                // Decoding delegates to the plain serializer, so field matching follows
                // KxsStoreDetails' structure. Required fields absent from the JSON still fail with
                // a MissingFieldException, while explicit nulls for non-nullable fields that have
                // defaults take those defaults through coerceInputValues.
                val serializer = KxsStoreDetails.serializer()
                object : KSerializer<KxsStoreDetails> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: KxsStoreDetails) {
                        // Converts through toStoreDetails before writing, so even a
                        // KxsStoreDetails passed to this wrapper is written as whatever that
                        // conversion returns.
                        return serializer.serialize(encoder, value.toStoreDetails())
                    }

                    // Reads KxsStoreDetails' own fields. Keys not in KxsStoreDetails are dropped because
                    // ignoreUnknownKeys is on.
                    override fun deserialize(decoder: Decoder): KxsStoreDetails {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }
        // KxsStoreDetails instances bypass this provider. Only other ConfigGroup implementations are
        // converted here.
        polymorphicDefaultSerializer(ConfigGroup::class) { instance ->
            val serializer = KxsStoreDetails.serializer()
            // Example: with tag key k and KxsStoreDetails serial name D, a custom ConfigGroup is
            // written as {"k":"DInterface", ...fields of toStoreDetails()}. No subclass carries
            // that name, so on reading the defaultDeserializer above decodes the fields as a
            // KxsStoreDetails.
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    // The provider is registered for ConfigGroup, so the value handed here is
                    // always a ConfigGroup and the cast holds. toStoreDetails has to produce a
                    // KxsStoreDetails for this call to compile, so no further cast is needed,
                    // unlike the StoreEntry branch.
                    return serializer.serialize(encoder, (value as ConfigGroup).toStoreDetails())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // ConfigRange pairs with KxsImage in the same way: KxsImage's own serial name decodes
        // through the subclass registration, and every other tag, or no tag, goes to the
        // defaultDeserializer.
        polymorphic(ConfigRange::class) {
            subclass(KxsImage::class, KxsImage.serializer())
            // The provider ignores the tag it is given, so a misspelled or foreign tag value also
            // decodes as KxsImage instead of failing with an unknown-class error.
            defaultDeserializer {
                val serializer = KxsImage.serializer()
                object : KSerializer<KxsImage> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: KxsImage) {
                        // The value is converted with toImage first, so the written fields are
                        // those of the converted KxsImage rather than of the instance passed in.
                        return serializer.serialize(encoder, value.toImage())
                    }

                    override fun deserialize(decoder: Decoder): KxsImage {
                        // Keys that KxsImage does not declare are skipped under ignoreUnknownKeys,
                        // so an object written for another class can still decode here as long as
                        // KxsImage's required fields are present.
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }
        // Values come out in KxsImage's field layout, whatever their own properties are.
        // Fields the converter cannot fill take whatever it supplies.
        polymorphicDefaultSerializer(ConfigRange::class) { instance ->
            val serializer = KxsImage.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    // Example: an unregistered ConfigRange is written with the tag KxsImage's
                    // serial name plus "Interface". That tag has no registration, so reading it
                    // back goes through the defaultDeserializer above and yields a KxsImage.
                    return serializer.serialize(encoder, (value as ConfigRange).toImage())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }

        }

        // ConfigSchedule pairs with KxsStoreHoursEntry: the subclass registration handles its
        // plain serial name and the defaultDeserializer handles everything else.
        polymorphic(ConfigSchedule::class) {
            subclass(KxsStoreHoursEntry::class, KxsStoreHoursEntry.serializer())
            // The tag passed to this provider is never inspected, including null for an object
            // without the tag key, so every such value is decoded as KxsStoreHoursEntry.
            defaultDeserializer {
                val serializer = KxsStoreHoursEntry.serializer()
                object : KSerializer<KxsStoreHoursEntry> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: KxsStoreHoursEntry) {
                        // Converts with toDayHours before writing, so the output holds the
                        // converted value's fields.
                        return serializer.serialize(encoder, value.toDayHours())
                    }

                    override fun deserialize(decoder: Decoder): KxsStoreHoursEntry {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }
        // Other ConfigSchedule implementations are flattened through toDayHours before encoding.
        // Reading them back yields a KxsStoreHoursEntry, not the original class.
        polymorphicDefaultSerializer(ConfigSchedule::class) { instance ->
            val serializer = KxsStoreHoursEntry.serializer()
            // The renamed descriptor is what sets converted output apart from a directly
            // registered KxsStoreHoursEntry: the first carries the Interface tag, the second the
            // plain name, and both decode to KxsStoreHoursEntry.
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    // The cast holds because this provider only receives ConfigSchedule values,
                    // and toDayHours has to yield a KxsStoreHoursEntry for the call to compile.
                    return serializer.serialize(encoder, (value as ConfigSchedule).toDayHours())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }

        }
        // ConfigSlot pairs with KxsStoreHoursOfDay, following the same pattern of registration,
        // default read and conversion on write.
        polymorphic(ConfigSlot::class) {
            subclass(KxsStoreHoursOfDay::class, KxsStoreHoursOfDay.serializer())
            defaultDeserializer {
                val serializer = KxsStoreHoursOfDay.serializer()
                object : KSerializer<KxsStoreHoursOfDay> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: KxsStoreHoursOfDay) {
                        // toTimeInterval supplies the written value in this wrapper as well.
                        return serializer.serialize(encoder, value.toTimeInterval())
                    }

                    override fun deserialize(decoder: Decoder): KxsStoreHoursOfDay {
                        // Decoding reads KxsStoreHoursOfDay's own field layout; the renamed
                        // descriptor does not change which fields are expected.
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }
        // Other ConfigSlot implementations become KxsStoreHoursOfDay on the wire. A round trip
        // changes the runtime class.
        polymorphicDefaultSerializer(ConfigSlot::class) { instance ->
            val serializer = KxsStoreHoursOfDay.serializer()
            // Example: for an unregistered ConfigSlot, toTimeInterval builds the
            // KxsStoreHoursOfDay whose fields are written, tagged with that class's serial name
            // plus "Interface".
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer.serialize(encoder, (value as ConfigSlot).toTimeInterval())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }

        }

        // ConfigTime pairs with KxsStoreStatus; a tag equal to KxsStoreStatus' serial name decodes
        // through the subclass entry.
        polymorphic(ConfigTime::class) {
            subclass(KxsStoreStatus::class, KxsStoreStatus.serializer())
            // Every other tag value and a missing tag decode as KxsStoreStatus. This provider
            // never returns null, so no unknown-class error is raised for this base.
            defaultDeserializer {
                val serializer = KxsStoreStatus.serializer()
                object : KSerializer<KxsStoreStatus> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: KxsStoreStatus) {
                        return serializer.serialize(encoder, value.toNextStatus())
                    }

                    override fun deserialize(decoder: Decoder): KxsStoreStatus {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }
        // Other ConfigTime implementations are written as KxsStoreStatus via toNextStatus.
        polymorphicDefaultSerializer(ConfigTime::class) { instance ->
            val serializer = KxsStoreStatus.serializer()
            // The tag written here is KxsStoreStatus' serial name plus "Interface". It has no
            // registration, so such a value comes back through the defaultDeserializer above.
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    // Only the fields that the conversion places in the KxsStoreStatus are
                    // written; properties of the source value that it leaves out are lost.
                    return serializer
                            .serialize(encoder, (value as ConfigTime).toNextStatus())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }

        }
        // ConfigLabel pairs with KxsContactNumber in the same layout as the blocks above.
        polymorphic(ConfigLabel::class) {
            subclass(KxsContactNumber::class, KxsContactNumber.serializer())
            defaultDeserializer {
                // Serves every tag other than KxsContactNumber's plain serial name, including the
                // Interface tag written by the provider below.
                val serializer = KxsContactNumber.serializer()
                object : KSerializer<KxsContactNumber> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: KxsContactNumber) {
                        return serializer.serialize(encoder, value.toContactNumber())
                    }

                    override fun deserialize(decoder: Decoder): KxsContactNumber {
                        // Fields absent from the JSON take KxsContactNumber's declared defaults
                        // where it has them; where it has none, decoding fails.
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // Other ConfigLabel implementations are written as KxsContactNumber via toContactNumber.
        polymorphicDefaultSerializer(ConfigLabel::class) { instance ->
            val serializer = KxsContactNumber.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    // The cast to ConfigLabel holds for every value this provider is given.
                    return serializer
                            .serialize(encoder, (value as ConfigLabel).toContactNumber())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // ConfigTag pairs with KxsStoreStringDescribable; its plain serial name decodes through
        // the registration.
        polymorphic(ConfigTag::class) {
            subclass(KxsStoreStringDescribable::class, KxsStoreStringDescribable.serializer())
            defaultDeserializer {
                // Used for any tag other than that plain name, including the Interface name
                // written below and a missing tag.
                val serializer = KxsStoreStringDescribable.serializer()
                object : KSerializer<KxsStoreStringDescribable> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: KxsStoreStringDescribable) {
                        return serializer.serialize(encoder, value.toLabelValue())
                    }

                    override fun deserialize(decoder: Decoder): KxsStoreStringDescribable {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // Other ConfigTag implementations are written as KxsStoreStringDescribable via toLabelValue.
        polymorphicDefaultSerializer(ConfigTag::class) { instance ->
            val serializer = KxsStoreStringDescribable.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    // The tag on this output is KxsStoreStringDescribable's serial name plus
                    // "Interface", so reading it back returns a KxsStoreStringDescribable instead
                    // of the original class.
                    return serializer
                            .serialize(encoder, (value as ConfigTag).toLabelValue())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // ConfigResponse pairs with Chain. The registered name decodes through the subclass entry,
        // and all other tags go through the defaultDeserializer.
        polymorphic(ConfigResponse::class) {
            subclass(Chain::class, Chain.serializer())
            defaultDeserializer {
                val serializer = Chain.serializer()
                object : KSerializer<Chain> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: Chain) {
                        // Writing through this wrapper converts even a Chain with toStoreResult
                        // first.
                        return serializer.serialize(encoder, value.toStoreResult())
                    }

                    override fun deserialize(decoder: Decoder): Chain {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // Other ConfigResponse implementations are written as Chain after toStoreResult, with the
        // tag Chain's serial name plus "Interface", and they read back as Chain.
        polymorphicDefaultSerializer(ConfigResponse::class) { instance ->
            val serializer = Chain.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as ConfigResponse).toStoreResult())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // ConfigBranding pairs with ChainBranding in the same way.
        polymorphic(ConfigBranding::class) {
            subclass(ChainBranding::class, ChainBranding.serializer())
            // The tag value is not checked by this provider, so any non-matching tag reads as
            // ChainBranding.
            defaultDeserializer {
                val serializer = ChainBranding.serializer()
                object : KSerializer<ChainBranding> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: ChainBranding) {
                        return serializer.serialize(encoder, value.toStoreLink())
                    }

                    override fun deserialize(decoder: Decoder): ChainBranding {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // Other ConfigBranding implementations are written as ChainBranding via toStoreLink.
        polymorphicDefaultSerializer(ConfigBranding::class) { instance ->
            val serializer = ChainBranding.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    // The cast holds for every value this provider receives, since it is
                    // registered only for ConfigBranding.
                    return serializer
                            .serialize(encoder, (value as ConfigBranding).toStoreLink())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }


        // ConfigDetails pairs with ChainConfiguration.
        polymorphic(ConfigDetails::class) {
            subclass(ChainConfiguration::class, ChainConfiguration.serializer())
            defaultDeserializer {
                val serializer = ChainConfiguration.serializer()
                object : KSerializer<ChainConfiguration> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: ChainConfiguration) {
                        // toOpeningList converts the value that this wrapper writes.
                        return serializer.serialize(encoder, value.toOpeningList())
                    }

                    override fun deserialize(decoder: Decoder): ChainConfiguration {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // Other ConfigDetails implementations are written as ChainConfiguration after
        // toOpeningList, under ChainConfiguration's serial name plus "Interface", and read back as
        // ChainConfiguration.
        polymorphicDefaultSerializer(ConfigDetails::class) { instance ->
            val serializer = ChainConfiguration.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as ConfigDetails).toOpeningList())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // ConfigOption pairs with ChainConfigurationImageMapping.
        polymorphic(ConfigOption::class) {
            subclass(ChainConfigurationImageMapping::class, ChainConfigurationImageMapping.serializer())
            defaultDeserializer {
                val serializer = ChainConfigurationImageMapping.serializer()
                object : KSerializer<ChainConfigurationImageMapping> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: ChainConfigurationImageMapping) {
                        return serializer.serialize(encoder, value.toTimeSlot())
                    }

                    override fun deserialize(decoder: Decoder): ChainConfigurationImageMapping {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // Other ConfigOption implementations are written through toTimeSlot as
        // ChainConfigurationImageMapping and come back as that class when read.
        polymorphicDefaultSerializer(ConfigOption::class) { instance ->
            val serializer = ChainConfigurationImageMapping.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as ConfigOption).toTimeSlot())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }


        // StoreResult pairs with ChainConfigResponse, using the same registration and fallback
        // pattern as the config bases.
        polymorphic(StoreResult::class) {
            subclass(ChainConfigResponse::class, ChainConfigResponse.serializer())
            defaultDeserializer {
                val serializer = ChainConfigResponse.serializer()
                object : KSerializer<ChainConfigResponse> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: ChainConfigResponse) {
                        // toStoreInfo does the conversion for this wrapper.
                        return serializer.serialize(encoder, value.toStoreInfo())
                    }

                    override fun deserialize(decoder: Decoder): ChainConfigResponse {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // Other StoreResult implementations are written as ChainConfigResponse via toStoreInfo,
        // tagged with its serial name plus "Interface".
        polymorphicDefaultSerializer(StoreResult::class) { instance ->
            val serializer = ChainConfigResponse.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as StoreResult).toStoreInfo())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // StoreResultProvider pairs with GraphqlChainConfigurationData2.
        polymorphic(StoreResultProvider::class) {
            subclass(GraphqlChainConfigurationData2::class, GraphqlChainConfigurationData2.serializer())
            defaultDeserializer {
                val serializer = GraphqlChainConfigurationData2.serializer()
                object : KSerializer<GraphqlChainConfigurationData2> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: GraphqlChainConfigurationData2) {
                        return serializer.serialize(encoder, value.toStoreRef())
                    }

                    override fun deserialize(decoder: Decoder): GraphqlChainConfigurationData2 {
                        // Unknown keys are dropped and coerced nulls take their defaults, as for
                        // every class decoded by this Json.
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // Other StoreResultProvider implementations go through toStoreRef and read back as
        // GraphqlChainConfigurationData2.
        polymorphicDefaultSerializer(StoreResultProvider::class) { instance ->
            val serializer = GraphqlChainConfigurationData2.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as StoreResultProvider).toStoreRef())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }


        // DescribedItemList pairs with StoreDetailsQueryResponse.
        polymorphic(DescribedItemList::class) {
            subclass(StoreDetailsQueryResponse::class, StoreDetailsQueryResponse.serializer())
            defaultDeserializer {
                val serializer = StoreDetailsQueryResponse.serializer()
                object : KSerializer<StoreDetailsQueryResponse> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: StoreDetailsQueryResponse) {
                        return serializer.serialize(encoder, value.toSocialInfo())
                    }

                    override fun deserialize(decoder: Decoder): StoreDetailsQueryResponse {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // toSocialInfo converts other DescribedItemList implementations before they are written in
        // StoreDetailsQueryResponse's layout.
        polymorphicDefaultSerializer(DescribedItemList::class) { instance ->
            val serializer = StoreDetailsQueryResponse.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as DescribedItemList).toSocialInfo())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // DescribedItem pairs with StoreDetailsData.
        polymorphic(DescribedItem::class) {
            subclass(StoreDetailsData::class, StoreDetailsData.serializer())
            defaultDeserializer {
                val serializer = StoreDetailsData.serializer()
                object : KSerializer<StoreDetailsData> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: StoreDetailsData) {
                        return serializer.serialize(encoder, value.toWebInfo())
                    }

                    override fun deserialize(decoder: Decoder): StoreDetailsData {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // toWebInfo converts other DescribedItem implementations, and they read back as
        // StoreDetailsData.
        polymorphicDefaultSerializer(DescribedItem::class) { instance ->
            val serializer = StoreDetailsData.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as DescribedItem).toWebInfo())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // StatusItemList pairs with StoreDetailsByNumberResponse.
        polymorphic(StatusItemList::class) {
            subclass(StoreDetailsByNumberResponse::class, StoreDetailsByNumberResponse.serializer())
            defaultDeserializer {
                val serializer = StoreDetailsByNumberResponse.serializer()
                object : KSerializer<StoreDetailsByNumberResponse> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: StoreDetailsByNumberResponse) {
                        return serializer.serialize(encoder, value.toPhoneInfo())
                    }

                    override fun deserialize(decoder: Decoder): StoreDetailsByNumberResponse {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // toPhoneInfo converts other StatusItemList implementations before writing.
        polymorphicDefaultSerializer(StatusItemList::class) { instance ->
            val serializer = StoreDetailsByNumberResponse.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as StatusItemList).toPhoneInfo())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

        // StatusItem pairs with StoreDetailsByNumberData.
        polymorphic(StatusItem::class) {
            subclass(StoreDetailsByNumberData::class, StoreDetailsByNumberData.serializer())
            defaultDeserializer {
                val serializer = StoreDetailsByNumberData.serializer()
                object : KSerializer<StoreDetailsByNumberData> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: StoreDetailsByNumberData) {
                        return serializer.serialize(encoder, value.toAddressInfo())
                    }

                    override fun deserialize(decoder: Decoder): StoreDetailsByNumberData {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // toAddressInfo converts other StatusItem implementations. The tag is
        // StoreDetailsByNumberData's serial name plus "Interface".
        polymorphicDefaultSerializer(StatusItem::class) { instance ->
            val serializer = StoreDetailsByNumberData.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as StatusItem).toAddressInfo())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }


        // StoreHoursDailyList pairs with NearbyStoresResponse.
        polymorphic(StoreHoursDailyList::class) {
            subclass(NearbyStoresResponse::class, NearbyStoresResponse.serializer())
            defaultDeserializer {
                val serializer = NearbyStoresResponse.serializer()
                object : KSerializer<NearbyStoresResponse> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: NearbyStoresResponse) {
                        return serializer.serialize(encoder, value.toStatusInfo())
                    }

                    override fun deserialize(decoder: Decoder): NearbyStoresResponse {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // toStatusInfo converts other StoreHoursDailyList implementations, and they read back as
        // NearbyStoresResponse.
        polymorphicDefaultSerializer(StoreHoursDailyList::class) { instance ->
            val serializer = NearbyStoresResponse.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as StoreHoursDailyList).toStatusInfo())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }


        // ItemsHolder pairs with NearbyStoresData.
        polymorphic(ItemsHolder::class) {
            subclass(NearbyStoresData::class, NearbyStoresData.serializer())
            defaultDeserializer {
                val serializer = NearbyStoresData.serializer()
                object : KSerializer<NearbyStoresData> {
                    override val descriptor: SerialDescriptor =
                        SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                    override fun serialize(encoder: Encoder, value: NearbyStoresData) {
                        return serializer.serialize(encoder, value.toItemHolder())
                    }

                    override fun deserialize(decoder: Decoder): NearbyStoresData {
                        return decoder.decodeSerializableValue(serializer)
                    }

                }
            }
        }

        // toItemHolder converts other ItemsHolder implementations into the NearbyStoresData that
        // is written.
        polymorphicDefaultSerializer(ItemsHolder::class) { instance ->
            val serializer = NearbyStoresData.serializer()
            object : KSerializer<Any> {
                override val descriptor: SerialDescriptor =
                    SerialDescriptor(serializer.descriptor.serialName + "Interface", serializer.descriptor)

                override fun serialize(encoder: Encoder, value: Any) {
                    return serializer
                            .serialize(encoder, (value as ItemsHolder).toItemHolder())
                }

                override fun deserialize(decoder: Decoder): Any {
                    return decoder.decodeSerializableValue(serializer)
                }

            }
        }

    }
    // plus builds a new module from both the existing module and this one. Entries that clash with
    // ones already in the builder's module make plus throw rather than override them, so whatever
    // the builder already held is kept alongside these registrations.
    serializersModule = serializersModule + additionalModule
}
