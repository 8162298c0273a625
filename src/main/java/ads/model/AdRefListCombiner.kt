package ads.model

import ads2.HeroAdAggregate
import com.caltano.framework.ads.data.graphql.moshi.GraphqlAdRefList

/**
 * Joins the placed ads of the hero top, hero bottom and any additional ref lists, in that order.
 */
fun combineRefLists(heroTopAdRefList: GraphqlAdRefList, heroBottomRefList: GraphqlAdRefList, vararg additionalRefLists: GraphqlAdRefList): HeroAdAggregate {
    // Only the hero top and bottom ids reach the aggregate. Additional lists add their ads but not
    // their ids. The sequence maps each ad once when toList runs.
    return HeroAdAggregate.create((
            heroTopAdRefList.ads.asSequence() + heroBottomRefList.ads +
            additionalRefLists.asSequence().flatMap { it.ads }
    ).map { it.toPlacedAd() }.toList(), heroTopAdRefList.id, heroBottomRefList.id)
}
