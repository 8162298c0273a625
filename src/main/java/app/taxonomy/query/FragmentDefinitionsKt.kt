/*
 * Defines the GraphQL fragments for taxonomy data and its images, each paired with a name function
 * so that spreads elsewhere use the same string. taxonomyFragment selects graph, whose images
 * spread imageRefFragment, whose image field takes the desiredDensity variable and spreads
 * imageFileFragment. A query that uses the taxonomy fragment therefore needs all three definitions
 * plus the density variable. fragments gathers the chosen definitions, and adsFragments adds the
 * ad fragments on request.
 */
package app.taxonomy.query

import ads.fragment.allFragments
import app.graphql.model.Field2
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition

/**
 * Returns an empty list when ads are off, so callers can concatenate the result without a check.
 */
fun Fragment.FragmentBuilder.adsFragments(includeAdsFragments: Boolean): List<Fragment> {
    return if (includeAdsFragments) Fragment.allFragments() else emptyList()
}

fun Fragment.FragmentBuilder.imageFileFragmentDefinition(): Fragment {
    return fragment(
        name = imageFileFragmentName(),
        typeCondition = GraphqlType.named("ImageFile"),
        selectionSet = listOf(
            Field2.typenameField(),
            Field2.scalarField("density"),
            Field2.scalarField("device"),
            Field2.scalarField("uri")
        )
    )
}

fun Fragment.FragmentBuilder.imageFileFragmentName(): String {
    return "imageFileFragment"
}

fun Fragment.FragmentBuilder.imageRefFragmentDefinition(): Fragment {
    // The image argument refers to the desiredDensity variable rather than a literal, so the
    // enclosing operation must declare that variable.
    return fragment(
        name = imageRefFragmentName(),
        typeCondition = GraphqlType.named("ImageRef"),
        selectionSet = listOf(
            Field2.typenameField(),
            Field2.scalarField("altText"),
            Field2.scalarField("caption"),
            Field2.typeField(),
            Field2.field(
                name = "image",
                arguments = listOf(
                    GraphqlArgument.variableArgument(
                        name = "desiredDensity",
                        variableName = GraphqlVariableDefinition.desiredDensityName()
                    )
                ),
                selectionSet = listOf(
                    Field2.typenameField(),
                    FragmentSpread.of(imageFileFragmentName())
                )
            )
        )
    )
}

fun Fragment.FragmentBuilder.imageRefFragmentName(): String {
    return "imageRefFragment"
}

fun Fragment.FragmentBuilder.taxonomyFragmentDefinition(): Fragment {
    return fragment(
        name = taxonomyFragmentName(),
        typeCondition = GraphqlType.named("Taxonomy"),
        selectionSet = listOf(
            Field2.scalarField("allowedTypes"),
            Field2.scalarField("displayName"),
            Field2.scalarField("id"),
            Field2.graphField()
        )
    )
}

fun Fragment.FragmentBuilder.taxonomyFragmentName(): String {
    return "taxonomyFragment"
}

/**
 * By default all three fragments are included.
 */
fun Fragment.FragmentBuilder.fragments(
    includeTaxonomy: Boolean = true,
    includeImageRef: Boolean = true,
    includeImageFile: Boolean = true
): List<Fragment> {
    // A disabled fragment becomes a null placeholder that filterNotNull drops, so the order
    // taxonomy, imageRef, imageFile is kept; for example, includeImageRef = false gives
    // [taxonomyFragment, imageFileFragment].
    val parts = mutableListOf<Fragment?>()
    parts.add(if (includeTaxonomy) taxonomyFragmentDefinition() else null)
    parts.add(if (includeImageRef) imageRefFragmentDefinition() else null)
    parts.add(if (includeImageFile) imageFileFragmentDefinition() else null)
    return parts.filterNotNull()
}
