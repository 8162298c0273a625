/*
 * Tells Moshi which generated GraphQL image adapters to use for each requested type. The adapter
 * for image metadata entries also converts any ImageMetadataEntry into a GraphqlKVPairInput before
 * writing. create is called once per type lookup. It returns null for types it does not handle, so
 * Moshi moves on to its other factories.
 */
package app.image.graphql

import app.image.ImageMetadataEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.caltano.framework.types.graphql.GraphqlDensity
import com.caltano.framework.types.graphql.GraphqlDensityJsonAdapter
import com.caltano.framework.types.graphql.GraphqlImage
import com.caltano.framework.types.graphql.GraphqlImageFile
import com.caltano.framework.types.graphql.GraphqlImageFileJsonAdapter
import com.caltano.framework.types.graphql.GraphqlImageJsonAdapter
import com.caltano.framework.types.graphql.GraphqlImageRef
import com.caltano.framework.types.graphql.GraphqlImageRefJsonAdapter
import com.caltano.framework.types.graphql.GraphqlImageType
import com.caltano.framework.types.graphql.GraphqlImageTypeJsonAdapter
import com.caltano.framework.types.graphql.GraphqlKVPairInput
import com.caltano.framework.types.graphql.GraphqlKVPairInputJsonAdapter
import com.caltano.framework.types.graphql.GraphqlResourceImage
import com.caltano.framework.types.graphql.GraphqlResourceImageJsonAdapter
import com.caltano.framework.types.graphql.GraphqlSwiftlyImageDensityUrl
import com.caltano.framework.types.graphql.GraphqlSwiftlyImageDensityUrlJsonAdapter
import java.lang.reflect.Type

object GraphqlBaseTypesJsonAdapterFactory : JsonAdapter.Factory {
    /**
     * Annotations are ignored, so an annotated use of a matched type gets the same adapter as an
     * unannotated one.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Generic types such as List<GraphqlImage> reduce to their raw class here, so only the raw
        // class decides the branch.
        val rawType = Types.getRawType(type)
        // isAssignableFrom also matches subtypes and the first true branch wins, so moving a
        // branch above another can change which adapter a subtype gets.
        return when {
            ImageMetadataEntry::class.java.isAssignableFrom(rawType) -> {
                // nullSafe on the delegate lets a JSON null read back as a null entry instead of
                // reaching the generated adapter.
                NullSafeKeyValueAdapter(GraphqlKVPairInputJsonAdapter(moshi).nullSafe())
            }

            GraphqlImage::class.java.isAssignableFrom(rawType) -> {
                GraphqlImageJsonAdapter(moshi)
            }

            GraphqlImageType::class.java.isAssignableFrom(rawType) -> {
                GraphqlImageTypeJsonAdapter(moshi)
            }

            GraphqlImageFile::class.java.isAssignableFrom(rawType) -> {
                GraphqlImageFileJsonAdapter(moshi)
            }

            GraphqlImageRef::class.java.isAssignableFrom(rawType) -> {
                GraphqlImageRefJsonAdapter(moshi)
            }

            GraphqlDensity::class.java.isAssignableFrom(rawType) -> {
                // Only the last three branches and the key/value delegate are wrapped in nullSafe.
                // The other generated adapters are returned as they are.
                GraphqlDensityJsonAdapter(moshi).nullSafe()
            }

            GraphqlResourceImage::class.java.isAssignableFrom(rawType) -> {
                GraphqlResourceImageJsonAdapter(moshi).nullSafe()
            }

            GraphqlSwiftlyImageDensityUrl::class.java.isAssignableFrom(rawType) -> {
                GraphqlSwiftlyImageDensityUrlJsonAdapter(moshi).nullSafe()
            }

            else -> null
        }
    }

    // Writes any key/value entry through the GraphqlKVPairInput adapter.
    class NullSafeKeyValueAdapter(private val delegate: JsonAdapter<GraphqlKVPairInput>) : JsonAdapter<ImageMetadataEntry>() {
        /**
         * Null is written directly here, so the delegate only ever receives a non-null
         * GraphqlKVPairInput.
         */
        override fun toJson(writer: JsonWriter, value: ImageMetadataEntry?) {
            when (value) {
                null -> writer.nullValue()
                else -> delegate.toJson(writer, value.toGraphqlKVPairInput())
            }
        }

        /**
         * The result is the delegate's GraphqlKVPairInput returned as ImageMetadataEntry, so
         * reading never yields any other implementation.
         */
        override fun fromJson(reader: JsonReader): ImageMetadataEntry? {
            return delegate.fromJson(reader)
        }
    }
}
