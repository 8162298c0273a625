package ads.fragment

import app.graphql.model.Field
import app.graphql.model.GraphqlDirective

// The hero ad fields under the names that the loyalty query (app.loyalty.query.allLoyaltyData)
// calls: the ads package's own hero ad placements.

/** The ad shown above a screen's content (the hero top ad). */
fun Field.Factory.primaryAdsQuery(directives: List<GraphqlDirective>?, adsScreenName: String) =
    buildHeroTopAd(directives = directives, adsScreenName = adsScreenName)

/** The ad shown below it (the hero bottom ad). */
fun Field.Factory.secondaryAdsQuery(directives: List<GraphqlDirective>?, adsScreenName: String) =
    buildHeroBottomAd(directives = directives, adsScreenName = adsScreenName)
