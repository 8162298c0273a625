/*
 * Builds the root and nested GraphQL fields used by taxonomy queries from Field2.Factory's field
 * helpers. The category fields build their arguments in a fixed order: the required node id first,
 * then each optional id only when it is non-null, with every value quoted. Argument names come
 * from the GraphqlArgument name functions. taxonomyField and graphField spread taxonomyFragment
 * and imageRefFragment by name, so any query using them must also carry those fragment
 * definitions.
 */
package app.taxonomy.query

import ads.fragment.adListFragmentName
import app.graphql.model.Field2
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlDirectedSelection

/**
 * Produces arguments and directives but no selection set. For node "n1" and taxonomy "t1" the
 * arguments are id: "n1", taxonomyId: "t1"; with a null taxonomyId only id is sent.
 */
fun Field2.Factory.browseSubcategories(
    taxonomyNodeId: String,
    directives: List<GraphqlDirective>? = null,
    taxonomyId: String? = null
): Field2 {
    val argumentsBuilder = mutableListOf<GraphqlArgument>()
    argumentsBuilder.add(
        GraphqlArgument.quotedStringArgument(
            name = GraphqlArgument.browseSubcategoriesTaxonomyNodeId(),
            value = taxonomyNodeId
        )
    )
    taxonomyId?.let {
        argumentsBuilder.add(
            GraphqlArgument.quotedStringArgument(
                name = GraphqlArgument.browseSubcategoriesTaxonomyId(),
                value = taxonomyId
            )
        )
    }
    val arguments: List<GraphqlArgument> = argumentsBuilder
    return field(
        arguments = arguments,
        name = "browseSubcategories",
        directives = directives
    )
}

/**
 * Arguments come out as id, then storeId and taxonomyId when given, then positions as a quoted
 * list; the positions argument is added even when no positions are passed.
 */
fun Field2.Factory.previewCategories(
    additionalSelections: List<GraphqlDirectedSelection> = emptyList(),
    taxonomyNodeId: String,
    storeId: String? = null,
    taxonomyId: String? = null,
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    vararg positions: String
): Field2 {
    val argumentsBuilder = mutableListOf<GraphqlArgument>()
    argumentsBuilder.add(
        GraphqlArgument.quotedStringArgument(
            name = GraphqlArgument.previewCategoriesTaxonomyNodeId(),
            value = taxonomyNodeId
        )
    )
    storeId?.let {
        argumentsBuilder.add(
            GraphqlArgument.quotedStringArgument(
                name = GraphqlArgument.previewCategoriesStoreId(),
                value = storeId
            )
        )
    }
    taxonomyId?.let {
        argumentsBuilder.add(
            GraphqlArgument.quotedStringArgument(
                name = GraphqlArgument.previewCategoriesTaxonomyId(),
                value = taxonomyId
            )
        )
    }
    argumentsBuilder.add(
        GraphqlArgument.quotedListArgument(
            name = "positions",
            values = *positions
        )
    )
    val arguments: List<GraphqlArgument> = argumentsBuilder
    // additionalSelections are appended after the fixed __typename, ads (which spreads the ad list
    // fragment) and categoryId selections.
    return field(
        arguments = arguments,
        name = "previewCategories",
        alias = alias,
        selectionSet = listOf<GraphqlDirectedSelection>(
            typenameField(),
            field(name = "ads", selectionSet = listOf(FragmentSpread.of(Fragment.adListFragmentName()))),
            scalarField("categoryId")
        ) + additionalSelections,
        directives = directives
    )
}

/**
 * Selects the image type's description and dimensions; imageRefFragment includes it.
 */
fun Field2.Factory.typeField(): Field2 {
    return field(
        name = "type",
        selectionSet = listOf(
            scalarField("description"),
            scalarField("height"),
            scalarField("type"),
            scalarField("width")
        )
    )
}

/**
 * Uses the same argument scheme as browseSubcategories, with id always sent and taxonomyId only
 * when non-null, and adds an optional alias.
 */
fun Field2.Factory.navOptionsCategories(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    taxonomyId: String? = null,
    taxonomyNodeId: String
): Field2 {
    val argumentsBuilder = mutableListOf<GraphqlArgument>()
    argumentsBuilder.add(
        GraphqlArgument.quotedStringArgument(
            name = GraphqlArgument.navOptionsTaxonomyNodeId(),
            value = taxonomyNodeId
        )
    )
    taxonomyId?.let {
        argumentsBuilder.add(
            GraphqlArgument.quotedStringArgument(
                name = GraphqlArgument.navOptionsCategoryTaxonomyId(),
                value = taxonomyId
            )
        )
    }
    val arguments: List<GraphqlArgument> = argumentsBuilder
    return field(
        arguments = arguments,
        name = "navOptionsCategories",
        alias = alias,
        directives = directives
    )
}

/**
 * The required taxonomyId is sent as argument id. The selection spreads taxonomyFragment, whose
 * graph pulls in the image fragments in turn.
 */
fun Field2.Factory.taxonomyField(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    taxonomyId: String
): Field2 {
    val arguments = listOf(
        GraphqlArgument.quotedStringArgument(
            name = GraphqlArgument.taxonomyId(),
            value = taxonomyId
        )
    )
    return field(
        arguments = arguments,
        name = "taxonomy",
        alias = alias,
        selectionSet = listOf(
            typenameField(),
            FragmentSpread.of(Fragment.taxonomyFragmentName())
        ),
        directives = directives
    )
}

/**
 * children and parents are selected as scalars, and images are expanded through imageRefFragment.
 */
fun Field2.Factory.graphField(): Field2 {
    return field(
        name = "graph",
        selectionSet = listOf(
            scalarField("children"),
            scalarField("displayName"),
            scalarField("id"),
            scalarField("parents"),
            scalarField("renderingTemplate"),
            scalarField("type"),
            field(
                name = "images",
                selectionSet = listOf(
                    typenameField(),
                    FragmentSpread.of(Fragment.imageRefFragmentName())
                )
            )
        )
    )
}
