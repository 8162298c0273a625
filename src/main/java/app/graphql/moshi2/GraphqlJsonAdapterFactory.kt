/*
 * Supplies Moshi adapters for three GraphQL model interfaces: errors, locations and operation
 * documents. Each one wraps an adapter for the matching Moshi-typed class, made null safe with
 * nullSafe. Reading returns that Moshi object as the interface type. Writing first converts any
 * implementation to the Moshi type with toMoshiErrorMessage, toMoshiQueryLocation or
 * toMoshiDocument. The factory is added to a builder through addGraphqlJsonAdapter.
 */
package app.graphql.moshi2

import app.graphql.model.GraphqlError
import app.graphql.model.OperationDocument
import app.graphql.model.GraphqlLocation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.caltano.net.graphql.moshi.MoshiGraphqlErrorMessage
import com.caltano.net.graphql.moshi.MoshiGraphqlErrorMessageJsonAdapter
import com.caltano.net.graphql.moshi.MoshiGraphqlExecutableDocument
import com.caltano.net.graphql.moshi.MoshiGraphqlExecutableDocumentJsonAdapter
import com.caltano.net.graphql.moshi.MoshiGraphqlQueryLocation
import com.caltano.net.graphql.moshi.MoshiGraphqlQueryLocationJsonAdapter
import java.lang.reflect.Type

/**
 * Use this when using Moshi json adapters
 */
object GraphqlJsonAdapterFactory : JsonAdapter.Factory {

    /**
     * Annotations are ignored, and only the raw type is compared. A parameterized type or a
     * subtype of a model interface still matches, while returning null lets Moshi ask its other
     * factories.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {

        // Register the Model so that we can use it inside Moshi
        val queryAdapter: JsonAdapter<*>? =
            when {
                // The checks run in order and the first match wins, so a type that implements both
                // GraphqlError and GraphqlLocation gets the error adapter.
                GraphqlError::class.java.isAssignableFrom(Types.getRawType(type)) ->
                    MoshiGraphqlErrorMessageJsonAdapter(moshi)
                        .nullSafe()
                        .let(::ErrorMessageAdapter)
                GraphqlLocation::class.java.isAssignableFrom(Types.getRawType(type)) ->
                    MoshiGraphqlQueryLocationJsonAdapter(moshi)
                        .nullSafe()
                        .let(::QueryLocationAdapter)
                OperationDocument::class.java.isAssignableFrom(Types.getRawType(type)) ->
                    MoshiGraphqlExecutableDocumentJsonAdapter(moshi)
                        .nullSafe()
                        .let(::ExecutableDocumentAdapter)
                else -> null
            }

        return queryAdapter
    }

    private class ErrorMessageAdapter(
        private val adapter: JsonAdapter<MoshiGraphqlErrorMessage>
    ) : JsonAdapter<GraphqlError>() {

        /**
         * Because the wrapped adapter is nullSafe, a JSON null is read as null instead of failing.
         */
        override fun fromJson(reader: JsonReader): GraphqlError? =
            adapter.fromJson(reader)

        override fun toJson(writer: JsonWriter, value: GraphqlError?) {
            // apply returns its non-null receiver, so nullValue is written only when value itself
            // is null, never after a successful write.
            value
                ?.toMoshiErrorMessage()
                ?.apply { adapter.toJson(writer, this) }
                ?: writer.nullValue()
        }
    }

    /**
     * Reads a MoshiGraphqlQueryLocation and returns it as a GraphqlLocation. Writing converts to
     * that form first.
     */
    private class QueryLocationAdapter(
        private val adapter: JsonAdapter<MoshiGraphqlQueryLocation>
    ) : JsonAdapter<GraphqlLocation>() {

        override fun fromJson(reader: JsonReader): GraphqlLocation? =
            adapter.fromJson(reader)

        override fun toJson(writer: JsonWriter, value: GraphqlLocation?) {
            value
                ?.toMoshiQueryLocation()
                ?.apply { adapter.toJson(writer, this) }
                ?: writer.nullValue()
        }
    }

    /**
     * Writing a document made by toExecutableDocument skips the copy, because it already has the
     * Moshi type.
     */
    private class ExecutableDocumentAdapter(
        private val adapter: JsonAdapter<MoshiGraphqlExecutableDocument>
    ) : JsonAdapter<OperationDocument>() {

        override fun fromJson(reader: JsonReader): OperationDocument? =
            adapter.fromJson(reader)

        override fun toJson(writer: JsonWriter, value: OperationDocument?) {
            value
                ?.toMoshiDocument()
                ?.apply { adapter.toJson(writer, this) }
                ?: writer.nullValue()
        }
    }
}
