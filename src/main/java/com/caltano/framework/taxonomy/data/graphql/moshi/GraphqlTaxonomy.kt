package com.caltano.framework.taxonomy.data.graphql.moshi

import app.graphql.model.GraphqlError
import app.graphql.model.GraphqlFragmentsHolder
import com.caltano.framework.types.graphql.GraphqlImageRef
import com.caltano.framework.types.graphql.GraphqlTypeJsonAdapter
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

/*
 * The GraphQL taxonomy types that app.graphql.moshi.GraphqlTypeAdapterFactory hands adapters out for:
 * a taxonomy as the server sends it (the fields the taxonomy fragment selects; a node's images are imageRefFragment's),
 * read into the app's Taxonomy and TaxonomyNode.
 */

data class GraphqlTaxonomyNode(
    override val id: String,
    @Json(name = "displayName") override val name: String,
    @Json(name = "images") override val ads: List<GraphqlImageRef> = emptyList(),
    @Json(name = "renderingTemplate") override val slug: String,
    override val type: String,
    @Json(name = "children") override val childIds: List<String> = emptyList(),
    @Json(name = "parents") override val ancestorIds: List<String> = emptyList(),
) : TaxonomyNode

data class GraphqlTaxonomy(
    override val id: String,
    @Json(name = "displayName") override val taxonomyName: String,
    @Json(name = "allowedTypes") override val rootNodeIds: List<String>,
    @Json(name = "graph") override val nodes: List<GraphqlTaxonomyNode>,
) : Taxonomy

class GraphqlTaxonomyNodeJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlTaxonomyNode>(GraphqlTaxonomyNode::class.java, moshi)

class GraphqlTaxonomyJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlTaxonomy>(GraphqlTaxonomy::class.java, moshi)

/** The data of the taxonomy query: the taxonomy the query's root field selects. */
data class GraphqlTaxonomyQueryData(val taxonomy: GraphqlTaxonomy)

/** The taxonomy query's answer: its data, or the GraphQL errors the server sent instead. */
data class GraphqlTaxonomyQueryResponse(
    override val data: GraphqlTaxonomyQueryData?,
    override val errors: List<GraphqlError>? = null,
) : GraphqlFragmentsHolder<GraphqlTaxonomyQueryData>
