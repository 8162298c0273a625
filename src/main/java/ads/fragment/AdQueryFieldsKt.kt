package ads.fragment

import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlType
import app.graphql.model.GraphqlVariableDefinition

// The hero ad fields that the loyalty query (app.loyalty.query.allLoyaltyData) asks for, written
// from its calls, over the ad variables of AdListFragmentsKt.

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
