package com.caltano.framework.types.graphql

import app.image.ImageElement
import app.image.ImageMetadataEntry
import app.image.ImageType
import app.image.ImageVariant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/*
 * The GraphQL base types that app.image.graphql reads, with the Moshi adapters that
 * GraphqlBaseTypesJsonAdapterFactory hands out for them. Each adapter reads and writes its type's
 * properties under their own names; nested types go through the Moshi instance it is given.
 */

data class GraphqlKVPairInput(override val key: String, override val value: String) : ImageMetadataEntry

data class GraphqlDensity(val url: String, val density: String)

data class GraphqlSwiftlyImageDensityUrl(val url: String, val density: String)

/** An offer's image as its images field selects it: "default" and "urls" hold isDefault and densityUrls. */
data class GraphqlResourceImage(
    val altText: String,
    @Json(name = "default") val isDefault: Boolean,
    val use: String?,
    @Json(name = "urls") val densityUrls: List<GraphqlSwiftlyImageDensityUrl>,
)

class GraphqlImage

/** An image's kind and size, as the product fragments select it; "type" holds its name. */
data class GraphqlImageType(
    override val description: String = "",
    override val height: Int = 0,
    @Json(name = "type") override val name: String = "",
    override val width: Int = 0,
) : ImageType

/** One density's file of an image, as imageFileFragment selects it ("device" and "uri"). */
data class GraphqlImageFile(
    override val density: String,
    @Json(name = "device") override val deviceClass: String,
    @Json(name = "uri") override val url: String,
) : ImageVariant

/** A product's image (imageRefFragment) with its file for the desired density and its type; absent texts read as empty. */
data class GraphqlImageRef(
    override val altText: String = "",
    override val caption: String = "",
    override val isDefault: Boolean = false,
    val image: GraphqlImageFile? = null,
    override val use: String = "UNKNOWN",
    override val type: GraphqlImageType = GraphqlImageType(),
) : ImageElement {
    override val metadata: List<GraphqlImageFile> get() = listOfNotNull(image)
}

abstract class GraphqlTypeJsonAdapter<T>(type: Class<T>, moshi: Moshi) : JsonAdapter<T>() {
    @Suppress("UNCHECKED_CAST")
    private val properties = KotlinJsonAdapterFactory().create(type, mutableSetOf(), moshi) as JsonAdapter<T>

    override fun fromJson(reader: JsonReader): T? = properties.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: T?) = properties.toJson(writer, value)
}

class GraphqlKVPairInputJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlKVPairInput>(GraphqlKVPairInput::class.java, moshi)

class GraphqlDensityJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlDensity>(GraphqlDensity::class.java, moshi)

class GraphqlSwiftlyImageDensityUrlJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlSwiftlyImageDensityUrl>(GraphqlSwiftlyImageDensityUrl::class.java, moshi)

class GraphqlResourceImageJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlResourceImage>(GraphqlResourceImage::class.java, moshi)

class GraphqlImageJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlImage>(GraphqlImage::class.java, moshi)

class GraphqlImageTypeJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlImageType>(GraphqlImageType::class.java, moshi)

class GraphqlImageFileJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlImageFile>(GraphqlImageFile::class.java, moshi)

class GraphqlImageRefJsonAdapter(moshi: Moshi) : GraphqlTypeJsonAdapter<GraphqlImageRef>(GraphqlImageRef::class.java, moshi)
