package com.caltano.feature.storedirectory.data.graphql.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Reads and writes [type] through moshi-kotlin's reflective adapter, by the names of its constructor
 * properties (or their @Json names); the classes inside it that [moshi] has no adapter for are read
 * the same way. The store directory's data classes that carry no @JsonClass annotation get their
 * named adapters from this.
 */
abstract class ReflectiveJsonAdapter<T>(moshi: Moshi, type: Class<T>) : JsonAdapter<T>() {
    @Suppress("UNCHECKED_CAST")
    private val delegate = KotlinJsonAdapterFactory().create(type, mutableSetOf(), moshi.newBuilder().addLast(KotlinJsonAdapterFactory()).build()) as JsonAdapter<T>

    override fun fromJson(reader: JsonReader): T? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: T?) = delegate.toJson(writer, value)
}
