package ads.fragment

import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition

// The ad variables and hero ad fields that the loyalty query (app.loyalty.query.allLoyaltyData) asks
// for, written from its calls; the ads part's own builders (AdFragmentsKt2, AdPlacementFieldsKt) use
// the same variable names.

fun GraphqlVariableDefinition.VariableFactory.networkIdName(): String = "networkId"

fun GraphqlVariableDefinition.VariableFactory.siteIdName(): String = "siteId"

fun GraphqlVariableDefinition.VariableFactory.adCapabilityPackIdName(): String = "adCapabilityPackId"

/**
 * Declares the capability pack, network and site variables that the ad fields read; a query with
 * no user or preference fields leaves those variables out.
 */
fun GraphqlVariableDefinition.VariableFactory.buildAdFields(
    includeUserFields: Boolean,
    includeSetPreference: Boolean,
): List<GraphqlVariableDefinition> = listOfNotNull(
    typedVariable(adCapabilityPackIdName(), GraphqlType.named("AdCapabilityPackId")),
    stringVariable(networkIdName()),
    stringVariable(siteIdName()),
    if (includeUserFields) stringVariable("userId") else null,
    if (includeSetPreference) typedVariable("setPreference", GraphqlType.named("Boolean")) else null,
)

private fun Field.Factory.heroAd(alias: String, directives: List<GraphqlDirective>?, adsScreenName: String) = build(
    name = "singleAd",
    alias = alias,
    arguments = listOf(
        GraphqlArgument.variableArgument("adCapabilityPackId", GraphqlVariableDefinition.adCapabilityPackIdName()),
        GraphqlArgument.variableArgument("networkId", GraphqlVariableDefinition.networkIdName()),
        GraphqlArgument.variableArgument("siteId", GraphqlVariableDefinition.siteIdName()),
        GraphqlArgument.quotedStringArgument("screenName", adsScreenName),
    ),
    directives = directives,
    selections = listOf(Field.typename()),
)

/** The ad shown above a screen's content (the hero top ad). */
fun Field.Factory.primaryAdsQuery(directives: List<GraphqlDirective>?, adsScreenName: String) =
    heroAd("heroTopAd", directives, adsScreenName)

/** The ad shown below it (the hero bottom ad). */
fun Field.Factory.secondaryAdsQuery(directives: List<GraphqlDirective>?, adsScreenName: String) =
    heroAd("heroBottomAd", directives, adsScreenName)

/** The fragments that the ad fields spread: they select no fragment yet. */
fun Fragment.FragmentBuilder.allFragments(): List<Fragment> = emptyList()
