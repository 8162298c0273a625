package app.taxonomy.query

import ads.fragment.allFragments
import app.graphql.model.Field2
import app.graphql.model.Fragment as Fragment2
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition

/**
 * With false, no ad fragment definitions are added, so any ad spread in the query is left
 * undefined.
 */
fun Fragment2.FragmentBuilder.adsFragments(includeAdsFragments: Boolean): List<Fragment2> {
    return if (includeAdsFragments) Fragment2.allFragments() else emptyList()
}

fun Fragment2.FragmentBuilder.imageFileFragmentDefinition(): Fragment2 {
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

fun Fragment2.FragmentBuilder.imageFileFragmentName(): String {
    return "imageFileFragment"
}

/**
 * The image argument reads $desiredDensity, so every query using this fragment must declare that
 * variable. It also spreads imageFileFragment.
 */
fun Fragment2.FragmentBuilder.imageRefFragmentDefinition(): Fragment2 {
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

fun Fragment2.FragmentBuilder.imageRefFragmentName(): String {
    return "imageRefFragment"
}

fun Fragment2.FragmentBuilder.taxonomyFragmentDefinition(): Fragment2 {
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

fun Fragment2.FragmentBuilder.taxonomyFragmentName(): String {
    return "taxonomyFragment"
}

/**
 * Definitions come out in the order taxonomy, imageRef, imageFile, and excluded ones are dropped.
 * taxonomy reaches imageRef and imageRef spreads imageFile, so excluding one that another spreads
 * leaves a spread without a definition.
 */
fun Fragment2.FragmentBuilder.fragments(
    includeTaxonomy: Boolean = true,
    includeImageRef: Boolean = true,
    includeImageFile: Boolean = true
): List<Fragment2> {
    val parts = mutableListOf<Fragment2?>()
    parts.add(if (includeTaxonomy) taxonomyFragmentDefinition() else null)
    parts.add(if (includeImageRef) imageRefFragmentDefinition() else null)
    parts.add(if (includeImageFile) imageFileFragmentDefinition() else null)
    return parts.filterNotNull()
}
