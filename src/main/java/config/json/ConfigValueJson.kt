/*
 * Registers config JSON support on a Moshi builder: the exact-class factory, plus a polymorphic
 * factory that picks a ValueHolder subclass from the "type" label. buildMoshi applies both to a
 * caller's builder and builds it, and reportDeserializationError is the shared logging path the
 * value adapters use when a value fails to parse.
 */
package config.json

import app.settings2.ValueHolder
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import logging.Logger

fun Moshi.Builder.addConfigJsonAdapterFactory(
    configValuePolymorphicTypeAdditions: Map<Class<ValueHolder<*>>, String> = emptyMap()
): Moshi.Builder {
    val supportedTypes = setOf(
            "boolType",
            "intType",
            "longType",
            "stringType",
            "urlType"
    )
    // Picks the ValueHolder subclass from the "type" field, e.g. {"type":"intType","value":3}
    // becomes an IntConfigValue.
    var configValuePolymorphicJsonAdapterFactory = PolymorphicJsonAdapterFactory
        .of(ValueHolder::class.java, "type")
        .withSubtype(BooleanConfigValue::class.java, "boolType")
        .withSubtype(IntConfigValue::class.java, "intType")
        .withSubtype(LongConfigValue::class.java, "longType")
        .withSubtype(StringConfigValue::class.java, "stringType")
        .withSubtype(UrlConfigValue::class.java, "urlType")

    // Additions may not replace the built-in type labels.
    configValuePolymorphicTypeAdditions
        .filterValues { !supportedTypes.contains(it) }
        .forEach {
            // withSubtype returns a new factory, so the result has to be reassigned or the
            // addition is lost.
            configValuePolymorphicJsonAdapterFactory =
                configValuePolymorphicJsonAdapterFactory.withSubtype(it.key, it.value)
        }

    // Factories are consulted in the order added, so an exact class such as IntConfigValue gets
    // its adapter from ConfigJsonAdapterFactory, while a request for ValueHolder itself reaches
    // the polymorphic factory.
    return add(ConfigJsonAdapterFactory).add(configValuePolymorphicJsonAdapterFactory)
}

fun buildMoshi(
    startingBuilder: Moshi.Builder,
    configValuePolymorphicTypeAdditions: Map<Class<ValueHolder<*>>, String>
): Moshi =
    startingBuilder.addConfigJsonAdapterFactory(configValuePolymorphicTypeAdditions).build()

fun Exception.reportDeserializationError(deserializer: String) {
    Logger.logException(this, mapOf(
        "context" to "deserializing config value",
        "deserializer" to deserializer
    ))
}
