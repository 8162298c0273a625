package com.caltano.framework.taxonomy.data.graphql.moshi

import app.image.ImageElement
import com.caltano.framework.types.graphql.GraphqlTypeJsonAdapter
import com.squareup.moshi.Moshi
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

/*
 * The GraphQL taxonomy types that app.graphql.moshi.GraphqlTypeAdapterFactory hands adapters out for:
 * a taxonomy as the server sends it, read into the app's Taxonomy and TaxonomyNode.
 */

data class GraphqlTaxonomyNode(
    override val id: String,
    override val name: String,
    override val ads: List<ImageElement.Data> = emptyList(),
    override val slug: String,
    override val type: String,
    override val childIds: List<String> = emptyList(),
    override val ancestorIds: List<String> = emptyList(),
) : TaxonomyNode

data class GraphqlTaxonomy(
    override val id: String,
    override val taxonomyName: String,
    override val rootNodeIds: List<String>,
    override val nodes: List<GraphqlTaxonomyNode>,
) : Taxonomy

class GraphqlTaxonomyNodeJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlTaxonomyNode>(GraphqlTaxonomyNode::class.java, moshi)

class GraphqlTaxonomyJsonAdapter(moshi: Moshi) :
    GraphqlTypeJsonAdapter<GraphqlTaxonomy>(GraphqlTaxonomy::class.java, moshi)
