/*
 * Supplies Moshi adapters for the image and taxonomy response models by checking the requested
 * type's raw class against each model in turn. It is registered by addGraphqlAdapters. Each
 * adapter is wrapped with nullSafe so a JSON null decodes to null. Unrelated types return null,
 * which lets Moshi consult its other factories.
 */
package app.graphql.moshi

import com.caltano.framework.types.graphql.GraphqlImageFile
import com.caltano.framework.types.graphql.GraphqlImageFileJsonAdapter
import com.caltano.framework.types.graphql.GraphqlImageRef
import com.caltano.framework.types.graphql.GraphqlImageRefJsonAdapter
import com.caltano.framework.types.graphql.GraphqlImageType
import com.caltano.framework.types.graphql.GraphqlImageTypeJsonAdapter
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomy
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyJsonAdapter
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyNode
import com.caltano.framework.taxonomy.data.graphql.moshi.GraphqlTaxonomyNodeJsonAdapter

import java.lang.reflect.Type

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter.Factory] that provides adapters for the taxonomy GraphQL models.
 */
object GraphqlTypeAdapterFactory: JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Parameterized types are reduced to their raw class so they can still match a listed
        // model.
        val rawType = Types.getRawType(type)
        // isAssignableFrom also accepts subclasses, and the first matching branch wins. A class
        // assignable to two listed models therefore gets the earlier branch's adapter, and a new
        // adapter is built on each call.
        return when {
            GraphqlImageRef::class.java.isAssignableFrom(rawType) -> GraphqlImageRefJsonAdapter(moshi).nullSafe()
            GraphqlImageType::class.java.isAssignableFrom(rawType) -> GraphqlImageTypeJsonAdapter(moshi).nullSafe()
            GraphqlTaxonomyNode::class.java.isAssignableFrom(rawType) -> GraphqlTaxonomyNodeJsonAdapter(moshi).nullSafe()
            GraphqlImageFile::class.java.isAssignableFrom(rawType) -> GraphqlImageFileJsonAdapter(moshi).nullSafe()
            GraphqlTaxonomy::class.java.isAssignableFrom(rawType) -> GraphqlTaxonomyJsonAdapter(moshi).nullSafe()
            else -> null
        }
    }
}
