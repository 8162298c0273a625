package ads.fragment

import app.graphql.model.GraphqlArgument

/**
 * The ad network of a sponsored landing page, read from the query's $networkId variable.
 */
fun GraphqlArgument.Factory.adNetworkArgument(): GraphqlArgument = networkIdVariable()

/**
 * The hero-bottom position, the same string as its placement id (heroBottomPlacementIdArgument).
 */
fun GraphqlArgument.Factory.heroBottomPositionArgument(): GraphqlArgument =
    quotedStringArgument("position", VALUE_AD_POSITION_HERO_BOTTOM)
