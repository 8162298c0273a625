/*
 * Builds the request config for the "SingleAd" query from one singleAd field and the variable
 * definitions that field refers to. buildAdList returns Fragment.allFragments() without using the
 * builder.
 */
package ads.fragment

import app.graphql.model.AdRequestConfig
import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition

internal fun AdRequestConfig.Builder.buildSingleAd(): AdRequestConfig {

    // With both flags left true, placementId and adParams are declared too. This matches
    // buildSingleAdField's default arguments, which refer to those two variables.
    val adFields = GraphqlVariableDefinition.buildAdFields()

    return create(
        queryName = "SingleAd",
        fields = listOf(Field.buildSingleAdField()),
        definitionVariables = adFields
    )
}

/**
 * Entries come in a fixed order: adCapabilityPackId, networkId, siteId, then placementId and
 * adParams if included. For example, includeAdParams = false with includePlacementId = true gives
 * four entries ending in placementId.
 */
internal fun GraphqlVariableDefinition.VariableFactory.buildAdFields(includeAdParams: Boolean = true, includePlacementId: Boolean = true): MutableList<GraphqlVariableDefinition> {
    return mutableListOf(
        typedVariable(
            name = "adCapabilityPackId",
            type = GraphqlType.named("AdCapabilityPackId")
        ),
        stringVariable("networkId"),
        stringVariable("siteId")
    ).apply{
        if(includePlacementId){
            add(stringVariable("placementId"))
        }
        if(includeAdParams){
            add(
                typedVariable(
                    name = "adParams",
                    type = GraphqlType.wrap(GraphqlType.named("AdParamInput"))
                )
            )
        }
    }
}

internal fun AdRequestConfig.Builder.buildAdList(): List<Fragment> {
    return Fragment.allFragments()
}
