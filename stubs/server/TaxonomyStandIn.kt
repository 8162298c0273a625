// Stand-in for the taxonomy service's GraphQL fields, which can't be had: it holds the chain's taxonomies (each
// with its graph of category nodes) as StandInServer data and answers taxonomy(id:) with the taxonomy of that id,
// and a merchandised category's browseSubcategories(id:) with the ids of the children that the graph gives that
// node (null for a node it doesn't hold), and its previewCategories(id:): a preview of each child with the offers
// that the offers stand-in holds for that category.
package stubs.server

object TaxonomyStandIn {

    /** Holds [taxonomies] (as [taxonomy] builds them). */
    fun hold(taxonomies: List<Map<String, Any?>>) {
        StandInServer.data["taxonomy"] = StandInServer.Resolver { arguments -> taxonomies.firstOrNull { it["id"] == arguments["id"] } }
        StandInServer.data["browseSubcategories"] = StandInServer.Resolver { arguments ->
            taxonomies.flatMap { it["graph"] as List<*> }.map { it as Map<*, *> }.firstOrNull { it["id"] == arguments["id"] }?.get("children")
        }
        // A merchandised category previews each of its children with the offers of that category (the held ranked offers).
        StandInServer.data["previewCategories"] = StandInServer.Resolver { arguments ->
            val node = taxonomies.flatMap { it["graph"] as List<*> }.map { it as Map<*, *> }.firstOrNull { it["id"] == arguments["id"] }
            (node?.get("children") as List<*>?)?.map { child ->
                val offers = (StandInServer.data["rankedOffers"] as? StandInServer.Resolver)?.resolve(mapOf("categoryId" to child))
                mapOf("__typename" to "CouponCategoryPreview", "categoryId" to child, "ads" to emptyList<Any?>(), "deals" to (offers ?: emptyList<Any?>()))
            }
        }
    }

    /** A taxonomy of the form the taxonomy fragment selects, over [nodes] (as [node] builds them). */
    fun taxonomy(id: String, displayName: String, nodes: List<Map<String, Any?>>): Map<String, Any?> = mapOf(
        "__typename" to "Taxonomy", "id" to id, "displayName" to displayName, "allowedTypes" to listOf("CATEGORY"), "graph" to nodes,
    )

    /** A node with no images, a category unless [type] says ("Coupon": an offers category); [renderingTemplate] is the screen that shows it ("merchandised", "itemList", "menu"). */
    fun node(id: String, displayName: String, renderingTemplate: String, parents: List<String> = emptyList(), children: List<String> = emptyList(), type: String = "CATEGORY") =
        mapOf<String, Any?>(
            "id" to id, "displayName" to displayName, "type" to type, "renderingTemplate" to renderingTemplate,
            "parents" to parents, "children" to children, "images" to emptyList<Any?>(),
        )
}
